/*
 * Handles the reply to a name card or circle mark edit for EditMineCircleNameCardActivity. On a
 * 200 message with status 0 it toasts success and, depending on the activity's cardType, returns
 * the typed text to the caller and closes; any other status toasts failure. Codes 1000 and 1001
 * only toast a network error and keep the screen open.
 */
package com.dalritia.sound.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.dalritia.sound.R;
import com.dalritia.sound.common.ToastUtil;
import com.dalritia.sound.domain.RequestResultBean;

class EditMineCircleNameCardHandler extends Handler {
    final EditMineCircleNameCardActivity activity;

    EditMineCircleNameCardHandler(EditMineCircleNameCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 200:
                String result = (String) msg.obj;
                RequestResultBean<Object> resultBean = activity.gson.fromJson(
                        result, new EditMineCircleNameCardResultTypeToken(this)
                                .getType());
                // Created for every 200 reply, even though only the success branches put it to
                // use.
                Intent intent = new Intent();
                if (resultBean.getStatus() == 0) {
                    ToastUtil.showShortToast(activity, R.string.modify_ok);
                    // cardType 1 returns the text as "cardName" with result code 2, cardType 0 as
                    // "circleMark" with result code 3; any other cardType only shows the toast,
                    // setting no result and leaving the screen open.
                    if (activity.cardType == 1) {
                        // The text is read from nameInput when the reply arrives, so the caller
                        // gets whatever the field holds at that moment.
                        intent.putExtra("cardName", activity.nameInput.getText()
                                .toString());
                        activity.setResult(2, intent);
                        activity.finishWithTransition();
                    } else if (activity.cardType == 0) {
                        intent.putExtra("circleMark", activity.nameInput.getText()
                                .toString());
                        activity.setResult(3, intent);
                        activity.finishWithTransition();
                    }
                } else {
                    ToastUtil.showShortToast(activity, R.string.modify_fail);
                }

                break;
            case 1000:
                ToastUtil.showShortToast(activity, R.string.net_error);
                break;
            case 1001:
                ToastUtil.showShortToast(activity, R.string.net_error);
                break;
            default:
                break;
        }
    }
};
