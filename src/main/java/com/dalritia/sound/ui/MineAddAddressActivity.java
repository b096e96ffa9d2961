/*
 * Collects a consignee name, phone, street address and a province/city/district region, then posts
 * them as JSON. The region comes from a popup with three linked wheels: the province picks the
 * city list and the city picks the district list. The names come from province_data.xml, which
 * AreaXmlHandler parses into name-keyed maps. The selected* fields are the shared state; the wheel
 * callbacks rewrite them, and they are copied into the region text only when the popup's confirm
 * is tapped. After a status 0 reply, handleSaveResult closes the screen and posts ADDRESS_ADDED,
 * which the address list uses to reload.
 */
package com.dalritia.sound.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalritia.sound.R;
import com.dalritia.sound.app.Marker;
import com.dalritia.sound.app.SoundApplication;
import com.dalritia.sound.base.BaseActivity;
import com.dalritia.sound.common.PhoneUtil;
import com.dalritia.sound.common.ToastUtil;
import com.dalritia.sound.domain.CityModel;
import com.dalritia.sound.domain.DistrictModel;
import com.dalritia.sound.domain.ProvinceModel;
import com.dalritia.sound.domain.RequestResultBean;
import com.dalritia.sound.net.ApiClient;
import com.dalritia.sound.service.AreaXmlHandler;
import com.dalritia.sound.wheel.OnWheelChangedListener;
import com.dalritia.sound.wheel.WheelAdapter;
import com.dalritia.sound.wheel.WheelView;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.json.JSONObject;

public class MineAddAddressActivity extends BaseActivity implements View.OnClickListener,OnWheelChangedListener{
	private Context context;
	private TextView titleView,cityView,phoneView,siteView,confirmView,cancelView;
	private Button saveButton;
	private EditText nameInput;
	private View backButton;
	private RelativeLayout cityLayout;
	private String consigneeName,consigneePhone,consigneeSite,consigneeCity;
	private String[] provinceNames;
	/**
	 * Maps a province name to its city names; districtMap and zipcodeMap key by city and district
	 * name the same way. Because the keys are names, a name shared by two parents keeps only the
	 * entry parsed last.
	 */
	private Map<String, String[]> cityMap=new HashMap<String, String[]>();
	private Map<String, String[]> districtMap=new HashMap<String, String[]>();
	private Map<String, String> zipcodeMap=new HashMap<String, String>();
	private String selectedProvince;
	private String selectedCity;
	private String selectedDistrict="";
	/**
	 * Set from the first district at load and from zipcodeMap when the district wheel moves. A
	 * city or province change leaves it as it was.
	 */
	private String selectedZipcode="";
	private PopupWindow cityPopup;
	private WheelView provinceWheel, cityWheel, districtWheel;
	
	private Handler handler=new MineAddAddressHandler(this);
	
	private void showCityPicker(View parent) {
		// This local cityView is the popup's layout and shadows the field of the same name; the
		// region TextView field is not touched here.
		View cityView=LayoutInflater.from(context).inflate(R.layout.pop_city, null);
		provinceWheel=(WheelView)cityView.findViewById(R.id.id_province);
		cityWheel=(WheelView)cityView.findViewById(R.id.id_city);
		districtWheel=(WheelView)cityView.findViewById(R.id.id_district);
		confirmView=(TextView)cityView.findViewById(R.id.pop_confirm);
		cancelView=(TextView)cityView.findViewById(R.id.pop_cancel);
		// Every opening builds a new focusable popup and fresh wheels, and setupWheels re-reads
		// the XML. The maps are refilled with the same keys, so their entries are overwritten
		// rather than grown.
		cityPopup=new PopupWindow(cityView,LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT,true);
		cityPopup.setBackgroundDrawable(getResources().getDrawable(R.color.white));
		bindWheelListeners();
		setupWheels();
		cityPopup.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
	}
	
	private void submitAddress() {
		// The region text already ends in a space from updateCityText, so it joins the street
		// directly. Region "A B C " and street "Room 5" give "A B C Room 5".
		String address=consigneeCity+consigneeSite;
		Map<String, String> map=new HashMap<String, String>();
		map.put("name", consigneeName);
		map.put("phone", consigneePhone);
		map.put("address", address);
		// JSONObject over the map gives an object with name, phone and address string keys, and
		// the reply is delivered to handler.
		String json=new JSONObject(map).toString();
		ApiClient.postJson("https://api.service.example/users/my/address", json,handler);
	}
	
	private void initViews() {
		titleView=(TextView)findViewById(R.id.title);
		titleView.setText(R.string.pc_add_address_title);
		backButton=findViewById(R.id.left_Image);
		backButton.setOnClickListener(this);
		backButton.setVisibility(View.VISIBLE);
		backButton.setBackgroundResource(R.drawable.main_back_style);
		cityLayout=(RelativeLayout)findViewById(R.id.mine_add_address_city__layout);
		cityLayout.setOnClickListener(this);
		cityView=(TextView)findViewById(R.id.mine_add_address_city);
		nameInput=(EditText)findViewById(R.id.mine_add_address_name);
		phoneView=(TextView)findViewById(R.id.mine_add_address_phone);
		siteView=(TextView)findViewById(R.id.mine_add_address_site);
		saveButton=(Button)findViewById(R.id.mine_add_address_save);
		saveButton.setOnClickListener(this);
	}
	
	private void updateCityText() {
		// Joins the three selections with spaces and a trailing space. The save check and
		// submitAddress read this text, so it stays empty until confirm is first tapped.
		cityView.setText(selectedProvince+" "+selectedCity+" "+selectedDistrict+" ");
	}
	
	private void bindWheelListeners() {
		provinceWheel.addChangedListener(this);
		cityWheel.addChangedListener(this);
		districtWheel.addChangedListener(this);
		confirmView.setOnClickListener(this);
		cancelView.setOnClickListener(this);
	}
	
	private void setupWheels() {
		loadCityData();
		WheelAdapter<String> provinceAdapter=new WheelAdapter<String>(context, provinceNames);
		provinceWheel.setViewAdapter(provinceAdapter);
		// Each wheel shows seven rows.
		provinceWheel.setVisibleItems(7);
		cityWheel.setVisibleItems(7);
		districtWheel.setVisibleItems(7);
		// Fills the city wheel from the province wheel's current row and the district wheel from
		// the city wheel's row.
		updateCityWheels();
		updateDistrictWheel();
	}
	
	private void loadCityData() {
		AssetManager assetManager=getAssets();
		try {
			InputStream inputStream=assetManager.open("province_data.xml");
			SAXParserFactory spf=SAXParserFactory.newInstance();
			SAXParser saxParser=spf.newSAXParser();
			AreaXmlHandler areaXmlHandler=new AreaXmlHandler();
			saxParser.parse(inputStream, areaXmlHandler);
			inputStream.close();
			List<ProvinceModel> provinceList=areaXmlHandler.getProvinces();
			//设置默认选中城市
			if (null != provinceList && !provinceList.isEmpty()) {
				selectedProvince=provinceList.get(0).getName();
				List<CityModel> cityList=provinceList.get(0).getCityList();
				if (null != cityList && !cityList.isEmpty()) {
					selectedCity=cityList.get(0).getName();
					List<DistrictModel> districtList=cityList.get(0).getDistrictList();
					selectedDistrict=districtList.get(0).getName();
					selectedZipcode=districtList.get(0).getZipcode();
				}
			}
			// Flattens the parsed tree into provinceNames, which feeds the first wheel, and into
			// the name-keyed maps that the other wheels look up.
			provinceNames=new String[provinceList.size()];
			for (int i = 0; i < provinceList.size(); i++) {
				provinceNames[i]=provinceList.get(i).getName();
				List<CityModel> cityList=provinceList.get(i).getCityList();
				String[] cityNames=new String[cityList.size()];
				for (int j = 0; j < cityList.size(); j++) {
					cityNames[j]=cityList.get(j).getName();
					List<DistrictModel> districtList=cityList.get(j).getDistrictList();
					String[] districtNames=new String[districtList.size()];
					DistrictModel[] districtArrays=new DistrictModel[districtList.size()];
					for (int k = 0; k < districtList.size(); k++) {
						DistrictModel districtModel=new DistrictModel(districtList.get(k).getName(),districtList.get(k).getZipcode());
						// Each district name maps to its zip code, looked up when the district
						// wheel moves.
						zipcodeMap.put(districtList.get(k).getName(), districtList.get(k).getZipcode());
						districtArrays[k]=districtModel;
						districtNames[k]=districtArrays[k].getName();
					}
					districtMap.put(cityNames[j], districtNames);
				}
				cityMap.put(provinceList.get(i).getName(), cityNames);
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	
	private void updateCityWheels() {
		int index=provinceWheel.getCurrentItem();
		selectedProvince=provinceNames[index];
		String[] cityNames=cityMap.get(selectedProvince);
		// A province without a city entry gets a single blank row, so the wheel still has an
		// adapter.
		if (null==cityNames) {
			cityNames=new String[]{""};
		}
		WheelAdapter<String> cityAdapter=new WheelAdapter<String>(this, cityNames);
		cityWheel.setViewAdapter(cityAdapter);
		// The city wheel goes back to its first row whenever the province changes, and the
		// district wheel is then rebuilt from that row.
		cityWheel.setCurrentItem(0);
		updateDistrictWheel();
	}
	
	private void updateDistrictWheel() {
		int index=cityWheel.getCurrentItem();
		selectedCity=cityMap.get(selectedProvince)[index];
		String[] districtNames=districtMap.get(selectedCity);
		if (null==districtNames) {
			districtNames=new String[]{""};
		}
		// The district selection resets to the first row of the new list; with the blank fallback
		// it becomes an empty string.
		selectedDistrict=districtNames[0];
		WheelAdapter<String> districtAdapter=new WheelAdapter<String>(this, districtNames);
		districtWheel.setViewAdapter(districtAdapter);
		districtWheel.setCurrentItem(0);
	}
	
	protected void handleSaveResult(Message msg) {
		// The string form of msg.obj is the JSON reply, parsed with the gson instance inherited
		// from BaseActivity. Status 0 means the save succeeded.
		String data=msg.obj.toString();
		RequestResultBean requestResultBean=gson.fromJson(data,RequestResultBean.class);
		int status=requestResultBean.getStatus();
		if (status == 0) {
			finishWithTransition();
			ToastUtil.showShortToast(context, R.string.pc_add_address_ok);
			// MineAddressListActivity subscribes to this marker, clears its list and reloads it.
			SoundApplication.bus.post(Marker.ADDRESS_ADDED);
		}else{
			ToastUtil.showShortToast(context, R.string.pc_add_address_err);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_add_address);
		// Set before any click can arrive, because the picker and the toasts read it.
		context=this;
		initViews();
	}

	@Override
	public void onWheelChanged(WheelView wheel, int oldValue, int newValue) {
		if (wheel == provinceWheel) {
			updateCityWheels();
		}else if (wheel==cityWheel) {
			updateDistrictWheel();
		}else if (wheel==districtWheel) {
			// newValue is the new district row and indexes the current city's district names. The
			// zip code for that name then comes from zipcodeMap.
			selectedDistrict=districtMap.get(selectedCity)[newValue];
			selectedZipcode=zipcodeMap.get(selectedDistrict);
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent=new Intent();
		switch (v.getId()) {
			case R.id.left_Image:
				onBackPressed();
				break;
			case R.id.mine_add_address_city__layout:
				// Hides the soft keyboard, using the tapped row's window token, so it does not
				// cover the picker at the bottom of the screen. peekDecorView only checks that a
				// window view exists first.
				View view=getWindow().peekDecorView();
				if (null != view) {
				    InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				    mInputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}
				showCityPicker(v);
				break;
			case R.id.mine_add_address_save:
				consigneePhone=phoneView.getText().toString();
				consigneeName=nameInput.getText().toString();
				consigneeSite=siteView.getText().toString();
				consigneeCity=cityView.getText().toString();
				// Checks run in order and only the first failure is toasted. The name needs at
				// least 2 characters ("Li" passes, "L" fails), the phone must pass PhoneUtil, the
				// region must be confirmed, and the street needs at least 6 characters.
				if (consigneeName.isEmpty() || consigneeName.length()<2) {
		            ToastUtil.showShortToast(context, R.string.mine_consignee_name);
		        }else if (!PhoneUtil.isValidPhone(consigneePhone)) {
		            ToastUtil.showShortToast(context, R.string.register_please_fillphone);
		        }else if (consigneeCity.isEmpty()) {
		            ToastUtil.showShortToast(context, R.string.mine_consignee_city);
		        }else if (consigneeSite.isEmpty() || consigneeSite.length()<6) {
		            ToastUtil.showShortToast(context, R.string.mine_consignee_site);
		        }else {
					submitAddress();
				}
				break;
			// Confirm copies the wheel selections into the region text. Cancel only closes the
			// popup, so the text keeps its previous value even though the selected* fields have
			// moved.
			case R.id.pop_confirm:
				updateCityText();
				cityPopup.dismiss();
				break;
			case R.id.pop_cancel:
				cityPopup.dismiss();
				break;
			default:
				break;
		}
	}
}
