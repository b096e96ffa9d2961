/*
 * Turns each CircleAlbumBean into one row showing the poster's nickname, formatted date, favor and
 * comment counts, the poster's circular avatar and the album picture. getItemView reads the bean
 * at the given position from the inherited items list. It inflates item_circle_photo_list only
 * when the ListView passes no recycled view, and in that case caches the looked-up child views in
 * an AlbumViewHolder stored as the view's tag. Every call then rebinds all six fields, so a
 * recycled row never keeps data from its previous position.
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
import com.dalritia.sound.domain.CircleAlbumBean;
import com.dalritia.sound.view.CircularImage;

public class CircleAlbumAdapter extends BeanListAdapter<CircleAlbumBean>{

    private ImageLoader imageLoader;

    /**
     * The loader is injected rather than fetched with ImageLoader.getInstance(), so both image
     * requests go through whichever instance the caller configured.
     */
    public CircleAlbumAdapter(Context context,ImageLoader imageLoader) {
        super(context);
        this.imageLoader = imageLoader;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        CircleAlbumBean circleAlbumBean = items.get(position);

        AlbumViewHolder albumViewHolder;

        // A null convertView means nothing can be reused, so the holder is built once here. Later
        // calls only read it back from the tag, which avoids repeated findViewById calls.
        if (convertView == null){
            convertView = inflater.inflate(R.layout.item_circle_photo_list,parent,false);
            albumViewHolder = new AlbumViewHolder(convertView);
            convertView.setTag(albumViewHolder);

        }
        else {

            albumViewHolder = (AlbumViewHolder) convertView.getTag();
        }


        albumViewHolder.nameText.setText(circleAlbumBean.getUser().getNickname());
        albumViewHolder.timeText.setText(circleAlbumBean.getFormatDate());
        // The counts are numbers, so they are concatenated with an empty string to call the
        // CharSequence overload of setText instead of the resource-id int overload.
        albumViewHolder.praiseNumText.setText(circleAlbumBean.getFavorCount() + "");
        albumViewHolder.commentNumText.setText(circleAlbumBean.getCommentCount() + "");

        // The avatar and the picture both come from bean paths appended to the same upload base.
        // Each request supplies its own fallback drawable: default_ic for the avatar and
        // img_err_rectangle for the picture.
        String icon_url = "http://api.media-host.example/upload" + circleAlbumBean.getUser().getPortraitUri();
        imageLoader.displayImage(icon_url,albumViewHolder.userIcon,ImageOptions.buildOptions(R.drawable.default_ic));

        String content_url = "http://api.media-host.example/upload" + circleAlbumBean.getPicUri();
        imageLoader.displayImage(content_url,albumViewHolder.contentImage,ImageOptions.buildOptions(R.drawable.img_err_rectangle));



        return convertView;
    }

    public class AlbumViewHolder{

        TextView nameText;
        TextView timeText;
        TextView praiseNumText;
        TextView commentNumText;
        CircularImage userIcon;
        ImageView contentImage;

        public AlbumViewHolder(View view){

            nameText = (TextView) view.findViewById(R.id.circle_photo_name);
            timeText = (TextView) view.findViewById(R.id.circle_photo_time);
            praiseNumText = (TextView) view.findViewById(R.id.circle_photo_praise_num);
            commentNumText = (TextView) view.findViewById(R.id.circle_photo_comment_num);
            userIcon = (CircularImage) view.findViewById(R.id.circle_photo_image_user_icon);
            contentImage = (ImageView) view.findViewById(R.id.circle_photo_content_img);
        }
    }
}
