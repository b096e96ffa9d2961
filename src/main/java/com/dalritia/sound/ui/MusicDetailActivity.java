/*
 * Shows one mood in detail: its cover, author, tags, comments and related moods, loaded by ID
 * through a GET whose reply goes to responseHandler and ends up in bindMood. The same handler
 * receives replies for favor, follow, comment and load-more requests, and requestCode records
 * which kind was sent last. Playback is driven by starting MediaPlayerService with a "flag" extra,
 * while the playing and paused fields plus the "currentId" preference track state across screens.
 * The activity registers on the application bus in onCreate and unregisters in onDestroy, and
 * reloads the mood whenever a comment refresh is posted.
 */
package com.dalritia.sound.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.dalritia.sound.R;
import com.dalritia.sound.adapter.MusicDetailCommentAdapter;
import com.dalritia.sound.app.Marker;
import com.dalritia.sound.app.SoundApplication;
import com.dalritia.sound.base.BaseActivity;
import com.dalritia.sound.common.ImageOptions;
import com.dalritia.sound.common.PreferenceHelper;
import com.dalritia.sound.common.ShareHelper;
import com.dalritia.sound.common.ToastUtil;
import com.dalritia.sound.domain.MoodBean;
import com.dalritia.sound.domain.MusicDetailBean;
import com.dalritia.sound.domain.MusicDetailCommentBean;
import com.dalritia.sound.net.ApiClient;
import com.dalritia.sound.service.MediaPlayerService;
import com.dalritia.sound.view.CircularImage;
import com.dalritia.sound.view.ListViewToScrollView;
import com.dalritia.sound.view.SharePopupWindow;
import com.squareup.otto.Subscribe;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 心情详情界面
 */
public class MusicDetailActivity extends BaseActivity implements
		View.OnClickListener {
	/** 声音标题、用户图标、喜欢、评论数、分享、名称、图片、心情内容 **/
	private ImageView backButton, commentButton, shareButton,
			playButton;
	ImageView praiseButton;
	TextView commentNum, shareNum, praiseNum, bottomCommentNum,
			attentionButton, netErrorView;
	private TextView titleView, singerAndName, timeView, contentView,
			recommendTitle, userName;
	private CircularImage userIcon;
	private ImageView coverImage;
	private HorizontalScrollView recommendScroll;
	/** 评论编辑、评论提交 **/
	EditText commentEdit;
	private Button commentSubmitButton;
	/** 推荐layout **/
	private LinearLayout recommendLayout;
	/** 评论列表 **/
	private ListViewToScrollView commentList;
	MusicDetailCommentAdapter commentAdapter;
	/** 标签 **/
	private TextView[] flagViews = new TextView[4];
	/** 评论列表对象 */
	List<MusicDetailCommentBean> comments = new ArrayList<MusicDetailCommentBean>();
	private final String TAG = "MusicDetailActivity";
	LinearLayout footer;
	/** 下拉刷新 */
	PullToRefreshScrollView scrollView;
	/** 页数 **/
	int page = 1;

	/**
	 * Holds one of the requestCode* values for the most recent request; it is a single field, so
	 * each new request overwrites it.
	 */
	int requestCode;
	private final int requestCodeFollow = 1;
	private final int requestCodeFavor = 2;
	private final int requestCodeDetail = 3;
	private final int requestCodeComment = 4;
	private final int requestCodeLoad = 5;
	private final int requestCodeLoadMore = 6;
	/**
	 * playing and paused together give three states: idle (both false), playing, and stopped after
	 * playing (paused true), which decide what the play button does next.
	 */
	private boolean playing = false;
	private String musicUrl;
	private Intent playIntent;
	private boolean paused = false;
	private PreferenceHelper prefs;
	/** 音乐ID */
	int musicId;
	SharePopupWindow sharePopup;

	/** 微信API */
	IWXAPI wxApi;
	MusicDetailBean moodDetail;
	ShareHelper shareHelper;
	Context context;

	@Override
	public void onClick(View v) {
		// Built up front but only used by the user-icon case.
		Intent in=new Intent();
		switch (v.getId()) {
		case R.id.music_detail_back:
			finishWithTransition();
			break;
			
		// 音乐播放、停止
		case R.id.music_detail_play:
			playIntent = new Intent(MusicDetailActivity.this,
					MediaPlayerService.class);
			// 音乐暂停
			if (playing) {
				stopMusic(playIntent);
				playButton.setBackgroundResource(R.drawable.play);
				sendBroadcast(new Intent(
						"CHANGE_BTN_STATE"));
				prefs.putLong("currentId",-1L);
				playing = false;
				paused = true;
			} else {
				// 音乐继续播放
				if (paused) {
					pauseMusic(playIntent);
					playButton.setBackgroundResource(R.drawable.stopplay);
					prefs.putLong("currentId",musicId);
					playing = true;
				} else {
					// 音乐第一次开启播放
					playMusic(playIntent, musicUrl);
					playButton.setBackgroundResource(R.drawable.stopplay);
					Intent intent = new Intent(
							"CHANGE_BTN_STATE");
					prefs.putLong("currentId",musicId);
					sendBroadcast(intent);
					playing=true;
				}
			}
			break;
		case R.id.music_detail_user_icon:
			in.setClass(this,UserInfoActivity.class);
			in.putExtra("userId",moodDetail.getUserId());
			startActivityWithTransition(in);
			break;
			
		case R.id.music_detail_shared:
			if (preferences.getBoolean("login",false)) {
				showSharePopup(v);
			} else {
				ToastUtil.showShortToast(this,
						R.string.please_login_first);
				startActivityWithTransition(new Intent(this,LoginActivity.class));
			}
			break;

		// 喜欢一首音乐
		case R.id.music_detail_praise_num:
		case R.id.music_detail_praise:
			// Favor toggles: isFavor 0 sends a POST, anything else sends a DELETE on the same URL.
			// Both praise views then stay unclickable until bindMood enables them again.
			requestCode = requestCodeFavor;
			if (preferences.getBoolean("login",false)) {
				if (moodDetail.getIsFavor()==0) {
					//没有喜欢
					ApiClient.postJson(String.format("http://api.moodmusic.example/moods/%d/favor",moodDetail.getId()),"",responseHandler);
				}else {
					ApiClient.delete(String.format("http://api.moodmusic.example/moods/%d/favor",moodDetail.getId()),responseHandler);
				}
				praiseButton.setClickable(false);
				praiseNum.setClickable(false);
			} else {
				ToastUtil.showShortToast(this,R.string.please_login_first);
				startActivityWithTransition(new Intent(this,LoginActivity.class));
			}
			break;
			
		case R.id.music_detail_comment_edit:
			getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
			break;
			
		// 提交评论
		case R.id.music_detail_comment_submit:
			requestCode = requestCodeComment;
			if (preferences.getBoolean("login",false)) {
				// Emptiness is tested on the trimmed text, but the untrimmed text is what gets
				// sent. Comment type is "0", and the box is cleared right after the request is
				// sent, without waiting for the reply.
				if(TextUtils.isEmpty(commentEdit.getText().toString().trim())){
					ToastUtil.showShortToast(this,R.string.please_fill_comment);
				}else{
					String url=String.format("http://api.moodmusic.example/moods/%d/comments",moodDetail.getId());
					Map<String,String> map=new HashMap<String,String>();
					map.put("type","0");
					map.put("content",commentEdit.getText().toString());
					JSONObject json=new JSONObject(map);
					ApiClient.postJson(url,json.toString(),responseHandler);
					commentEdit.setText("");
				}
			} else {
				ToastUtil.showShortToast(this,R.string.please_login_first);
				startActivityWithTransition(new Intent(this,LoginActivity.class));
			}
			break;

		case R.id.net_error:
			loadMood();
			break;
			
		// 关注按钮
		case R.id.music_detail_attention:
			if (preferences.getBoolean("login",false)) {
				// Compares the stored "uid" with the mood's userId, which blocks following
				// yourself; the follow URL is built from the nested user's id.
				if (preferences.getInt("uid")==moodDetail.getUserId()) {
					ToastUtil.showShortToast(this, R.string.unable_follow_self);
				} else {
					requestCode = requestCodeFollow;
					String url = String.format("http://api.moodmusic.example/users/%d/follow",moodDetail.getUser().getId());
					// isFollow 0 follows with a POST and 1 unfollows with a DELETE. Any other
					// value sends nothing, yet the button is still disabled below.
					if (moodDetail.getUser().getIsFollow()==0) {
						ApiClient.postJson(url,"",responseHandler);
					} else if (moodDetail.getUser().getIsFollow()==1) {
						ApiClient.delete(url,responseHandler);
					}
					attentionButton.setClickable(false);
				}
			} else {
				ToastUtil.showShortToast(this,R.string.please_login_first);
				startActivityWithTransition(new Intent(this,LoginActivity.class));
			}
			break;
		}
	}

	private void showSharePopup(View v) {
		// Opens the share sheet at the bottom centre and dims the window to 0.6 alpha while it is
		// shown.
		sharePopup.showAtLocation(v,Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		sharePopup.setBackgroundAlpha(0.6f);
	}

	/**
	 * 分享监听器
	 */
	class ShareListener implements PlatformActionListener {
		@Override
		public void onCancel(Platform platform, int action) {
		}

		@Override
		public void onComplete(Platform platform, int action,
				HashMap<String, Object> res) {
			// Only a finished share reaches the handler, as message 2; cancel and error are
			// ignored.
			responseHandler.sendEmptyMessage(2);
		}

		@Override
		public void onError(Platform platform, int action, Throwable throwable) {
		}	
	}

	/**
	 * 绑定音乐
	 * @param mood
	 */
	void bindMood(MusicDetailBean mood) {
		String url=String.format("http://api.moodmusic.example/shares/mood?id=%d",mood.getId());
		// Re-enables the follow and praise controls that were disabled while a request was in
		// flight, or since initViews for the first load.
		attentionButton.setClickable(true);
		praiseButton.setClickable(true);
		praiseNum.setClickable(true);
		String coverUrl="http://api.moodmusic.example/upload"+mood.getCoverUri();
		shareHelper=new ShareHelper(url,coverUrl,mood.getDes(),mood.getTitle(),this,new ShareListener());
		String userIconUrl = "http://api.moodmusic.example/upload"+mood.getUser().getPortraitUri();
		imageLoader.displayImage(userIconUrl, userIcon, ImageOptions.buildOptions(R.drawable.default_ic));
		userName.setText(mood.getUser().getNickname());
		titleView.setText(mood.getTitle());
		singerAndName.setText(mood.getSingerName()+"·"+mood.getMusicName());
		timeView.setText(mood.getFormatDate());
		coverUrl="http://api.moodmusic.example/upload"+mood.getCoverUri();
		imageLoader.displayImage(coverUrl, coverImage, ImageOptions.buildOptions(R.drawable.img_err_rectangle));
		contentView.setText(mood.getDes());
		shareNum.setText(mood.getShareCount()+"");
		//设置正在播放符号
		if(mood.getId()==prefs.getLong("currentId")){
			playButton.setBackgroundResource(R.drawable.stopplay);
			playing=true;
		}
		//喜欢
		if(mood.getIsFavor()==0){
			praiseButton.setBackgroundResource(R.drawable.music_detail_praise);
		}else{
			praiseButton.setBackgroundResource(R.drawable.music_detail_praise_press);
		}
		praiseNum.setText(mood.getMoodSummary().getFavorCount()+"");
		commentNum.setText(mood.getMoodSummary().getCommentCount()+"");
		// 关注
		if (mood.getUser().getIsFollow()==0) {
			attentionButton.setText(R.string.follow);
			attentionButton.setTextColor(getResources().getColor(R.color.orange));
		} else {
			attentionButton.setText(R.string.followed);
			attentionButton.setTextColor(getResources().getColor(R.color.detail));
		}
		// 标签
		if (mood.getMoodTags() != null && mood.getMoodTags().size() > 0) {
			// At most four tags are shown because there are four flag views: with six tags, only
			// indices 0 to 3 are written. Views for missing tags keep whatever visibility they
			// had.
			for (int i = 0; i < mood.getMoodTags().size(); i++) {
				if (i <= 3) {
					flagViews[i].setText(mood.getMoodTags().get(i).getTagName());
					flagViews[i].setVisibility(View.VISIBLE);
				}
			}
		}
		//评论
		if (mood.getComments() != null && mood.getComments().size() > 0) {
			// The comment list is replaced, not appended, on every bind. When there are no
			// comments, the bottom count is hidden, and this method never sets it visible again.
			comments.clear();
			comments.addAll(mood.getComments());
			commentAdapter.setItems(comments);
			bottomCommentNum.setText("评论(" + mood.getMoodSummary().getCommentCount() + ")");
		} else {
			bottomCommentNum.setVisibility(View.GONE);
		}
		commentAdapter.setSayMusicId(mood.getId());
		// 音乐推荐
		if (mood.getMoreMoods() == null || mood.getMoreMoods().size() == 0) {
			recommendScroll.setVisibility(View.GONE);
			recommendTitle.setVisibility(View.GONE);
		} else {
			// Old recommendation views are removed before new ones are inflated, so a reload does
			// not duplicate them. Each item is inflated with attachToRoot false and then added
			// explicitly.
			recommendLayout.removeAllViews();
			recommendTitle.setVisibility(View.VISIBLE);
			recommendScroll.setVisibility(View.VISIBLE);
			for (int i = 0; i < mood.getMoreMoods().size(); i++) {
				MoodBean moodItem = mood.getMoreMoods().get(i);
				View view = LayoutInflater.from(this).inflate(
						R.layout.item_recommend, recommendLayout, false);
				ImageView contentAreaView = (ImageView) view
						.findViewById(R.id.content_img);
				coverUrl="http://api.moodmusic.example/upload"+moodItem.getCoverUri();
				imageLoader.displayImage(coverUrl, contentAreaView, ImageOptions.buildOptions(R.drawable.img_err_square));
				TextView contentTitle = (TextView) view
						.findViewById(R.id.content_text);
				contentTitle.setText(moodItem.getTitle());
				recommendLayout.addView(view);
				view.setOnClickListener(new MoodClickListener(this,moodItem));
			}
		}
	}

	/**
	 * 加载音乐
	 */
	private void loadMood() {
		// 请求数据
		String url = String.format("http://api.moodmusic.example/moods/%d", musicId);
		// Marks the reply as a detail load. The shared net-error view and the bus refresh both
		// come through here.
		requestCode = requestCodeDetail;
		// 发送请求
		ApiClient.get(url, responseHandler);
	}
	
	/**
	 * 加载评论
	 */
	final void loadMoreComments() {
		// page starts at 1 and is incremented before the request, so the first load-more asks for
		// page 2 with 10 items.
		page=page+1;
		String url = String.format("http://api.moodmusic.example/moods/%d/comments?page=%d&size=10",musicId,page);
		requestCode = requestCodeLoadMore;
		ApiClient.get(url,responseHandler);
	}

	/**
	 * response Handler
	 */
	Handler responseHandler = new MusicDetailHandler(this);

	private void initViews() {
		recommendTitle=(TextView)findViewById(R.id.recommed);
		//分享弹窗
		sharePopup=new SharePopupWindow(this,itemClickListener);
		//顶部
		backButton=(ImageView)findViewById(R.id.music_detail_back);
		backButton.setOnClickListener(this);
		userIcon=(CircularImage)findViewById(R.id.music_detail_user_icon);
		userIcon.setOnClickListener(this);
		praiseButton=(ImageView)findViewById(R.id.music_detail_praise);
		praiseButton.setOnClickListener(this);
		praiseNum=(TextView)findViewById(R.id.music_detail_praise_num);
		praiseNum.setOnClickListener(this);
		commentButton=(ImageView)findViewById(R.id.music_detail_comment);
		commentButton.setOnClickListener(this);
		commentNum=(TextView)findViewById(R.id.music_detail_comment_num);
		commentNum.setOnClickListener(this);
		shareButton=(ImageView)findViewById(R.id.music_detail_shared);
		shareButton.setOnClickListener(this);
		shareNum=(TextView)findViewById(R.id.music_detail_sharedNum);
		userName=(TextView)findViewById(R.id.music_detail_user_name);
		titleView=(TextView)findViewById(R.id.music_detail_Title);
		singerAndName=(TextView)findViewById(R.id.nmusic_detail_singer_and_name);
		timeView=(TextView)findViewById(R.id.music_detail_time);
		coverImage=(ImageView)findViewById(R.id.music_detail_image);
		// Praise controls start disabled so they can't be tapped before moodDetail exists.
		// bindMood turns them back on.
		praiseButton.setClickable(false);
		praiseNum.setClickable(false);
		contentView=(TextView)findViewById(R.id.music_detail_content);
		recommendLayout=(LinearLayout)findViewById(R.id.recommed_layout);
		attentionButton=(TextView)findViewById(R.id.music_detail_attention);
		attentionButton.setOnClickListener(this);	
		flagViews[0]=(TextView)findViewById(R.id.music_detail_flag1);
		flagViews[1]=(TextView)findViewById(R.id.music_detail_flag2);
		flagViews[2]=(TextView)findViewById(R.id.music_detail_flag3);
		flagViews[3]=(TextView)findViewById(R.id.music_detail_flag4);
		//网络错误
		netErrorView=(TextView)findViewById(R.id.net_error);
		netErrorView.setOnClickListener(this);
		// The error view starts hidden; tapping it calls loadMood to retry.
		netErrorView.setVisibility(View.GONE);
		//底部		
		footer = (LinearLayout) findViewById(R.id.music_detail_footer);
		commentSubmitButton=(Button)findViewById(R.id.music_detail_comment_submit);
		commentSubmitButton.setOnClickListener(this);
		//播放
		playButton=(ImageView)findViewById(R.id.music_detail_play);
		playButton.setOnClickListener(this);
		commentEdit = (EditText) findViewById(R.id.music_detail_comment_edit);
		commentEdit.setOnClickListener(this);
		//评论
		bottomCommentNum = (TextView) findViewById(R.id.music_detail_bottom_comment_num);
		commentList = (ListViewToScrollView) findViewById(R.id.music_detail_comment_list);
		commentAdapter = new MusicDetailCommentAdapter(this,imageLoader);
		commentAdapter.setItems(comments);
		commentList.setAdapter(commentAdapter);
		//滑动
		recommendScroll = (HorizontalScrollView) findViewById(R.id.hscrollview);
		scrollView = (PullToRefreshScrollView) findViewById(R.id.music_detail_scrollview);
		// Only pull-up is enabled, for loading more. The scroll view starts hidden, and bindMood
		// never shows it.
		scrollView.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
		scrollView.setVisibility(View.GONE);
		scrollView.setOnRefreshListener(new MusicDetailRefreshListener(this));
	}

	/**
	 * The three playback methods send the same service intent with flag 1 (with "path"), 2 or 0,
	 * and leave it to the service to act on the value.
	 */
	public void playMusic(Intent playIntent, String url) {
		playIntent.putExtra("path", url);
		playIntent.putExtra("flag", 1);
		startService(playIntent);
	}

	public void pauseMusic(Intent playIntent) {
		playIntent.putExtra("flag", 2);
		startService(playIntent);
	}

	public void stopMusic(Intent playIntent) {
		playIntent.putExtra("flag", 0);
		startService(playIntent);
	}

	/**
	 * 分享Item监听
	 */
	private AdapterView.OnItemClickListener itemClickListener=new MusicDetailShareItemClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_music_detail);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		// Missing extras give musicId 0 and a null musicUrl.
		prefs = PreferenceHelper.getInstance(this);
		// 音乐ID
		musicId = getIntent().getIntExtra("sayMusicID",0);
		// 音乐播放地址
		musicUrl = getIntent().getStringExtra("musicURL");
		context = MusicDetailActivity.this;
		// WeiXin
		wxApi = WXAPIFactory.createWXAPI(context,"YOUR_WECHAT_APP_ID");
		// The WeChat API is registered before any share can happen.
		wxApi.registerApp("YOUR_WECHAT_APP_ID");
		//订阅刷新
		SoundApplication.bus.register(this);
		//初始化组件
		initViews();
		//加载音乐内容
		loadMood();
	}

	/**
	 * Any other marker is ignored; REFRESH_COMMENTS reloads the whole mood, not just its comments.
	 */
	@Subscribe
	public void onBusEvent(Marker marker) {
		if (marker == Marker.REFRESH_COMMENTS) {
			loadMood();
		}
	}

	@Override
	protected void onDestroy() {
		//退出 注销订阅
		SoundApplication.bus.unregister(this);
		super.onDestroy();
	}

}
