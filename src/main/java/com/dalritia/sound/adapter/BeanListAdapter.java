/*
 * Base list adapter for the app's bean lists. It answers BaseAdapter's count, item and id queries
 * from one list, and getView hands every row to the subclass's getItemView. setItems replaces the
 * list and redraws the attached view.
 */
package com.dalritia.sound.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class BeanListAdapter<T> extends BaseAdapter{
	
	public Context context;
	public List<T> items;
	public LayoutInflater inflater;
	
	public BeanListAdapter(Context context){
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	public abstract View getItemView(int position, View convertView,
			ViewGroup parent);
	
	public void setItems(List<T> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A list that is null or empty both count as zero rows, so getItem and getView are not
		// reached before setItems supplies data.
		return (items != null && !items.isEmpty()) ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row's position doubles as its id, so ids follow the list order rather than the
		// beans.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return getItemView(position, convertView, parent);
	}
}
