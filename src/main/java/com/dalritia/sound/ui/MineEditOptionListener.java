/*
 * Acts on the icon source popup: the popup closes, then button one takes a photo and button three
 * picks from the gallery.
 */
package com.dalritia.sound.ui;

import android.view.View;

import com.dalritia.sound.R;

class MineEditOptionListener implements View.OnClickListener
{
   final MineEditActivity activity;
   
   MineEditOptionListener(MineEditActivity activity)
   {
      this.activity = activity;
   }
   
   @Override
   public void onClick(View v)
   {
      activity.iconPopup.dismiss();
      // Any other id, such as two, only closes the popup.
      switch (v.getId())
      {
         case R.id.one :
            activity.takePhoto();
            break;
         case R.id.three :
            activity.pickFromGallery();
            break;
      }
   }
}
