/*
 * Fills item_concert rows from ConcertBean: the title, a supporter count formatted by
 * MoneyFormatter.formatWanCount, an integer progress percentage and a cover image. The row views
 * are cached in a ConcertViewHolder set as the view's tag and reused when the list recycles rows.
 * Images load through the shared ImageLoader.getInstance() rather than an injected loader.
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
import com.dalritia.sound.common.MoneyFormatter;
import com.dalritia.sound.domain.ConcertBean;

public class ConcertAdapter extends BeanListAdapter<ConcertBean>{

    public ConcertAdapter(Context context) {
        super(context);

    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {

        ConcertBean concertBean = items.get(position);
        ConcertViewHolder concertViewHolder;

        if (convertView == null){
            convertView = inflater.inflate(R.layout.item_concert,parent,false);
            concertViewHolder = new ConcertViewHolder(convertView);
            convertView.setTag(concertViewHolder);

        }
        else{
            concertViewHolder = (ConcertViewHolder) convertView.getTag();
        }

        concertViewHolder.nameText.setText(concertBean.getTitle());
        // Both the count and the progress come from the bean's ConcertSummary, so each bean must
        // carry one.
        concertViewHolder.numText.setText(MoneyFormatter.formatWanCount(concertBean.getConcertSummary().getSupportCount()));
        // The int cast truncates toward zero, so a progress of 67.9 displays "67%".
        // CrowdFundingListAdapter uses Math.round and would show "68%".
        concertViewHolder.rateText.setText(((int)concertBean.getConcertSummary().getProgress())+"%");

        String concert_url= "http://api.media-host.example/upload" + concertBean.getCoverUri() ;
        // The cover path is appended to the upload base. img_err_square is supplied as the
        // fallback drawable in the options.
        ImageLoader.getInstance().displayImage(concert_url,concertViewHolder.coverImage, ImageOptions.buildOptions(R.drawable.img_err_square));

        return convertView;
    }

    public void setLayoutSize(int width,int height){

        new RelativeLayout.LayoutParams(width,height);
    }

    public class ConcertViewHolder{

        ImageView coverImage;
        TextView nameText;
        TextView numText;
        TextView rateText;

        public ConcertViewHolder(View view){

            coverImage = (ImageView) view.findViewById(R.id.conver_img);
            nameText = (TextView) view.findViewById(R.id.name);
            numText = (TextView) view.findViewById(R.id.num);
            rateText = (TextView) view.findViewById(R.id.rate);
        }
    }
}
