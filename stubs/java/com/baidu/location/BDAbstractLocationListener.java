// Stand-in for Baidu location (com.baidu.location.BDAbstractLocationListener): the listener as an
// abstract class.
package com.baidu.location;

public abstract class BDAbstractLocationListener implements BDLocationListener {
    @Override
    public abstract void onReceiveLocation(BDLocation location);
}
