/*
 * Lists collected PerformancesBean items, each row showing the title, date, address and cover
 * image. The holder-in-tag recycling matches the other list adapters. The cover is loaded through
 * the ImageLoader singleton, with img_err_square as the fallback.
 */
package com.dalritia.sound.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalritia.sound.R;
import com.dalritia.sound.common.ImageOptions;
import com.dalritia.sound.domain.PerformancesBean;

public class ShowCollectionAdapter extends BeanListAdapter<PerformancesBean> {

	public ShowCollectionAdapter(Context context) {
		super(context);
	}

	@Override
	public View getItemView(int i, View view, ViewGroup parent) {
		PerformancesBean show = items.get(i);
		ShowCollectionViewHolder holder = null;
		if (view == null) {
			view = inflater.inflate(R.layout.item_mine_collection_show, parent,
					false);
			holder = new ShowCollectionViewHolder(view);
			view.setTag(holder);
		} else {
			holder = (ShowCollectionViewHolder) view.getTag();
		}
		holder.titleText.setText(show.getTitle());
		// Only the first ten characters of the date are kept. For example, "yyyy-MM-dd HH:mm"
		// keeps only "yyyy-MM-dd". A date shorter than ten characters throws
		// StringIndexOutOfBoundsException, and a null date throws NullPointerException.
		holder.dateText.setText("时间: " + show.getDate().substring(0, 10));
		holder.addressText.setText("地点:" + show.getAddress());
		// The cover URL is the upload prefix followed by the bean's cover path, as in the other
		// collection rows.
		String imageUrl = "http://api.app.example/upload" + show.getCoverUri();
		ImageLoader.getInstance().displayImage(imageUrl, holder.imageView,
				ImageOptions.buildOptions(R.drawable.img_err_square));
		return view;
	}

	public class ShowCollectionViewHolder {
		ImageView imageView;
		TextView titleText;
		TextView dateText;
		TextView addressText;

		public ShowCollectionViewHolder(View view) {
			imageView = (ImageView) view
					.findViewById(R.id.mine_collection_show_imageview);
			titleText = (TextView) view
					.findViewById(R.id.mine_collection_show_title);
			dateText = (TextView) view.findViewById(R.id.mine_collection_show_date);
			addressText = (TextView) view
					.findViewById(R.id.mine_collection_show_address);
		}

	}
}
