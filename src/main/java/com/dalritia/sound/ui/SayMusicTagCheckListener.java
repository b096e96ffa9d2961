/*
 * Keeps the add-tag screen's selection in step with one tag's checkbox. Checking adds the tag to
 * selectedTags and marks it true in tagStates; unchecking marks it false and removes it.
 */
package com.dalritia.sound.ui;

import android.widget.CompoundButton;

class SayMusicTagCheckListener implements CompoundButton.OnCheckedChangeListener {
    private final String tag;
    private final SayMusicAddTagActivity activity;

    SayMusicTagCheckListener(SayMusicAddTagActivity activity, String tag) {
        this.activity = activity;
        this.tag = tag;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // The tag serves as both key and value, so checking the same tag twice still leaves
            // one entry.
            activity.selectedTags.put(tag, tag);
            activity.tagStates.put(tag, true);
        } else {
            activity.tagStates.put(tag, false);
            activity.selectedTags.remove(tag);
        }
    }
}
