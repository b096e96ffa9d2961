/*
 * Shows ReservationBean items in item_crowd_funding_order rows with a title, a popularity figure
 * and a cover image. getItemView inflates the layout only when there is no recycled view, and
 * keeps the child views in an OrderViewHolder attached as the tag. The cover loads through the
 * shared ImageLoader.getInstance().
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
import com.dalritia.sound.domain.ReservationBean;

public class CrowdFundingOrderAdapter extends BeanListAdapter<ReservationBean>{

    public CrowdFundingOrderAdapter(Context context) {
        super(context);
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {

        ReservationBean crowdFundingOrderBean = items.get(position);
        OrderViewHolder orderViewHolder;

        if (convertView == null){
            convertView = inflater.inflate(R.layout.item_crowd_funding_order,parent,false);
            orderViewHolder = new OrderViewHolder(convertView);
            convertView.setTag(orderViewHolder);
        }
        else{
            orderViewHolder  = (OrderViewHolder) convertView.getTag();
        }

        orderViewHolder.nameText.setText(crowdFundingOrderBean.getTitle());
        // The hot value goes through MoneyFormatter.formatWanCount and gets a fixed Chinese
        // popularity prefix.
        orderViewHolder.numText.setText("人气: "+ MoneyFormatter.formatWanCount(crowdFundingOrderBean.getHot()));

        String order_url= "http://api.media-host.example/upload" + crowdFundingOrderBean.getCoverUri() ;
        // The cover path is appended to the upload base, and order_defalt_bg is the fallback
        // drawable passed in the options.
        ImageLoader.getInstance().displayImage(order_url,orderViewHolder.coverImage, ImageOptions.buildOptions(R.drawable.order_defalt_bg));
        return convertView;
    }

    public class OrderViewHolder{

        ImageView coverImage;
        TextView nameText;
        TextView numText;

        public OrderViewHolder(View view){

            coverImage = (ImageView) view.findViewById(R.id.order_img);
            nameText = (TextView) view.findViewById(R.id.order_name);
            numText = (TextView) view.findViewById(R.id.order_num);
        }
    }
}
