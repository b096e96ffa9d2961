/*
 * Applies the detail screen's network and share callbacks to its views and to activity.moodDetail.
 * A 200 body is parsed with activity.gson, and each requestCode branch updates state in place;
 * 1000 and 1001 both switch to the error view; message 2 records a finished share and sends a
 * report with requestCode 7. Favor and comment count changes are also posted on
 * SoundApplication.bus through shared Marker constants.
 */
package com.dalritia.sound.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.dalritia.sound.R;
import com.dalritia.sound.app.Marker;
import com.dalritia.sound.app.SoundApplication;
import com.dalritia.sound.common.ToastUtil;
import com.dalritia.sound.domain.MusicDetailBean;
import com.dalritia.sound.domain.MusicDetailCommentBean;
import com.dalritia.sound.domain.RequestResultBean;
import com.dalritia.sound.domain.RequestResultListBean;
import com.dalritia.sound.net.ApiClient;

import java.util.ArrayList;

/**
 * Applies each network reply to the owning detail screen. A 200 body is parsed according to
 * activity.requestCode, so that field must be set before every request is sent.
 */
class MusicDetailHandler extends Handler {

	final MusicDetailActivity activity;

	MusicDetailHandler(MusicDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// msg.obj holds the raw response body as a String. Which request it answers comes only
		// from activity.requestCode.
		case 200: // request succeeded, dispatch on the pending request type
			String resp = (String) msg.obj;
			// Codes other than 1, 2, 3, 4 and 6, such as the 7 set for the share report, reach the
			// inner default, and their reply is ignored.
			switch (activity.requestCode) {
			case 3: // mood detail
				// A TypeToken subclass keeps the MusicDetailBean type argument; parsing with
				// RequestResultBean.class alone would leave data as generic maps.
				RequestResultBean<MusicDetailBean> musicDetailResultBean = activity.gson
						.fromJson(
								resp,
								new MusicDetailResultType(this).getType());
				// Status 0 means success. The detail is stored before bindMood, and the favor,
				// comment and follow branches below read moodDetail, so they depend on this reply
				// having arrived first.
				if (musicDetailResultBean.getStatus() == 0) {
					activity.moodDetail = musicDetailResultBean
							.getData();
					activity.netErrorView.setVisibility(View.GONE);
					activity.scrollView.setVisibility(View.VISIBLE);
					activity.footer
							.setVisibility(View.VISIBLE);
					activity.praiseButton
							.setClickable(true);
					activity.praiseNum.setClickable(true);
					activity.bindMood(activity.moodDetail);
				} else {
					// Any nonzero status puts the screen into the same hidden, praise-disabled
					// state as a transport failure.
					ToastUtil.showShortToast(activity,
							R.string.net_error);
					activity.scrollView.setVisibility(View.GONE);
					activity.footer.setVisibility(View.GONE);
					activity.netErrorView.setVisibility(View.VISIBLE);
					activity.praiseButton
							.setClickable(false);
					activity.praiseNum.setClickable(false);
				}
				break;
			case 2: // favor / unfavor
				RequestResultBean<String> favorResultBean = activity.gson
						.fromJson(resp, RequestResultBean.class);
				// Read before the toggle, and the new count is derived locally from it. Example:
				// isFavor 0 with 12 favors becomes isFavor 1 with 13, and isFavor 1 with 12
				// becomes 0 with 11.
				int likeNum = activity.moodDetail.getMoodSummary().getFavorCount();

				if (favorResultBean.getStatus() == 0) {
					if (activity.moodDetail.getIsFavor() == 0) { // 说明点赞
						activity.moodDetail.setIsFavor(1);
						activity.moodDetail.getMoodSummary().setFavorCount(
								likeNum + 1);
						activity.praiseButton
								.setBackgroundResource(R.drawable.music_detail_praise_press);
						activity.praiseNum.setText(""
								+ activity.moodDetail.getMoodSummary()
										.getFavorCount());
					} else if (activity.moodDetail.getIsFavor() == 1) { // 说明取消赞
						activity.moodDetail.setIsFavor(0);
						activity.moodDetail.getMoodSummary().setFavorCount(
								likeNum - 1);
						activity.praiseButton
								.setBackgroundResource(R.drawable.music_detail_praise);
						activity.praiseNum.setText(""
								+ activity.moodDetail.getMoodSummary()
										.getFavorCount());
					}
					// 广播通知其他
					ArrayList<Integer> list = new ArrayList<Integer>(2);
					list.add(activity.musicId);
					list.add(activity.moodDetail.getMoodSummary()
							.getFavorCount());
					// payload is a field on a shared Marker constant and is overwritten just
					// before each post, so subscribers get [musicId, favorCount] of the latest
					// change; isFavor values other than 0 and 1 still broadcast the unchanged
					// count.
					Marker.FAVOR_COUNT_CHANGED.payload = list;
					SoundApplication.bus.post(Marker.FAVOR_COUNT_CHANGED);
					activity.netErrorView.setVisibility(View.GONE);
					activity.scrollView.setVisibility(View.VISIBLE);
					activity.footer
							.setVisibility(View.VISIBLE);
				} else {
					ToastUtil.showShortToast(activity,
							R.string.net_error);
				}
				// Praise controls are re-enabled whether or not the server accepted the toggle.
				activity.praiseButton.setClickable(true);
				activity.praiseNum.setClickable(true);
				break;

			case 4: // post comment
				RequestResultBean<MusicDetailCommentBean> postResultBean = activity.gson
						.fromJson(
								resp,
								new MusicDetailCommentResultType(this).getType());
				if (postResultBean.getStatus() == 0) {
					// The comment count is raised locally, e.g. 4 becomes 5, and is broadcast as
					// [musicId, 5] before the summary and labels are updated.
					int count = activity.moodDetail.getMoodSummary()
							.getCommentCount() + 1;
					// 广播通知其他
					ArrayList<Integer> countList = new ArrayList<Integer>(2);
					countList.add(activity.musicId);
					countList.add(count);
					Marker.COMMENT_COUNT_CHANGED.payload = countList;
					SoundApplication.bus.post(Marker.COMMENT_COUNT_CHANGED);

					activity.moodDetail.getMoodSummary()
							.setCommentCount(count);
					activity.commentNum.setText("" + count);
					// Clearing the list and resetting page to 0 before loadMoreComments makes the
					// comment list restart from its first page.
					activity.comments.clear();
					activity.page = 0;
					activity.loadMoreComments();
					activity.commentAdapter
							.setItems(activity.comments);
					activity.bottomCommentNum.setText("评论（"
							+ activity.moodDetail.getMoodSummary()
									.getCommentCount() + "）");
					activity.bottomCommentNum.setVisibility(View.VISIBLE);
				} else {
					ToastUtil.showShortToast(activity,
							R.string.net_error);
				}
				// The keyboard is hidden after both success and failure of the post.
				InputMethodManager imm = (InputMethodManager) activity
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(activity.commentEdit.getWindowToken(),
						0);
				break;

			case 1: // follow / unfollow
				RequestResultBean<String> attmtResultBean = activity.gson
						.fromJson(resp, RequestResultBean.class);
				if (attmtResultBean.getStatus() == 0) {
					// Any isFollow other than 0 counts as followed, so the else branch always
					// unfollows.
					if (activity.moodDetail.getUser().getIsFollow() == 0) { // 说明关注
						activity.moodDetail.getUser().setIsFollow(1);
						activity.attentionButton.setText(R.string.followed);
						activity.attentionButton.setTextColor(activity
								.getResources().getColor(R.color.black));
						ToastUtil.showShortToast(activity,
								R.string.follow_ok);
					} else { // 说明取消关注
						activity.moodDetail.getUser().setIsFollow(0);
						activity.attentionButton.setText(R.string.follow);
						activity.attentionButton.setTextColor(activity
								.getResources().getColor(R.color.orange));
						ToastUtil.showShortToast(activity,
								R.string.unfollow_ok);
					}
				} else {
					ToastUtil.showShortToast(activity,
							R.string.net_error);
				}
				activity.attentionButton.setClickable(true);
				break;

			case 6: // next page of comments
				RequestResultListBean<MusicDetailCommentBean> commentListResultBean = activity.gson
						.fromJson(
								resp,
								new MusicDetailCommentListType(this).getType());
				if (commentListResultBean.getStatus() == 0) {
					ArrayList<MusicDetailCommentBean> newList = (ArrayList<MusicDetailCommentBean>) commentListResultBean
							.getData();
					// A null or empty page only shows the no-data toast; the list and adapter stay
					// as they are.
					if (newList != null && newList.size() != 0) {
						activity.comments.addAll(newList);
						activity.commentAdapter
								.setItems(activity.comments);
					} else {
						ToastUtil.showShortToast(activity,
								R.string.data_no);
					}
				} else {
					activity.showRequestError();
				}
				// Called on every outcome, so the pull-up refresh indicator always stops.
				activity.scrollView.onRefreshComplete();
				break;

			default:
				break;
			}

			break;

		case 1000:
			// Both failure codes take identical steps. For a failed comment-page request
			// (requestCode 6), page drops by one, e.g. from 3 to 2; other codes leave page alone.
			if (activity.requestCode == 6) {
				activity.page--;
			}
			ToastUtil.showShortToast(activity, R.string.net_error);
			// Any transport failure, even for a favor or comment, hides the whole content and
			// shows netErrorView.
			activity.scrollView.setVisibility(View.GONE);
			activity.footer.setVisibility(View.GONE);
			activity.netErrorView.setVisibility(View.VISIBLE);
			activity.praiseButton.setClickable(false);
			activity.praiseNum.setClickable(false);
			break;

		case 1001:
			if (activity.requestCode == 6) {
				activity.page--;
			}
			ToastUtil.showShortToast(activity, R.string.net_error);
			activity.scrollView.setVisibility(View.GONE);
			activity.footer.setVisibility(View.GONE);
			activity.netErrorView.setVisibility(View.VISIBLE);
			activity.praiseButton.setClickable(false);
			activity.praiseNum.setClickable(false);
			break;

		// This outer 2 is a msg.what and is unrelated to requestCode 2 of the inner switch.
		case 2: // share succeeded, report it to the server
			String paramsUrl = String.format("http://api.musicapp.example/moods/%d/share", activity.musicId);
			// The share count is raised locally before the report is sent, without waiting for its
			// reply.
			activity.moodDetail.setShareCount(activity.moodDetail.getShareCount()+1);
			activity.shareNum.setText("" + activity.moodDetail.getShareCount());
			ToastUtil.showShortToast(activity,
					R.string.sound_share_success);
			// Set before postJson so that the 200 reply to the report reaches the inner default
			// and is ignored.
			activity.requestCode = 7;
			ApiClient.postJson(paramsUrl, "", activity.responseHandler);
			break;
		default:
			break;
		}
	}

}
