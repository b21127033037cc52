/*
 * Application object that initializes the map and share SDKs and publishes the latest location fix
 * in static fields. onCreate stores the instance, builds the LocationService and starts it. The
 * listener that fills the static fields is attached only by onLocationStart, which also applies
 * the service's default client option. Each successful fix sends a broadcast with the GPSAction
 * action and updates the static fields. onLocationStop detaches the listener and stops the
 * service.
 */
package com.teltavo.ymjr;

import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;

import cn.sharesdk.framework.ShareSDK;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.service.LocationService;
import com.baidu.mapapi.SDKInitializer;
import com.teltavo.LavenderApplication;
import com.teltavo.util.LALogger;

public class YmjrApplication extends LavenderApplication {

	/**
	 * Returns the instance stored in onCreate, and null before the application's onCreate has run.
	 */
	public static YmjrApplication getInstance() {
		return instance;
	}

	public static YmjrApplication instance;
	final String userid = "demouser";
	public final String APP_KEY = "YOUR_APP_KEY";

	/**
	 * These defaults hold until the first successful fix. The listener below reassigns each of
	 * them except city, which keeps its initial value.
	 */
	public static String province = "";
	public static Double latitude = 0.00000;
	public static Double longitude = 0.00000;
	public static String city = "天津";
	public static String district = "和平区";
	public static String street = "";
	public static String streetnumber = "";
	public static float radius = 0;
	public static String buildName = "";
    public String channel = "";
	/**
	 * This action is broadcast after each successful fix, so receivers can reread the static
	 * location fields.
	 */
	public static final String GPSAction= "cn.com.embeauty.gps.location";
	public LocationService locationService;
	public Vibrator mVibrator;
	
	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		locationService = new LocationService(getApplicationContext());
		mVibrator = (Vibrator) getApplicationContext().getSystemService(
				Context.VIBRATOR_SERVICE);
		SDKInitializer.initialize(getApplicationContext());
		// This starts the service, but no listener is registered here; fixes reach mListener only
		// after onLocationStart has been called.
		startLocation();
		ShareSDK.initSDK(this);
	}
	private void onSuccessLocaion() {
		Intent intent = new Intent();
		intent.setAction(GPSAction);
		LALogger.e("onReceive   成功获取到定位地址  发送广播");
		this.sendBroadcast(intent);
	}
	
	public void startLocation(){
		locationService.start();
	}
	
	public void stopLocation(){
		locationService.stop();
	}
	
	

	/** 百度定位 */

	public BDLocation location;

	private BDLocationListener mListener = new BDLocationListener() {
		@Override
		public void onReceiveLocation(BDLocation location) {
			boolean success = false;
			if (location != null) {
				// Only the GPS, network and offline types set success. Server errors are excluded
				// here, and any type not listed leaves success false, so nothing is stored and no
				// broadcast is sent.
				if (location.getLocType() != BDLocation.TypeServerError) {
					if (location.getLocType() == BDLocation.TypeGpsLocation) {
						LALogger.e("\nspeed : " + location.getSpeed());
						LALogger.e("\nsatellite : "
								+ location.getSatelliteNumber());
						LALogger.e("\nheight : " + location.getAltitude());
						LALogger.e("gps定位成功");
						success = true;
					} else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
						LALogger.e("" + location.getOperators());
						LALogger.e("网络定位成功");
						success = true;
					} else if (location.getLocType() == BDLocation.TypeOffLineLocation) {
						LALogger.e("离线定位成功，离线定位结果也是有效的");
						success = true;
					} else if (location.getLocType() == BDLocation.TypeServerError) {
						LALogger.e("服务端网络定位失败，可以反馈IMEI号和大体定位时间到loc-bugs@baidu.com，会有人追查原因");
						success = false;
					} else if (location.getLocType() == BDLocation.TypeNetWorkException) {
						LALogger.e("网络不同导致定位失败，请检查网络是否通畅");
						success = false;
					} else if (location.getLocType() == BDLocation.TypeCriteriaException) {
						LALogger.e("无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机");
						success = false;
					}
					if(success){
						onSuccessLocaion();
						radius = location.getRadius();
						latitude = location.getLatitude();
						LALogger.e("location.getLatitude()-->" + latitude);
						longitude = location.getLongitude();
						LALogger.e("location.getLongitude()-->" + longitude);
						province = location.getProvince();
						LALogger.e("location.getProvince()-->" + province);
						LALogger.e("location.getCity()-->" + city);
						district = location.getDistrict();
						LALogger.e("location.getDistrict()-->" + district);
						street = location.getStreet();
						LALogger.e("location.getStreet()-->" + street);
						// Street number and building name become empty strings when the SDK
						// returns null, while province, district and street are copied as
						// returned.
						streetnumber = location.getStreetNumber() == null ? ""
								: location.getStreetNumber();
						LALogger.e("location.getStreetNumber()-->" + streetnumber);
						buildName = location.getBuildingName() == null ? ""
								: location.getBuildingName();
						LALogger.e("location.getBuildingName()-->" + buildName);
					}
				}
			}

		}

	};

	public void onLocationStart() {
		locationService.registerListener(mListener);
		// The listener is registered first and the option is set second; the option comes from the
		// service's own default.
		locationService.setLocationOption(locationService
				.getDefaultLocationClientOption());
	}

	public void onLocationStop() {
		locationService.unregisterListener(mListener);
		locationService.stop();
	}

}
