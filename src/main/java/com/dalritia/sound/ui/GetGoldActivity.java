/*
 * Shows a fixed screen, opened from GoldActivity's right title button, with a title and a back
 * arrow; its content comes from the activity_get_gold layout.
 */
package com.dalritia.sound.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalritia.sound.R;
import com.dalritia.sound.base.BaseActivity;

public class GetGoldActivity extends BaseActivity implements View.OnClickListener {

	private TextView titleView;
	private ImageView backImage;

	private void initViews() {
		titleView = (TextView) findViewById(R.id.title);

		backImage = (ImageView) findViewById(R.id.left_Image);
		backImage.setOnClickListener(this);
		titleView.setText(R.string.pc_get_gold);
		// Finds the same view again, so both calls act on one ImageView.
		backImage = (ImageView) findViewById(R.id.left_Image);
		backImage.setVisibility(View.VISIBLE);
		backImage.setImageResource(R.drawable.main_back_style);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finishWithTransition();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_Image:
			// The back arrow goes through onBackPressed, so it leaves the screen the same way as
			// the system back key.
			onBackPressed();
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_get_gold);
		initViews();
	}
}
