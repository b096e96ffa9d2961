/*
 * Binds GoldBean items to item_gold_exchange rows consisting of a single image. The image is
 * loaded from the bean's cover path through the shared ImageLoader.getInstance(). The view is
 * inflated once and its holder cached in the tag for reuse.
 */
package com.dalritia.sound.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalritia.sound.R;
import com.dalritia.sound.common.ImageOptions;
import com.dalritia.sound.domain.GoldBean;

public class GoldExchangeAdapter extends BeanListAdapter<GoldBean>{

    public GoldExchangeAdapter(Context context) {
        super(context);
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {

        GoldBean goldBean = items.get(position);
        GoldExchangeViewHolder goldExchangeViewHolder;
        if (convertView == null){

            convertView = inflater.inflate(R.layout.item_gold_exchange,parent,false);
            goldExchangeViewHolder = new GoldExchangeViewHolder(convertView);
            convertView.setTag(goldExchangeViewHolder);
        }
        else{

            goldExchangeViewHolder = (GoldExchangeViewHolder) convertView.getTag();
        }

        // Only the image is bound, so a recycled row changes just its picture, with
        // gold_item_img_default passed as the fallback drawable.
        String item_url= "http://api.media-host.example/upload" + goldBean.getCoverUri() ;
        ImageLoader.getInstance().displayImage(item_url,goldExchangeViewHolder.itemImage, ImageOptions.buildOptions(R.drawable.gold_item_img_default));

        return convertView;

    }



    /**
     * The holder caches one ImageView so recycled rows skip repeated findViewById lookups.
     */
    public class GoldExchangeViewHolder{

        ImageView itemImage;

        public GoldExchangeViewHolder(View view){

            itemImage = (ImageView) view.findViewById(R.id.gold_item_img);
        }
    }


}
