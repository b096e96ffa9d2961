/*
 * Shows a grid of seven sound-effect presets and links the screen to a Bluetooth equalizer from
 * the com.actions.ibluz library. onCreate reads the saved "EQMode" index, builds the item list
 * with that entry marked selected, sets up the grid, then gets or creates the equalizer and
 * registers equalizerListener on it. equalizer and effectManager are static, so they outlive any
 * single activity instance. initManager creates the manager and releaseResources tears both
 * objects down. Grid taps go to EffectItemClickListener, and library callbacks go to
 * EffectBluzCallback and EffectDeviceListener.
 */
package com.dalritia.sound.ui;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalritia.sound.R;
import com.dalritia.sound.adapter.ImageGridAdapter;
import com.dalritia.sound.base.BaseActivity;
import com.dalritia.sound.domain.ImageBean;

import java.util.ArrayList;
import java.util.List;

public class EffectActivity extends BaseActivity implements View.OnClickListener {
	private EffectActivity activity = this;
	private ImageView backImage;
	private GridView effectGrid;
	private TextView titleView;
	private List<ImageBean> effectItems = new ArrayList<ImageBean>();
	ImageGridAdapter effectAdapter;
	/**
	 * Index into effectItems, in the order loadEffectItems adds them, so 0 is the first entry and
	 * 6 the last.
	 */
	int eqMode = 0;
	static com.actions.ibluz.manager.a_2 effectManager;
	private static com.actions.ibluz.d.b equalizer;
	private static BluetoothAdapter bluetoothAdapter = BluetoothAdapter
			.getDefaultAdapter();

	private void loadEffectItems() {
		ImageBean normal = new ImageBean(R.drawable.e_normal, "正常");
		effectItems.add(normal);

		ImageBean jazz = new ImageBean(R.drawable.e_jazz, "爵士");
		effectItems.add(jazz);

		ImageBean popular = new ImageBean(R.drawable.e_pop, "流行");
		effectItems.add(popular);

		ImageBean classic = new ImageBean(R.drawable.e_classic, "经典");
		effectItems.add(classic);

		ImageBean softness = new ImageBean(R.drawable.e_soft, "柔和");
		effectItems.add(softness);

		ImageBean bob = new ImageBean(R.drawable.e_bob, "重低音");
		effectItems.add(bob);

		ImageBean rock = new ImageBean(R.drawable.e_rock, "摇滚");
		effectItems.add(rock);

		// The saved EQMode must be between 0 and 6; any other value makes get throw.
		effectItems.get(eqMode).isSelected = true;
	}

	/**
	 * Leaves no preset selected, so the caller has to mark the new one.
	 */
	final void clearSelection() {
		for (int i = 0; i < effectItems.size(); i++) {
			effectItems.get(i).isSelected = false;
		}
	}

	/**
	 * Created at construction and registered on the equalizer in onCreate.
	 */
	private com.actions.ibluz.d.b.a_2 equalizerListener = new EffectDeviceListener(this);

	private void initViews() {
		titleView = (TextView) findViewById(R.id.title);
		backImage = (ImageView) findViewById(R.id.left_Image);
		backImage.setOnClickListener(this);
		titleView.setText(R.string.pc_effect_title);
		backImage = (ImageView) findViewById(R.id.left_Image);
		backImage.setVisibility(View.VISIBLE);
		backImage.setImageResource(R.drawable.main_back_style);

		effectGrid = (GridView) findViewById(R.id.image_grid_gridview);
		effectGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		effectAdapter = new ImageGridAdapter(activity, effectItems);
		effectGrid.setAdapter(effectAdapter);
		effectGrid.setOnItemClickListener(new EffectItemClickListener(this));
	}

	/**
	 * With no equalizer, the manager is cleared too, because it is always built around one.
	 * Otherwise a manager is created only once and reused on later calls.
	 */
	final void initManager() {
		if (equalizer == null) {
			effectManager = null;
			return;
		}
		if (effectManager == null) {
			effectManager = new com.actions.ibluz.manager.a_2(this, equalizer,
					new EffectBluzCallback(this));
		}
	}

	/**
	 * The manager is released before the equalizer it was built with. Each object gets a(null)
	 * before its own shutdown call, and both static fields are set to null so initManager and
	 * getEqualizer build fresh ones next time.
	 */
	final void releaseResources() {
		if (effectManager != null) {
			effectManager.a(null);
			effectManager.a();
			effectManager = null;
		}
		if (equalizer != null) {
			equalizer.a(null);
			equalizer.g();
			equalizer = null;
		}
	}

	// profile 2 is A2DP, state 2 is connected
	final boolean isBluetoothConnected() {
		return bluetoothAdapter != null && bluetoothAdapter.isEnabled()
				&& (bluetoothAdapter.getProfileConnectionState(BluetoothProfile.A2DP) == BluetoothProfile.STATE_CONNECTED);
	}

	/**
	 * Creates the equalizer lazily, and the static field lets later instances share it.
	 */
	public com.actions.ibluz.d.b getEqualizer() {
		if (equalizer == null) {
			equalizer = com.actions.ibluz.d.a_2.a(this);
		}
		return equalizer;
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
			onBackPressed();
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_effect);
		eqMode = preferences.getInt("EQMode");
		loadEffectItems();
		initViews();
		if (equalizer == null) {
			equalizer = getEqualizer();
		}
		// The listener is registered anew every time the activity is created.
		equalizer.a(equalizerListener);
	}
}
