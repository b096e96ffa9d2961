/*
 * Shows a static help screen with a title and a back icon; tapping the icon or pressing Back
 * closes it.
 */
package com.dalritia.sound.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalritia.sound.R;
import com.dalritia.sound.base.BaseActivity;

/**
 * 使用问题
 */
public class QuestionActivity extends BaseActivity implements View.OnClickListener {

	private TextView titleView;
	private ImageView backImage;
	
	/**
	 * 初始化View
	 */
	private void initViews() {
		titleView = (TextView) findViewById(R.id.title);
		backImage = (ImageView) findViewById(R.id.left_Image);
		backImage.setOnClickListener(this);
		titleView.setText(R.string.pc_question_title);
		
		//后退图标
		backImage = (ImageView) findViewById(R.id.left_Image);
		backImage.setVisibility(View.VISIBLE);
		backImage.setImageResource(R.drawable.main_back_style);
	}
	
	@Override
	public void onBackPressed() {
		// Runs the default Back handling, then finishWithTransition.
		super.onBackPressed();
		finishWithTransition();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.left_Image:
			// Sends icon taps through onBackPressed, so both ways of leaving behave the same.
			onBackPressed();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_question);
		initViews();
	}
}
