/*
 * Static insurance-content screen whose only action is the back button, which closes it with the
 * shared transition.
 */
package com.dalritia.sound.ui;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalritia.sound.R;
import com.dalritia.sound.base.BaseActivity;

public class InsuranceActicity extends BaseActivity implements OnClickListener {
	private ImageView backButton;
	private TextView titleView;

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.left_Image:
			finishWithTransition();
			break;
		}
	}

	/**
	 * The back button must be made visible here; the click listener set above stays on the same
	 * view.
	 */
	private void initViews() {
		titleView =  (TextView) findViewById(R.id.title);
		backButton = (ImageView) findViewById(R.id.left_Image);
		backButton.setOnClickListener(this);
		titleView.setText(R.string.insurance_content);
		backButton = (ImageView) findViewById(R.id.left_Image);
		backButton.setVisibility(View.VISIBLE);
		backButton.setImageResource(R.drawable.main_back_style);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acticity_insurance);
		initViews();
	}

}
