/*
 * Switches the payment form between express delivery and pickup when the radio group changes.
 * Express shows the address arrow, makes the address row clickable with a select-address prompt,
 * and sets deliveryType to 1. Pickup hides the arrow, locks the row, shows the company address
 * text, and sets deliveryType to 2. The checked radio turns orange with white text, and the other
 * gets the outlined drawable; no fees change here.
 */
package com.dalritia.sound.ui;

import android.view.View;
import android.widget.RadioGroup;

import com.dalritia.sound.R;

/**
 * 选择交付方式
 */
class SubmitPaymentCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
    final RaiseSubmitActivity activity;

    SubmitPaymentCheckedChangeListener(RaiseSubmitActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onCheckedChanged(RadioGroup group,
                                 int checkedId) {
        // 快递选中
        if (checkedId == this.activity.expressRadio.getId()) {// 寄快递
            this.activity.addressArrow.setVisibility(View.VISIBLE);
            this.activity.expressRadio.setBackgroundColor(this.activity.getResources().getColor(R.color.orange));
            this.activity.expressRadio.setTextColor(this.activity.getResources().getColor(R.color.white));
            this.activity.pickupRadio.setTextColor(this.activity.getResources().getColor(R.color.detail));
            this.activity.pickupRadio.setBackgroundResource(R.drawable.raise_submit_des);
            this.activity.addAddressLayout.setClickable(true);
            this.activity.addressText.setText(R.string.pc_select_address);
            // 寄快递
            this.activity.deliveryType = 1;
            // 自提选中
        } else if (checkedId == this.activity.pickupRadio.getId()) {// 自提货
            this.activity.addressArrow.setVisibility(View.GONE);
            this.activity.expressRadio.setTextColor(this.activity.getResources().getColor(R.color.detail));
            this.activity.expressRadio.setBackgroundResource(R.drawable.raise_submit_des);
            this.activity.pickupRadio.setTextColor(this.activity.getResources().getColor(R.color.white));
            this.activity.pickupRadio.setBackgroundColor(activity.getResources().getColor(R.color.orange));
            this.activity.addAddressLayout.setClickable(false);
            this.activity.addressText.setText(R.string.company_address);
            // 自提
            this.activity.deliveryType = 2;

        }
    }

}
