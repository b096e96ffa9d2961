/*
 * Binds PerformancesBean items into item_concert_list rows showing title, date, address, a status
 * label, a price range and a cover. Views are cached in a ConcertListViewHolder kept in the row's
 * tag. The date is cut to a fixed prefix, the state code is mapped to string resources, and both
 * money bounds are scaled down by 100 before display.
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

public class ConcertListAdapter extends BeanListAdapter<PerformancesBean>{

    public ConcertListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {

        PerformancesBean concertListBean = items.get(position);
        ConcertListViewHolder concertListViewHolder;

        if (convertView == null){

            convertView = inflater.inflate(R.layout.item_concert_list,parent,false);
            concertListViewHolder = new ConcertListViewHolder(convertView);
            convertView.setTag(concertListViewHolder);
        }
        else{
            concertListViewHolder = (ConcertListViewHolder) convertView.getTag();
        }

        concertListViewHolder.nameText.setText(concertListBean.getTitle());
        // Only the first ten characters of the date are shown. A date string shorter than ten
        // characters makes substring throw StringIndexOutOfBoundsException.
        concertListViewHolder.timeText.setText("时间: " + concertListBean.getDate().substring(0,10));
        concertListViewHolder.addressText.setText("地点:" + concertListBean.getAddress());

        // States 1 and 2 both map to raise_state_two. A value outside 0 to 3 matches no case and
        // sets no text, so stateText keeps whatever it last showed.
        switch (concertListBean.getState()){
            case 0:
                 concertListViewHolder.stateText.setText(R.string.raise_state_zero);
                break;
            case 1:
                concertListViewHolder.stateText.setText(R.string.raise_state_two);
                break;
            case 2:
                concertListViewHolder.stateText.setText(R.string.raise_state_two);
                break;
            case 3:
                concertListViewHolder.stateText.setText(R.string.raise_state_three);
                break;
        }

        // Each bound is divided by 100 separately and the two results are joined with a hyphen,
        // giving text of the form "min-max".
        concertListViewHolder.priceText.setText(concertListBean.getMinMoney()/100 + "-" + concertListBean.getMaxMoney()/100);

        String cover_url = "http://api.media-host.example/upload" + concertListBean.getCoverUri();
        ImageLoader.getInstance().displayImage(cover_url,concertListViewHolder.coverImage,ImageOptions.buildOptions(R.drawable.img_err_square));


        return convertView;
    }

    public class ConcertListViewHolder{

        ImageView coverImage;
        TextView nameText;
        TextView timeText;
        TextView addressText;
        TextView stateText;
        TextView priceText;

        public ConcertListViewHolder(View view){

            coverImage = (ImageView) view.findViewById(R.id.concert_cover);
            nameText = (TextView) view.findViewById(R.id.concert_name);
            timeText = (TextView) view.findViewById(R.id.concert_time);
            addressText = (TextView) view.findViewById(R.id.concert_address);
            stateText = (TextView) view.findViewById(R.id.concert_state);
            priceText = (TextView) view.findViewById(R.id.concert_price);
        }
    }
}
