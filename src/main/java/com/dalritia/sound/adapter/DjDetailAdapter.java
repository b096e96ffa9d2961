/*
 * Lists MoodBean entries in djdetail_item rows showing a rank number, favor count, title and the
 * author's nickname. Views are recycled through a DjDetailViewHolder kept in the row's tag. No
 * images are loaded here, so the adapter needs only a Context.
 */
package com.dalritia.sound.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalritia.sound.R;
import com.dalritia.sound.domain.MoodBean;

public class DjDetailAdapter extends BeanListAdapter<MoodBean>{

    public DjDetailAdapter(Context context) {
        super(context);
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        MoodBean djdetailBean = items.get(position);
        DjDetailViewHolder djDetailViewHolder;

        if (convertView == null){

            convertView = inflater.inflate(R.layout.djdetail_item,parent,false);
            djDetailViewHolder = new DjDetailViewHolder(convertView);
            convertView.setTag(djDetailViewHolder);
        }
        else{
            djDetailViewHolder = (DjDetailViewHolder) convertView.getTag();
        }

        // The rank is derived from list position rather than from bean data, so it is 1-based and
        // follows the order of items: position 0 shows "1".
        djDetailViewHolder.orderNumberText.setText((position+1)+"");
        djDetailViewHolder.praiseNumText.setText(djdetailBean.getMoodSummary().getFavorCount()+"");
        djDetailViewHolder.titleText.setText(djdetailBean.getTitle());
        // A bean with no user leaves userNameText unchanged. On a recycled row that means it keeps
        // the previous row's nickname.
        if (djdetailBean.getUser()!=null){
            djDetailViewHolder.userNameText.setText(djdetailBean.getUser().getNickname());
        }

        return convertView;
    }

    public class DjDetailViewHolder{

        public TextView orderNumberText;
        public TextView praiseNumText;
        public TextView userNameText;
        public TextView titleText;
        public ImageView praiseImage;


        public DjDetailViewHolder(View view){

            orderNumberText = (TextView) view.findViewById(R.id.order_Number);
            praiseNumText = (TextView) view.findViewById(R.id.dj_detail_praise_num);
            userNameText = (TextView) view.findViewById(R.id.dj_detaila_user_name);
            titleText = (TextView) view.findViewById(R.id.dj_detail_title);
            praiseImage = (ImageView) view.findViewById(R.id.dj_detail_praise_image);

        }
    }
}
