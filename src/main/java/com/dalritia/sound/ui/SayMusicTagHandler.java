/*
 * Drives the add-tag screen from messages: 200 parses the system tag list and lays out the tags,
 * 1001 toasts the network error, and 2 lays out the selected tags. Other codes, 1000 included, do
 * nothing.
 */
package com.dalritia.sound.ui;

import android.os.Handler;
import android.os.Message;

import com.dalritia.sound.R;
import com.dalritia.sound.common.ToastUtil;
import com.dalritia.sound.domain.RequestResultListBean;
import com.dalritia.sound.domain.SysTagBean;

class SayMusicTagHandler extends Handler {
    final SayMusicAddTagActivity activity;

    SayMusicTagHandler(SayMusicAddTagActivity activity) {
        this.activity = activity;
    }
  

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            default:
                return;
            case 200:
                // 系统标签
                String response = (String) message.obj;
                RequestResultListBean<SysTagBean> resultListBean = activity.gson
                        .fromJson(
                                response,
                                new SysTagTypeToken(this).getType());
                // A failed status or a missing list leaves tagStates and the layout untouched.
                if ((resultListBean.getStatus() == 0)
                        && (resultListBean.getData() != null)) {
                    for (int i = 0; i < resultListBean.getData()
                            .size(); i++) {
                        // Each tag is keyed as code:name and starts unselected; e.g. code 3 with
                        // name "Rock" is stored as "3:Rock" mapped to false.
                        activity.tagStates.put(
                                resultListBean.getData().get(i).getCode() + ":"
                                        + resultListBean.getData().get(i).getName(), false);
                    }
                    activity.layoutTags();
                    break;
                }
                break;
            case 1001:
                ToastUtil.showShortToast(this.activity, R.string.net_error);
                return;
            case 2:
            	activity.layoutSelectedTags();
        }
    }
}
