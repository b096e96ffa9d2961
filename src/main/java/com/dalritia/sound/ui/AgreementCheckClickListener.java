/*
 * Toggles the register screen's agreement checkbox on each click, keeping the activity's agreed
 * flag and the checkbox drawable in step.
 */
package com.dalritia.sound.ui;

import android.view.View;

import com.dalritia.sound.R;

class AgreementCheckClickListener implements View.OnClickListener {
	final RegisterActivity activity;

	AgreementCheckClickListener(RegisterActivity activity) {
		this.activity = activity;
	}


	@Override
	public void onClick(View view) {

		// The drawable and the flag flip together, so agreed matches the image this listener last
		// set.
		if (this.activity.agreed) {
			this.activity.agreeCheck
					.setBackgroundResource(R.drawable.checkbox_false);
			this.activity.agreed = false;
		} else {
			this.activity.agreeCheck
					.setBackgroundResource(R.drawable.checkbox_true);
			this.activity.agreed = true;
		}


	}
}
