// Stand-in for the navigation library's AMapLaneInfo (com.amap.api.navi.model): a listener argument type; the
// stand-in navigation never reports it, so it carries no data.
package com.amap.api.navi.model;

public class AMapLaneInfo {
}
