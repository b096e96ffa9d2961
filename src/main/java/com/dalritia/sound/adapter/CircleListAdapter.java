/*
 * Lists circles, each row with a cover image, name, description, member count and a join CheckBox.
 * Each bind also records the circle as a group in AppState's group map, keyed by its id string,
 * when that map exists. Taps on the cover open CircleDetailActivity. Taps on join go to
 * LoginActivity when the "login" preference is false; otherwise joinCircle posts the request, and
 * the reply goes to a CircleJoinHandler. The fields position, circleId, holder and gson are shared
 * across these steps. onClick writes position and circleId, getItemView writes holder, and the
 * handler reads holder and gson.
 */
package com.dalritia.sound.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalritia.sound.R;
import com.dalritia.sound.app.AppState;
import com.dalritia.sound.common.ImageOptions;
import com.dalritia.sound.common.PreferenceHelper;
import com.dalritia.sound.common.ToastUtil;
import com.dalritia.sound.domain.CircleBean;
import com.dalritia.sound.net.ApiClient;
import com.dalritia.sound.ui.CircleDetailActivity;
import com.dalritia.sound.ui.LoginActivity;

import io.rong.imlib.model.Group;

public class CircleListAdapter extends BeanListAdapter<CircleBean> implements
		View.OnClickListener {
	private ImageLoader imageLoader;
	private PreferenceHelper prefs;
	/**
	 * Holder of the row most recently bound; CircleJoinHandler unchecks its CheckBox when a join
	 * fails.
	 */
	CircleViewHolder holder;

	public CircleListAdapter(Context context, ImageLoader imageLoader,
			PreferenceHelper prefs) {
		super(context);
		this.imageLoader = imageLoader;
		this.prefs = prefs;
	}

	/**
	 * Package-visible so CircleJoinHandler can parse the join reply with it.
	 */
	Gson gson = new Gson();

	/**
	 * Row of the latest tap. joinCircle hands the circle at this row to its CircleJoinHandler,
	 * so it must be set before joinCircle is called.
	 */
	int position;
	/**
	 * Id of the circle from the latest tap, passed as the circleID extra or to joinCircle.
	 */
	private int circleId;

	/**
	 * Posts an empty body. The reply goes to a CircleJoinHandler of its own, which updates the
	 * circle that was at position when the join was tapped.
	 */
	private void joinCircle(int id) {
		ApiClient.postJson(String.format("http://api.app.example/circles/%d/members", id), "", new CircleJoinHandler(this, items.get(position)));
	}

	class CircleViewHolder {
		ImageView image;
		TextView title;
		TextView desc;
		TextView memberCount;
		CheckBox joinCheck;

		public CircleViewHolder(View view) {
			image = (ImageView) view.findViewById(R.id.item_hot_circle_image);
			title = (TextView) view.findViewById(R.id.item_hot_circle_title);
			desc = (TextView) view.findViewById(R.id.item_hot_circle_desc);
			memberCount = (TextView) view.findViewById(R.id.item_hot_circle_member_num);
			joinCheck = (CheckBox) view.findViewById(R.id.item_hot_circle_join);
		}

	}

	@Override
	public View getItemView(int i, View view, ViewGroup parent) {
		holder = null;
		CircleBean circle = items.get(i);
		// The group id is the circle id as a decimal string, e.g. 42 becomes "42". Its portrait is
		// the upload prefix followed by the cover path, the same URL shown in the row.
		Group rongGroup = new Group(
				circle.getId() + "", circle.getName(), Uri.parse("http://api.app.example/upload" + circle.getCoverUri()));
		if (AppState.getInstance().getGroupMap() != null) {
			AppState.getInstance().getGroupMap()
					.put(circle.getId() + "", rongGroup);
		}
		if (view == null) {
			view = inflater.inflate(R.layout.item_hot_circle, parent, false);
			holder = new CircleViewHolder(view);
			view.setTag(holder);
		} else {
			holder = (CircleViewHolder) view.getTag();
		}

		holder.title.setText(circle.getName());
		holder.desc.setText("简介:" + circle.getDes());
		holder.memberCount.setText(circle.getCircleSummary().getMemberCount()
				+ "人");
		String imageUrl = "http://api.app.example/upload" + circle.getCoverUri();
		imageLoader.displayImage(imageUrl, holder.image,
				ImageOptions.buildOptions(R.drawable.img_err_square));
		// Both tags hold the row index and are reset on every bind, because a recycled view still
		// carries the index of the row it last showed; onClick reads them to find the circle.
		holder.image.setTag(i);
		holder.image.setOnClickListener(this);
		holder.joinCheck.setTag(i);
		holder.joinCheck.setOnClickListener(this);
		// When logged out, isJoin is cleared on the bean itself, so every circle renders as not
		// joined and its CheckBox stays clickable.
		if (!prefs.getBoolean("login", false)) {
			circle.setIsJoin(0);
		}
		// A joined row is checked and made unclickable, so no second join request can be sent from
		// it.
		if (circle.getIsJoin() == 1) {
			holder.joinCheck.setChecked(true);
			holder.joinCheck.setClickable(false);
			holder.joinCheck.setText(R.string.sound_joined);
		} else {
			holder.joinCheck.setChecked(false);
			holder.joinCheck.setClickable(true);
			holder.joinCheck.setText(R.string.sound_join);
		}

		return view;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();

		switch (v.getId()) {
		case R.id.item_hot_circle_image:
			// The tag is unboxed as an Integer; it is always set in getItemView before the
			// listener is attached.
			position = (Integer) v.getTag();
			circleId = items.get(position).getId();
			intent.setClass(context, CircleDetailActivity.class);
			intent.putExtra("circleID", circleId);
			context.startActivity(intent);
			((Activity) context).overridePendingTransition(R.anim.in_from_left,
					R.anim.out_to_right);
			break;
		case R.id.item_hot_circle_join:
			if (!prefs.getBoolean("login", false)) {
				intent.setClass(context, LoginActivity.class);
				ToastUtil.showShortToast(context, R.string.please_login_alert);
				context.startActivity(intent);
				((Activity) context).overridePendingTransition(
						R.anim.in_from_left, R.anim.out_to_right);
				break;
			}
			// position is set before joinCircle, which reads it to pick the circle handed to the
			// handler.
			position = (Integer) v.getTag();
			circleId = items.get(position).getId();
			joinCircle(circleId);
			break;
		}
	}

}
