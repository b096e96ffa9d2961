/*
 * Handles replies for a group conversation screen. A 200 message carries the circle-detail JSON,
 * which is parsed into a CircleBean. That bean sets the title with the member count and caches a
 * RongIM Group for the circle. Status 1003 removes the local conversation and its messages and
 * closes the screen, and any other status shows the network error and closes it. Codes 1000 and
 * 1001 only toast the network error.
 */
package com.dalritia.sound.ui;

import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.dalritia.sound.R;
import com.dalritia.sound.app.AppState;
import com.dalritia.sound.common.ToastUtil;
import com.dalritia.sound.domain.CircleBean;
import com.dalritia.sound.domain.RequestResultBean;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;

class CircleConversationHandler extends Handler {
    final RongIMConversationActivity activity;

    CircleConversationHandler(RongIMConversationActivity activity) {
        this.activity = activity;
    }


    @Override
	public void handleMessage(Message message) {
        switch (message.what) {
            default:
                return;
            case 200:// 圈子详情
                String response = (String) message.obj;
                // CircleTypeToken supplies the full generic type, so getData() returns a
                // CircleBean rather than a raw map.
                RequestResultBean<CircleBean> resultBean = activity.gson.fromJson(
                        response, new CircleTypeToken(this).getType());
                if (resultBean.getStatus() == 0) {
                    CircleBean circle = resultBean.getData();
                    // Example: title "Jazz" with memberCount 12 gives "Jazz(12人)"; a null title
                    // becomes "null" through String.valueOf.
                    StringBuilder builder = new StringBuilder(String
                            .valueOf(this.activity.title)).append("(");
                    builder.append(circle.getCircleSummary().getMemberCount())
                            .append("人)");
                    this.activity.titleView.setText(builder.toString());

                    // The group id is the circle id as a string, and the portrait URI is the
                    // upload base URL joined with the cover path.
                    Group group = new Group(String.valueOf(circle.getId()),
                            circle.getName(), Uri.parse("http://api.crowdmusic.example/upload"
                            + circle.getCoverUri()));
                    // The group is cached only when both the app state and its group map exist;
                    // otherwise the step is skipped without notice.
                    if (AppState.getInstance() != null && AppState.getInstance().getGroupMap() != null) {
                        AppState.getInstance().getGroupMap().put(String.valueOf(circle.getId()), group);
                    }
                    return;
                }
                if (resultBean.getStatus() == 1003) {
                    ToastUtil.showShortToast(this.activity,R.string.circle_not_exsits);
                    RongIM.getInstance().getRongIMClient().removeConversation(Conversation.ConversationType.GROUP, activity.targetId);
                    RongIM.getInstance().getRongIMClient().clearMessages(Conversation.ConversationType.GROUP, activity.targetId);
                    activity.finishWithTransition();
                    return;
                }
                ToastUtil.showShortToast(this.activity,R.string.net_error);
                activity.finishWithTransition();
                return;
            case 1000:

                ToastUtil.showShortToast(this.activity,R.string.net_error);

                return;
            case 1001:

                ToastUtil.showShortToast(this.activity,R.string.net_error);


        }
    }
}
