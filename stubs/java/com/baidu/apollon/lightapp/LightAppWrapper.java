// Stand-in for Baidu wallet light-app (com.baidu.apollon.lightapp.LightAppWrapper): holds the
// location callback type.
package com.baidu.apollon.lightapp;

import com.baidu.apollon.lightapp.datamodel.LightAppLocationModel;

public class LightAppWrapper {
    public interface ILocationCallback {
        void onReceiveLocation(LightAppLocationModel model);
    }
}
