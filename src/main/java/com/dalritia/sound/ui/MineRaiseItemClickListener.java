/*
 * Opens the raise details screen for a tapped entry in the user's raise list.
 */
package com.dalritia.sound.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dalritia.sound.domain.MineRaiseBean;

class MineRaiseItemClickListener implements AdapterView.OnItemClickListener
{
   final MineRaiseActivity activity;
   
   MineRaiseItemClickListener(MineRaiseActivity activity)
   {
      this.activity = activity;
   }
   
   @Override
   public void onItemClick(AdapterView<?> parent, View view, int position, long id)
   {
      MineRaiseBean raise = (MineRaiseBean)parent.getItemAtPosition(position);
      Intent intent = new Intent();
      // The id sent is the concert's id from getConcertBean, not an id of the raise entry, and it
      // goes under the key id.
      intent.putExtra("id", raise.getConcertBean().getId());
      intent.setClass(activity.context, RaiseDetailsActivity.class);
      activity.startActivityWithTransition(intent);
   }
}
