/*
 * Binds each UserPostAddressBean in the inherited items list to one row of
 * item_mine_address_listview, filling in the name, phone and address. A row is inflated only when
 * no recycled view is passed in. Its AddressViewHolder is stored in the view's tag, so a reused
 * row skips the findViewById lookups.
 */
package com.dalritia.sound.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalritia.sound.R;
import com.dalritia.sound.domain.UserPostAddressBean;

public class AddressAdapter extends BeanListAdapter<UserPostAddressBean> {

	public AddressAdapter(Context context) {
		super(context);
	}

	@Override
	public View getItemView(int i, View view, ViewGroup parent) {
		// The bean is read before recycling is checked because every call, new row or reused,
		// rebinds all three fields.
		UserPostAddressBean address = items.get(i);
		AddressViewHolder holder = null;
		if (view == null) {
			view = inflater.inflate(R.layout.item_mine_address_listview, parent,
					false);
			holder = new AddressViewHolder(view);
			view.setTag(holder);
		} else {
			holder = (AddressViewHolder) view.getTag();
		}
		holder.nameText.setText(address.getName());
		holder.phoneText.setText(address.getPhone());
		holder.addressText.setText(address.getAddress());
		return view;
	}

	public class AddressViewHolder {
		TextView nameText;
		TextView phoneText;
		TextView addressText;

		public AddressViewHolder(View view) {
			nameText = (TextView) view.findViewById(R.id.item_mine_address_name);
			phoneText = (TextView) view
					.findViewById(R.id.item_mine_address_phone);
			addressText = (TextView) view
					.findViewById(R.id.item_mine_address_address);
		}

	}
}
