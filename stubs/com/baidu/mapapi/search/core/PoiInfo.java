// Stand-in for the Baidu map SDK's point of interest (com.baidu.mapapi.search.core.PoiInfo): the
// app only declares a field of this type and reads nothing from it.
package com.baidu.mapapi.search.core;

public class PoiInfo {
}
