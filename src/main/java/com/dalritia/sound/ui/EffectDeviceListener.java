/*
 * Device listener for EffectActivity: its a callback calls initManager and its b callback calls
 * releaseResources; the device argument goes unused in both.
 */
package com.dalritia.sound.ui;

import android.bluetooth.BluetoothDevice;

import com.actions.ibluz.d.b.a_2;

class EffectDeviceListener implements a_2 {
    final EffectActivity activity;
    EffectDeviceListener(EffectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(BluetoothDevice device) {
        activity.initManager();
    }

    @Override
    public void b(BluetoothDevice device) {
        activity.releaseResources();
    }

}
