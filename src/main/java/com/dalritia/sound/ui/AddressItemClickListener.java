package com.dalritia.sound.ui;

import android.view.View;
import android.widget.AdapterView;

import com.dalritia.sound.app.Marker;
import com.dalritia.sound.app.SoundApplication;
import com.dalritia.sound.domain.UserPostAddressBean;

/**
 * Hands the chosen address back through the event bus and closes the list.
 */
class AddressItemClickListener implements AdapterView.OnItemClickListener
{
   final MineAddressListActivity activity;

   AddressItemClickListener(MineAddressListActivity activity)
   {
      this.activity = activity;
   }

   @Override
   public void onItemClick(AdapterView<?> parent, View view, int position, long id)
   {
      UserPostAddressBean address = (UserPostAddressBean)parent.getItemAtPosition(position);

      // Marker.ADDRESS_SELECTED is a shared object, so the payload must be set before posting for
      // subscribers to read it.
      Marker.ADDRESS_SELECTED.payload = address;
      SoundApplication.bus.post(Marker.ADDRESS_SELECTED);
      activity.finishWithTransition();
   }
}
