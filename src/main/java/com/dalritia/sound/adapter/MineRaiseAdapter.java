/*
 * Fills one row per raise record with the concert's cover, its title and the amount paid, reusing
 * inflated rows through a holder cached in each row's tag.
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
import com.dalritia.sound.domain.MineRaiseBean;

public class MineRaiseAdapter extends BeanListAdapter<MineRaiseBean>  {

	public MineRaiseAdapter(Context context) {
		super(context);
	}

	@Override
	public View getItemView(int position, View convertView, ViewGroup parent) {
		MineRaiseBean raiseBean = items.get(position);
		RaiseViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_mine_raise, parent, false);
			holder = new RaiseViewHolder(convertView);
			convertView.setTag(holder);
		}else {
			holder = (RaiseViewHolder)convertView.getTag();
		}
		
		holder.titleView.setText(raiseBean.getConcertBean().getTitle());
		// The paid amount is divided by 100.0 and shown as a decimal; for example, 1250 gives
		// 参筹12.5元 and 1000 gives 参筹10.0元.
		holder.priceView.setText("参筹" + raiseBean.getConcertJoinRecordBean().getPayMoney() / 100.0 + "元");
		String imageUrl = "http://api.example/upload" + raiseBean.getConcertBean().getCoverUri();
		// Uses the shared loader instance, with img_err_square as the fallback image for the
		// cover.
		ImageLoader.getInstance().displayImage(imageUrl, holder.coverView, ImageOptions.buildOptions(R.drawable.img_err_square));
		return convertView;
	}
	
	public class RaiseViewHolder{

		ImageView coverView;
		
		TextView titleView;
		
		TextView priceView;

		
		public RaiseViewHolder(View parent) {
			coverView = (ImageView)parent.findViewById(R.id.mine_raise_imageview);
			titleView = (TextView)parent.findViewById(R.id.mine_raise_title);
			priceView = (TextView)parent.findViewById(R.id.mine_raise_price);
		}
		
	}
}
