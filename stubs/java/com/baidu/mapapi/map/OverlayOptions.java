// Stand-in for the Baidu Map SDK (com.baidu.mapapi.map): only the members the app calls.
package com.baidu.mapapi.map;

/**
 * Base of what can be added to the map with BaiduMap.addOverlay.
 */
public abstract class OverlayOptions {
}
