/*
 * Shows one circle album photo with its author, favor count and comments, and lets the user favor
 * or unfavor it and post comments. onCreate reads the album and circle ids from the intent, builds
 * the views and requests the album. Every request goes through the one handler after requestType
 * is set, so the handler can tell which reply arrives: 1 is the album, 2 a favor change, 3 a new
 * comment and 4 a comment page. bindAlbum fills the views from a loaded album, and the shared
 * comments list backs the adapter, refilled from the album or page by page. Bus registration in
 * onCreate is paired with unregistering in onDestroy.
 */
package com.dalritia.sound.ui;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.dalritia.sound.R;
import com.dalritia.sound.adapter.CircleCommentAdapter;
import com.dalritia.sound.app.Marker;
import com.dalritia.sound.app.SoundApplication;
import com.dalritia.sound.base.BaseActivity;
import com.dalritia.sound.common.ImageOptions;
import com.dalritia.sound.common.ToastUtil;
import com.dalritia.sound.domain.CircleAlbumBean;
import com.dalritia.sound.domain.CircleAlbumCommentBean;
import com.dalritia.sound.net.ApiClient;
import com.dalritia.sound.view.CircularImage;
import com.dalritia.sound.view.ListViewToScrollView;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 二级界面：圈子相册详情
 */
public class CircleAlbumDetailActiviy extends BaseActivity implements
		OnClickListener {
	private ImageView backButton;
	private TextView titleText;
	private ImageView albumImage;
	private Button submitButton;
	private TextView timeText;
	private TextView usernameText;
	private TextView commentNumText;
	private TextView commentCountText;
	private ListViewToScrollView commentListView;
	private CircularImage userIcon;
	PullToRefreshScrollView scrollView;
	CircleCommentAdapter commentAdapter;

	ImageView praiseImage;
	TextView praiseNumText;

	EditText commentEdit;
	/**
	 * One handler serves all four request kinds, so it depends on requestType being set just
	 * before each ApiClient call.
	 */
	private Handler handler = new CircleAlbumDetailHandler(this);

	private int circleId;
	// tells the handler which request the response belongs to
	int requestType;

	private int albumId;
	CircleAlbumBean album;
	/**
	 * Comment page counter; loadComments increments it before building the URL, so from the
	 * initial 1 the next fetch asks for page 2.
	 */
	int page = 1;
	/**
	 * The adapter is given this same list object, so clearing or refilling it changes what the
	 * comment list shows.
	 */
	ArrayList<CircleAlbumCommentBean> comments = new ArrayList<CircleAlbumCommentBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_circle_album_detail);
		// Keeps the soft keyboard hidden on entry even though the layout contains the comment
		// field.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		SoundApplication.bus.register(this);

		albumId = getIntent().getIntExtra("albumID", 0);
		// The default is the field's own value, which is still 0 at this point, so a missing extra
		// gives circle id 0 just as for albumId.
		circleId = getIntent().getIntExtra("circleID", circleId);

		initViews();
		loadAlbum();
	}

	private void initViews() {
		scrollView = (PullToRefreshScrollView) findViewById(R.id.album_detail_scrollview);
		backButton = (ImageView) findViewById(R.id.left_Image);
		backButton.setBackgroundResource(R.drawable.main_back_style);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.title);
		titleText.setText(R.string.circle_album_detail);
		praiseNumText = (TextView) findViewById(R.id.praise_num);
		praiseNumText.setOnClickListener(this);
		praiseImage = (ImageView) findViewById(R.id.praise_img);
		praiseImage.setOnClickListener(this);
		commentCountText = (TextView) findViewById(R.id.album_detail_bottom_comment_num);

		usernameText = (TextView) findViewById(R.id.circle_album_detail_username);
		timeText = (TextView) findViewById(R.id.circle_album_detail_time);
		albumImage = (ImageView) findViewById(R.id.circle_album_detail_image);
		commentNumText = (TextView) findViewById(R.id.comment_num);
		userIcon = (CircularImage) findViewById(R.id.circle_album_detail_userIcon);
		commentListView = (ListViewToScrollView) findViewById(R.id.circle_album_detail_comment_listview);
		commentAdapter = new CircleCommentAdapter(this, imageLoader);
		commentListView.setAdapter(commentAdapter);

		commentEdit = (EditText) findViewById(R.id.album_detail_comment_edit);
		submitButton = (Button) findViewById(R.id.album_detail_comment_submit);
		submitButton.setOnClickListener(this);

		// Only the pull-up gesture at the bottom of the scroll view fires the refresh listener.
		scrollView.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
		scrollView.setOnRefreshListener(new AlbumDetailRefreshListener(this));
	}

	private void loadAlbum() {
		String url = String.format("http://api.audioapp.example/circles/%d/albums/%d",
				circleId, albumId);
		requestType = 1;
		ApiClient.get(url, handler);
	}

	/**
	 * Gives the adapter the album id and replaces the comment list with the album's embedded
	 * comments. Image paths from the bean get the upload prefix. The favor icon switches to the
	 * checked drawable only when getIsFavor() is 1.
	 */
	void bindAlbum(CircleAlbumBean album) {
		commentAdapter.setAlbumId(album.getId());

		String headImg = "http://api.audioapp.example/upload" + album.getUser().getPortraitUri();
		imageLoader.displayImage(headImg, userIcon, ImageOptions.buildOptions(R.drawable.default_ic));

		String img = "http://api.audioapp.example/upload" + album.getPicUri();
		imageLoader.displayImage(img, albumImage, ImageOptions.buildOptions(R.drawable.img_err_rectangle));

		usernameText.setText(album.getUser().getNickname());
		timeText.setText(album.getFormatDate());
		praiseNumText.setText(album.getFavorCount() + "");
		commentNumText.setText(album.getCommentCount() + "");
		// For example, 7 comments show as 评论（7）.
		commentCountText.setText("评论（" + album.getCommentCount() + "）");
		comments.clear();
		comments.addAll(album.getComments());
		commentAdapter.setItems(comments);
		if (album.getIsFavor() == 1) {
			praiseImage.setImageResource(R.drawable.praise_check);
		}
	}

	@Subscribe
	public void onBusEvent(Marker event) {
		// Resetting page to 0 and clearing the list makes the following loadComments fetch page 1,
		// so the list is rebuilt from the first page.
		if (event == Marker.REFRESH_COMMENTS) {
			page = 0;
			comments.clear();
			loadComments();
		}
	}

	final void loadComments() {
		page++;
		String url = String.format("http://api.audioapp.example/circles/album/%d/comments?page=%d&size=10",
				albumId, page);
		requestType = 4;
		ApiClient.get(url, handler);
	}

	/**
	 * Sends the text as a JSON object body holding type "0" and the content, built from the map.
	 */
	private void postComment(String comment) {
		String url = String.format("http://api.audioapp.example/circles/album/%d/comments", albumId);
		Map<String, String> params = new HashMap<String, String>();
		params.put("type", "0");
		params.put("content", comment);

		JSONObject jsonObject = new JSONObject(params);
		requestType = 3;
		ApiClient.postJson(url, jsonObject.toString(), handler);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_Image:
			onBackPressed();
			break;
		case R.id.praise_num:
		case R.id.praise_img:
			// The toggle needs the loaded album to know its current favor state.
			if (album == null) {
				ToastUtil.showShortToast(this, R.string.click_err);
				break;
			}
			String favorUrl = String.format("http://api.audioapp.example/circles/%d/albums/%d/favor",
					circleId, albumId);
			requestType = 2;
			// POST adds a favor and DELETE removes it on the same URL, chosen by the album's
			// current flag.
			if (album.getIsFavor() == 0) {
				ApiClient.postJson(favorUrl, "", handler);
			} else {
				ApiClient.delete(favorUrl, handler);
			}
			break;
		case R.id.album_detail_comment_submit:
			// isEmpty only rejects an empty field, so text made of spaces alone is still posted.
			if (TextUtils.isEmpty(commentEdit.getText())) {
				ToastUtil.showShortToast(this,
						 R.string.topic_please_fill_comment);
			} else {
				postComment(commentEdit.getText().toString());
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// Pairs with the register call in onCreate so the bus stops delivering Marker events to
		// this finished activity.
		SoundApplication.bus.unregister(this);
		super.onDestroy();
	}
}
