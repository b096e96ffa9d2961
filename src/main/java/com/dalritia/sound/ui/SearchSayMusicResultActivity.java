/*
 * Lists moods that match a keyword. The keyword is taken first from the "context" extra and later
 * from this screen's own edit box. Every request goes through loadMoods, which picks the page from
 * loadingMore and sends the encoded keyword to ApiClient with searchHandler as the callback.
 * Pulling down or pressing search reloads page 1, and pulling up asks for the next page. Tapping a
 * row opens MusicDetailActivity for that mood.
 */
package com.dalritia.sound.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dalritia.sound.R;
import com.dalritia.sound.adapter.MoodListAdapter;
import com.dalritia.sound.base.BaseActivity;
import com.dalritia.sound.common.ToastUtil;
import com.dalritia.sound.domain.MoodBean;
import com.dalritia.sound.net.ApiClient;

import java.util.ArrayList;
import java.util.List;

public class SearchSayMusicResultActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {
    private ImageView leftImage;
    private TextView titleView;
    private EditText resultEdit;
    private Button resultButton;
    PullToRefreshListView resultList;
    MoodListAdapter moodAdapter;
    private String keyword;
    List<MoodBean> moods = new ArrayList<MoodBean>();
    /**
     * The 1-based page of the latest request, changed in loadMoods before the URL is built; the
     * handler moves a later page back one if that request fails.
     */
    int page = 1;
    /**
     * Set by each caller just before loadMoods. It is true only for pull-up, so that loadMoods
     * advances page instead of resetting it to 1.
     */
    boolean loadingMore = false;

    private Handler searchHandler = new SearchSayMusicResultHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_say_music_result);
        keyword = getIntent().getStringExtra("context");
        // The title bar views are looked up inside the included title layout; the list, edit box
        // and button come from the activity itself.
        View include = findViewById(R.id.search_say_music_result_include_title);
        initViews(include);
        loadMoods();
    }

    private void initViews(View contentView) {
        leftImage = (ImageView) contentView.findViewById(R.id.left_Image);
        leftImage.setBackgroundResource(R.drawable.main_back_style);
        leftImage.setVisibility(View.VISIBLE);
        leftImage.setOnClickListener(this);
        titleView = (TextView) contentView.findViewById(R.id.title);
        titleView.setText(R.string.search_result);
        resultList = (PullToRefreshListView) findViewById(R.id.search_say_music_result_list);
        moodAdapter = new MoodListAdapter(this, this, imageLoader);
        moodAdapter.setItems(moods);
        resultEdit = (EditText) findViewById(R.id.search_say_music_result_edit);
        resultEdit.setText(keyword);
        resultButton = (Button) findViewById(R.id.search_say_music_result_btn);
        resultButton.setOnClickListener(this);
        resultList.setAdapter(moodAdapter);
        resultList.setOnRefreshListener(this);
        // BOTH enables pull-down and pull-up, which drive onPullDownToRefresh and
        // onPullUpToRefresh.
        resultList.setMode(PullToRefreshBase.Mode.BOTH);
        resultList.setOnItemClickListener(this);
    }

    /**
     * Example: after page 2, a pull-up makes page 3, while a pull-down or a new search sets it
     * back to 1. The keyword goes through Uri.encode so spaces and symbols are percent-encoded in
     * the query, and each page asks for 10 results.
     */
    private void loadMoods() {
        if (loadingMore) {
            page++;
        } else {
            page = 1;
        }
        String url = String.format("http://api.soundapp.example/moods/search?q=%s&page=%d&size=10", Uri.encode(keyword), page);
        ApiClient.get(url, searchHandler);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_Image:
                finishWithTransition();
                break;
            case R.id.search_say_music_result_btn:
                // An empty box keeps the previous keyword and only shows a toast.
                if (!TextUtils.isEmpty(resultEdit.getText())) {
                    this.keyword = resultEdit.getText().toString();
                    loadingMore = false;
                    loadMoods();
                } else {
                    ToastUtil.showShortToast(SearchSayMusicResultActivity.this, R.string.please_fillmessage);
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, MusicDetailActivity.class);
        // The item comes from the AdapterView, which resolves the position against its own adapter
        // rather than indexing moods directly.
        MoodBean mood = (MoodBean) parent.getItemAtPosition(position);
        intent.putExtra("sayMusicID", mood.getId());
        intent.putExtra("musicURL", mood.getMusicUrl());
        startActivityWithTransition(intent);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        this.loadingMore = false;
        loadMoods();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        this.loadingMore = true;
        loadMoods();
    }

}
