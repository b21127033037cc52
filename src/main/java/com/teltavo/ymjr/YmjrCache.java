/*
 * Holds app-wide state in two tiers. Plain static fields keep in-memory values such as the current
 * city id, question id and screen size, which reset whenever the process restarts. Methods that
 * take a Context read and write the YMJR shared-preference file through LASharedPreferenceUtil,
 * for values that must persist. Login data is kept as three strings plus a login flag:
 * setUserLoginInfo writes the strings and then sets the flag, and getUserLoginInfo reads them back
 * only while the flag is true.
 */
package com.teltavo.ymjr;

import android.content.Context;

import com.teltavo.util.LASharedPreferenceUtil;
import com.teltavo.ymjr.entity.UserLoginInfo;

/**
 * 用于保存数据
 */
public class YmjrCache {
    public static boolean isDebug = false;
    /**
     * Starts at 1 rather than 0 until a caller sets it.
     */
    public static int currentQuestonId = 1;
    private static final String PREFERENCE = "YMJR";
    private static final String firstLaunch = "first_launch";
    private static final String LoginState = "login_state";
    private static final String openId = "openid";
    private static final String userId = "uid";
    private static final String authorizationcode = "authorizationcode";
    public static int currentCity = 0;

    public static int getCurrentCity() {
        return currentCity;
    }

    public static void setCurrentCity(int currentCity) {
        YmjrCache.currentCity = currentCity;
    }

    public static int getCurrentQuestonId() {
        return currentQuestonId;
    }

    public static void setCurrentQuestonId(int currentQuestonId) {
        YmjrCache.currentQuestonId = currentQuestonId;
    }

    public static int deviceWidth;
    public static int deviceHeight;

    public static int getDeviceWidth() {
        return deviceWidth;
    }

    public static void setDeviceWidth(int deviceWidth) {
        YmjrCache.deviceWidth = deviceWidth;
    }

    public static int getDeviceHeight() {
        return deviceHeight;
    }

    public static void setDeviceHeight(int deviceHeight) {
        YmjrCache.deviceHeight = deviceHeight;
    }

    /**
     * Defaults to true when the key has never been written, so a fresh install reports a first
     * launch until setFirstLaunch(context, false) is stored.
     */
    public static boolean isFirstLaunch(Context context) {
        return LASharedPreferenceUtil.getBooleanValue(context, PREFERENCE, firstLaunch, true);
    }
    public static void setFirstLaunch(Context context, boolean isFirst) {
        LASharedPreferenceUtil.setBooleanValue(context, PREFERENCE, firstLaunch, isFirst);
    }
    public static boolean getLoginState(Context context) {
        // Defaults to false, so a missing key counts as logged out.
        return LASharedPreferenceUtil.getBooleanValue(context, PREFERENCE, LoginState, false);
    }
    public static void setLoginState(Context context, boolean isLogined) {
        LASharedPreferenceUtil.setBooleanValue(context, PREFERENCE, LoginState, isLogined);
    }
    public static UserLoginInfo getUserLoginInfo(Context context) {
        UserLoginInfo userinfo ;
      // When logged out this returns a new empty UserLoginInfo rather than null, so callers must
      // check its fields, not the reference.
      if(getLoginState(context))   {
          userinfo = new UserLoginInfo();
          userinfo.setOpenid(LASharedPreferenceUtil.getStringValue(context, PREFERENCE, openId));
          userinfo.setUid(LASharedPreferenceUtil.getStringValue(context, PREFERENCE, userId));
          userinfo.setAuthorizationcode(LASharedPreferenceUtil.getStringValue(context, PREFERENCE, authorizationcode));
      }
        else{
          userinfo = new UserLoginInfo();
      }
        return userinfo;
    }
    public static void setUserLoginInfo(Context context, UserLoginInfo userinfo) {
        // userinfo must not be null, because its getters are called directly.
        LASharedPreferenceUtil.setStringValue(context, PREFERENCE, openId,userinfo.getOpenid());
        LASharedPreferenceUtil.setStringValue(context, PREFERENCE, userId, userinfo.getUid());
        LASharedPreferenceUtil.setStringValue(context, PREFERENCE, authorizationcode,userinfo.getAuthorizationcode());
        // The flag is written last, after all three strings have been stored.
        setLoginState(context,true);
    }

}
