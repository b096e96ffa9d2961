/*
 * Switches a goods order between express delivery and pickup when the radio group changes. It
 * restyles both radios, enables or disables address selection and recomputes the fees held on the
 * activity. Express sets expressType to 0 and charges expressMoney, while pickup sets it to 1 with
 * no delivery fee. Both branches take extraFee from the insurance checkbox and redraw the total.
 */
package com.dalritia.sound.ui;

import android.view.View;
import android.widget.RadioGroup;

import com.dalritia.sound.R;

/**
 * 选择交付方式
 */
class GoodsCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
    final RaiseGoodsSubmitActivity activity;

    GoodsCheckedChangeListener(RaiseGoodsSubmitActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onCheckedChanged(RadioGroup group,
                                 int checkedId) {
        // A checked id that matches neither radio changes nothing.
        if (checkedId == this.activity.expressRadio.getId()) {
            this.activity.iconImage.setVisibility(View.VISIBLE);
            this.activity.expressRadio.setBackgroundColor(this.activity
                    .getResources().getColor(R.color.orange));
            this.activity.expressRadio.setTextColor(this.activity.getResources()
                    .getColor(R.color.white));
            this.activity.pickupRadio.setTextColor(this.activity.getResources()
                    .getColor(R.color.detail));
            this.activity.pickupRadio
                    .setBackgroundResource(R.drawable.raise_submit_des);
            this.activity.addressLayout.setClickable(true);
            this.activity.addressText.setText(R.string.pc_select_address);
            this.activity.expressType = 0;
            // 设置运费
            this.activity.transportText.setText(new StringBuilder(String
                    .valueOf(this.activity.expressMoney / 100.0D)).append("元")
                    .toString());
            // 运费
            this.activity.currentExpressFee = this.activity.expressMoney;
            // extraFee is reset from the checkbox on every switch, so an earlier insurance choice
            // is not carried over.
            if (this.activity.insuranceCheckBox.isChecked()) {
                this.activity.extraFee = this.activity.safeMoney;
            } else {
                this.activity.extraFee = 0L;
            }
            // The total mixes units: priceYuan is already in yuan, while the express and insurance
            // fees are kept in hundredths of a yuan and divided by 100. Example: priceYuan 50.0,
            // expressMoney 1000 and insured safeMoney 200 give 50.0 + 10.0 + 2.0 = "62.0元".
            this.activity.totalPriceText.setText(new StringBuilder(
                    String.valueOf(this.activity.priceYuan + this.activity.currentExpressFee / 100.0D + this.activity.extraFee / 100.0D)).append("元")
                    .toString());

        } else if (checkedId == this.activity.pickupRadio.getId()) {
            this.activity.iconImage.setVisibility(View.GONE);
            this.activity.expressRadio.setTextColor(this.activity.getResources()
                    .getColor(R.color.detail));
            this.activity.expressRadio
                    .setBackgroundResource(R.drawable.raise_submit_des);
            this.activity.pickupRadio.setTextColor(this.activity.getResources()
                    .getColor(R.color.white));
            this.activity.pickupRadio.setBackgroundColor(activity
                    .getResources().getColor(R.color.orange));
            // Pickup locks the address row and shows the stored pickup address instead of the
            // selection prompt.
            this.activity.addressLayout.setClickable(false);
            this.activity.addressText.setText("地点:" + this.activity.takeAddress);

            this.activity.expressType = 1;
            this.activity.transportText.setText("0元");
            // 运费为0
            this.activity.currentExpressFee = 0;
            if (this.activity.insuranceCheckBox.isChecked()) {
                this.activity.extraFee = this.activity.safeMoney;
            } else {
                this.activity.extraFee = 0L;
            }

            // currentExpressFee is 0 here, so the total is priceYuan plus the insurance fee in
            // yuan, e.g. 50.0 + 200/100.0 = "52.0元".
            this.activity.totalPriceText.setText(new StringBuilder(
                    String.valueOf(this.activity.priceYuan + this.activity.extraFee/100.0D + this.activity.currentExpressFee)).append("元").toString());

        }
    }

}
