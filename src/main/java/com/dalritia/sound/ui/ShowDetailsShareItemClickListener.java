/*
 * Handles a tap on an item in the share popup of the details screen. The popup is closed, the WX
 * client support level is checked, and the item position picks the target passed to the activity's
 * shareHelper: 0 Wechat.NAME, 1 WechatMoments.NAME, 2 QQ.NAME, 3 QZone.NAME and 4 SinaWeibo.NAME.
 * Positions 0 and 1 need wxSupported; otherwise they only show a client-missing toast.
 */
package com.dalritia.sound.ui;

import android.view.View;
import android.widget.AdapterView;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.dalritia.sound.R;
import com.dalritia.sound.common.ShareHelper;
import com.dalritia.sound.common.ToastUtil;

class ShowDetailsShareItemClickListener implements AdapterView.OnItemClickListener {
    private final ShowDetailsActivity activity;
    /**
     * Recomputed on every click, so it reflects the client as it is at that moment.
     */
    private boolean wxSupported;

    ShowDetailsShareItemClickListener(ShowDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        activity.sharePopup.dismiss();
        wxSupported = activity.wxApi.getWXAppSupportAPI() >= 570425345;
        // Without a shareHelper, the click only shows an error toast. This also holds for position
        // 4, even though that case builds its own helper.
        if (activity.shareHelper == null) {
            ToastUtil.showShortToast(activity.context, R.string.click_err);
            return;
        }
        switch (position) {
            case 0:
                if (wxSupported) {
                    activity.shareHelper.share(false, Wechat.NAME, false);
                } else {
                    ToastUtil.showShortToast(activity.context, R.string.weichat_client_not_exsits);
                }
                break;
            case 1:
                if (wxSupported) {
                    activity.shareHelper.share(false, WechatMoments.NAME, false);
                } else {
                    ToastUtil.showShortToast(activity.context, R.string.weichat_client_not_exsits);
                }
                break;
            case 2:
                activity.shareHelper.share(false, QQ.NAME, false);
                break;
            case 3:
                activity.shareHelper.share(false, QZone.NAME, false);
                break;
            case 4:
                // Position 4 replaces shareHelper with one built from the performance's share
                // link, cover image and title. The text passed is the title followed by the link,
                // and the new helper stays on the activity for later shares.
                String shareUrl = String.format("http://api.app.example/shares/performance?id=%d", activity.showId);
                String imageUrl = "http://api.app.example/upload" + activity.performance.getCoverUri();
                activity.shareHelper = new ShareHelper(shareUrl, imageUrl, activity.performance.getTitle()
                        + shareUrl, activity.performance.getTitle(), activity.context, activity.new ShareCallback());
                activity.shareHelper.share(false, SinaWeibo.NAME, false);
                break;

        }
    }
}
