/*
 * Scrolls the city list to the first city under the tapped side-bar letter.
 */
package com.dalritia.sound.ui;

import com.dalritia.sound.view.SideBar;

class LocationSideBarListener implements SideBar.OnLetterChangedListener
{
   final LocationActivity activity;

   LocationSideBarListener(LocationActivity activity)
   {
      this.activity = activity;
   }

   @Override
   public void onLetterChanged(String key)
   {
      // The index into cities is shifted by one to get the list row, so a result of -1 selects row
      // 0.
      activity.cityList.setSelection(activity.indexOfSortKey(activity.cities, key) + 1);
   }
}
