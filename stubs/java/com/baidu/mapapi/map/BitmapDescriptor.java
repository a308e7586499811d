// Stand-in for the Baidu Map SDK (com.baidu.mapapi.map): only the members the app calls.
package com.baidu.mapapi.map;

/**
 * An icon for the map, given by a drawable or mipmap resource.
 */
public class BitmapDescriptor {

    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getResourceId() {
        return resourceId;
    }
}
