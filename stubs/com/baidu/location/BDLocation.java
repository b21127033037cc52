// Stand-in for the Baidu location SDK (com.baidu.location.BDLocation): one location fix. The
// values come from system properties "baidu.location.*" (see LocationClient), defaulting to a
// place in Tianjin.
package com.baidu.location;

public class BDLocation {

    public static final int TypeGpsLocation = 61;
    public static final int TypeCriteriaException = 62;
    public static final int TypeNetWorkException = 63;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeNetWorkLocation = 161;
    public static final int TypeServerError = 167;

    private final double latitude;
    private final double longitude;
    private final float radius;
    private String province, city, district, street, streetNumber, buildingName, addrStr;

    /** 从设置读出一次定位结果；needAddress 为 false 时不带地址（同 SDK 的 setIsNeedAddress）。 */
    static BDLocation fromSettings(boolean needAddress) {
        BDLocation loc = new BDLocation(Double.parseDouble(setting("latitude", "39.1255")),
                Double.parseDouble(setting("longitude", "117.1901")),
                Float.parseFloat(setting("radius", "40")));
        if (needAddress) {
            loc.province = setting("province", "天津市");
            loc.city = setting("city", "天津市");
            loc.district = setting("district", "和平区");
            loc.street = setting("street", "南京路");
            loc.streetNumber = System.getProperty("baidu.location.streetNumber");
            loc.buildingName = System.getProperty("baidu.location.buildingName");
            String number = loc.streetNumber == null ? "" : loc.streetNumber;
            String prefix = loc.province.equals(loc.city) ? "" : loc.province;
            loc.addrStr = setting("addr", "中国" + prefix + loc.city + loc.district + loc.street + number);
        }
        return loc;
    }

    private static String setting(String key, String def) {
        return System.getProperty("baidu.location." + key, def);
    }

    private BDLocation(double latitude, double longitude, float radius) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
    }

    /** 设置里的位置按网络定位结果返回。 */
    public int getLocType() {
        return TypeNetWorkLocation;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return radius;
    }

    /** 网络定位没有卫星、速度、海拔和运营商信息。 */
    public int getSatelliteNumber() {
        return 0;
    }

    public float getSpeed() {
        return 0f;
    }

    public double getAltitude() {
        return 0d;
    }

    public int getOperators() {
        return 0;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    public String getStreetNumber() {
        return streetNumber;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public String getAddrStr() {
        return addrStr;
    }

    /** 完整地址（这里与 getAddrStr 相同）。 */
    public String getAddress() {
        return addrStr;
    }
}
