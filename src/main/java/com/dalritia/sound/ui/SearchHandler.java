/*
 * Handles topic tag results for the search screen on the handler's thread. A what of 200 carries
 * JSON in obj, and a successful reply with data stores the tags on the activity and lays them out.
 * Code 1001 and failed replies show a network error toast, and code 2 hides the loading indicator.
 */
package com.dalritia.sound.ui;

import android.os.Handler;
import android.os.Message;

import com.dalritia.sound.R;
import com.dalritia.sound.common.ToastUtil;
import com.dalritia.sound.domain.RequestResultListBean;
import com.dalritia.sound.domain.TopicTagBean;

import java.util.ArrayList;

class SearchHandler extends Handler {
    private final SearchActivity activity;

    SearchHandler(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1001:
                ToastUtil.showShortToast(activity, R.string.net_error);
                break;
            case 2:
                activity.hideLoading();
                break;
            case 200: {
                String response = (String) msg.obj;
                RequestResultListBean<TopicTagBean> bean = activity.gson.fromJson(response, new SearchTopicTagsType().getType());
                // Status 0 with null data counts as a failure, so layoutTags only runs with a
                // list.
                if (bean.getStatus() == 0 && bean.getData() != null) {
                    // The cast relies on Gson building List fields as ArrayList.
                    activity.tags = (ArrayList<TopicTagBean>) bean
                            .getData();
                    activity.layoutTags();
                } else {
                    ToastUtil.showShortToast(activity.context, R.string.net_error);
                }
                break;
            }
        }
    }
}
