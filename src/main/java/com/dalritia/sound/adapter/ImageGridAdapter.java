/*
 * A plain BaseAdapter over a caller-supplied list of ImageBean, with each grid cell showing an
 * image, its name and a selection mark. The list is held by reference, not copied, so changes to
 * it show up on the next getView.
 */
package com.dalritia.sound.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalritia.sound.R;
import com.dalritia.sound.domain.ImageBean;

import java.util.List;

/**
 * 该方法主要功能：图片排列的适配器
 * 
 */

public class ImageGridAdapter extends BaseAdapter {

	final String tag = getClass().getSimpleName();
	private Activity activity;
	private List<ImageBean> images;
	private int selected = 0;

	public ImageGridAdapter(Activity act, List<ImageBean> imageBeans) {
		activity = act;
		images = imageBeans;
	}

	@Override
	public int getCount() {
		// A null list is treated as empty, so the grid shows no cells instead of throwing.
		return images != null ? images.size() : 0;
	}

	@Override
	public Object getItem(int i) {
		return images.get(i);
	}

	@Override
	public long getItemId(int i) {
		// Row ids are just positions, so ids are not stable across list changes.
		return i;
	}

	@Override
	public View getView(int pos, View view, ViewGroup parent) {
		ImageGridViewHolder holder = null;
		if (view == null) {
			holder = new ImageGridViewHolder();
			// Inflated with no parent, so the layout's root params are not applied against the
			// grid.
			view = View.inflate(activity, R.layout.item_effect_image_grid, null);
			holder.imageView = (ImageView) view.findViewById(R.id.image);
			holder.selectedView = (ImageView) view.findViewById(R.id.isselected);
			holder.labelView = (TextView) view.findViewById(R.id.item_image_grid_text);
			holder.nameView = (TextView) view.findViewById(R.id.item_image_grid_name);
			view.setTag(holder);
		} else {
			holder = (ImageGridViewHolder) view.getTag();
		}
		ImageBean image = images.get(pos);
		// getId is used directly as a drawable resource id.
		holder.imageView.setImageResource(image.getId());
		holder.nameView.setText(image.getName());
		// Both branches rewrite the mark, because a recycled cell may still show the previous
		// item's selection. Resource 0 clears the image.
		if(image.isSelected) {
			holder.selectedView.setImageResource(R.drawable.image_grud_data_select);
		}else {
			holder.selectedView.setImageResource(0); 
			holder.labelView.setBackgroundColor(Color.TRANSPARENT);
		}
		return view;
	}

	class ImageGridViewHolder {
		private ImageView imageView;
		private ImageView selectedView;
		private TextView labelView;
		private TextView nameView;
	}
}
