/*
 * Gets the device position and its District, using SPUtil storage as a cache. getLocation answers
 * from stored coordinates at once and refreshes them in the background through ThreadPool.
 * getCurrLocation reads the last known fix, stores it, and takes the district from the cache or
 * requests it from NetDataSysInfo. Districts are cached under a key built from the exact
 * coordinates, so a new fix usually misses the cache, and the server answer serves only later
 * calls.
 */
package com.vellenia.net.util;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.util.Log;

import com.google.gson.JsonElement;
import com.vellenia.net.AbsRequestBack;
import com.vellenia.net.NetInterface;
import com.vellenia.net.api.NetDataSysInfo;
import com.vellenia.net.bean.ReBean;
import com.vellenia.net.bean.logic.District;
import com.vellenia.net.thread.ThreadPool;
import com.vellenia.util.PrivacyPolicyUserAgreementUtil;
import com.vellenia.util.SPUtil;

import java.util.List;

public class LocationUtil {

	private String latitude;
	private String longitude;
	private District district;
	public LocationUtil(String latitude, String longitude, District district) {
		super();
		this.latitude = latitude;
		this.longitude = longitude;
		this.district = district;
	}
	public String getLatitude() {
		return latitude;
	}
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}
	public String getLongitude() {
		return longitude;
	}
	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
	public District getDistrict() {
		return district;
	}
	public void setDistrict(District district) {
		this.district = district;
	}
	public static LocationUtil getCurrLocation(){
		// Callers get null until the user has agreed, and nothing location-related is read before
		// that.
		if (!PrivacyPolicyUserAgreementUtil.isAgreeed()){
			return null;
		}
		Log.v("", "获取当前经纬度，并保存");
		LocationManager locationManager = (LocationManager) NetInterface.getContext().getSystemService(Context.LOCATION_SERVICE);

		String provider = null; // 位置提供器
		List<String> providers = locationManager.getProviders(true);
		// GPS is chosen over network when both are enabled.
		if (providers.contains(LocationManager.GPS_PROVIDER)) {
			provider = LocationManager.GPS_PROVIDER;
		} else if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
			provider = LocationManager.NETWORK_PROVIDER;
		} else {
			Log.e("UseLog", "没有可用的位置提供器");
			return null;
		}
		// Only a cached fix is read and no update is requested, so this can be null on a device
		// that has not located recently.
		Location location = locationManager.getLastKnownLocation(provider);
		if (location == null) {
			return null;
		}
		SPUtil.putString("latitude", "" + location.getLatitude());
		SPUtil.putString("longitude", "" + location.getLongitude());

		District district = getFromSp(location.getLatitude(), location.getLongitude());
		// The server answer arrives later and only fills the cache; the object returned now
		// carries a null district.
		if(district == null){
			new NetDataSysInfo().getDistrictByLatLng(location.getLatitude(), location.getLongitude(), new AbsRequestBack<JsonElement>() {
				@Override
				public void requestSuccessBack(JsonElement backData) {
					super.requestSuccessBack(backData);
					District district = ReBean.getBean(backData, District.class);
					SPUtil.putString(getKey(location.getLatitude(), location.getLongitude()), StrUtil.objToStr(district));
				}
			});
		}
		return new LocationUtil(location.getLatitude() + "", location.getLongitude() + "", district);
	}

	private static final String LAT_LNG_DISTRICT = "DISTRICT_";
	private static final String LATITUDE = "latitude";
	private static final String LONGITUDE = "longitude";
	private static String getKey(double latitude, double longitude){
		// For 31.23 and 121.47 the key is DISTRICT_31.23_121.47; any change in the digits gives a
		// different key.
		return LAT_LNG_DISTRICT + latitude + "_" + longitude;
	}
	private static District getFromSp(double latitude, double longitude){
		String jsonStr = SPUtil.getString(getKey(latitude, longitude));
		if(jsonStr == null){
			return null;
		}
		return ReBean.getDateGson().fromJson(jsonStr, District.class);
	}


	/**获取经纬度(已存储的获取已存储的，没存储的获取最新的)***/
	public static LocationUtil getLocation(){
		Log.v("", "获取经纬度(已存储的获取已存储的，没存储的获取最新的)");
		String latitude = SPUtil.getString(LATITUDE);
		String longitude = SPUtil.getString(LONGITUDE);
		// With stored coordinates the caller gets them without waiting, while a background refresh
		// updates them for the next call. Without them, getCurrLocation runs on the caller's
		// thread.
		if(latitude != null){
			ThreadPool.execute(new Runnable() {
				@Override
				public void run() {
					getCurrLocation();
				}
			});
			return new LocationUtil(latitude, longitude, getFromSp(Double.valueOf(latitude), Double.valueOf(longitude)));
		}
		return getCurrLocation();
	}

}
