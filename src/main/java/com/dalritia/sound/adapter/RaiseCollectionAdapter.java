/*
 * Lists collected ConcertBean items, each row showing the title, the money amount over the target
 * amount and a cover image. The holder-in-tag recycling matches the other list adapters. The cover
 * is loaded through the shared ImageLoader singleton, with img_err_square as the fallback.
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
import com.dalritia.sound.common.MoneyFormatter;
import com.dalritia.sound.domain.ConcertBean;

public class RaiseCollectionAdapter extends BeanListAdapter<ConcertBean> {

	public RaiseCollectionAdapter(Context context) {
		super(context);
	}

	@Override
	public View getItemView(int i, View view, ViewGroup parent) {
		ConcertBean raise = items.get(i);
		RaiseCollectionViewHolder holder = null;
		if (view == null) {
			view = inflater.inflate(R.layout.item_mine_collection_raise, parent,
					false);
			holder = new RaiseCollectionViewHolder(view);
			view.setTag(holder);
		} else {
			holder = (RaiseCollectionViewHolder) view.getTag();
		}
		holder.titleText.setText(raise.getTitle());
		// Both amounts come from getConcertSummary, which must be non-null. Each amount is
		// formatted by MoneyFormatter and the two are joined by a slash, current first, then
		// target.
		holder.priceText.setText(MoneyFormatter.formatMoney(raise.getConcertSummary().getMoney()) + "/" +
				MoneyFormatter.formatMoney(raise.getConcertSummary().getTargetMoney()));
		// The cover URL is the upload prefix followed by the bean's cover path.
		String imageUrl = "http://api.app.example/upload" + raise.getCoverUri();
		ImageLoader.getInstance().displayImage(imageUrl, holder.imageView,
				ImageOptions.buildOptions(R.drawable.img_err_square));
		return view;
	}

	public class RaiseCollectionViewHolder {
		ImageView imageView;
		TextView titleText;
		TextView priceText;

		public RaiseCollectionViewHolder(View view) {
			imageView = (ImageView) view
					.findViewById(R.id.mine_collection_raise_imageview);
			titleText = (TextView) view
					.findViewById(R.id.mine_collection_raise_title);
			priceText = (TextView) view
					.findViewById(R.id.mine_collection_raise_price);
		}

	}
}
