/*
 * Static agreement screen whose title bar has only a back button, which closes the screen with the
 * slide-out transition. All setup happens in onCreate after setContentView, because the view
 * lookups need the layout in place.
 */
package com.dalritia.sound.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalritia.sound.R;
import com.dalritia.sound.base.BaseActivity;

/**
 * 用户协议，由注册页打开
 */
public class AuthorizeActivity extends BaseActivity implements View.OnClickListener {

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.left_Image) {
			finishWithTransition();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_authorize);
		ImageView backImage = (ImageView) findViewById(R.id.left_Image);
		backImage.setVisibility(View.VISIBLE);
		backImage.setImageResource(R.drawable.main_back_style);
		backImage.setOnClickListener(this);
		((TextView) findViewById(R.id.title)).setText(R.string.activity_authorize_title);
	}

}
