// Stand-in for the Baidu Location SDK (com.baidu.location): only the members the app calls.
package com.baidu.location;

public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);
}
