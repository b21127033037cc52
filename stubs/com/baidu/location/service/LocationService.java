// Stand-in for the Baidu LBS demo helper com.baidu.location.service.LocationService: one
// LocationClient shared by the app (see the LocationClient stand-in for where fixes come from).
package com.baidu.location.service;

import android.content.Context;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public class LocationService {

    private final LocationClient client;

    public LocationService(Context context) {
        client = new LocationClient(context);
    }

    public void registerListener(BDLocationListener listener) {
        client.registerLocationListener(listener);
    }

    public void unregisterListener(BDLocationListener listener) {
        client.unRegisterLocationListener(listener);
    }

    /** 带地址、单次定位的选项。 */
    public LocationClientOption getDefaultLocationClientOption() {
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);
        option.setScanSpan(0);
        return option;
    }

    /** 正在定位时用新选项重新定位一次。 */
    public void setLocationOption(LocationClientOption option) {
        boolean running = client.isStarted();
        if (running) {
            client.stop();
        }
        client.setLocOption(option);
        if (running) {
            client.start();
        }
    }

    public void start() {
        client.start();
    }

    public void stop() {
        client.stop();
    }
}
