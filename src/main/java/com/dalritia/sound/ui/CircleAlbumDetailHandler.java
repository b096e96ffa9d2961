/*
 * Runs on the handler's thread and turns network results for the album detail screen into UI
 * updates on the owning activity. A what of 200 carries the JSON body in obj, and the activity's
 * requestType decides how that body is parsed: album detail, favor toggle, comment post or comment
 * page. Codes 1000 and 1001 show a request error, and for a comment page load they also step the
 * page counter back. The handler reads and writes the activity's fields directly, so it shares
 * album, comments, page and the views with it.
 */
package com.dalritia.sound.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.inputmethod.InputMethodManager;

import com.dalritia.sound.R;
import com.dalritia.sound.common.ToastUtil;
import com.dalritia.sound.domain.CircleAlbumBean;
import com.dalritia.sound.domain.RequestResultBean;
import com.dalritia.sound.domain.RequestResultListBean;

class CircleAlbumDetailHandler extends Handler {
    private final CircleAlbumDetailActiviy activity;

    CircleAlbumDetailHandler(CircleAlbumDetailActiviy activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 200: {
                // requestType is read when the response arrives, so it must still hold the type of
                // the request that produced this body. A value outside 1 to 4 drops the response
                // with no UI change.
                String response = (String) msg.obj;
                // the pending request type decides how the response is read
                switch (activity.requestType) {
                    case 1: {
                        // album detail
                        RequestResultBean<CircleAlbumBean> bean = activity.gson.fromJson(response, new CircleAlbumDetailBeanType().getType());
                        // Status 0 means success. The parsed album is kept on the activity because
                        // the favor toggle later reads and changes it.
                        if (bean.getStatus() == 0) {
                            activity.album = bean.getData();
                            activity.bindAlbum(activity.album);
                        } else {
                            activity.showRequestError();
                        }
                        break;
                    }
                    case 2: {
                        // favor / unfavor toggle
                        RequestResultBean<String> bean = activity.gson.fromJson(response,
                                new ObjectResultTypeToken(this).getType());
                        if (bean.getStatus() == 0) {
                            int favorCount = activity.album.getFavorCount();
                            // The toggle's direction comes from isFavor as it was before the
                            // request, and album must already be loaded by a type 1 response. For
                            // example, isFavor 0 with a count of 5 becomes 6 with isFavor 1, and
                            // isFavor 1 with a count of 6 becomes 5 with isFavor 0.
                            if (activity.album.getIsFavor() == 0) {
                                ToastUtil.showShortToast(activity, R.string.favor_album_ok);
                                activity.praiseImage.setImageResource(R.drawable.praise_check);
                                activity.album.setFavorCount(++favorCount);
                                activity.album.setIsFavor(1);
                            } else {
                                ToastUtil.showShortToast(activity, R.string.unfavor_album_ok);
                                activity.praiseImage.setImageResource(R.drawable.praise);
                                activity.album.setFavorCount(--favorCount);
                                activity.album.setIsFavor(0);
                            }
                            // The label is set from the bean just updated, so it shows the stored
                            // count. The empty-string concatenation turns the int into text.
                            activity.praiseNumText.setText(activity.album.getFavorCount() + "");
                        } else {
                            activity.showRequestError();
                        }
                        break;
                    }
                    case 3: {
                        // comment posted
                        RequestResultBean<String> bean = activity.gson.fromJson(response,
                                new AlbumCommentResultTypeToken(this).getType());
                        if (bean.getStatus() == 0) {
                            ToastUtil.showShortToast(activity, R.string.comment_ok);
                            activity.commentEdit.setText("");
                            // The list is emptied and page reset to 0 before loadComments, so the
                            // reload begins from page 0 with no old entries left.
                            activity.comments.clear();
                            activity.page = 0;
                            activity.loadComments();
                        } else {
                            ToastUtil.showShortToast(activity, R.string.comment_fail);
                        }
                        // The keyboard is hidden whether the post succeeded or failed.
                        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(activity.commentEdit.getWindowToken(), 0);
                        break;
                    }
                    case 4: {
                        // comment page loaded
                        RequestResultListBean bean = activity.gson.fromJson(response,
                                new AlbumCommentListTypeToken(this).getType());
                        if (bean.getStatus() == 0) {
                            // A null or empty page keeps the current list and only shows the
                            // no-data toast. A non-empty page is appended, and the whole list is
                            // handed to the adapter.
                            if (bean.getData() != null && bean.getData().size() != 0) {
                                activity.comments.addAll(bean.getData());
                                activity.commentAdapter.setItems(activity.comments);
                            } else {
                                ToastUtil.showShortToast(activity, R.string.data_no);
                            }
                        } else {
                            activity.showRequestError();
                        }
                        // The refresh indicator is stopped for every outcome of a comment page
                        // load, including a failed status.
                        activity.scrollView.onRefreshComplete();
                        break;
                    }
                }
                break;
            }
            case 1000:
                // Only a failed comment page load steps page back by one, for example 3 becomes 2.
                // Other request types leave page unchanged.
                if (activity.requestType == 4) {
                    activity.page--;
                }
                activity.showRequestError();
                break;
            case 1001:
                // Same handling as code 1000.
                if (activity.requestType == 4) {
                    activity.page--;
                }
                activity.showRequestError();
                break;
        }
    }
}
