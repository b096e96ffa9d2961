/*
 * Lists the user's orders, with the row content chosen by getMyOrdersType: 1 reads the nested
 * concert, 2 the performance and 3 the gold exchange. That nested object must be non-null for its
 * type. Each case fills the title, total price, trade number, status, creation date, quantity and
 * cover image. The status rule is the same in all three cases: 1 means success and 0 means
 * waiting, both orange; 2 means timed out, and any other value means over, both grey. The
 * holder-in-tag recycling matches the other list adapters.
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
import com.dalritia.sound.domain.MineOrderBean;

public class MineOrderAdapter extends BeanListAdapter<MineOrderBean> {
	/**
	 * Scratch field holding the cover URL of the row being bound; it is overwritten on every bind
	 * and read nowhere else.
	 */
	private String imageUrl;

	public MineOrderAdapter(Context context) {
		super(context);
	}

	@Override
	public View getItemView(int i, View view, ViewGroup parent) {
		MineOrderBean order = items.get(i);
		int type = order.getMyOrdersType();
		MineOrderViewHolder holder = null;
		if (view == null) {
			view = inflater.inflate(R.layout.item_mine_order, parent, false);
			holder = new MineOrderViewHolder(view);
			view.setTag(holder);
		} else {
			holder = (MineOrderViewHolder) view.getTag();
		}
		// For a type other than 1, 2 or 3 no view is touched, so the row keeps whatever an
		// inflated or recycled view already shows.
		switch (type) {
		case 1:
			holder.titleText.setText(order.getConcert().getTitle());
			// The total is divided by 100 for display. For example, 12345 becomes 123.45, shown as
			// 总价:￥123.45.
			double sumMoney = order.getSumMoney();
			holder.priceText.setText("总价:￥" + (sumMoney / 100));
			holder.codeText.setText("订单编号:" + order.getTradeNo());
			// The status colour goes both on colorBar's background and on the status text, so the
			// two always match.
			if (order.getStatus() == 1) {
				holder.statusText.setText(R.string.mine_deal_success);
				holder.colorBar.setBackgroundResource(R.color.orange);
				holder.statusText.setTextColor(context.getResources().getColor(
						R.color.orange));
			} else if (order.getStatus() == 0) {
				holder.statusText.setText(R.string.mine_deal_wait);
				holder.colorBar.setBackgroundResource(R.color.orange);
				holder.statusText.setTextColor(context.getResources().getColor(
						R.color.orange));
			} else if (order.getStatus() == 2) {
				holder.statusText.setText(R.string.mine_deal_timeout);
				holder.colorBar.setBackgroundResource(R.color.grey_line);
				holder.statusText.setTextColor(context.getResources().getColor(
						R.color.grey_line));
			} else {
				holder.statusText.setText(R.string.mine_deal_over);
				holder.colorBar.setBackgroundResource(R.color.grey_line);
				holder.statusText.setTextColor(context.getResources().getColor(
						R.color.grey_line));
			}
			holder.dateText.setText("时间: " + order.getCreateDate());
			// Quantity for concert orders is the concert ticket count, shown with the unit 张.
			holder.numberText.setText("数量:" + order.getConcertTicketCount() + "张");
			imageUrl = "http://api.app.example/upload" + order.getConcert().getCoverUri();
			ImageLoader.getInstance().displayImage(imageUrl, holder.imageView,
					ImageOptions.buildOptions(R.drawable.img_err_square));
			break;
		case 2:
			holder.titleText.setText(order.getPerformance().getTitle());
			// Here the divisor is 100.0, so the division is floating-point. For example, 5000 is
			// shown as 总价:￥50.0.
			holder.priceText.setText("总价:￥" + (order.getSumMoney() / 100.0));
			holder.codeText.setText("订单编号:" + order.getTradeNo());
			if (order.getStatus() == 1) {
				holder.statusText.setText(R.string.mine_deal_success);
				holder.colorBar.setBackgroundResource(R.color.orange);
				holder.statusText.setTextColor(context.getResources().getColor(
						R.color.orange));
			} else if (order.getStatus() == 0) {
				holder.statusText.setText(R.string.mine_deal_wait);
				holder.colorBar.setBackgroundResource(R.color.orange);
				holder.statusText.setTextColor(context.getResources().getColor(
						R.color.orange));
			} else if (order.getStatus() == 2) {
				holder.statusText.setText(R.string.mine_deal_timeout);
				holder.colorBar.setBackgroundResource(R.color.grey_line);
				holder.statusText.setTextColor(context.getResources().getColor(
						R.color.grey_line));
			} else {
				holder.statusText.setText(R.string.mine_deal_over);
				holder.colorBar.setBackgroundResource(R.color.grey_line);
				holder.statusText.setTextColor(context.getResources().getColor(
						R.color.grey_line));
			}
			holder.dateText.setText("时间: " + order.getCreateDate());
			// Quantity for performance orders is the performance ticket count.
			holder.numberText.setText("数量:" + order.getPerformanceTicketCount()
					+ "张");
			imageUrl = "http://api.app.example/upload" + order.getPerformance().getCoverUri();
			ImageLoader.getInstance().displayImage(imageUrl, holder.imageView,
					ImageOptions.buildOptions(R.drawable.img_err_square));
			break;
		case 3:
			holder.titleText
					.setText(order.getGoldExchange().getTitle());
			// The price is computed the same way as for a performance order.
			holder.priceText.setText("总价:￥" + (order.getSumMoney() / 100.0));
			holder.codeText.setText("订单编号:" + order.getTradeNo());
			if (order.getStatus() == 1) {
				holder.statusText.setText(R.string.mine_deal_success);
				holder.colorBar.setBackgroundResource(R.color.orange);
				holder.statusText.setTextColor(context.getResources().getColor(
						R.color.orange));
			} else if (order.getStatus() == 0) {
				holder.statusText.setText(R.string.mine_deal_wait);
				holder.colorBar.setBackgroundResource(R.color.orange);
				holder.statusText.setTextColor(context.getResources().getColor(
						R.color.orange));
			} else if (order.getStatus() == 2) {
				holder.statusText.setText(R.string.mine_deal_timeout);
				holder.colorBar.setBackgroundResource(R.color.grey_line);
				holder.statusText.setTextColor(context.getResources().getColor(
						R.color.grey_line));
			} else {
				holder.statusText.setText(R.string.mine_deal_over);
				holder.colorBar.setBackgroundResource(R.color.grey_line);
				holder.statusText.setTextColor(context.getResources().getColor(
						R.color.grey_line));
			}
			holder.dateText.setText("时间: " + order.getCreateDate());
			// Gold-exchange rows show sumGold as the quantity, with the unit 个 instead of a ticket
			// count.
			holder.numberText.setText("数量:" + order.getSumGold() + "个");
			imageUrl = "http://api.app.example/upload" + order.getGoldExchange().getCoverUri();
			ImageLoader.getInstance().displayImage(imageUrl, holder.imageView,
					ImageOptions.buildOptions(R.drawable.img_err_square));
			break;
		}
		return view;
	}

	/**
	 * Holds the row's eight child views, looked up once when the row is inflated.
	 */
	public class MineOrderViewHolder {
		ImageView colorBar;
		TextView statusText;
		TextView codeText;
		ImageView imageView;
		TextView titleText;
		TextView priceText;
		TextView numberText;
		TextView dateText;

		public MineOrderViewHolder(View view) {
			// colorBar is an ImageView whose background resource carries the status colour.
			colorBar = (ImageView) view.findViewById(R.id.mine_order_color);
			statusText = (TextView) view.findViewById(R.id.mine_order_status);
			codeText = (TextView) view.findViewById(R.id.mine_order_code);
			imageView = (ImageView) view
					.findViewById(R.id.mine_order_imageview);
			titleText = (TextView) view.findViewById(R.id.mine_order_title);
			priceText = (TextView) view.findViewById(R.id.mine_order_price);
			numberText = (TextView) view.findViewById(R.id.mine_order_number);
			dateText = (TextView) view.findViewById(R.id.mine_order_date);
		}

	}
}
