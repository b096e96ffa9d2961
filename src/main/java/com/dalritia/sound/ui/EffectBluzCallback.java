/*
 * Bluz manager callback whose a() passes the activity's stored eqMode to the static
 * effectManager's a method.
 */
package com.dalritia.sound.ui;

import com.actions.ibluz.manager.BluzManagerData;

class EffectBluzCallback implements BluzManagerData.i {
    final EffectActivity activity;
    EffectBluzCallback(EffectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        EffectActivity.effectManager.a(activity.eqMode);
    }

};
