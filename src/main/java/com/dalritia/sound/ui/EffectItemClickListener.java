/*
 * Applies the effect entry tapped in EffectActivity's list. When Bluetooth is not connected it
 * only toasts. Otherwise it makes one initManager attempt if no static effectManager exists, then
 * passes the row position to the manager, saves it as "EQMode" and in eqMode, and marks that row
 * selected. A null list item is ignored.
 */
package com.dalritia.sound.ui;

import android.view.View;
import android.widget.AdapterView;

import com.dalritia.sound.R;
import com.dalritia.sound.common.ToastUtil;
import com.dalritia.sound.domain.ImageBean;

class EffectItemClickListener implements AdapterView.OnItemClickListener {
    final EffectActivity activity;

    EffectItemClickListener(EffectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View item, int position,
            long id) {
        if (activity.isBluetoothConnected()) {
            ImageBean eqBean = (ImageBean) parent.getItemAtPosition(position);
            if (eqBean != null) {
                if (EffectActivity.effectManager == null) {
                    activity.initManager();
                }
                // Checked again because the manager can still be null after the init attempt; the
                // tap then ends with the open-page toast.
                if (EffectActivity.effectManager == null) {
                    ToastUtil.showShortToast(activity, R.string.sound_open_page);
                } else {
                    // The raw row position goes to effectManager.b and is the same value later
                    // passed to effectManager.a by EffectBluzCallback through eqMode.
                    EffectActivity.effectManager.b(position);
                    // Saved in preferences as well as the field, so the chosen value outlives this
                    // activity instance.
                    activity.preferences.putInt("EQMode", position);
                    activity.eqMode = position;

                    // Other rows are cleared before this bean is flagged, so the new flag is not
                    // wiped by the clearing.
                    activity.clearSelection();
                    eqBean.isSelected = true;
                    activity.effectAdapter.notifyDataSetChanged();
                }
            }
        } else {
            ToastUtil.showShortToast(activity, R.string.sound_bluetooth_no);
        }
    }
};
