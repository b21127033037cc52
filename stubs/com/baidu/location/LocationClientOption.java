// Stand-in for the Baidu location SDK (com.baidu.location.LocationClientOption): the options
// LocationClient honours (address wanted, repeat interval).
package com.baidu.location;

public class LocationClientOption {

    private boolean needAddress;
    private int scanSpan;

    /** 坐标系对本替身无影响：位置直接来自设置。 */
    public void setCoorType(String coorType) {
    }

    /** 本替身不用 GPS：位置直接来自设置。 */
    public void setOpenGps(boolean openGps) {
    }

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    /** 小于 1000 毫秒时每次 start 只定位一次，否则按此间隔重复定位直到 stop。 */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    boolean isNeedAddress() {
        return needAddress;
    }

    int getScanSpan() {
        return scanSpan;
    }
}
