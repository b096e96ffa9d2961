/*
 * Shows one circle's cover, name, member count, description and up to three tags, and switches its
 * actions by whether the user has joined or owns it. onCreate reads the circle id, requests the
 * circle through loadHandler and builds the views; bindCircle then fills them and also records the
 * circle as a chat Group in AppState's group map. Clicks other than back are refused with a toast
 * until the circle field is set. Join and quit replies go to memberHandler, disband is confirmed
 * in a dialog, and name card and remark edits return their text through onActivityResult. Circle
 * bus events reload the data.
 */
package com.dalritia.sound.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalritia.sound.R;
import com.dalritia.sound.app.AppState;
import com.dalritia.sound.app.Marker;
import com.dalritia.sound.app.SoundApplication;
import com.dalritia.sound.base.BaseActivity;
import com.dalritia.sound.common.ImageOptions;
import com.dalritia.sound.common.ToastUtil;
import com.dalritia.sound.domain.CircleBean;
import com.dalritia.sound.net.ApiClient;
import com.dalritia.sound.view.CircularImage;
import com.squareup.otto.Subscribe;

import io.rong.imlib.model.Group;

import java.util.ArrayList;

/**
 * 二级界面：圈子详情
 */
public class CircleDetailActivity extends BaseActivity implements
		OnClickListener {
	private ImageView backButton;
	private TextView titleText;
	private TextView rightText;
	private TextView talkThemeText;
	private TextView thumText;
	private TextView activeText;
	private TextView nameCardText;
	private TextView markText;
	private TextView memberText;
	private TextView descText;
	private TextView joinText;
	private ImageView line;
	private RelativeLayout titleBar;

	private CircularImage circleImage;

	private RelativeLayout nameCardLayout;
	private RelativeLayout markLayout;
	private RelativeLayout managerLayout;
	private RelativeLayout memberLayout;
	private RelativeLayout mineSettingLayout;
	private RelativeLayout descLayout;
	/**
	 * Four slots, but initViews fills only indexes 0 to 2 and bindCircle only touches those three.
	 */
	private TextView[] tagViews = new TextView[4];
	
	/**
	 * Taken from the circleID extra, defaulting to 0, and used in every request URL and in the
	 * extras passed to other screens.
	 */
	int circleId;
	/**
	 * Stays null until a loaded circle is stored; onClick checks it before any action other than
	 * back.
	 */
	CircleBean circle;

	private String coverUri = "";
	private boolean fromCreate = false;

	/**
	 * Separate handlers keep the circle fetch, the join or quit reply and the disband reply apart
	 * without a request code.
	 */
	private Handler loadHandler = new CircleDetailHandler(this);
	private Handler memberHandler = new CircleQuitHandler(this);
	
    Handler disbandHandler = new CircleDisbandHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_circle_detail);
		SoundApplication.bus.register(this);

		fromCreate = getIntent().getBooleanExtra("isFromCreateCircle", false);

		circleId = getIntent().getIntExtra("circleID", 0);
		coverUri = getIntent().getStringExtra("coverUri");
		loadCircle();
	
		initViews();
		setListeners();
		
	}

	private void loadCircle() {
		String url = String.format("http://api.audioapp.example/circles/%d", circleId);
		ApiClient.get(url, loadHandler);
	}

	/**
	 * Join state is applied first: not joined hides the right text and the member-only rows and
	 * shows the join text; joined shows those rows, labels the right text as quit and fills the
	 * remark and name card from the member record. The owner check runs afterwards, so for an
	 * owner the manager row is shown, the join text hidden and the right text relabeled to
	 * disband, overriding the join branch.
	 */
	void bindCircle(CircleBean circle) {
		// The group id is the circle id as a string and the cover path gets the upload prefix; the
		// map entry is written only when AppState already holds a map.
		Group group = new Group(circle.getId() + "", circle.getName(),Uri.parse("http://api.audioapp.example/upload" + circle.getCoverUri()));
		if(	AppState.getInstance().getGroupMap() != null ){
			AppState.getInstance().getGroupMap().put(circle.getId()+"", group);
		}
		titleText.setText(circle.getName());
		memberText.setText(circle.getCircleSummary().getMemberCount() + "人");
		String url = "http://api.audioapp.example/upload" + circle.getCoverUri();
		imageLoader.displayImage(url, circleImage,
				ImageOptions.buildOptions(R.drawable.img_err_square));
		
		
		descText.setText(circle.getDes());
		// The separator line is hidden when there are no tags, whether the list is null or empty.
		if(circle.getSysTag() == null||circle.getSysTag().size() == 0 ){
			line.setVisibility(View.GONE);
		}

		
		// All three tag views are hidden first so tags from an earlier bind do not stay visible
		// when a reload brings fewer.
		for (int k = 0; k < 3; k++) {
			tagViews[k].setVisibility(View.GONE);
		}

		// at most three tags are shown
		for (int k = 0; circle.getSysTag() != null && k < circle.getSysTag().size()&&k<=2; k++) {
			
			// With five tags only the first three fill views 0 to 2; with one tag only view 0
			// becomes visible and the other two stay hidden.
			tagViews[k].setText(circle.getSysTag().get(k));
			tagViews[k].setVisibility(View.VISIBLE);
		}
		
		
		if (circle.getIsJoin() == 0) {
			rightText.setText(R.string.join);
			rightText.setVisibility(View.GONE);
			nameCardLayout.setVisibility(View.GONE);
			managerLayout.setVisibility(View.GONE);
			markLayout.setVisibility(View.GONE);
			mineSettingLayout.setVisibility(View.GONE);
			joinText.setVisibility(View.VISIBLE);
		} else {
			joinText.setVisibility(View.GONE);
			nameCardLayout.setVisibility(View.VISIBLE);
			managerLayout.setVisibility(View.VISIBLE);
			markLayout.setVisibility(View.VISIBLE);
			mineSettingLayout.setVisibility(View.VISIBLE);
			rightText.setText(R.string.circle_detail_quit);
			markText.setText(circle.getMember().getCircleRemark());
			nameCardText.setText(circle.getMember().getUserCard());
			// Members get the topic, photo and activity entries made clickable, though onClick
			// still checks getIsJoin before opening them.
			activeText.setClickable(true);
			talkThemeText.setClickable(true);
			thumText.setClickable(true);
		}
		
		if(circle.getIsOwner() == 0){
			managerLayout.setVisibility(View.GONE);
		}else{
			managerLayout.setVisibility(View.VISIBLE);
			joinText.setVisibility(View.GONE);
			rightText.setText(R.string.disband_circle);
		}
	}
	

	/**
	 * POST to the members URL joins and DELETE to the same URL quits; both replies go to
	 * memberHandler.
	 */
	private void joinCircle(int circleId) {
		String url = String.format("http://api.audioapp.example/circles/%d/members", circleId);
		ApiClient.postJson(url, "", memberHandler);
	}

	private void quitCircle(int circleId) {
		String url = String.format("http://api.audioapp.example/circles/%d/members", circleId);
		ApiClient.delete(url, memberHandler);
	}

	/**
	 * Only the confirm button acts, through CircleDialogClickListener given this activity and the
	 * circle id; cancel just closes the dialog.
	 */
	private void showDissolveDialog(final int circleId) {
		Dialog alertDialog = new AlertDialog.Builder(this)
				.setTitle(R.string.circle_dissolve)
				.setCancelable(true)
				.setPositiveButton(R.string.dialog_confirm,
						new CircleDialogClickListener(this,circleId))
				.setNegativeButton(R.string.dialog_cancel, null).create();
		alertDialog.show();
	}

	private void initViews() {
		backButton = (ImageView) findViewById(R.id.left_Image);
		backButton.setBackgroundResource(R.drawable.main_back_white_style);
		backButton.setVisibility(View.VISIBLE);
		titleText = (TextView) findViewById(R.id.title);
		titleText.setTextColor(Color.WHITE);
		
		
		
		rightText = (TextView) findViewById(R.id.right_text);
		rightText.setVisibility(View.VISIBLE);
		rightText.setTextColor(Color.WHITE);
		tagViews[0] = (TextView) findViewById(R.id.circle_detail_tag1);
		tagViews[1] = (TextView) findViewById(R.id.circle_detail_tag2);
		tagViews[2] = (TextView) findViewById(R.id.circle_detail_tag3);

		titleBar = (RelativeLayout) findViewById(R.id.include_title);
		// Alpha 0 makes the title bar fully transparent, and its bottom line is hidden as well.
		titleBar.setBackgroundColor(Color.argb(0, 0, 0, 0));
		findViewById(R.id.bottom_line).setVisibility(View.GONE);
		line = (ImageView) findViewById(R.id.circle_detail_line);
		talkThemeText = (TextView) findViewById(R.id.circle_detail_talk_theme);
		thumText = (TextView) findViewById(R.id.circle_detail_thum);
		activeText = (TextView) findViewById(R.id.circle_detail_active);

		circleImage = (CircularImage) findViewById(R.id.circle_detail_image);

		nameCardLayout = (RelativeLayout) findViewById(R.id.circle_detail_name_card);
		markLayout = (RelativeLayout) findViewById(R.id.circle_detail_mark);
		managerLayout = (RelativeLayout) findViewById(R.id.circle_detail_manager);
		memberLayout = (RelativeLayout) findViewById(R.id.circle_detail_member);
		memberText = (TextView) findViewById(R.id.circle_detail_member_text);
		
		mineSettingLayout = (RelativeLayout) findViewById(R.id.circle_detail_mine_setting);
		descLayout = (RelativeLayout) findViewById(R.id.circle_detail_desc);
		descText = (TextView) findViewById(R.id.circle_detail_desc_text);
		nameCardText = (TextView) findViewById(R.id.circle_detail_name_card_text);
		markText = (TextView) findViewById(R.id.circle_detail_mark_text);
		joinText = (TextView) findViewById(R.id.circle_detail_join);
		
	}

	private void setListeners() {
		backButton.setOnClickListener(this);
		rightText.setOnClickListener(this);
		talkThemeText.setOnClickListener(this);
		thumText.setOnClickListener(this);
		activeText.setOnClickListener(this);
		nameCardLayout.setOnClickListener(this);
		managerLayout.setOnClickListener(this);
		markLayout.setOnClickListener(this);
		memberLayout.setOnClickListener(this);
		mineSettingLayout.setOnClickListener(this);
		
		joinText.setOnClickListener(this);
	}
	
	/**
	 * Hides every action row, the join and right texts and the description, leaving the title,
	 * cover image, tags and separator line as they are.
	 */
	final void hideViews(){
		rightText.setVisibility(View.GONE);
		talkThemeText.setVisibility(View.GONE);
		thumText.setVisibility(View.GONE);
		activeText.setVisibility(View.GONE);
		nameCardLayout.setVisibility(View.GONE);
		managerLayout.setVisibility(View.GONE);
		markLayout.setVisibility(View.GONE);
		memberLayout.setVisibility(View.GONE);
		mineSettingLayout.setVisibility(View.GONE);
		descText.setVisibility(View.GONE);
		joinText.setVisibility(View.GONE);
		descLayout.setVisibility(View.GONE);
	}
	
	/**
	 * Sets every view that hideViews hides back to VISIBLE, independent of the join and owner
	 * flags that bindCircle applies.
	 */
	final void showViews(){
		rightText.setVisibility(View.VISIBLE);
		talkThemeText.setVisibility(View.VISIBLE);
		thumText.setVisibility(View.VISIBLE);
		activeText.setVisibility(View.VISIBLE);
		nameCardLayout.setVisibility(View.VISIBLE);
		managerLayout.setVisibility(View.VISIBLE);
		markLayout.setVisibility(View.VISIBLE);
		memberLayout.setVisibility(View.VISIBLE);
		mineSettingLayout.setVisibility(View.VISIBLE);
		joinText.setVisibility(View.VISIBLE);
		descText.setVisibility(View.VISIBLE);
		descLayout.setVisibility(View.VISIBLE);
	}

	@Subscribe
	public void onBusEvent(Marker event) {
		// Either marker triggers a full refetch, and the reply is handled through loadHandler
		// again.
		if(event == Marker.CIRCLE_CHANGED||event == Marker.CIRCLE_DATA_CHANGED){
			loadCircle();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Both edit screens start with request code 1, and the result code tells them apart: 2 for
		// the name card, 3 for the remark. A value that is blank after trimming leaves the current
		// text in place.
		if (requestCode == 1 && resultCode == 2) {
			if (data.getStringExtra("cardName").trim() == null
					|| "".equals(data.getStringExtra("cardName").trim())) {

			} else {
				nameCardText.setText(data.getStringExtra("cardName"));
			}
		} else if (requestCode == 1 && resultCode == 3) {
			if (data.getStringExtra("circleMark").trim() == null
					|| "".equals(data.getStringExtra("circleMark").trim())) {

			} else {
				markText.setText(data.getStringExtra("circleMark"));
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		// Back is the only action allowed before the circle has loaded.
		if (circle == null && v.getId() != R.id.left_Image) {
			ToastUtil.showShortToast(this, R.string.click_err);
			return;
		}
		switch (v.getId()) {
		case R.id.left_Image:
			finishWithTransition();
			break;
		case R.id.right_text:
			// The stored login flag gates this action; when it is false the user is sent to
			// LoginActivity instead.
			if(preferences.getBoolean("login", false)){
				// An owner gets the disband confirmation rather than quit, matching the label
				// bindCircle gives the right text.
				if (circle.getIsOwner() == 1) {
					showDissolveDialog(circleId);
				} else {
					if (circle.getIsJoin() == 0) {
						joinCircle(circleId);
					} else {
						quitCircle(circleId);
					}
				}
			}else{
				ToastUtil.showShortToast(this, R.string.please_login);
				intent.setClass(this, LoginActivity.class);
				startActivityWithTransition(intent);
			}	
			break;
		case R.id.circle_detail_talk_theme:
			// Users who have not joined only get a toast here, as for the photo and activity
			// entries.
			if(circle.getIsJoin() == 0){
				ToastUtil.showShortToast(this, R.string.not_in_circle);
			}else{
				intent.setClass(this, CircleTalkThemeListActivity.class);
				intent.putExtra("circleID", circleId);
				startActivityWithTransition(intent);
			}
			
			break;
		case R.id.circle_detail_thum:
			if(circle.getIsJoin() == 0){
				ToastUtil.showShortToast(this, R.string.not_in_circle);
			}else{
				intent.setClass(this, CirclePhotoListActivity.class);
				intent.putExtra("circleID", circleId);
				startActivityWithTransition(intent);
			}
			
			break;
		case R.id.circle_detail_active:
			if(circle.getIsJoin() == 0){
				ToastUtil.showShortToast(this, R.string.not_in_circle);
			}else{
				intent.setClass(this, CircleActivityActivity.class);
				intent.putExtra("circleID", circleId);
				startActivityWithTransition(intent);
			}
			
			break;

		// Name card and remark open the same editor, told apart by type 1 or 0 and a title, and
		// both return through onActivityResult.
		case R.id.circle_detail_name_card:
			intent.setClass(this, EditMineCircleNameCardActivity.class);
			intent.putExtra("type", 1);
			intent.putExtra("title", "编辑圈子名片");
			intent.putExtra("circleId", circleId);
			startActivityForResult(intent, 1);
			break;
		case R.id.circle_detail_mark:
			intent.setClass(this, EditMineCircleNameCardActivity.class);

			intent.putExtra("title", "编辑圈子备注");
			intent.putExtra("type", 0);
			intent.putExtra("circleId", circleId);
			startActivityForResult(intent, 1);
			break;
		case R.id.circle_detail_member:
			if(circle.getIsOwner() == 1){
				intent.putExtra("isOwnerSee", true);
			}else{
				intent.putExtra("isOwnerSee", false);
			}
			intent.putExtra("circleID", circle.getId());
			intent.setClass(this, CircleMemberActivity.class);
			startActivityWithTransition(intent);
			break;
		case R.id.circle_detail_manager:
			intent.setClass(this, EditCircleDataActivity.class);
			intent.putExtra("circleID", circleId);
			intent.putExtra("coverUri",circle.getCoverUri());
			// The cast needs getSysTag() to return an ArrayList; name and description are taken
			// from the views as currently shown.
			intent.putStringArrayListExtra("tag",(ArrayList<String>) circle.getSysTag());
			intent.putExtra("circleName", titleText.getText().toString());
			intent.putExtra("circleDes", descText.getText().toString());
			startActivityWithTransition(intent);
			break;
		case R.id.circle_detail_mine_setting:
			intent.setClass(this, MineCircleSettingActivity.class);
			intent.putExtra("circleID", circleId);
			startActivityWithTransition(intent);
			break;
		case R.id.circle_detail_join:
			// Repeats the right text's join or quit choice without the owner branch.
			if(preferences.getBoolean("login", false)){
				if (circle.getIsJoin() == 0) {
					joinCircle(circleId);
				} else {
					quitCircle(circleId);
				}
			}else{
				ToastUtil.showShortToast(this, R.string.please_login);
				intent.setClass(this, LoginActivity.class);
				startActivityWithTransition(intent);
			}	

			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// Pairs with the register call in onCreate so the bus no longer delivers circle events to
		// this activity.
		SoundApplication.bus.unregister(this);
		super.onDestroy();
	}
}
