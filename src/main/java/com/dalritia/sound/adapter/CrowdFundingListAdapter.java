/*
 * Renders crowdfunding ConcertBean items as rows with the raised-versus-target money, supporter
 * count, rounded progress percentage, days remaining, a cover, and a progress bar whose width is
 * computed from the screen width. getItemView reads everything from the bean's ConcertSummary
 * except the title, the deadline from getPast and the cover path. Row views are cached in a
 * CrowdFundingListViewHolder stored as the tag. Because the bar width is reassigned on every call,
 * a recycled row never keeps a previous project's bar length.
 */
package com.dalritia.sound.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalritia.sound.R;
import com.dalritia.sound.common.ImageOptions;
import com.dalritia.sound.common.MoneyFormatter;
import com.dalritia.sound.domain.ConcertBean;

public class CrowdFundingListAdapter extends BeanListAdapter<ConcertBean>{

    public CrowdFundingListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        ConcertBean crowdFundingListBean = items.get(position);
        CrowdFundingListViewHolder crowdFundingListViewHolder;

        if(convertView == null){
            convertView = inflater.inflate(R.layout.item_crowd_funding_listview,parent,false);
            crowdFundingListViewHolder = new CrowdFundingListViewHolder(convertView);
            convertView.setTag(crowdFundingListViewHolder);
        }
        else {
            crowdFundingListViewHolder = (CrowdFundingListViewHolder) convertView.getTag();
        }

        crowdFundingListViewHolder.nameText.setText(crowdFundingListBean.getTitle());
        crowdFundingListViewHolder.capitalText.setText(MoneyFormatter.formatMoney(crowdFundingListBean.getConcertSummary().getMoney()) + "/" + MoneyFormatter.formatMoney(crowdFundingListBean.getConcertSummary().getTargetMoney()));
        crowdFundingListViewHolder.numText.setText(crowdFundingListBean.getConcertSummary().getSupportCount() + "人");
        // Math.round rounds to the nearest whole number, so 67.5 displays "68%". The same rounded
        // value drives the bar width below.
        crowdFundingListViewHolder.scheduleText.setText(Math.round(crowdFundingListBean.getConcertSummary().getProgress()) + "%");

        long deadline = crowdFundingListBean.getPast();
        long now = System.currentTimeMillis();
        // getPast is treated as an epoch-millisecond deadline. Long division truncates toward
        // zero, so 36 hours left shows 1, 10 hours overdue shows 0, and 30 hours overdue shows -1.
        long daysLeft = (deadline-now)/1000/60/60/24;
        crowdFundingListViewHolder.dayText.setText(daysLeft+"");

        String cover_url= "http://api.media-host.example/upload" + crowdFundingListBean.getCoverUri() ;
        ImageLoader.getInstance().displayImage(cover_url,crowdFundingListViewHolder.coverImage, ImageOptions.buildOptions(R.drawable.img_err_square));

        //根据进度条显示比例
        WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        // The full bar is half the display width minus 80 pixels; on a 1080-pixel-wide screen that
        // is 460.
        int width = wm.getDefaultDisplay().getWidth()/2-80;

        long progress = Math.round(crowdFundingListBean.getConcertSummary().getProgress());

        ViewGroup.LayoutParams layoutParams = crowdFundingListViewHolder.progressImage.getLayoutParams();
        // Within 100 percent the width scales linearly: 50 percent gives 50*460/100 = 230 pixels.
        // Multiplying before dividing keeps precision in long arithmetic.
        if (progress<=100){
            layoutParams.width = (int) (progress*width/100);
            crowdFundingListViewHolder.progressImage.setLayoutParams(layoutParams);
        }
        else {
            // Above 100 percent the bar is not scaled and instead fills its parent.
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            crowdFundingListViewHolder.progressImage.setLayoutParams(layoutParams);
        }

        return convertView;
    }

    public class CrowdFundingListViewHolder{

        ImageView coverImage;
        ImageView progressImage;
        TextView nameText;
        TextView capitalText;
        TextView numText;
        TextView scheduleText;
        TextView dayText;

        public CrowdFundingListViewHolder(View view){

            coverImage = (ImageView) view.findViewById(R.id.concert_img);
            progressImage = (ImageView) view.findViewById(R.id.canchou_progress);
            nameText = (TextView) view.findViewById(R.id.crowd_list_name);
            capitalText = (TextView) view.findViewById(R.id.crowd_list_capital);
            numText = (TextView) view.findViewById(R.id.crowd_list_num);
            scheduleText = (TextView) view.findViewById(R.id.crowd_list_schedule);
            dayText = (TextView) view.findViewById(R.id.crowd_list_day);
        }
    }
}
