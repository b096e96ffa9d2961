/*
 * Returns the tapped city to the calling screen: its name and id go into the result intent and the
 * location screen closes.
 */
package com.dalritia.sound.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class CityItemClickListener implements View.OnClickListener
{
   final LocationActivity.CityAdapter adapter;
   /**
    * It is fixed per row, and the city is looked up at click time, so cities must still hold this
    * index.
    */
   private final int position;

   CityItemClickListener(LocationActivity.CityAdapter adapter, int position)
   {
      this.adapter = adapter;
      this.position = position;
   }
   
   @Override
   public void onClick(View view)
   {
      Intent intent = new Intent();
      intent.putExtra("location", adapter.activity.cities.get(position).getName());
      // The id goes as a string under the key loactionID exactly as written, so the reader must
      // use that key.
      intent.putExtra("loactionID", adapter.activity.cities.get(position).getId() + "");
      adapter.activity.setResult(Activity.RESULT_OK, intent);
      adapter.activity.finishWithTransition();
   }
}
