/*
 * Opens the order details screen for a tapped booking, passing the reservation's id under the key
 * id.
 */
package com.dalritia.sound.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dalritia.sound.domain.ReservationBean;

class BookingItemClickListener implements AdapterView.OnItemClickListener
{
   final MineBookingActivity activity;

   BookingItemClickListener(MineBookingActivity activity)
   {
      this.activity = activity;
   }

   @Override
   public void onItemClick(AdapterView<?> parent, View view, int position, long id)
   {
      // The item is read through the adapter view, so the position lines up with what the list
      // shows, header rows included.
      ReservationBean bean = (ReservationBean)parent.getItemAtPosition(position);
      Intent intent = new Intent();
      intent.putExtra("id", bean.getId());
      intent.setClass(activity.context, RaiseOrderDetailsActivity.class);
      activity.startActivityWithTransition(intent);
   }
}
