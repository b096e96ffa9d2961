/*
 * o1 only serves as the receiver of the call, so the order is exactly what CircleMemberBean's
 * compare returns for o1 and o2, and a sort with this comparator uses that same order.
 */
package com.dalritia.sound.ui;

import com.dalritia.sound.domain.CircleMemberBean;

import java.util.Comparator;

/**
 * Orders members by sortKey, using the comparison CircleMemberBean already implements.
 */
class CircleMemberSortComparator implements Comparator<CircleMemberBean> {
	final CircleMemberActivity activity;

	CircleMemberSortComparator(CircleMemberActivity activity) {
		this.activity = activity;
	}

	@Override
	public int compare(CircleMemberBean o1, CircleMemberBean o2) {
		return o1.compare(o1, o2);
	}
}
