/*
 * Shows a search box whose hint and result screen depend on the integer "searchType" extra, and
 * fills the area below it with clickable tag chips. onCreate registers on the event bus, finds the
 * views, then requests the tag list for that type with tagsHandler as the callback. A TAG_REFRESH
 * bus event sends message 2 to the same handler. layoutTags wraps the entries of tags into
 * horizontal rows sized to searchContainer's measured width. The search button opens one of four
 * result activities chosen by searchType and passes the typed text along.
 */
package com.dalritia.sound.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalritia.sound.R;
import com.dalritia.sound.app.Marker;
import com.dalritia.sound.app.SoundApplication;
import com.dalritia.sound.base.BaseActivity;
import com.dalritia.sound.common.ToastUtil;
import com.dalritia.sound.domain.TopicTagBean;
import com.dalritia.sound.net.ApiClient;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

public class SearchActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout searchContainer;
    /**
     * Indexed directly by searchType, so searchType must be 0 to 3; types 0 and 3 share the same
     * hint.
     */
    private int[] hintResIds = {R.string.raise_search_hint, R.string.search_music_singer, R.string.circle_search_hint, R.string.raise_search_hint};
    private TextView titleView;
    private ImageView leftImage;
    EditText searchEdit;
    private Button searchButton;

    Context context;
    final int tagsPerPage = 20;
    final int tagLimit = tagsPerPage;
    /**
     * Entries laid out by layoutTags, in order; each tag's list index becomes its view id.
     */
    ArrayList<TopicTagBean> tags = new ArrayList<TopicTagBean>();
    private int searchType;

    /**
     * Passed to ApiClient.get in loadTags, and sent an empty message 2 by onBusEvent.
     */
    private Handler tagsHandler = new SearchHandler(this);

    /**
     * Inflates one tag chip with no parent, so its sizing comes from params when it is added. The
     * id is the tag's index in tags, and a click goes to a listener holding the tag name.
     */
    private void addTagView(LayoutInflater mInflater, ViewGroup parent, ViewGroup.LayoutParams params, String tagName, int idx) {
        TextView tagView = (TextView) mInflater.inflate(R.layout.item_say_music_search_tag, null);
        tagView.setId(idx);
        tagView.setOnClickListener(new SearchHistoryClickListener(this, tagName));
        tagView.setText(tagName);

        parent.addView(tagView, params);
    }

    /**
     * Gives the row's last chip plain wrap-content params, dropping the 20-pixel right margin the
     * shared params add, so the row has no trailing gap. On an empty row getChildAt(-1) returns
     * null, which the null check covers.
     */
    private void fixLastChildParams(ViewGroup parent) {
        TextView lastView = (TextView) parent.getChildAt(parent.getChildCount() - 1);
        if (null != lastView) {
            LinearLayout.LayoutParams lastParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lastView.setLayoutParams(lastParams);
        }
    }

    /**
     * Must run after initViews, because it sets the hint on searchEdit.
     */
    private void loadTags() {
        searchType = getIntent().getIntExtra("searchType", -1);
        searchEdit.setHint(hintResIds[searchType]);
        String url = String.format("http://api.soundapp.example/topic_tags?type=%d", searchType);
        ApiClient.get(url, tagsHandler);
    }

    private void initViews() {
        leftImage = (ImageView) findViewById(R.id.left_Image);
        leftImage.setBackgroundResource(R.drawable.main_back_style);
        leftImage.setVisibility(View.VISIBLE);
        leftImage.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.title);
        titleView.setText(R.string.search);
        searchContainer = (LinearLayout) findViewById(R.id.search_container);
        searchEdit = (EditText) findViewById(R.id.search_edit);
        searchButton = (Button) findViewById(R.id.search_btn);
        searchButton.setOnClickListener(this);
    }

    /**
     * Called for events posted on SoundApplication.bus while this activity is registered, between
     * onCreate and onDestroy; only TAG_REFRESH is acted on.
     */
    @Subscribe
    public void onBusEvent(Marker m) {
        switch (m) {
            case TAG_REFRESH:
                tagsHandler.sendEmptyMessage(2);
                break;
            default:
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        context = this;
        SoundApplication.bus.register(this);
        initViews();
        loadTags();
    }

    /**
     * Wraps tags into rows. A tag whose measured text plus the chip's horizontal padding fits in
     * the width left stays on the current row; otherwise it starts a new row with a 20-pixel top
     * margin and the width resets. After each tag, the width left drops by the tag width, rounded
     * to the nearest pixel, plus the 20-pixel margin. Example: 600 wide with 40 padding gives 560,
     * and a 100-pixel tag fits and leaves 440. searchContainer must already be measured, since
     * getMeasuredWidth is 0 before that.
     */
    final void layoutTags() {

        int totalPaddingWidth = searchContainer.getPaddingRight() + searchContainer.getPaddingLeft();
        int totalWidth = searchContainer.getMeasuredWidth() - totalPaddingWidth;
        LayoutInflater mInflater = this.getLayoutInflater();
        //计算
        Paint textPaint = new Paint();
        // Inflated only as a sample to read the chip's text size and compound padding; it is never
        // added to the screen.
        TextView tagItemView = (TextView) mInflater.inflate(R.layout.item_say_music_search_tag, null);
        int textPadding = tagItemView.getCompoundPaddingLeft() + tagItemView.getCompoundPaddingRight();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 20, 0);
        textPaint.setTextSize(tagItemView.getTextSize());

        LinearLayout container = new LinearLayout(this);
        container.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        container.setOrientation(LinearLayout.HORIZONTAL);
        // The first row is added with no top margin; later rows use lineParams.
        searchContainer.addView(container);
        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lineParams.setMargins(0, 20, 0, 0);
        for (int i = 0; i < tags.size(); i++) {
            String tag = tags.get(i).getName();
            float textLen = textPaint.measureText(tag) + textPadding;
            if (totalWidth > textLen) {
                addTagView(mInflater, container, params, tag, i);
            } else {
                fixLastChildParams(container);

                container = new LinearLayout(this);
                container.setLayoutParams(lineParams);
                container.setOrientation(LinearLayout.HORIZONTAL);
                addTagView(mInflater, container, params, tag, i);

                searchContainer.addView(container);
                totalWidth = searchContainer.getMeasuredWidth() - totalPaddingWidth;
            }

            totalWidth = (int) (totalWidth - textLen + 0.5F) - 20;
        }
        fixLastChildParams(container);

    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.left_Image:
                finishWithTransition();
                break;
            case R.id.search_btn:
                if (TextUtils.isEmpty(searchEdit.getText())) {
                    //参数不能为空
                    ToastUtil.showShortToast(SearchActivity.this, R.string.please_fillmessage);
                    return;
                }
                // Maps searchType to its result screen; values outside 0 to 3 open nothing.
                switch (searchType) {
                    case 2:
                        // circle search
                        intent.setClass(this, CircleSearchResultActivity.class);
                        intent.putExtra("content", searchEdit.getText().toString());
                        startActivityWithTransition(intent);
                        break;

                    case 0:
                        // crowd funding search
                        intent.setClass(this, CrowdFundingSearchListActivity.class);
                        intent.putExtra("content", searchEdit.getText().toString());
                        startActivityWithTransition(intent);
                        break;
                    case 3:
                        // concert search
                        intent.setClass(this, ConcertSearchListActivity.class);
                        intent.putExtra("content", searchEdit.getText().toString());
                        startActivityWithTransition(intent);
                        break;

                    case 1:
                        // say-music search
                        intent.setClass(this, SearchSayMusicResultActivity.class);
                        // That screen reads the keyword under "context", unlike the "content" key
                        // used for the other three.
                        intent.putExtra("context", searchEdit.getText().toString());
                        startActivityWithTransition(intent);
                        break;
                }
                break;
        }

    }

    @Override
    public void onDestroy() {
        // Pairs with the register call in onCreate, so the bus stops delivering to a destroyed
        // activity.
        SoundApplication.bus.unregister(this);
        super.onDestroy();
    }
}
