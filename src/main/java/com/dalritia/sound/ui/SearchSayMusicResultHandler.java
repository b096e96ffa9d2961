/*
 * Applies search result pages for the say-music mood list on the activity. A what of 200 holds the
 * JSON body. With status 0, the activity's loadingMore flag decides whether the page is appended
 * to moods or replaces it, and the adapter then gets the resulting list. Codes 1000 and 1001 step
 * the page back and show the request error. Every message ends the list's refresh indicator.
 */
package com.dalritia.sound.ui;

import android.os.Handler;
import android.os.Message;

import com.dalritia.sound.R;
import com.dalritia.sound.common.ToastUtil;
import com.dalritia.sound.domain.MoodBean;
import com.dalritia.sound.domain.RequestResultListBean;

import java.util.ArrayList;
import java.util.List;

class SearchSayMusicResultHandler extends Handler {
    private final SearchSayMusicResultActivity activity;

    SearchSayMusicResultHandler(SearchSayMusicResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1000:
                // page is stepped back only while it is above 1. For example, 2 becomes 1, while 1
                // stays 1.
                if (activity.page > 1) activity.page--;
                activity.showRequestError();
                break;
            case 1001:
                if (activity.page > 1) activity.page--;
                activity.showRequestError();
                break;
            case 200: {
                String response = (String) msg.obj;

                RequestResultListBean<MoodBean> bean = activity.gson.fromJson(response,
                        new SearchSayMusicMoodType().getType());
                if (bean.getStatus() == 0) {
                    List<MoodBean> dataList = bean.getData();
                    if (activity.loadingMore) {
                        // A null or empty extra page leaves moods untouched and shows only the
                        // no-data toast.
                        if (dataList != null && dataList.size() != 0) {
                            activity.moods.addAll(dataList);
                            activity.moodAdapter.setItems(activity.moods);
                        } else {
                            ToastUtil.showShortToast(activity, R.string.data_no);
                        }
                    } else {
                        // On a fresh search the list is replaced outright, even when the data is
                        // empty; null data gives an empty list.
                        activity.moods = dataList != null ? dataList : new ArrayList<MoodBean>();
                        activity.moodAdapter.setItems(activity.moods);
                    }
                } else {
                    // A non-zero status shows the network error toast but leaves page and moods as
                    // they were.
                    ToastUtil.showShortToast(activity, R.string.net_error);
                }
                break;
            }
        }
        activity.resultList.onRefreshComplete();
    }
}
