/*
 * Edits one text value of the user's membership in a circle and sends it to the server as a JSON
 * PUT to that circle's members URL. The "type" extra chooses which field is sent. onCreate reads
 * the title, type and circle id extras before initViews, so the title bar and the input hint can
 * show the passed title. The finish button checks the input is not empty and calls submitName, and
 * the server's reply goes to the EditMineCircleNameCardHandler held in responseHandler.
 */
package com.dalritia.sound.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalritia.sound.R;
import com.dalritia.sound.base.BaseActivity;
import com.dalritia.sound.common.ToastUtil;
import com.dalritia.sound.net.ApiClient;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class EditMineCircleNameCardActivity extends BaseActivity implements
		View.OnClickListener {
	private String titleText;
	int cardType;
	private int circleId;
	private ImageView backImage;
	private TextView titleView;
	private TextView finishText;
	EditText nameInput;
	private void readIntentExtras() {
		titleText = getIntent().getStringExtra("title");
		cardType = getIntent().getIntExtra("type", 0);
		// A missing "circleId" extra gives 0, which is then put into the URL.
		circleId = getIntent().getIntExtra("circleId", 0);
	}

	private void initViews() {
		backImage = (ImageView) findViewById(R.id.left_Image);
		backImage.setBackgroundResource(R.drawable.main_back_style);
		backImage.setVisibility(View.VISIBLE);
		backImage.setOnClickListener(this);

		titleView = (TextView) findViewById(R.id.title);
		titleView.setText(titleText);

		finishText = (TextView) findViewById(R.id.right_text);
		finishText.setText(R.string.finish);
		finishText.setVisibility(View.VISIBLE);
		finishText.setOnClickListener(this);

		nameInput = (EditText) findViewById(R.id.edit_mine_circle_name_card);
		nameInput.setHint(titleText);
	}
	
	private void submitName() {
		// %d puts the numeric circle id into the path.
		String url = String.format("http://api.service.example/circles/%d/members", circleId);
		Map<String, String> paramMap = new HashMap<String, String>();
		// type 1 edits the member card, type 0 the circle remark
		if(cardType == 1){
			paramMap.put("userCard", nameInput.getText().toString().trim());
		}else if(cardType == 0){
			paramMap.put("circleRemark", nameInput.getText().toString().trim());
		}
		
		// A cardType other than 0 or 1 leaves the map empty, so "{}" is sent. Both fields send the
		// trimmed input.
		JSONObject jsonObject = new JSONObject(paramMap);
		ApiClient.putJson(url, jsonObject.toString(), responseHandler);
	}
	/**
	 * This initializer runs when the object is constructed, before onCreate, so the handler exists
	 * before any submit.
	 */
	private Handler responseHandler = new EditMineCircleNameCardHandler(this);

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.left_Image:
			finishWithTransition();
			break;
		case R.id.right_text:
			// This checks the raw text, so input made only of spaces passes here and is sent
			// trimmed as "".
			if (TextUtils.isEmpty(nameInput.getText())) {
				ToastUtil.showShortToast(this, R.string.fill_data);
				break;
			}
			submitName();
			
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_mine_circle_name_card);
		readIntentExtras();
		initViews();
	}
}
