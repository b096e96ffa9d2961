/*
 * Keeps EditCircleTagActivity's two tag maps in step with one checkbox. Each listener is bound to
 * one key; checking adds it to selectedTags and marks it true in tagSelection, unchecking marks it
 * false and removes it.
 */
package com.dalritia.sound.ui;

import android.widget.CompoundButton;

class EditCircleTagCheckedListener implements
        CompoundButton.OnCheckedChangeListener {

    final EditCircleTagActivity activity;
    private final String key;

    EditCircleTagCheckedListener(EditCircleTagActivity activity, String key) {
        this.activity = activity;
        this.key = key;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // The key serves as both key and value, so adding the same tag twice leaves one entry.
            activity.selectedTags.put(key, key);
            activity.tagSelection.put(key, true);
        } else {
            activity.tagSelection.put(key, false);
            activity.selectedTags.remove(key);
        }
    }
}
