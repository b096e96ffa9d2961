/*
 * Shows the members of one circle, with the owner as a separate header and everyone else sorted
 * under one-letter sort keys. onCreate reads the circleID and isOwnerSee extras, sends the member
 * request and then builds the list. Replies to that request and to member deletes both go to the
 * same responseHandler. bindMembers prepares a fetched list for the adapter, and addOwnerHeader
 * puts the header it built on top of the list. The swipe delete menu appears only when isOwnerSee
 * is true.
 */
package com.dalritia.sound.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.dalritia.sound.R;
import com.dalritia.sound.adapter.CircleMemberAdapter;
import com.dalritia.sound.base.BaseActivity;
import com.dalritia.sound.common.ImageOptions;
import com.dalritia.sound.common.PinyinInitials;
import com.dalritia.sound.domain.CircleMemberBean;
import com.dalritia.sound.net.ApiClient;
import com.dalritia.sound.view.CircularImage;
import com.dalritia.sound.view.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CircleMemberActivity extends BaseActivity implements
		View.OnClickListener {

	SwipeMenuListView memberListView;
	CircleMemberAdapter memberAdapter;
	private ImageView backButton;
	private TextView titleView;
	private LinearLayout ownerHeaderView;
	private SideBar sideBar;
	private TextView dialogText;

	int circleId;
	int ownerUserId;
	/**
	 * Set true by removeMember and false by requestMembers, so it records whether the last request
	 * sent was a delete or a list fetch.
	 */
	boolean removingMember;
	int removedPosition;

	/**
	 * From the isOwnerSee extra; only when true does initViews attach the swipe delete menu.
	 */
	private boolean ownerSee;

	/**
	 * Starts empty and is handed to the adapter in initViews; bindMembers works on whatever list
	 * it is passed, which need not be this one.
	 */
	ArrayList<CircleMemberBean> members = new ArrayList<CircleMemberBean>();

	// 排序key 在列表中是否存在，返回位置
	int findSortKeyPosition(List<CircleMemberBean> list, String key) {
		// Returns the index of the first member whose sort key equals key, or -2 if the list is
		// null or nothing matches; e.g. keys A, B, B with key B give 1. key must not be null,
		// since equals is called on it.
		if (list == null) {
			return -2;
		}
		for (int j = 0; j < list.size(); j++) {
			String sortKey = list.get(j).getSortKey();
			if (key.equals(sortKey)) {
				return j;
			}
		}
		return -2;
	}

	private Handler responseHandler = new CircleMemberHandler(this);

	/**
	 * Marks the pending request as a delete before sending DELETE for this member; the reply
	 * reaches the same responseHandler as the list fetch.
	 */
	void removeMember(int targetCircleId, int memberId) {
		removingMember = true;
		String url = String.format("http://api.app-server.example/circles/%d/members/%d",
				targetCircleId, memberId);
		ApiClient.delete(url, responseHandler);
	}

	/**
	 * Changes and reorders the list it is given: every member gets a sort key, the owner is taken
	 * out into a header view, and the rest are sorted and set on the adapter.
	 */
	void bindMembers(ArrayList<CircleMemberBean> members) {

		CircleMemberSortComparator comparator = new CircleMemberSortComparator(this);
		// 将每一个佳子加上sortKey
		int ownerIndex = -1;
		PinyinInitials pinyin = new PinyinInitials();
		for (int i = 0; i < members.size(); i++) {
			CircleMemberBean member = members.get(i);
			String sortKey = pinyin.toInitials(member.getUserCard());
			// Only the first character of the card name's initials is kept, e.g. initials ZS give
			// Z; an empty initials string would make charAt(0) throw.
			sortKey = (sortKey.charAt(0)) + "";
			member.setSortKey(sortKey);
			// 获取owner userid
			if (member.getIsOwner() == 1) {
				ownerUserId = member.getUserId();
				// A new header is inflated for each owner found, so with several owners
				// ownerUserId and the header come from the last one.
				ownerHeaderView = (LinearLayout) LayoutInflater.from(this).inflate(
						R.layout.item_circle_member, null);
				ownerHeaderView.findViewById(R.id.item_circle_member_sortkey)
						.setVisibility(View.GONE);
				// The portrait URI from the server is appended to the upload base path to form the
				// image address.
				String url = "http://api.app-server.example/upload" + member.getUser().getPortraitUri();
				imageLoader.displayImage(url, (CircularImage) ownerHeaderView
						.findViewById(R.id.item_circle_member_icon), ImageOptions
						.buildOptions(R.drawable.default_ic));
				((TextView) ownerHeaderView.findViewById(R.id.item_circle_member_name)).setText(member
						.getUserCard());
				// 移除房主
				ownerIndex = i;
			}
		}
		// Removal waits until after the loop so indices stay valid while scanning; if no owner is
		// found the list is neither sorted nor given to the adapter.
		if (ownerIndex != -1) {
			members.remove(ownerIndex);
			// 列表排序
			Collections.sort(members, comparator);
			memberAdapter.setItems(members);
		}
	}

	private void initViews() {
		backButton = (ImageView) findViewById(R.id.left_Image);
		backButton.setBackgroundResource(R.drawable.main_back_style);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText(R.string.circle_detail_member);
		memberListView = (SwipeMenuListView) findViewById(R.id.circle_member_list);
		sideBar = (SideBar) findViewById(R.id.circle_member_sidebar);
		dialogText = (TextView) findViewById(R.id.circle_member_dialog_text);
		sideBar.setTextView(dialogText);
		sideBar.setOnTouchingLetterChangedListener(new SideBarLetterListener(this));

		memberAdapter = new CircleMemberAdapter(this, imageLoader);
		memberListView.setAdapter(memberAdapter);
		memberAdapter.setItems(members);

		DeleteMenuCreator creator = new DeleteMenuCreator(this);
		// 如果是房主可以删除成员
		if (ownerSee) {
			memberListView.setMenuCreator(creator);
		}
		// This listener is set either way, but without the menu creator no swipe menu is shown.
		memberListView.setOnMenuItemClickListener(new CircleMemberMenuClickListener(this));
		memberListView.setOnItemClickListener(new CircleMemberItemClickListener(this));
	}

	private void requestMembers() {
		String url = String.format("http://api.app-server.example/circles/%d/members", circleId);
		// Cleared so the reply is taken as a list fetch rather than a delete.
		removingMember = false;
		ApiClient.get(url, responseHandler);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.left_Image:
				this.finishWithTransition();
				break;

			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_circle_member);
		circleId = getIntent().getIntExtra("circleID", 0);
		ownerSee = getIntent().getBooleanExtra("isOwnerSee", false);
		// The member request goes out before initViews builds the list and adapter.
		requestMembers();
		initViews();
	}

	/**
	 * Adds the header bindMembers inflated for the owner; until an owner is found the field is
	 * null and no header is added.
	 */
	final void addOwnerHeader() {
		if (ownerHeaderView != null) {
			memberListView.addHeaderView(ownerHeaderView);
		}
	}
}
