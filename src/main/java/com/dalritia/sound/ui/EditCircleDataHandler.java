/*
 * Handles the reply to a circle data update for EditCircleDataActivity. A 200 message carries the
 * JSON reply: status 0 announces the change on the application bus, toasts success and closes the
 * screen, while any other status toasts failure and leaves it open. Codes 1000 and 1001 both call
 * showRequestError.
 */
package com.dalritia.sound.ui;

import android.os.Handler;
import android.os.Message;

import com.dalritia.sound.R;
import com.dalritia.sound.app.Marker;
import com.dalritia.sound.app.SoundApplication;
import com.dalritia.sound.common.ToastUtil;
import com.dalritia.sound.domain.RequestResultBean;

class EditCircleDataHandler extends Handler {
    final EditCircleDataActivity activity;
    EditCircleDataHandler(EditCircleDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 200:
                String result = (String) msg.obj;
                // The data part is typed as Object because only the status is read from this
                // reply.
                RequestResultBean<Object> resultBean = activity.gson
                        .fromJson(result, new EditCircleDataResultTypeToken(this).getType());
                if (resultBean.getStatus() == 0) {
                    // Posted before finishing so subscribers on SoundApplication.bus hear of the
                    // change even once this screen has closed.
                    SoundApplication.bus.post(Marker.CIRCLE_DATA_CHANGED);
                    ToastUtil.showShortToast(activity, R.string.circle_update_ok);
                    activity.finishWithTransition();
                } else {
                    ToastUtil.showShortToast(activity, R.string.circle_update_fail);
                }

                break;
            case 1000:
                activity.showRequestError();
                break;
            case 1001:
                activity.showRequestError();
                break;
            default:
                break;
        }
    }
};
