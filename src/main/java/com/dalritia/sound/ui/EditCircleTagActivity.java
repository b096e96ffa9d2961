/*
 * Lets the user review circle tags and add new ones, shows each tag as a checkbox in rows that
 * wrap, and returns the chosen tags as one comma-joined string. onCreate reads the "tag" string
 * list from the intent, marks every tag selected in both maps, and lays the tags out with
 * layoutTags. Tags typed by the user rebuild the whole view through layoutTagsWrap. tagSelection
 * decides what is drawn and whether each box starts checked, while the keys of selectedTags are
 * what the finish button sends back. Both layout methods reassign the shared currentRow field to
 * the row being filled.
 */
package com.dalritia.sound.ui;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.dalritia.sound.R;
import com.dalritia.sound.base.BaseActivity;
import com.dalritia.sound.common.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public class EditCircleTagActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Its keys become the result string in onClick, and every put in this class stores the tag as
	 * both key and value.
	 */
	HashMap<String, String> selectedTags = new HashMap<String, String>();
	/**
	 * Maps every displayed tag to its checked state. Both layout passes iterate its key set, and
	 * HashMap order is not insertion order, so tags can appear on screen in any order.
	 */
	HashMap<String, Boolean> tagSelection = new HashMap<String, Boolean>();
	private ArrayList<String> tags;
	/**
	 * Pixel gap after each tag: it is set as the right margin and also subtracted from the row's
	 * remaining width.
	 */
	final int horizontalGap = 20;
	/**
	 * Pixel top margin given to every row after the first.
	 */
	final int verticalGap = 20;
	private TextView titleView;
	private ImageView backImage;
	private TextView finishText;
	private LinearLayout tagContainer;
	private TextView addTagText;
	private EditText tagInput;
	private LinearLayout currentRow;

	/**
	 * The listener gets the full tag string, so checked-state changes are keyed by the whole tag
	 * even when only part of it is shown.
	 */
	private void addTagCheckBox(LayoutInflater inflater, ViewGroup parent,
			ViewGroup.LayoutParams params, String tag, boolean checked) {
		CheckBox checkBox = (CheckBox) inflater.inflate(
				R.layout.item_say_music_add_tag_checkbox, null);
		checkBox.setChecked(checked);
		checkBox.setOnCheckedChangeListener(new EditCircleTagCheckedListener(
				EditCircleTagActivity.this, tag));
		// show only the part after ':' for tags of the form "key:name"
		String text = tag;
		if (tag.contains(":")) {
			// A limit of -1 keeps trailing empty parts, so "a:" shows an empty label instead of
			// throwing. Only index 1 is used, so "genre:rock" shows "rock" and "a:b:c" shows "b".
			text = tag.split(":", -1)[1];
		}
		checkBox.setText(text);
		parent.addView(checkBox, params);
	}

	/**
	 * Replaces the last checkbox's params with plain wrap-content ones, which drops its right-hand
	 * gap so a row doesn't end in margin. On an empty row the index is -1, for which getChildAt
	 * returns null, hence the guard.
	 */
	private void resetLastChildParams(ViewGroup parent) {
		TextView lastCheckbox = (TextView) parent.getChildAt(parent
				.getChildCount() - 1);
		if (lastCheckbox != null)
			lastCheckbox.setLayoutParams(new LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

	}

	/**
	 * Expects the intent to carry the "tag" list. Every incoming tag starts out checked and
	 * selected.
	 */
	private void loadTags() {
		for (String tag : tags) {
			tagSelection.put(tag, true);
			selectedTags.put(tag, tag);
		}
		layoutTags();
	}

	private void initViews() {
		backImage = (ImageView) findViewById(R.id.left_Image);
		backImage.setBackgroundResource(R.drawable.main_back_style);
		backImage.setVisibility(View.VISIBLE);
		backImage.setOnClickListener(this);

		titleView = (TextView) findViewById(R.id.title);
		titleView.setText(R.string.circle_edit);

		finishText = (TextView) findViewById(R.id.right_text);
		finishText.setText(R.string.finish);
		finishText.setVisibility(View.VISIBLE);
		finishText.setOnClickListener(this);

		tagContainer = (LinearLayout) findViewById(R.id.edit_circle_tag_container);
		addTagText = (TextView) findViewById(R.id.edit_circle_add_tag_text);
		addTagText.setOnClickListener(this);
		tagInput = (EditText) findViewById(R.id.edit_tag);
	}

	/**
	 * Rebuilds every row from scratch after the user adds tags. It takes the container's measured
	 * width, which is only set after a layout pass; that has happened by the time a click reaches
	 * here.
	 */
	private void layoutTagsWrap() {
		tagContainer.removeAllViews();
		int rowWidth = tagContainer.getMeasuredWidth()
				- tagContainer.getPaddingRight()
				- tagContainer.getPaddingLeft();
		LayoutInflater inflater = getLayoutInflater();
		Paint tagTextPaint = new Paint();
		// This view is inflated only to borrow its text size and horizontal padding, so each tag's
		// width can be estimated before any checkbox exists.
		TextView tagView = (TextView) inflater.inflate(
				R.layout.item_say_music_search_tag, null);
		int tagTextPadding = tagView.getCompoundPaddingLeft()
				+ tagView.getCompoundPaddingRight();
		LinearLayout.LayoutParams tagTextParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		tagTextParams.setMargins(0, 0, horizontalGap, 0);
		tagTextPaint.setTextSize(tagView.getTextSize());
		// The first row is added before the loop so there is always a row to fill. It has no top
		// margin, unlike the rows created later with rowParam.
		currentRow = new LinearLayout(this);
		currentRow.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT));
		currentRow.setOrientation(LinearLayout.HORIZONTAL);
		tagContainer.addView(currentRow);

		LinearLayout.LayoutParams rowParam = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rowParam.setMargins(0, verticalGap, 0, 0);
		// rowLeft holds the pixels still free in the current row.
		int rowLeft = rowWidth;
		for (String tag : tagSelection.keySet()) {

			float textWidth = tagTextPaint.measureText(tag);
			float tagWidth = textWidth + tagTextPadding;
			// The test is strict. With rowWidth 1000 and tags 300 wide, rowLeft goes 1000, 680,
			// 360, 40, and the fourth tag starts a new row. A tag that is exactly as wide as the
			// remaining space also wraps.
			if (rowLeft > tagWidth) {
				addTagCheckBox(inflater, currentRow, tagTextParams, tag,
						tagSelection.get(tag));
			} else {
				// tag does not fit: start a new row
				resetLastChildParams(currentRow);
				currentRow = new LinearLayout(this);
				currentRow.setLayoutParams(rowParam);
				currentRow.setOrientation(LinearLayout.HORIZONTAL);
				// The tag is added to the new row without checking its width, so a tag wider than
				// a whole row sits alone and overflows instead of looping. If the very first tag
				// is that wide, the first row stays empty.
				addTagCheckBox(inflater, currentRow, tagTextParams, tag,
						tagSelection.get(tag));

				tagContainer.addView(currentRow);
				rowLeft = rowWidth;
			}

			// Adding 0.5 before the int cast rounds to the nearest pixel while rowLeft stays
			// positive: 1000 - 319.4 + 0.5 = 681.1, giving 681.
			rowLeft = (int) (rowLeft - tagWidth + 0.5f);
			rowLeft -= horizontalGap;
		}
		// Trims the trailing gap from the final row too.
		resetLastChildParams(currentRow);
	}

	/**
	 * Same row-filling logic as layoutTagsWrap, but rows are MATCH_PARENT and the container is not
	 * cleared first, since it is called once from loadTags on an empty container.
	 */
	public void layoutTags() {
		// Runs from onCreate, before the container is measured; the container spans the screen.
		int rowWidth = getResources().getDisplayMetrics().widthPixels
				- tagContainer.getPaddingRight()
				- tagContainer.getPaddingLeft();
		LayoutInflater inflater = getLayoutInflater();
		Paint tagTextPaint = new Paint();
		TextView tagView = (TextView) inflater.inflate(
				R.layout.item_say_music_search_tag, null);
		int tagTextPadding = tagView.getCompoundPaddingLeft()
				+ tagView.getCompoundPaddingRight();
		LinearLayout.LayoutParams tagTextParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		tagTextParams.setMargins(0, 0, horizontalGap, 0);
		tagTextPaint.setTextSize(tagView.getTextSize());
		currentRow = new LinearLayout(this);
		currentRow.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
		currentRow.setOrientation(LinearLayout.HORIZONTAL);
		tagContainer.addView(currentRow);

		LinearLayout.LayoutParams rowParam = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		rowParam.setMargins(0, verticalGap, 0, 0);
		int rowLeft = rowWidth;
		for (String tag : tagSelection.keySet()) {

			float textWidth = tagTextPaint.measureText(tag);
			float tagWidth = textWidth + tagTextPadding;

			if (rowLeft > tagWidth) {

				addTagCheckBox(inflater, currentRow, tagTextParams, tag,
						tagSelection.get(tag));
			} else {
				// tag does not fit: start a new row
				resetLastChildParams(currentRow);
				currentRow = new LinearLayout(this);
				currentRow.setLayoutParams(rowParam);
				currentRow.setOrientation(LinearLayout.HORIZONTAL);
				addTagCheckBox(inflater, currentRow, tagTextParams, tag,
						tagSelection.get(tag));

				tagContainer.addView(currentRow);
				rowLeft = rowWidth;
			}

			rowLeft = (int) (rowLeft - tagWidth + 0.5f);
			rowLeft -= horizontalGap;
		}
		resetLastChildParams(currentRow);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.left_Image:
			finishWithTransition();
			break;
		case R.id.right_text:
			// Joins the keys with commas and drops the final comma: {"a","b"} becomes "a,b" (in
			// HashMap order), and no tags gives "".
			Set<String> selectedKeys = selectedTags.keySet();
			StringBuffer joined = new StringBuffer();
			for (String key : selectedKeys) {
				joined.append(key + ",");
			}
			if (joined.length()>0) {
				joined.deleteCharAt(joined.length()-1);
			}
			intent.putExtra("tagStr", joined.toString());
			// The caller has to check for result code 3 and read the "tagStr" extra.
			setResult(3, intent);
			finishWithTransition();
			break;
		case R.id.edit_circle_add_tag_text:
			// Input that is empty or only spaces shows a toast and clears the field.
			if (TextUtils.isEmpty(tagInput.getText().toString().trim())) {
				ToastUtil.showShortToast(this, R.string.please_fill_tag);
				tagInput.setText("");
			} else {
				// Splitting on single spaces turns "rock  pop" into ["rock", "", "pop"]; the empty
				// piece is skipped below. Because the maps are keyed by tag, duplicates collapse,
				// and re-adding an existing tag sets it back to checked.
				String[] newTags = tagInput.getText().toString().trim()
						.split(" ");
				tagInput.setText("");
				for (int i = 0; i < newTags.length; i++) {
					if(newTags[i].trim()!=null && !"".equals(newTags[i].trim())){
						tagSelection.put(newTags[i], true);
						selectedTags.put(newTags[i], newTags[i]);
					}
				}
				// Redraws the full set, so existing tags may move, since rows follow map order.
				layoutTagsWrap();
			}
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_circle_tag);
		tags = getIntent().getStringArrayListExtra("tag");
		// initViews has to run before loadTags, because layoutTags reads tagContainer.
		initViews();
		loadTags();
	}
}
