/*
 * Displays PerformancesBean items in concert_item rows with a title, a subtitle from getMinTitle,
 * a fixed recommended label and a cover image whose size can be preset. setLayoutSize stores a
 * RelativeLayout.LayoutParams that each new ConcertItemViewHolder applies to its cover when a row
 * is first inflated. As a result, only rows created after that call get the size, and recycled
 * rows keep whatever they were built with.
 */
package com.dalritia.sound.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalritia.sound.R;
import com.dalritia.sound.common.ImageOptions;
import com.dalritia.sound.domain.PerformancesBean;

public class ConcertItemAdapter extends BeanListAdapter<PerformancesBean>{

    /**
     * The params object is shared by every cover created after setLayoutSize and is read only
     * inside the holder constructor.
     */
    private RelativeLayout.LayoutParams layoutParams;

    public ConcertItemAdapter(Context context) {
        super(context);

    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {

        PerformancesBean concertBean = items.get(position);
        ConcertItemViewHolder concertItemViewHolder;

        if (convertView == null){
            convertView = inflater.inflate(R.layout.concert_item,parent,false);
            concertItemViewHolder = new ConcertItemViewHolder(convertView);
            convertView.setTag(concertItemViewHolder);

        }
        else{
            concertItemViewHolder = (ConcertItemViewHolder) convertView.getTag();
        }

        concertItemViewHolder.nameText.setText(concertBean.getTitle());
        concertItemViewHolder.singerNameText.setText(concertBean.getMinTitle());
        concertItemViewHolder.scheduleNumText.setText(R.string.raise_recommended);

        String concert_url= "http://api.media-host.example/upload" + concertBean.getCoverUri() ;
        ImageLoader.getInstance().displayImage(concert_url,concertItemViewHolder.coverIcon, ImageOptions.buildOptions(R.drawable.img_err_square));

        return convertView;
    }

    /**
     * Call this before the list creates its first rows. Rows already inflated are not resized.
     */
    public void setLayoutSize(int width,int height){

         this.layoutParams= new RelativeLayout.LayoutParams(width,height);

    }

    public class ConcertItemViewHolder{

        ImageView coverIcon;
        TextView nameText;
        TextView singerNameText;
        TextView scheduleNumText;
        ImageView scheduleImage;

        public ConcertItemViewHolder(View view){

            coverIcon = (ImageView) view.findViewById(R.id.converIcon);
            // The cover size is fixed here, once per inflated view, rather than in getItemView.
            coverIcon.setLayoutParams(layoutParams);
            nameText = (TextView) view.findViewById(R.id.concertName);
            singerNameText = (TextView) view.findViewById(R.id.singerName);
            scheduleNumText = (TextView) view.findViewById(R.id.scheduleNum);
            scheduleImage = (ImageView) view.findViewById(R.id.schedule);

        }
    }
}
