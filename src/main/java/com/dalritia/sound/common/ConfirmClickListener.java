/*
 * Positive-button handler for DateTimePickerDialog that accepts the picked time only when it is
 * not earlier than the current minute.
 */
package com.dalritia.sound.common;

import android.content.DialogInterface;
import android.widget.TextView;

import com.dalritia.sound.R;

import java.util.Date;

class ConfirmClickListener implements android.content.DialogInterface.OnClickListener {
	final DateTimePickerDialog owner;
	private final TextView inputDate;

	ConfirmClickListener(DateTimePickerDialog owner, TextView inputDate) {
		this.owner = owner;
		this.inputDate = inputDate;
	}

	public void onClick(DialogInterface dialog, int whichButton) {
		// 如果日期时间小于现在，不响应确定
		owner.nowTime = owner.dateFormat.format(new Date());

		// Both strings use the owner's zero-padded "yyyy-MM-dd HH:mm" pattern, so string order
		// matches time order, and an equal minute is accepted.
		if (owner.nowTime.compareTo(owner.selectedTime) > 0) {
			ToastUtil.showShortToast(owner.activity, R.string.reselect_time);
			inputDate.setText("时间");
		} else {
			// Adds seconds, so "2012-09-03 14:44" becomes "2012-09-03 14:44:00".
			inputDate.setText(owner.selectedTime + ":00");
		}
	}
}
