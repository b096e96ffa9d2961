/*
 * Binds CircleMemberBean rows showing the member's user card, avatar, an optional sort-key header
 * and a creator label. Two fields persist across getItemView calls and decide which rows show the
 * header, so the result depends on the order in which rows are first drawn. Neither field is ever
 * cleared in this code, including when items change. Views are recycled through a MemberViewHolder
 * kept in the row's tag.
 */
package com.dalritia.sound.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalritia.sound.R;
import com.dalritia.sound.common.ImageOptions;
import com.dalritia.sound.domain.CircleMemberBean;
import com.dalritia.sound.view.CircularImage;

import java.util.ArrayList;
import java.util.List;

public class CircleMemberAdapter extends BeanListAdapter<CircleMemberBean>{

    private ImageLoader imageLoader;

    //获取sortKey的索引判断是否输出
    private StringBuffer sortKeyBuffer = new StringBuffer();
    /**
     * The userCard of the first member bound for each new sort key is recorded here. A row shows
     * its sort key only when its userCard is in this list.
     */
    private List<String> userCardNames = new ArrayList<>();

    public CircleMemberAdapter(Context context,ImageLoader imageLoader) {
        super(context);
        this.imageLoader = imageLoader;

    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        CircleMemberBean circleMemberBean = items.get(position);
        MemberViewHolder memberViewHolder;

        if (convertView == null){
            convertView = inflater.inflate(R.layout.item_circle_member,parent,false);

            memberViewHolder = new MemberViewHolder(convertView);
            convertView.setTag(memberViewHolder);


        }
        else {

            memberViewHolder = (MemberViewHolder) convertView.getTag();
        }

        memberViewHolder.nameText.setText(circleMemberBean.getUserCard());

        String icon_url = "http://api.media-host.example/upload" + circleMemberBean.getUser().getPortraitUri();
        imageLoader.displayImage(icon_url,memberViewHolder.icon,ImageOptions.buildOptions(R.drawable.default_ic));

        // The check is a substring search in the concatenated keys. For rows Ann("A"), Amy("A"),
        // Bob("B") drawn in that order, "A" is appended and Ann is recorded, Amy's "A" is found so
        // nothing is added, then "B" is appended and Bob is recorded. If the buffer already holds
        // "AB", a later key "B" counts as already seen.
        if (sortKeyBuffer.indexOf(circleMemberBean.getSortKey()) == -1){
            sortKeyBuffer.append(circleMemberBean.getSortKey());
            userCardNames.add(circleMemberBean.getUserCard());
        }
        // Because the match is on the card text, every member whose userCard equals a recorded one
        // shows the header. GONE rather than INVISIBLE lets the row collapse.
        if(userCardNames.contains(circleMemberBean.getUserCard())){
            memberViewHolder.sortKeyText.setText(circleMemberBean.getSortKey());
            memberViewHolder.sortKeyText.setVisibility(View.VISIBLE);
        }
        else {
            memberViewHolder.sortKeyText.setVisibility(View.GONE);
        }

        // Only an isOwner value of 0 hides the creator label; any other value shows it.
        if (circleMemberBean.getIsOwner()==0){
            memberViewHolder.creatorLabel.setVisibility(View.GONE);
        }
        else {
            memberViewHolder.creatorLabel.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    public class MemberViewHolder{

        CircularImage icon;
        TextView creatorLabel;
        TextView nameText;
        TextView sortKeyText;

        public MemberViewHolder(View view){

            icon = (CircularImage) view.findViewById(R.id.item_circle_member_icon);
            creatorLabel = (TextView) view.findViewById(R.id.item_circle_member_creator);
            nameText = (TextView) view.findViewById(R.id.item_circle_member_name);
            sortKeyText = (TextView) view.findViewById(R.id.item_circle_member_sortkey);
        }
    }
}
