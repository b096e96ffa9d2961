/*
 * Reacts to the delivery choice in the goods submit form. Each branch swaps the highlight colours
 * of the two radio buttons and sets expressType, the shipping fee and the extra fee, then rewrites
 * the total. Fees are held in hundredths and shown divided by 100.0.
 */
package com.dalritia.sound.ui;

import android.widget.RadioGroup;

import com.dalritia.sound.R;

/**
 * Switches between express delivery, with an address to pick, and pickup at takeAddress.
 */
class PaymentMethodChangeListener implements RadioGroup.OnCheckedChangeListener {
	final ShowGoodsSubmitActivity activity;

	PaymentMethodChangeListener(ShowGoodsSubmitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (checkedId == activity.expressRadio.getId()) {
			activity.expressRadio.setBackgroundColor(activity.getResources()
					.getColor(R.color.orange));
			activity.expressRadio.setTextColor(activity.getResources()
					.getColor(R.color.white));
			activity.pickupRadio.setTextColor(activity.getResources()
					.getColor(R.color.detail));
			activity.pickupRadio
					.setBackgroundResource(R.drawable.raise_submit_des);
			activity.addressLayout.setClickable(true);
			activity.addAddressText.setText(R.string.pc_select_address);
			activity.expressType = 0;
			// For example, an expressMoney of 1200 is shown as 12.0元.
			activity.transportationPriceText.setText(activity.expressMoney
					/ 100.0 + "元");
			activity.appliedExpressFee = activity.expressMoney;

			// The insurance fee applies in both branches whenever the box is checked, so switching
			// the delivery method keeps it in the total.
			if (activity.insuranceCheckBox.isChecked()) {
				activity.extraFee = activity.safeMoney;

			} else {
				activity.extraFee = 0;
			}
			activity.totalPriceText.setText(activity.ticketPrice
					+ (activity.appliedExpressFee / 100.0)
					+ (activity.extraFee / 100.0) + "元");

		} else if (checkedId == activity.pickupRadio.getId()) {
			activity.expressRadio.setTextColor(activity.getResources()
					.getColor(R.color.detail));
			activity.expressRadio
					.setBackgroundResource(R.drawable.raise_submit_des);
			activity.pickupRadio.setTextColor(activity.getResources()
					.getColor(R.color.white));
			activity.pickupRadio.setBackgroundColor(activity.getResources()
					.getColor(R.color.orange));
			// Pickup disables the address picker and shows the fixed takeAddress in its place.
			activity.addressLayout.setClickable(false);
			activity.addAddressText.setText("地址:" + activity.takeAddress);
			activity.expressType = 1;
			activity.transportationPriceText.setText("0元");
			// With pickup the shipping fee is 0, so it adds nothing to the total.
			activity.appliedExpressFee = 0;

			if (activity.insuranceCheckBox.isChecked()) {
				activity.extraFee = activity.safeMoney;

			} else {
				activity.extraFee = 0;
			}

			activity.totalPriceText
					.setText((activity.ticketPrice)
							+ (activity.extraFee / 100.0)
							+ activity.appliedExpressFee + "元");
		}
	}
}
