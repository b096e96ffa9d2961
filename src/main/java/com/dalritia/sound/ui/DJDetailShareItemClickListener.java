/*
 * Handles a tap in the DJ share popup. The popup is always dismissed; sharing is refused with a
 * toast unless DJ details with a title and description are loaded. The row position picks the
 * target: rows 0 and 1 need a WeChat client with a high enough API level, rows 2 and 3 share to QQ
 * and QZone through the current shareHelper, and row 4 builds a new ShareHelper with a DJ link and
 * cover image before sharing to Sina Weibo.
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

class DJDetailShareItemClickListener implements AdapterView.OnItemClickListener {
    // Lowest WeChat API level that supports sharing
    private static final int TIMELINE_SUPPORTED_VERSION = 0x22000001;

    final DJDetailActivity activity;

    DJDetailShareItemClickListener(DJDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.sharePopup.dismiss();
        // Queried on every tap, before the data check; any reported level below the constant makes
        // rows 0 and 1 show the client-missing toast.
        boolean installWeChat = (activity.wxApi.getWXAppSupportAPI() >= TIMELINE_SUPPORTED_VERSION);

        // DJDetailHandler assigns djDetail on a status-0 reply, so taps made before any such reply
        // end here.
        if (activity.djDetail == null || activity.djDetail.getDes() == null
                || activity.djDetail.getTitle() == null) {
            ToastUtil.showShortToast(activity.context, R.string.click_err);
            return;
        }

        switch (position) {
            case 0:
                if (installWeChat) {
                    // Rows 0 to 3 use whatever shareHelper the activity holds now; after row 4 has
                    // run once, that is the helper row 4 built.
                    activity.shareHelper.share(false, Wechat.NAME, false);
                } else {
                    ToastUtil.showShortToast(activity, R.string.weichat_client_not_exsits);
                }
                break;
            case 1:
                if (installWeChat) {
                    activity.shareHelper.share(false, WechatMoments.NAME, false);
                } else {
                    ToastUtil.showShortToast(activity, R.string.weichat_client_not_exsits);
                }
                break;
            case 2:
                activity.shareHelper.share(false, QQ.NAME, false);
                break;
            case 3:
                activity.shareHelper.share(false, QZone.NAME, false);
                break;
            case 4:
                String url = String.format("http://api.sound-app.example/shares/dj?id=%d",
                        activity.djDetail.getId());

                // The cover URI is joined straight onto the upload base with no separator added.
                String imgUrl = "http://api.sound-app.example/upload"
                        + activity.djDetail.getCoverUri();

                // Replaces activity.shareHelper, so later shares from rows 0 to 3 reuse this link,
                // image and text; the share text is the title followed by the link.
                activity.shareHelper = new ShareHelper(url, imgUrl,
                        activity.djDetail.getTitle() + url,
                        activity.djDetail.getTitle(), activity,
                        activity.new ShareCallback());
                activity.shareHelper.share(false, SinaWeibo.NAME, false);
                break;
            default:
                break;
        }
    }

}
