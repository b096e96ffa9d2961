/*
 * Shows the details of one fundraising concert and leads the user on to support it or buy tickets.
 * onCreate reads the concert id, builds the views, then sends a GET; handleDetailMessage parses
 * the reply into a ConcertBean, and showConcert fills the header, progress bar, totals, state
 * labels and share helper from it. The stored concert is shared state that onClick checks before
 * the favourite, ticket and raise actions. The share, favourite, ticket and raise buttons each
 * require network access and the "login" preference, and send logged-out users to LoginActivity.
 * Favourite requests also use detailHandler, and handleCollectMessage reads their replies through
 * the favoriting flag set by the click that sent them.
 */
package com.dalritia.sound.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.dalritia.sound.R;
import com.dalritia.sound.adapter.ConcertSupportAdapter;
import com.dalritia.sound.base.BaseActivity;
import com.dalritia.sound.common.ImageOptions;
import com.dalritia.sound.common.ShareHelper;
import com.dalritia.sound.common.ToastUtil;
import com.dalritia.sound.domain.ConcertBean;
import com.dalritia.sound.domain.ConcertDetailsResultBean;
import com.dalritia.sound.domain.RequestResultBean;
import com.dalritia.sound.net.ApiClient;
import com.dalritia.sound.view.ListViewToScrollView;
import com.dalritia.sound.view.SharePopupWindow;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;

public class RaiseDetailsActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout detailLayout;
    private LinearLayout headLayout;
    private RelativeLayout titleLayout;

    private ImageView coverImage;
    private ImageView leftImage;
    private ImageView rightImage;
    private ImageView progressImage;

    private TextView concertName;
    private TextView dateView;
    private TextView addressView;
    private TextView stateView;
    private TextView progressText;
    private TextView progressTv;
    private TextView titleView;
    private TextView raiseNum;
    private TextView supportNum;
    private TextView raiseDate;
    private TextView chooseText;

    TextView detailContent;
    TextView showMore;

    private TextView raiseButton;
    private TextView ticketButton;
    private String coverUrl;

    /**
     * Tells which way the next show_more click toggles the description: true means the next click
     * expands it.
     */
    private boolean collapsed = true;

    private PullToRefreshScrollView scrollView;

    /**
     * Null until a detail reply with status 0 arrives; the favourite, ticket and raise clicks show
     * click_err while it is null.
     */
    ConcertBean concert;
    int concertId;
    /**
     * -1 means no support option is chosen, and the raise click opens the submit screen only once
     * sid is non-negative. No method of this class assigns sid, money or description, so their
     * values come from outside its methods.
     */
    int sid = -1;
    long money;
    String description;
    ProgressBar progressBar;

    ImageView collectionImage;
    /**
     * Direction of the last favourite request: true for adding (POST), false for removing
     * (DELETE).
     */
    private boolean favoriting = false;
    boolean collecting = false;

    private ConcertSupportAdapter supportAdapter;
    ListViewToScrollView supportList;

    SharePopupWindow sharePopup;

    IWXAPI wxApi;
    Context context;
    ShareHelper shareHelper;

    /**
     * Receives the detail reply, the favourite replies and the share-complete message 2;
     * RaiseDetailsHandler decides how each is dispatched.
     */
    private Handler detailHandler = new RaiseDetailsHandler(this);
    Handler collectHandler = new RaiseDetailsNoopHandler(this);

    private AdapterView.OnItemClickListener popupListener = new RaiseDetailsShareItemClickListener(this);

    /**
     * Callback handed to ShareHelper. Only a completed share reports back, by posting message 2 to
     * detailHandler; cancel and error do nothing.
     */
    class ShareListener implements PlatformActionListener {

        @Override
        public void onCancel(Platform platform, int action) {

        }

        @Override
        public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
            detailHandler.sendEmptyMessage(2);

        }

        @Override
        public void onError(Platform platform, int action, Throwable throwable) {

        }

    }

    /* 展示分享PopupWindow */
    private void showSharePopup(View parent) {
        // Placed at the bottom, horizontally centred, in the window of the clicked view, with no
        // offset.
        sharePopup.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        sharePopup.setBackgroundAlpha(0.6f);
    }

    /** 显示演唱会信息 */
    private void showConcert(ConcertBean concert) {
        // Made visible here because initViews hides the whole detail area until data exists.
        detailLayout.setVisibility(View.VISIBLE);
        concertName.setText(concert.getTitle());
        // Keeps the first ten characters of the date string; a shorter string makes substring
        // throw.
        dateView.setText("时间: " + concert.getDate().substring(0, 10));
        addressView.setText("地点:" + concert.getAddress());
        detailContent.setText(concert.getDes());

        /* 设置演唱会的进度 */
        progressText.setText((int) concert.getConcertSummary().getProgress() + "%");
        // The bar's full length is the screen width less a fixed 60-pixel margin, and progress is
        // truncated to an int before scaling.
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int margin = 60;
        int width = manager.getDefaultDisplay().getWidth() - margin;
        int progress = (int) concert.getConcertSummary().getProgress();
        ViewGroup.LayoutParams layoutParams = progressImage.getLayoutParams();
        // Width is full length times percent / 100 in integer maths, multiplying first to keep
        // precision. On a 1080-pixel screen the full length is 1020, so 45% gives 1020 * 45 / 100
        // = 459 pixels. Above 100% the width becomes -1, which is MATCH_PARENT, so the bar fills
        // its parent instead of overflowing.
        if (progress <= 100) {
            layoutParams.width = width * progress / 100;
            progressImage.setLayoutParams(layoutParams);
        } else {
            layoutParams.width = -1;
            progressImage.setLayoutParams(layoutParams);
        }
        // Money is divided by 100 for display; with an integral amount the remainder is dropped,
        // so 123456 shows as ¥1234.
        raiseNum.setText("¥" + concert.getConcertSummary().getMoney() / 100);
        supportNum.setText(concert.getConcertSummary().getSupportCount() + "人");
        // Whole days left until getPast, taken as milliseconds since the epoch. The division
        // truncates, so 1.5 days (129600000 ms) shows 1, and a time already passed shows 0 or a
        // negative count.
        long endTime = concert.getPast() - System.currentTimeMillis();
        long endDay = endTime / 1000 / 60 / 60 / 24;
        raiseDate.setText(endDay + "天");

        // The full cover URL is kept in coverUrl because the share helper and both onward screens
        // reuse it.
        coverUrl = "http://api.raise.example/upload" + concert.getCoverUri();
        imageLoader.displayImage(coverUrl, coverImage, ImageOptions.buildOptions(R.drawable.img_err_square));
        String url = String.format("http://api.raise.example/shares/concert?id=%d", concertId);
        // Rebuilt each time showConcert runs, so a share carries the latest title, description and
        // cover.
        shareHelper =
                new ShareHelper(url, coverUrl, concert.getDes(), concert.getTitle(), context, new ShareListener());
        // States 0 to 3 set the same label in both the header and the progress area; any other
        // value leaves both texts as they were.
        switch (concert.getState()) {
        case 0:
            stateView.setText(R.string.raise_state_zero);
            progressTv.setText(R.string.raise_state_zero);
            break;
        case 1:
            stateView.setText(R.string.raise_state_one);
            progressTv.setText(R.string.raise_state_one);
            break;
        case 2:
            stateView.setText(R.string.raise_state_two);
            progressTv.setText(R.string.raise_state_two);
            break;
        case 3:
            stateView.setText(R.string.raise_state_three);
            progressTv.setText(R.string.raise_state_three);
            break;
        default:
            break;
        }
        // The favourite icon follows the server's flag only for a logged-in user, and only the
        // values 0 and 1 change it.
        if (preferences.getBoolean("login", false)) {
            switch (concert.getIsFavorites()) {
            case 0:
                collectionImage.setImageResource(R.drawable.collection);
                break;
            case 1:
                collectionImage.setImageResource(R.drawable.collection_check);
                break;
            default:
                break;
            }
        }
        headLayout.setBackgroundColor(getResources().getColor(R.color.gause));
        titleLayout.setBackgroundColor(getResources().getColor(R.color.gause));
        // Registers RaiseDetailsLayoutListener on the description's view tree so that it runs
        // after layout passes; a new listener is added on each call.
        detailContent.getViewTreeObserver().addOnGlobalLayoutListener(new RaiseDetailsLayoutListener(this));
        // The heading above the support options is hidden when the concert has none.
        if (concert.getConcertSupports().size() == 0) {
            chooseText.setVisibility(View.GONE);
        }

    }

    /** 显示是否收藏成功 */
    private void showCollectResult(RequestResultBean result) {
        // The outcome depends only on favoriting, not on result. An added favourite shows the
        // checked icon and the success toast; a removed one shows the raise_collection_err toast
        // and the unchecked icon.
        if (favoriting) {
            collectionImage.setImageResource(R.drawable.collection_check);
            ToastUtil.showShortToast(context, R.string.raise_collection_success);
        } else {
            ToastUtil.showShortToast(context, R.string.raise_collection_err);
            collectionImage.setImageResource(R.drawable.collection);
        }

    }

    /** 解析返回的收藏响应 */
    void handleCollectMessage(Message msg) {
        // msg.obj must hold the JSON reply, since its toString() is parsed.
        String str = msg.obj.toString();
        RequestResultBean result = gson.fromJson(str, RequestResultBean.class);
        // Status 0 means the server accepted the request, so the local isFavorites flag is set to
        // match favoriting and the next favourite click picks the opposite request. Any other
        // status leaves the flag unchanged.
        if (result.getStatus() == 0) {
            if (favoriting) {
                concert.setIsFavorites(1);
                showCollectResult(result);
            } else {
                concert.setIsFavorites(0);
                showCollectResult(result);
            }
        } else {
            ToastUtil.showShortToast(context, R.string.click_err);
        }

    }

    /** 加载演唱会详情 */
    private void loadConcertDetail() {
        // GET for the concert with concertId; the reply is posted to detailHandler.
        String url = String.format("http://api.raise.example/concerts/%d", concertId);
        ApiClient.get(url, detailHandler);
    }

    private void initViews() {
        scrollView = (PullToRefreshScrollView) findViewById(R.id.raise_details_Scroll);
        detailLayout = (LinearLayout) findViewById(R.id.raise_detail);
        // Hidden until showConcert has data, and pull-to-refresh is turned off so the view only
        // scrolls.
        detailLayout.setVisibility(View.GONE);
        scrollView.setMode(PullToRefreshBase.Mode.DISABLED);
        progressBar = (ProgressBar) findViewById(R.id.raise_detail_progress);

        supportList = (ListViewToScrollView) findViewById(R.id.raise_details_choose_listview);
        supportAdapter = new ConcertSupportAdapter(context);
        supportList.setAdapter(supportAdapter);
        supportList.setOnItemClickListener(new RaiseDetailsSupportItemClickListener(this));

        chooseText = (TextView) findViewById(R.id.raise_details_choose_text);
        titleView = (TextView) findViewById(R.id.title);
        titleView.setText(R.string.raise_details_title);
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

        progressImage = (ImageView) findViewById(R.id.raise_progress_img);
        coverImage = (ImageView) findViewById(R.id.raise_concert_cover);
        concertName = (TextView) findViewById(R.id.raise_concert_name);
        dateView = (TextView) findViewById(R.id.raise_concert_time);
        addressView = (TextView) findViewById(R.id.raise_concert_address);
        stateView = (TextView) findViewById(R.id.raise_concert_state);
        progressText = (TextView) findViewById(R.id.progress_textView);
        progressTv = (TextView) findViewById(R.id.progress_tv);

        raiseNum = (TextView) findViewById(R.id.raise_num);
        supportNum = (TextView) findViewById(R.id.support_num);
        raiseDate = (TextView) findViewById(R.id.raise_date);
        detailContent = (TextView) findViewById(R.id.detail_content);
        showMore = (TextView) findViewById(R.id.show_more);
        showMore.setOnClickListener(this);
        ticketButton = (TextView) findViewById(R.id.detail_ticket);
        ticketButton.setOnClickListener(this);
        raiseButton = (TextView) findViewById(R.id.detail_raise);
        raiseButton.setOnClickListener(this);

        headLayout = (LinearLayout) findViewById(R.id.ll_details_head);
        titleLayout = (RelativeLayout) findViewById(R.id.rl_title);
        sharePopup = new SharePopupWindow(RaiseDetailsActivity.this, popupListener);

    }

    /**
     * 处理返回的消息
     */
    protected void handleDetailMessage(Message msg) {
        String str = msg.obj.toString();
        System.out.println(str);
        ConcertDetailsResultBean result = gson.fromJson(str, ConcertDetailsResultBean.class);
        if (result.getStatus() == 0) {
            concert = result.getData();
            // The adapter is filled only when there is at least one support option, so an empty
            // list leaves its earlier items in place.
            if (concert.getConcertSupports().size() >= 1) {
                supportAdapter.setItems(concert.getConcertSupports());
            }
            showConcert(concert);
        } else {
            ToastUtil.showShortToast(context, R.string.click_err);
        }
    }

    @Override
    public void onClick(View v) {
        // A fresh Intent for each click; only the branches that open a screen set its target.
        Intent intent = new Intent();
        switch (v.getId()) {
        case R.id.left_Image:
            finish();
            onBackPressed();
            break;
        case R.id.right_Image:
            if (app.isNetworkAvailable()) {
                if (preferences.getBoolean("login", false)) {
                    showSharePopup(v);
                } else {
                    ToastUtil.showShortToast(context, R.string.collection_login_tip);
                    intent.setClass(context, LoginActivity.class);
                    startActivityWithTransition(intent);
                }
            } else {
                showRequestError();
            }
            break;
        case R.id.collection_Image:
            if (app.isNetworkAvailable()) {
                if (concert != null) {
                    if (preferences.getBoolean("login", false)) {
                        // The icon stops taking clicks as soon as the request is sent, so a second
                        // tap cannot send an overlapping request.
                        collectionImage.setClickable(false);
                        collecting = true;
                        // isFavorites 1 sends a DELETE and 0 sends a POST with an empty body to
                        // the same favourites URL. Any other value sends nothing.
                        if (1 == concert.getIsFavorites()) {
                            String url = String.format("http://api.raise.example/concerts/%d/favorites", concertId);
                            ApiClient.delete(url, detailHandler);
                            favoriting = false;
                        } else if (concert.getIsFavorites() == 0) {
                            String url = String.format("http://api.raise.example/concerts/%d/favorites", concertId);
                            ApiClient.postJson(url, "", detailHandler);
                            favoriting = true;
                        }
                    } else {
                        ToastUtil.showShortToast(context, R.string.collection_login_tip);
                        intent.setClass(context, LoginActivity.class);
                        startActivityWithTransition(intent);
                    }
                } else {
                    ToastUtil.showShortToast(context, R.string.click_err);
                }
            } else {
                showRequestError();
            }
            break;
        case R.id.show_more:
            // Expanding clears the ellipsis, and because collapsed is now false,
            // setSingleLine(false) lets the text take as many lines as it needs. Collapsing goes
            // back to three lines ending in an ellipsis.
            if (collapsed) {
                collapsed = false;
                detailContent.setEllipsize(null);
                detailContent.setSingleLine(collapsed);
                showMore.setText(R.string.raise_pack_up);
            } else {
                collapsed = true;
                detailContent.setEllipsize(TextUtils.TruncateAt.END);
                detailContent.setLines(3);
                showMore.setText(R.string.findmore);
            }
            break;
        case R.id.detail_ticket:
            if (app.isNetworkAvailable()) {
                if (preferences.getBoolean("login", false)) {
                    if (concert == null) {
                        ToastUtil.showShortToast(context, R.string.click_err);
                        break;
                    }
                    // Tickets open only at 80% progress or more and only in state 2; for example,
                    // 79.9% truncates to 79 and shows raise_buy_prompt.
                    int progress = (int) concert.getConcertSummary().getProgress();
                    if (progress < 80) {
                        ToastUtil.showShortToast(context, R.string.raise_buy_prompt);
                    } else if (concert.getState() != 2) {
                        ToastUtil.showShortToast(context, R.string.sound_no_ticket);
                    } else {
                        // RaiseGoodsActivity reads these extras back under the same keys in its
                        // onCreate.
                        intent.setClass(context, RaiseGoodsActivity.class);
                        intent.putExtra("id", concertId);
                        intent.putExtra("urlImg", coverUrl);
                        intent.putExtra("safeMoney", concert.getSafeMoney());
                        intent.putExtra("expressMoney", concert.getExpressMoney());
                        intent.putExtra("title", concert.getTitle());
                        intent.putExtra("takeAddress", concert.getTakeAddress());
                        startActivityWithTransition(intent);
                    }
                } else {
                    ToastUtil.showShortToast(context, R.string.collection_login_tip);
                    intent.setClass(context, LoginActivity.class);
                    startActivityWithTransition(intent);
                }
            } else {
                showRequestError();
            }
            break;
        case R.id.detail_raise:
            if (app.isNetworkAvailable()) {
                if (preferences.getBoolean("login", false)) {
                    if (concert == null) {
                        ToastUtil.showShortToast(context, R.string.click_err);
                        break;
                    }
                    // Raising is allowed in states 1 and 2 and needs a chosen support option. The
                    // bundle carries that option, its amount and its description along with the
                    // concert's id, title and cover.
                    if (concert.getState() == 1 || concert.getState() == 2) {
                        if (sid < 0) {
                            ToastUtil.showShortToast(context, R.string.raise_project);
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putInt("sid", sid);
                            bundle.putInt("cid", concert.getId());
                            bundle.putLong("money", money);
                            bundle.putString("url", coverUrl);
                            bundle.putString("title", concert.getTitle());
                            bundle.putString("des", description);
                            intent.putExtras(bundle);
                            intent.setClass(context, RaiseSubmitActivity.class);
                            startActivityWithTransition(intent);
                        }
                    } else {
                        ToastUtil.showShortToast(context, R.string.sound_no_start);
                    }
                } else {
                    ToastUtil.showShortToast(context, R.string.collection_login_tip);
                    intent.setClass(context, LoginActivity.class);
                    startActivityWithTransition(intent);
                }

            } else {
                showRequestError();
            }
            break;
        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_raise_details);

        context = this;
        Intent intent = getIntent();
        // Without an "id" extra the concert id defaults to 1.
        concertId = intent.getIntExtra("id", 1);
        // Registers with the WeChat SDK under the same app ID given to the factory.
        wxApi = WXAPIFactory.createWXAPI(RaiseDetailsActivity.this, "YOUR_WECHAT_APP_ID");
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        // The views must exist before loading, because the reply fills them.
        initViews();
        loadConcertDetail();
    }
}
