// Stand-in for Baidu wallet light-app (com.baidu.apollon.lightapp.datamodel.LightAppLocationModel):
// a position answer (result 0 = ok).
package com.baidu.apollon.lightapp.datamodel;

public class LightAppLocationModel {
    public int result;
    public Coords coords;

    public static class Coords {
        public double accuracy;
        public double latitude;
        public double longitude;
    }
}
