/*
 * Shows one performance's details, fetched by the id in the intent. onCreate builds the views and
 * calls fetchPerformance. handleDetailsResult parses the reply with gson and hands it to
 * bindPerformance, which fills the text, cover, status label, favourite icon and a horizontal
 * strip of related performances. Taps go through onClick: the share icon opens SharePopupWindow,
 * the collection icon sends a favourite add or removal that handleFavoriteResult later applies,
 * and the ticket button forwards prices and delivery data to ShowGoodsActivity. Every request here
 * passes messageHandler. ShowDetailsResultHandler dispatches on the message's what code.
 */
package com.dalritia.sound.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.dalritia.sound.R;
import com.dalritia.sound.base.BaseActivity;
import com.dalritia.sound.common.ImageOptions;
import com.dalritia.sound.common.ShareHelper;
import com.dalritia.sound.common.ToastUtil;
import com.dalritia.sound.domain.MorePerformancesBean;
import com.dalritia.sound.domain.PerformancesBean;
import com.dalritia.sound.domain.PerformancesDetailsResultBean;
import com.dalritia.sound.domain.RequestResultBean;
import com.dalritia.sound.net.ApiClient;
import com.dalritia.sound.view.SharePopupWindow;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class ShowDetailsActivity extends BaseActivity implements
		View.OnClickListener {
	private TextView titleText;
	private ImageView leftImage;
	private ImageView rightImage;
	private ImageView coverImage;
	private TextView nameText;
	private TextView timeText;
	private TextView addressText;
	private TextView priceText;
	private TextView stateText;
	TextView moreButton;
	TextView contentText;
	private LayoutInflater inflater;
	private TextView recommendText;
	private LinearLayout galleryLayout;
	private HorizontalScrollView horizontalScroll;
	SharePopupWindow sharePopup;
	private String coverUrl;
	private LinearLayout headLayout;
	private LinearLayout detailLayout;
	private RelativeLayout titleBar;
	/**
	 * True while the description is clipped to three lines; the show_more branch of onClick flips
	 * it and swaps the button text between findmore and raise_pack_up.
	 */
	private boolean collapsed = true;
	private TextView ticketButton;
	ImageView collectionImage;
	/**
	 * Records whether the last favourite request was an add (true) or a removal (false);
	 * handleFavoriteResult and updateFavoriteState read it once the reply arrives to pick the new
	 * isFavorites value, the icon and the toast.
	 */
	private boolean favoriteRequested = false;
	ProgressBar progressBar;
	Context context;
	/**
	 * Set when a favourite request is sent. It routes the 200 responses to handleFavoriteResult.
	 */
	boolean requestInFlight = false;
	/**
	 * Performance id taken from the intent's "id" extra, defaulting to 1 when absent; it builds
	 * the details, favourites and share URLs and is passed on to ShowGoodsActivity.
	 */
	int showId;
	/**
	 * Null until handleDetailsResult accepts a reply, which is why the favourite and ticket paths
	 * check it before use.
	 */
	PerformancesBean performance;
	ShareHelper shareHelper;
	IWXAPI wxApi;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_details);
		context = this;
		wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
		// 将APP_ID 注册到微信
		wxApi.registerApp("YOUR_WECHAT_APP_ID");
		Intent intent = getIntent();
		showId = intent.getIntExtra("id", 1);
		initViews();
		// Views are looked up first because the details reply is bound straight into them.
		fetchPerformance();
	}

	/**
	 * Anchors the share list to the tapped view at the bottom centre of the screen and sets the
	 * popup's background alpha to 0.6.
	 */
	private void showSharePopup(View v) {
		sharePopup.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		sharePopup.setBackgroundAlpha(0.6f);
	}

	/**
	 * Chooses icon and toast from favoriteRequested alone: an add shows the checked icon with
	 * raise_collection_success, a removal shows the plain icon with raise_collection_err.
	 */
	private void updateFavoriteState(RequestResultBean result) {
		if (favoriteRequested) {
			collectionImage.setImageResource(R.drawable.collection_check);
			ToastUtil.showShortToast(context,
					R.string.raise_collection_success);
		} else {
			ToastUtil.showShortToast(context, R.string.raise_collection_err);
			collectionImage.setImageResource(R.drawable.collection);

		}
	}

	/**
	 * Status 0 copies the sent request into performance's isFavorites (1 after an add, 0 after a
	 * removal), so the next tap sends the opposite request; any other status shows the request
	 * error and leaves the flag as it was. msg.obj must hold the JSON text.
	 */
	void handleFavoriteResult(Message msg) {
		String json = msg.obj.toString();
		RequestResultBean result = gson.fromJson(json,
				RequestResultBean.class);
		if (result.getStatus() == 0) {
			if (favoriteRequested) {
				performance.setIsFavorites(1);
				updateFavoriteState(result);
			} else {
				performance.setIsFavorites(0);
				updateFavoriteState(result);
			}
		} else {
		    showRequestError();
		}
	}

	/**
	 * GETs the details for showId, handing messageHandler to ApiClient so the reply comes back as
	 * a Message.
	 */
	private void fetchPerformance() {
		ApiClient.get(String.format("http://api.concerts.example/performances/%d", showId), messageHandler);
	}

	/**
	 * Finds every view, routes their clicks to this activity, and hides the detail block until
	 * bindPerformance reveals it; the favourite icon starts unchecked whatever the stored state.
	 */
	private void initViews() {
		titleText = (TextView) findViewById(R.id.title);
		titleText.setText(R.string.show_details_title);
		leftImage = (ImageView) findViewById(R.id.left_Image);
		leftImage.setVisibility(View.VISIBLE);
		leftImage.setImageResource(R.drawable.main_back_white_style);
		leftImage.setOnClickListener(this);
		rightImage = (ImageView) findViewById(R.id.right_Image);
		rightImage.setVisibility(View.VISIBLE);
		rightImage.setImageResource(R.drawable.share_select);
		rightImage.setOnClickListener(this);

		collectionImage = (ImageView) findViewById(R.id.collection_Image);
		collectionImage.setVisibility(View.VISIBLE);
		collectionImage.setImageResource(R.drawable.collection);
		collectionImage.setOnClickListener(this);

		coverImage = (ImageView) findViewById(R.id.concert_cover);
		nameText = (TextView) findViewById(R.id.concert_name);
		timeText = (TextView) findViewById(R.id.concert_time);
		addressText = (TextView) findViewById(R.id.concert_address);
		priceText = (TextView) findViewById(R.id.concert_price);
		progressBar = (ProgressBar) findViewById(R.id.show_detail_progress);
		detailLayout = (LinearLayout) findViewById(R.id.show_detail_ll);
		detailLayout.setVisibility(View.GONE);
		stateText = (TextView) findViewById(R.id.concert_state);
		contentText = (TextView) findViewById(R.id.show_detail_content);
		moreButton = (TextView) findViewById(R.id.show_more);
		moreButton.setOnClickListener(this);
		inflater = LayoutInflater.from(this);
		recommendText = (TextView) findViewById(R.id.recommed);
		ticketButton = (TextView) findViewById(R.id.show_details_ticket);
		ticketButton.setOnClickListener(this);
		sharePopup = new SharePopupWindow(ShowDetailsActivity.this,
				new ShowDetailsShareItemClickListener(this));
		galleryLayout = (LinearLayout) findViewById(R.id.gallery);
		horizontalScroll = (HorizontalScrollView) findViewById(R.id.hscrollview);
		headLayout = (LinearLayout) findViewById(R.id.ll_show_details_head);
		titleBar = (RelativeLayout) findViewById(R.id.rl_show_details_title);

	}

	/**
	 * Accepts the reply only when status is 0 and data is present; otherwise performance keeps its
	 * previous value and the request error is shown.
	 */
	protected void handleDetailsResult(Message msg) {
		String json = msg.obj.toString();
		PerformancesDetailsResultBean result = gson.fromJson(json,
				PerformancesDetailsResultBean.class);
		if (result.getStatus() == 0 && result.getData() != null) {
			performance = result.getData();
			bindPerformance(performance);
		} else {
		    showRequestError();
		}
	}

	/**
	 * Swaps the progress bar for the detail block and fills it from one performance; the price
	 * line is each bound divided by 100, joined with a dash.
	 */
	protected void bindPerformance(PerformancesBean performance) {
		progressBar.setVisibility(View.GONE);
		detailLayout.setVisibility(View.VISIBLE);
		nameText.setText(performance.getTitle());
		// Keeps only the first ten characters of the date, so a date-and-time value shows just its
		// leading date part; the string must be at least ten characters long.
		timeText.setText("时间: " + performance.getDate().substring(0, 10));
		addressText.setText("地点:" + performance.getAddress());
		priceText.setText(performance.getMinMoney() / 100 + "-"
				+ performance.getMaxMoney() / 100);
		contentText.setText(performance.getDes());
		// The icon follows the server value only for a logged-in user; an isFavorites other than 0
		// or 1 leaves the icon unchanged.
		if (preferences.getBoolean("login", false)) {
			switch (performance.getIsFavorites()) {
			case 0:
				collectionImage.setImageResource(R.drawable.collection);
				break;
			case 1:
				collectionImage.setImageResource(R.drawable.collection_check);
				break;
			}

		}

		// States 0, 1 and 3 have labels; any other state leaves the label's existing text. The
		// ticket branch of onClick lets only state 1 go on to buying.
		switch (performance.getState()) {
		case 0:
			stateText.setText(R.string.raise_state_zero);
			break;
		case 1:
			stateText.setText(R.string.raise_state_two);
			break;
		case 3:
			stateText.setText(R.string.raise_state_three);
			break;
		}
		// The cover and each recommendation image are built from the same upload prefix plus the
		// URI in the data.
		coverUrl = "http://api.concerts.example/upload" + performance.getCoverUri();
		imageLoader.displayImage(coverUrl, coverImage,
				ImageOptions.buildOptions(R.drawable.img_err_square));
		String shareUrl = String.format("http://api.concerts.example/shares/performance?id=%d", showId);
		// Built only here, so a share picked before details load only toasts click_err.
		shareHelper = new ShareHelper(shareUrl, coverUrl,
				performance.getDes(), performance.getTitle(), context,
				new ShareCallback());
		headLayout.setBackgroundColor(getResources()
				.getColor(R.color.gause));
		titleBar.setBackgroundColor(getResources().getColor(R.color.gause));
		// Line count is only known after layout, so the check runs on the first global layout and
		// then removes its listener so it fires once; three lines or fewer hides the more button.
		contentText.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {

					@Override
					public void onGlobalLayout() {
						ViewTreeObserver observer = contentText
								.getViewTreeObserver();
						observer.removeGlobalOnLayoutListener(this);
						if (contentText.getLineCount() <= 3) {
							moreButton.setVisibility(View.GONE);
						}

					}
				});

		// A null or empty list hides both the recommendation header and the strip.
		if (performance.getMorePerformances() == null
				|| performance.getMorePerformances().size() == 0) {
			horizontalScroll.setVisibility(View.GONE);
			recommendText.setVisibility(View.GONE);
		} else {
			// Clearing first keeps a second bind from adding duplicate cards.
			galleryLayout.removeAllViews();
			recommendText.setVisibility(View.VISIBLE);
			horizontalScroll.setVisibility(View.VISIBLE);
			for (int i = 0; i < performance.getMorePerformances().size(); i++) {
				// Declared final so the card's click listener can capture it; tapping a card opens
				// a new details screen with that performance's id.
				final MorePerformancesBean morePerformance = performance
						.getMorePerformances().get(i);
				View view = LayoutInflater.from(this).inflate(
						R.layout.item_recommend, galleryLayout, false);
				ImageView img = (ImageView) view
						.findViewById(R.id.content_img);
				String url = "http://api.concerts.example/upload" + morePerformance.getCoverUri();
				imageLoader.displayImage(url, img,
						ImageOptions.buildOptions(R.drawable.img_err_square));
				TextView title = (TextView) view.findViewById(R.id.content_text);
				title.setText(morePerformance.getTitle());
				galleryLayout.addView(view);
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						intent.setClass(context, ShowDetailsActivity.class);
						intent.putExtra("id",
								morePerformance.getId());
						startActivityWithTransition(intent);
					}
				});
			}
		}

	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.left_Image:
			finish();
			onBackPressed();
			break;
		case R.id.right_Image:
			// Sharing checks the network first, then login (sending the user to LoginActivity),
			// and only then opens the popup.
			if (!app.isNetworkAvailable()) {
				showRequestError();
				break;
			}
			if (!preferences.getBoolean("login", false)) {
				ToastUtil.showShortToast(context, R.string.login_first);
				intent.setClass(context, LoginActivity.class);
				startActivityWithTransition(intent);
				break;
			}

			showSharePopup(v);
			break;
		case R.id.collection_Image:
			// Checks run in order: network, loaded details, login. Past them, the icon is made
			// unclickable and requestInFlight is set before the request goes out. An isFavorites
			// of 1 sends DELETE, 0 sends POST with an empty body, and any other value only shows
			// the request error.
			if (!app.isNetworkAvailable()) {
			     showRequestError();
				break;
			}
			if (performance == null) {
				ToastUtil.showShortToast(context, R.string.click_err);
				break;
			}
			if (!preferences.getBoolean("login", false)) {
				ToastUtil.showShortToast(context, R.string.login_first);
				intent.setClass(context, LoginActivity.class);
				startActivityWithTransition(intent);
				break;
			}
			collectionImage.setClickable(false);
			requestInFlight = true;
			if (1 == performance.getIsFavorites()) {
				ApiClient.delete(
						String.format("http://api.concerts.example/performances/%d/favorites", showId),
						messageHandler);
				favoriteRequested = false;
			} else if (performance.getIsFavorites() == 0) {
				ApiClient.postJson(
						String.format("http://api.concerts.example/performances/%d/favorites", showId),
						"", messageHandler);
				favoriteRequested = true;
			} else {
			     showRequestError();
			}
			break;
		case R.id.show_more:
			// Expanding removes the ellipsis and turns single-line mode off; collapsing restores
			// the end ellipsis and a fixed three lines.
			if (collapsed) {
				collapsed = false;
				contentText.setEllipsize(null);
				contentText.setSingleLine(collapsed);
				moreButton.setText(R.string.raise_pack_up);
			} else {
				collapsed = true;
				contentText.setEllipsize(TextUtils.TruncateAt.END);
				contentText.setLines(3);
				moreButton.setText(R.string.findmore);
			}
			break;
		case R.id.show_details_ticket:
			// Buying needs network, login and loaded details, and only state 1 goes on; the goods
			// screen receives the id, cover URL, title, both fees and the pick-up address as
			// extras.
			if (!app.isNetworkAvailable()) {
			     showRequestError();
				break;
			}
			if (!preferences.getBoolean("login", false)) {
				ToastUtil.showShortToast(context, R.string.login_first);
				intent.setClass(context, LoginActivity.class);
				startActivityWithTransition(intent);
			} else if (performance == null) {
				ToastUtil.showShortToast(context, R.string.click_err);
			} else {
				if (performance.getState() != 1) {
					ToastUtil.showShortToast(context, R.string.sound_no_ticket);
					break;
				} else {
					intent.setClass(context, ShowGoodsActivity.class);
					intent.putExtra("id", showId);
					intent.putExtra("urlImg", coverUrl);
					intent.putExtra("title", performance.getTitle());
					intent.putExtra("safeMoney", performance.getSafeMoney());
					intent.putExtra("expressMoney",
							performance.getExpressMoney());
					intent.putExtra("takeAddress",
							performance.getTakeAddress());
					startActivityWithTransition(intent);
				}
			}
			break;
		}
	}

	/**
	 * Share listener given to ShareHelper: a completed share sends an empty message with what 2 to
	 * messageHandler, while errors and cancels do nothing.
	 */
	class ShareCallback implements PlatformActionListener {

		@Override
		public void onComplete(Platform platform, int action,
				HashMap<String, Object> res) {
			messageHandler.sendEmptyMessage(2);
		}

		@Override
		public void onError(Platform platform, int action, Throwable t) {
		}

		@Override
		public void onCancel(Platform platform, int action) {
		}
	}

	/**
	 * Maps a tapped popup row to its platform name and closes the popup; it shares only once
	 * shareHelper exists, which bindPerformance creates.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int position,
				long arg3) {
			String platform = sharePopup.dataList.get(position).getPlatform();
			sharePopup.dismiss();
			if (shareHelper == null) {
				return;
			}
			shareHelper.share(false, platform, false);
		}

	};

	private Handler messageHandler = new ShowDetailsHandler(this);
	Handler resultHandler = new ShowDetailsResultHandler(this);

	/**
	 * Holds the activity weakly so a queued message cannot keep a finished activity alive; if the
	 * activity is gone, the message is dropped. what 0 goes to the favourite result, 1 to the
	 * details result, and 2 refetches the details.
	 */
	class ShowDetailsResultHandler extends Handler {
		private final WeakReference<ShowDetailsActivity> mActivity;

		public ShowDetailsResultHandler(ShowDetailsActivity activity) {
			mActivity = new WeakReference<ShowDetailsActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			ShowDetailsActivity activity = mActivity.get();
			if (activity != null) {
				switch (msg.what) {
				case 0:
					activity.handleFavoriteResult(msg);
					break;
				case 1:
					activity.handleDetailsResult(msg);
					break;
				case 2:
					activity.fetchPerformance();
					break;
				}
			}
		}
	}
}
