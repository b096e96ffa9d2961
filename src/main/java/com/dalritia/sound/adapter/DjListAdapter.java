/*
 * Builds item_fragment_dj_listview rows from DJBean, each with a title, a summary line built from
 * term and mood count, and a cover loaded from the bean's getMinCoverUri path. The holder pattern
 * caches the three child views in the row's tag. Unlike several sibling adapters, it uses the
 * ImageLoader handed to the constructor.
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
import com.dalritia.sound.domain.DJBean;

public class DjListAdapter extends BeanListAdapter<DJBean>{


    private ImageLoader imageLoader;

    /**
     * The stored loader handles every cover request in getItemView, so it must be configured
     * before the first row is drawn.
     */
    public DjListAdapter(Context context,ImageLoader imageLoader) {
        super(context);
        this.imageLoader = imageLoader;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {

        DJBean djBean = items.get(position);
        DjListViewHolder djListViewHolder;

        if (convertView == null){

            convertView = inflater.inflate(R.layout.item_fragment_dj_listview,parent,false);
            djListViewHolder = new DjListViewHolder(convertView);
            convertView.setTag(djListViewHolder);


        }
        else {

            djListViewHolder = (DjListViewHolder) convertView.getTag();
        }

        djListViewHolder.titleText.setText(djBean.getTitle());
        // The term and the mood count are embedded in a fixed Chinese template. For term 12 with 5
        // moods, the text carries 12 and 5 in those two slots.
        djListViewHolder.contentText.setText("第" + djBean.getTerm() + "期，说歌" + djBean.getMoodCount() + "篇");
        String dj_url = "http://api.media-host.example/upload" + djBean.getMinCoverUri();
        imageLoader.displayImage(dj_url,djListViewHolder.coverImage,ImageOptions.buildOptions(R.drawable.img_err_square));

        return convertView;
    }

    public class DjListViewHolder{

        ImageView coverImage;
        TextView titleText;
        TextView contentText;

        public DjListViewHolder(View view){

            coverImage = (ImageView) view.findViewById(R.id.fragment_dj_listview_imageview);
            titleText = (TextView) view.findViewById(R.id.fragment_dj_listview_title);
            contentText = (TextView) view.findViewById(R.id.fragment_dj_listview_content);
        }
    }
}
