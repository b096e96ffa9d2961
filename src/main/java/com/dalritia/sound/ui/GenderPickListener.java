/*
 * Applies the gender chosen in the popup: it closes the popup, shows the label and stores sexId as
 * 1 for male or 2 for female.
 */
package com.dalritia.sound.ui;

import android.view.View;

import com.dalritia.sound.R;

class GenderPickListener implements View.OnClickListener
{
   final MineEditActivity activity;

   GenderPickListener(MineEditActivity activity)
   {
      this.activity = activity;
   }

   @Override
   public void onClick(View v)
   {
      activity.sexPopup.dismiss();
      // Any other id only closes the popup and leaves the previous label and sexId.
      switch (v.getId())
      {
         case R.id.one :
            activity.sexView.setText(R.string.pc_edit_male);
            activity.sexId = 1;
            break;
         case R.id.two :
            activity.sexView.setText(R.string.pc_edit_female);
            activity.sexId = 2;
            break;
      }
   }
}
