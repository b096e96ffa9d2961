/*
 * Switches the main screen's tab when a button in the tab radio group is checked.
 */
package com.dalritia.sound.ui;

import android.widget.RadioGroup;

import com.dalritia.sound.R;

class MainTabCheckListener implements RadioGroup.OnCheckedChangeListener
{
   final MainActivity activity;

   MainTabCheckListener(MainActivity activity)
   {
      this.activity = activity;
   }

   @Override
   public void onCheckedChanged(RadioGroup group, int checkedId)
   {
      // Each of the four known ids goes to showTab unchanged. Any other id is ignored, including
      // -1, which the group reports when it is cleared.
      switch (checkedId)
      {
         case R.id.main_raise_singing :
            activity.showTab(R.id.main_raise_singing);
            break;
         case R.id.main_say_something :
            activity.showTab(R.id.main_say_something);
            break;
         case R.id.main_circle :
            activity.showTab(R.id.main_circle);
            break;
         case R.id.main_personal_center :
            activity.showTab(R.id.main_personal_center);
            break;
      }
   }
}
