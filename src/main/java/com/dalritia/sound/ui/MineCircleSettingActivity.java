/*
 * Settings screen for one circle. The back button closes it, and tapping the message row opens a
 * CirclePopupWindow anchored to the bottom centre of the screen. initViews builds the popup once
 * with popupItemClickListener, and every tap reuses it.
 */
package com.dalritia.sound.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalritia.sound.R;
import com.dalritia.sound.base.BaseActivity;
import com.dalritia.sound.view.CirclePopupWindow;

public class MineCircleSettingActivity extends BaseActivity implements View.OnClickListener {
    private ImageView backButton;
    private TextView titleView;

    CirclePopupWindow dimPopup;
    /**
     * Built at field initialisation with this activity, before onCreate runs, and given to the
     * popup as its item click listener.
     */
    View.OnClickListener popupItemClickListener= new CircleSettingClickListener(
      this);

    /**
     * Circle id from the circleID extra. It is 0 until readCircleId runs, or when the extra is
     * absent, and it is package-visible, so classes in the same package can read it.
     */
    int circleId;

    private void showPopup(View parent) {
        // 设置layout在PopupWindow中显示的位置
        dimPopup.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // Called after showAtLocation on every opening.
        dimPopup.setBackgroundAlpha(0.8f);
    }

    private void readCircleId() {
        Intent intent = getIntent();
        circleId = intent.getIntExtra("circleID", 0);
    }

    private void initViews() {

        backButton = (ImageView) findViewById(R.id.left_Image);
        backButton.setBackgroundResource(R.drawable.main_back_style);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.title);
        titleView.setText(R.string.circle_detail_circlename);
        messageLayout = (RelativeLayout)findViewById(R.id.mine_circle_setting_message);
        messageLayout.setOnClickListener(this);
        dimPopup = new CirclePopupWindow(MineCircleSettingActivity.this,
                    popupItemClickListener);

    }

    private RelativeLayout messageLayout;
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_Image:
                finishWithTransition();
                break;
            case R.id.mine_circle_setting_message:
                showPopup(v);
                break;

            default:
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_circle_setting);
        initViews();
        readCircleId();
    }

}
