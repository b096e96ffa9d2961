/*
 * Cancel handler for DateTimePickerDialog: it drops the picked time and puts the placeholder text
 * back into the target view, the same text a rejected confirm writes.
 */
package com.dalritia.sound.common;

import android.content.DialogInterface;
import android.widget.TextView;

class CancelClickListener implements android.content.DialogInterface.OnClickListener {
	final DateTimePickerDialog owner;
	private final TextView inputDate;

	CancelClickListener(DateTimePickerDialog owner, TextView inputDate) {
		this.owner = owner;
		this.inputDate = inputDate;
	}

	public void onClick(DialogInterface dialog, int whichButton) {
		inputDate.setText("时间");
	}
}
