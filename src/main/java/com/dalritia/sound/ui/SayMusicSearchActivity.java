/*
 * Search screen where the user types a music keyword or taps a suggested topic tag. onCreate binds
 * the views, registers on the app bus and requests topic tags of type 1, with the response going
 * to this activity's handler. layoutTags turns the topicTags list into wrapped rows of clickable
 * labels, each given a listener built with this activity and its text. The search button opens the
 * result screen with the typed text. The stored login flag is read into loggedIn on load and again
 * after any activity result.
 */
package com.dalritia.sound.ui;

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
import com.dalritia.sound.domain.TopicTagBean;
import com.dalritia.sound.net.ApiClient;
import com.dalritia.sound.common.ToastUtil;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

public class SayMusicSearchActivity extends BaseActivity implements
		View.OnClickListener {

	private ImageView leftImage;
	private TextView titleView;
	EditText searchEdit;
	private Button searchButton;
	private LinearLayout tagContainer;
	private final String logTag = "SayMusicSearchActivity";
	/**
	 * List order is the order layoutTags places tags; only each bean's name is shown and measured.
	 */
	ArrayList<TopicTagBean> topicTags = new ArrayList<TopicTagBean>();
	private boolean loggedIn;

	/**
	 * Inflates one clickable tag label; the listener is built with this activity and the same text
	 * shown on the label.
	 */
	private void addTagView(LayoutInflater inflater, ViewGroup container,
			ViewGroup.LayoutParams params, String content) {
		TextView item = (TextView) inflater.inflate(
				R.layout.item_say_music_search_tag, null);
		item.setOnClickListener(new SayMusicSearchSuggestClickListener(this,
				content));
		item.setText(content);
		container.addView(item, params);
	}

	/**
	 * Replaces the last label's params with plain wrap-content, dropping its right margin; an
	 * empty row yields a null child and is skipped.
	 */
	private void wrapLastChild(ViewGroup container) {
		TextView last = (TextView) container.getChildAt(container
				.getChildCount() - 1);
		if (last != null) {
			last.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT)); // wrap_content
		}
	}

	private void loadTopicTags() {
		// Reads the login flag from preferences inherited from BaseActivity before requesting the
		// suggested tags.
		loggedIn = preferences.getBoolean("login", false);
		ApiClient.get(String.format("http://api.service.example/topic_tags?type=%d",
				1), handler);
	}

	private void initViews() {
		leftImage = (ImageView) findViewById(R.id.left_Image);
		leftImage.setBackgroundResource(R.drawable.main_back_style);
		leftImage.setVisibility(View.VISIBLE);
		leftImage.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText(R.string.minetalk_music);
		tagContainer = (LinearLayout) findViewById(R.id.say_music_search_container);
		searchEdit = (EditText) findViewById(R.id.say_music_search_edit);
		searchButton = (Button) findViewById(R.id.say_music_search_btn);
		searchButton.setOnClickListener(this);
	}

	final int tagMarginH = 20, tagMarginV = 20;

	/**
	 * Appends rows without clearing the container, so a repeated call adds the tags again below
	 * the old ones. A row ends when the remaining width is not strictly larger than the next tag's
	 * padded text width, and the container must be measured first.
	 */
	public void layoutTags() {
		int rowWidth = tagContainer.getMeasuredWidth() - tagContainer.getPaddingRight()
				- tagContainer.getPaddingLeft();
		LayoutInflater inflater = getLayoutInflater();
		Paint paint = new Paint();

		// for measure padding views
		TextView sampleTag = (TextView) inflater.inflate(
				R.layout.item_say_music_search_tag, null);
		int left = sampleTag.getCompoundPaddingLeft();
		int right = sampleTag.getCompoundPaddingRight();

		LinearLayout.LayoutParams tagParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		tagParams.setMargins(0, 0, tagMarginH, 0);
		paint.setTextSize(sampleTag.getTextSize());

		LinearLayout row = new LinearLayout(this);
		LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		row.setLayoutParams(rowParams);
		row.setOrientation(LinearLayout.HORIZONTAL);
		tagContainer.addView(row);
		LinearLayout.LayoutParams newTagRowParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		newTagRowParams.setMargins(0, tagMarginV, 0, 0); // for a new row
		int remain = rowWidth;
		for (int i = 0; i < topicTags.size(); i++) {
			String content = topicTags.get(i).getName();
			float textWidth = paint.measureText(content) + left + right;
			// Example: rowWidth = 500 with tags 200 and 240 px wide. After the first, remain = 300 - 20 =
			// 280. Since 280 > 240, the second stays on the row, leaving 20.
			if (remain > textWidth) {
				addTagView(inflater, row, tagParams, content);
			} else {
				wrapLastChild(row);

				row = new LinearLayout(this);
				row.setLayoutParams(newTagRowParams);
				row.setOrientation(LinearLayout.HORIZONTAL);
				addTagView(inflater, row, tagParams, content);
				tagContainer.addView(row);
				remain = rowWidth;
			}
			// Rounds the leftover width to the nearest pixel, then subtracts the margin after the
			// tag just placed.
			remain = (int) (remain - textWidth + 0.5f) - tagMarginH;
		}
		// Strips the trailing margin from the final row.
		wrapLastChild(row);
	}

	private Handler handler = new SayMusicSearchHandler(this);

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Refreshes loggedIn after every returning activity, whatever the request or result code.
		loggedIn = preferences.getBoolean("login", false);
	}

	@Subscribe
	public void onBusEvent(Marker marker) {
		if (marker == Marker.REFRESH_TAGS) {
			// REFRESH_TAGS posts message 2 to the handler.
			handler.sendEmptyMessage(2);
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.left_Image:
			finishWithTransition();
			break;
		case R.id.say_music_search_btn:
			// Only the trimmed text is tested; the extra below carries the raw text, surrounding
			// spaces included.
			if (TextUtils.isEmpty(searchEdit.getText().toString().trim())) {
				ToastUtil.showShortToast(SayMusicSearchActivity.this,
						R.string.please_fillmessage);
				return;
			}
			intent.setClass(this, SayMusicSearchResultActivity.class);
			intent.putExtra("context", searchEdit.getText().toString());
			startActivityWithTransition(intent);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_say_music_search);
		SoundApplication.bus.register(this);
		// Views are bound before the request so the handler can reach tagContainer and searchEdit
		// when the response arrives.
		initViews();
		loadTopicTags();

	}

	@Override
	public void onDestroy() {
		// Balances the register call in onCreate so the bus stops delivering to a destroyed
		// activity.
		SoundApplication.bus.unregister(this);
		super.onDestroy();

	}

}
