/*
 * Shows a city picker built from the bundled citys.xml asset, grouped under sort-key headers, with
 * a header row for the stored located city and a side bar for jumping by letter. onCreate assigns
 * context, then builds the views, whose header reads preferences through that context. It then
 * parses the cities synchronously on the main thread before creating the adapter over that list.
 */
package com.dalritia.sound.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalritia.sound.R;
import com.dalritia.sound.base.BaseActivity;
import com.dalritia.sound.domain.City;
import com.dalritia.sound.common.CityParser;
import com.dalritia.sound.common.PreferenceHelper;
import com.dalritia.sound.view.SideBar;

import java.io.IOException;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public class LocationActivity extends BaseActivity implements
		OnClickListener {
	ListView cityList;
	private Context context;
	private SideBar sideBar;
	private TextView dialogView;
	private TextView titleView;
	private ImageView backButton;
	List<City> cities;

	/**
	 * Returns the index of the first city whose sort key equals key, or -2 when there is no match
	 * or the list is null. The index is into cities; ListView positions are one higher because of
	 * the header view added in initViews.
	 */
	final int indexOfSortKey(List<City> cities, String key) {
		if (cities != null) {
			City city;
			for (int i = 0; i < cities.size(); i++) {
				city = cities.get(i);
				if (key.equals(city.getSortKey())) {
					return i;
				}
			}
		}
		return -2;
	}

	/**
	 * Adapter over the list passed in; item ids are the positions themselves.
	 */
	class CityAdapter extends BaseAdapter {
		private List<City> cities;
		private LayoutInflater inflater;
		final LocationActivity activity = LocationActivity.this;

		public CityAdapter(List<City> cities, Context context) {
			this.cities = cities;
			this.inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return cities.size();
		}

		@Override
		public Object getItem(int position) {
			return cities.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Rows are recycled through the view holder, so the header text's visibility is set on
		 * both branches; otherwise a reused row could keep an old header.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			CityViewHolder holder;
			if (convertView == null) {
				holder = new CityViewHolder();
				convertView = inflater.inflate(R.layout.activity_city_list_item,
						null);
				holder.sortKeyView = (TextView) convertView
						.findViewById(R.id.city_list_item_tv_sortKey);
				holder.cityNameView = (TextView) convertView
						.findViewById(R.id.city_list_item_tv_cityName);
				convertView.setTag(holder);
			} else {
				holder = (CityViewHolder) convertView.getTag();
			}
			City city = cities.get(position);
			String sortKey = city.getSortKey();
			String cityName = city.getName();
			// the first city of each sort key shows the key as a section header
			if (position == 0 || !sortKey.equals(cities.get(position - 1).getSortKey())) {
				holder.sortKeyView.setText(sortKey);
				holder.sortKeyView.setVisibility(View.VISIBLE);
				holder.sortKeyView.setClickable(false);
			} else {
				holder.sortKeyView.setVisibility(View.GONE);
			}

			holder.cityNameView.setText(cityName);
			holder.cityNameView.setClickable(true);
			// A fresh listener carrying this row's position is attached on every bind, replacing
			// the one from a recycled row.
			holder.cityNameView.setOnClickListener(new CityItemClickListener(
					this, position));
			return convertView;
		}

		class CityViewHolder {
			TextView sortKeyView;
			TextView cityNameView;
		}

	}

	private void prepare() {
	}

	private void initViews() {
		cityList = (ListView) findViewById(R.id.city_list_lv);
		sideBar = (SideBar) findViewById(R.id.sidebar);
		dialogView = (TextView) findViewById(R.id.dialog);
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText(R.string.raise_choose_city);
		backButton = (ImageView) findViewById(R.id.left_Image);
		backButton.setVisibility(View.VISIBLE);
		backButton.setImageResource(R.drawable.main_back_style);
		backButton.setOnClickListener(this);
        View headView = LayoutInflater.from(this).inflate(R.layout.include_location_head, null);
        cityList.addHeaderView(headView);
        TextView locCityView = (TextView) headView.findViewById(R.id.location_city);
        // Relies on context already being set in onCreate. An empty "location" preference shows
        // the prompt text instead.
        String locCity = PreferenceHelper.getInstance(context).getStringOrEmpty("location");
        if (locCity.isEmpty()) {
        	locCityView.setText(R.string.raise_choose_city_location);
		} else {
			locCityView.setText(locCity);
		}
	}

	/**
	 * Any read or parse error is only printed, and cities keeps its previous value, which is null
	 * on first load.
	 */
	private void loadCities() {
		CityParser parser = new CityParser();
		try {
			cities = parser.parse(getAssets().open("citys.xml"));
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finishWithTransition();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.left_Image:
			finish();
			onBackPressed();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_location);
		context = this;
		initViews();
		prepare();
		loadCities();
		// The adapter wraps whatever loadCities left in cities.
		CityAdapter adapter = new CityAdapter(cities, this);
		cityList.setAdapter(adapter);
		sideBar.setTextView(dialogView);
		sideBar
				.setOnTouchingLetterChangedListener(new LocationSideBarListener(
						this));
	}
}
