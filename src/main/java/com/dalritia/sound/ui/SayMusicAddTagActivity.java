/*
 * Lets the user tick and type tags for a music post or, when the from extra is circleFragment, for
 * a new circle, then moves on to the next screen. onCreate calls fetchTags, which reads the intent
 * extras and requests the mood or circle tag list. It then calls initViews, which builds the
 * next-screen intent around the selectedTags map. Tags live in two insertion-ordered maps:
 * tagStates (tag to checked state) drives layout and selectedTags holds the tags to send.
 * layoutTags and layoutSelectedTags turn tagStates into wrapped rows of checkboxes sized by
 * measured text width. Bus refresh markers post message 2 to the handler.
 */
package com.dalritia.sound.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalritia.sound.R;
import com.dalritia.sound.app.Marker;
import com.dalritia.sound.app.SoundApplication;
import com.dalritia.sound.base.BaseActivity;
import com.dalritia.sound.net.ApiClient;
import com.dalritia.sound.common.ToastUtil;
import com.squareup.otto.Subscribe;

import java.util.LinkedHashMap;

public class SayMusicAddTagActivity extends BaseActivity implements
		View.OnClickListener {

	private ImageView leftImage;
	private TextView titleView;
	private TextView addTagButton;
	private TextView descView;
	private TextView nextButton;
	private LinearLayout tagContainer;
	private EditText tagEdit;
	private Intent launchIntent, nextIntent;
	private int musicId;
	private String musicName;
	private LinearLayout currentRow;
	private final String logTag = "SayMusicAddTag";

	/**
	 * Maps each tag to itself; a repeated tag overwrites its entry but keeps its first position.
	 */
	LinkedHashMap<String, String> selectedTags = new LinkedHashMap<String, String>();
	/**
	 * Key order sets the order tags are laid out; the value is the checked state that
	 * layoutSelectedTags restores.
	 */
	LinkedHashMap<String, Boolean> tagStates = new LinkedHashMap<String, Boolean>();

	/**
	 * Inflates one checkbox whose listener is given the full content, while the visible label is
	 * the part after the first colon. For example, "mood:calm" shows "calm", and "a:b:c" shows
	 * "b".
	 */
	private void addTagCheckBox(LayoutInflater inflater, ViewGroup container,
			ViewGroup.LayoutParams params, String content, boolean checked) {
		CheckBox checkBox = (CheckBox) inflater.inflate(
				R.layout.item_say_music_add_tag_checkbox, null);
		checkBox.setChecked(checked);
		checkBox.setOnCheckedChangeListener(new SayMusicTagCheckListener(this,
				content));
		String label = content;
		if (label.contains(":")) {
			// The limit of -1 keeps trailing empty pieces, so "mood:" shows an empty label instead
			// of throwing.
			label = label.split(":", -1)[1];
		}
		checkBox.setText(label);
		container.addView(checkBox, params);
	}

	/**
	 * Gives the last checkbox in a row plain wrap-content params, dropping its right margin. An
	 * empty row yields a null child at index -1, which is skipped.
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

	private void fetchTags() {
		// Must run before initViews, which reads launchIntent, musicId and musicName from the
		// fields set here; musicId defaults to 0 when the extra is absent.
		launchIntent = getIntent();
		musicId = launchIntent.getIntExtra("musicID", 0);
		musicName = launchIntent.getStringExtra("musicName");
		String url = "http://api.service.example/tags/mood";
		if (launchIntent != null) {
			String from = launchIntent.getStringExtra("from");
			if (from != null && from.equals("circleFragment")) {
				url = "http://api.service.example/tags/circle";
			}
		}
		// The response goes to the handler field, which is already built because field
		// initializers run before onCreate.
		ApiClient.get(url, handler);

	}

	@SuppressLint("NewApi")
	private void initViews() {
		leftImage = (ImageView) findViewById(R.id.left_Image);
		leftImage.setBackgroundResource(R.drawable.main_back_style);
		leftImage.setVisibility(View.VISIBLE);
		leftImage.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText(R.string.add_tag);
		nextButton = (TextView) findViewById(R.id.right_text);
		nextButton.setText(R.string.next);
		nextButton.setVisibility(View.VISIBLE);
		nextButton.setOnClickListener(this);
		tagContainer = (LinearLayout) findViewById(R.id.say_music_add_tag_container);
		tagEdit = (EditText) findViewById(R.id.say_music_edit_tag);
		addTagButton = (TextView) findViewById(R.id.say_music_add_tag_button);
		addTagButton.setOnClickListener(this);
		descView = (TextView) findViewById(R.id.say_music_add_tag_des);
		// The from extra picks the next screen; both branches put the same selectedTags map under
		// "tag".
		String from = launchIntent != null ? launchIntent.getStringExtra("from") : null;
		if (from != null && from.equals("circleFragment")) {
			descView.setText(R.string.add_tag_for_circle);
			nextIntent = new Intent(this, AddCircleNameActivity.class);
			nextIntent.putExtra("tag", selectedTags);
		} else {
			nextIntent = new Intent(this, SayMusicSendActivity.class);
			nextIntent.putExtra("musicName", musicName);
			nextIntent.putExtra("musicID", musicId);
			nextIntent.putExtra("tag", selectedTags);
		}
	}

	/**
	 * Right margin between tags in a row and top margin of each new row after the first, in
	 * pixels.
	 */
	final int tagMarginH = 20, tagMarginV = 20;

	/**
	 * Rebuilds the container from scratch and restores each checkbox's stored state. Unlike
	 * layoutTags it measures the full tag text, prefix included, and uses wrap-content rows.
	 */
	void layoutSelectedTags() {
		tagContainer.removeAllViews();
		// Needs a measured container. Before the first layout pass rowWidth is zero or less, and every
		// tag lands on its own row.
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

		currentRow = new LinearLayout(this);
		LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		currentRow.setLayoutParams(rowParams); // wrap_content
		currentRow.setOrientation(LinearLayout.HORIZONTAL);
		tagContainer.addView(currentRow);
		LinearLayout.LayoutParams newTagRowParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		newTagRowParams.setMargins(0, tagMarginV, 0, 0); // for a new row
		int remain = rowWidth;
		for (String tag : tagStates.keySet()) {
			// Estimated on-screen width: the text measured at the sample's text size plus its left
			// and right compound padding.
			float textWidth = paint.measureText(tag) + left + right;
			// A tag stays on the current row only if it is strictly narrower than the remaining
			// width. Otherwise a new row starts and remain resets to rowWidth, so a tag wider than rowWidth
			// still gets a row of its own.
			if (remain > textWidth) {
				addTagCheckBox(inflater, currentRow, tagParams, tag,
					tagStates.get(tag));
			} else {
				// Closes the current row before starting a new one with the top margin.
				wrapLastChild(currentRow);

				currentRow = new LinearLayout(this);
				currentRow.setLayoutParams(newTagRowParams); // wrap_content
				currentRow.setOrientation(LinearLayout.HORIZONTAL);
				addTagCheckBox(inflater, currentRow, tagParams, tag,
					tagStates.get(tag));
				tagContainer.addView(currentRow);
				remain = rowWidth;
			}
			// Example: rowWidth = 600 and a tag 130.4 px wide leave (int)(469.6 + 0.5) - 20 = 450 for the
			// next tag.
			remain = (int) (remain - textWidth + 0.5f) - tagMarginH;
		}
		// Strips the trailing margin from whichever row is last.
		wrapLastChild(currentRow);
	}

	/**
	 * Lays out every tag in tagStates unchecked, ignoring the stored states. It measures only the
	 * label after the colon and appends rows without clearing the container. Rows match the
	 * parent's width, and the container must already be measured.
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

		currentRow = new LinearLayout(this);
		LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		currentRow.setLayoutParams(rowParams);
		currentRow.setOrientation(LinearLayout.HORIZONTAL);
		tagContainer.addView(currentRow);
		LinearLayout.LayoutParams newTagRowParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		newTagRowParams.setMargins(0, tagMarginV, 0, 0); // for a new row
		int remain = rowWidth;
		for (String tag : tagStates.keySet()) {
			String label = tag;
			if (label.contains(":")) {
				label = label.split(":", -1)[1];
			}
			// Measures the shown label, not the full key, so prefixed tags are not sized by text
			// that is never displayed.
			float textWidth = paint.measureText(label) + left + right;
			if (remain > textWidth) {
				addTagCheckBox(inflater, currentRow, tagParams, tag, false);
			} else {
				wrapLastChild(currentRow);

				currentRow = new LinearLayout(this);
				currentRow.setLayoutParams(newTagRowParams);
				currentRow.setOrientation(LinearLayout.HORIZONTAL);
					addTagCheckBox(inflater, currentRow, tagParams, tag, false);
				tagContainer.addView(currentRow);
				remain = rowWidth;
			}
			remain = (int) (remain - textWidth + 0.5f) - tagMarginH;
		}
		wrapLastChild(currentRow);
	}

	@Subscribe
	public void onBusEvent(Marker marker) {
		if (marker == Marker.REFRESH_TAGS) {
			// Both refresh markers post message 2 to the handler.
			handler.sendEmptyMessage(2);
		}
		if (marker == Marker.REFRESH_SELECTED_TAGS) {
			handler.sendEmptyMessage(2);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_Image:
			finishWithTransition();
			break;
		case R.id.say_music_add_tag_button:
			// Blank or whitespace-only input shows a hint and clears the field without changing
			// any tags.
			if (TextUtils.isEmpty(tagEdit.getText().toString().trim())) {
				ToastUtil.showShortToast(SayMusicAddTagActivity.this,
						R.string.please_fill_tag);
				tagEdit.setText("");
				return;
			}
			// Splits on single spaces, so "rock  jazz" gives "rock", "", "jazz"; the empty piece
			// is skipped below.
			String[] newTags = tagEdit.getText().toString().trim().split(" ");
			tagEdit.setText("");
			for (int i = 0; i < newTags.length; i++) {
				if (newTags[i].trim() == null || "".equals(newTags[i].trim())) {
					continue;
				}
				// A new tag is stored as checked in both maps; re-entering an existing tag
				// re-checks it in its original position.
				tagStates.put(newTags[i], true);
				selectedTags.put(newTags[i], newTags[i]);
			}
			// Redraws from tagStates so the typed tags appear with their checked state.
			layoutSelectedTags();
			break;
		case R.id.right_text:
			// Uses the intent built in initViews; its "tag" extra is the selectedTags map.
			startActivityWithTransition(nextIntent);
			break;
		default:
			break;
		}
	}

	/**
	 * Created during construction, so it exists before onCreate calls fetchTags.
	 */
	private Handler handler = new SayMusicTagHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_say_music_add_tag);
		// Registered before tags are requested and unregistered in onDestroy.
		SoundApplication.bus.register(this);
		fetchTags();
		initViews();

	}

	@Override
	public void onDestroy() {
		SoundApplication.bus.unregister(this);
		super.onDestroy();
	}

}
