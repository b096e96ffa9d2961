/*
 * Sends a delete request for the address in the swiped row, built from that address's id, and
 * gives the activity's deleteHandler the reply.
 */
package com.dalritia.sound.ui;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.dalritia.sound.net.ApiClient;

class AddressDeleteClickListener implements SwipeMenuListView.OnMenuItemClickListener
{
   final MineAddressListActivity activity;

   AddressDeleteClickListener(MineAddressListActivity activity)
   {
      this.activity = activity;
   }

   @Override
   public boolean onMenuItemClick(int position, SwipeMenu menu, int index)
   {
      ApiClient.delete(String.format("http://api.soundapp.example/users/my/address/%d",
            Long.valueOf(activity.addressList.get(position).getId())), activity.deleteHandler);
      // The row index is kept on the activity and stays there until the next swipe delete
      // overwrites it.
      activity.selectedPosition = position;
      // Returning false lets the swipe library close the menu after the click.
      return false;
   }
}
