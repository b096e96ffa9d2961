/*
 * Renders CircleTopicBean posts as rows with the author's avatar and nickname, date, title, body
 * text, favor and comment counts, and an optional cover image. getItemView takes the bean at the
 * position, inflates item_circle_talk_theme_list only when no recycled view is given, and keeps
 * the looked-up children in a TopicViewHolder attached as the view's tag. All images load through
 * the ImageLoader passed to the constructor. Both branches of the cover decision set visibility
 * explicitly, so rows reused across topics with and without covers stay correct.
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
import com.dalritia.sound.domain.CircleTopicBean;
import com.dalritia.sound.view.CircularImage;

public class CircleTopicAdapter extends BeanListAdapter<CircleTopicBean>{

    private ImageLoader imageLoader;

    public CircleTopicAdapter(Context context,ImageLoader imageLoader) {
        super(context);
        this.imageLoader = imageLoader;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        CircleTopicBean circleTopicBean = items.get(position);

        TopicViewHolder topicViewHolder;

        // The holder is created once per inflated view and read back from the tag on reuse.
        // Everything below must therefore be rebound on every call.
        if (convertView == null){
            convertView = inflater.inflate(R.layout.item_circle_talk_theme_list,parent,false);
            topicViewHolder = new TopicViewHolder(convertView);
            convertView.setTag(topicViewHolder);
        }
        else{
            topicViewHolder = (TopicViewHolder) convertView.getTag();
        }

        String icon_url = "http://api.media-host.example/upload" + circleTopicBean.getUser().getPortraitUri();
        imageLoader.displayImage(icon_url,topicViewHolder.userIcon,ImageOptions.buildOptions(R.drawable.default_ic));

        // A null or empty cover path hides the image entirely with GONE, and no load request is
        // made.
        if (circleTopicBean.getCoverUri() == null || "".equals(circleTopicBean.getCoverUri())){
            topicViewHolder.contentImage.setVisibility(View.GONE);
        }
        else {
            String content_url = "http://api.media-host.example/upload" + circleTopicBean.getCoverUri();
            imageLoader.displayImage(content_url,topicViewHolder.contentImage,ImageOptions.buildOptions(R.drawable.img_err_rectangle));
            // VISIBLE has to be set again here because a recycled view may have been hidden by an
            // earlier row with no cover.
            topicViewHolder.contentImage.setVisibility(View.VISIBLE);

        }

        topicViewHolder.nameText.setText(circleTopicBean.getUser().getNickname());

        topicViewHolder.timeText.setText(circleTopicBean.getFormatDate());
        topicViewHolder.titleText.setText(circleTopicBean.getTitle());
        topicViewHolder.contentText.setText(circleTopicBean.getContent());
        // String concatenation makes setText treat the counts as text rather than as
        // string-resource ids.
        topicViewHolder.praiseNumText.setText(circleTopicBean.getFavorCount() + "");
        topicViewHolder.commentNumText.setText(circleTopicBean.getCommentCount() + "");

        return convertView;
    }

    public class TopicViewHolder{

        TextView nameText;
        TextView levelText;
        TextView timeText;
        TextView titleText;
        TextView contentText;
        TextView praiseNumText;
        TextView commentNumText;
        CircularImage userIcon;
        ImageView contentImage;

        public TopicViewHolder(View view){

            nameText = (TextView) view.findViewById(R.id.circle_talk_theme_name);
            levelText = (TextView) view.findViewById(R.id.circle_talk_theme_level);
            timeText = (TextView) view.findViewById(R.id.circle_talk_theme_time);
            titleText = (TextView) view.findViewById(R.id.circle_talk_theme_title);
            contentText = (TextView) view.findViewById(R.id.circle_talk_theme_content);
            praiseNumText = (TextView) view.findViewById(R.id.circle_talk_theme_praise_num);
            commentNumText = (TextView) view.findViewById(R.id.circle_talk_theme_comment_num);
            userIcon = (CircularImage) view.findViewById(R.id.circle_talk_theme_image);
            contentImage = (ImageView) view.findViewById(R.id.circle_talk_theme_content_img);
        }
    }
}
