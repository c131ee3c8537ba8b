/*
 * Holds one city's id and name together with its list of District entries. getName and toString
 * both return the name, so pickers and adapters that show an object's name or string display it.
 */
package sx.map.com.view.picker.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * A city of a province with its districts.
 */
public class City {
    private String areaId;
    private String areaName;
    /**
     * Starts empty, so getCounties returns a list unless setCounties is handed null.
     */
    private List<District> counties = new ArrayList<>();

    public City() {
    }

    public City(String areaId, String areaName) {
        this.areaId = areaId;
        this.areaName = areaName;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getName() {
        return areaName;
    }

    public List<District> getCounties() {
        return counties;
    }

    public void setCounties(List<District> counties) {
        this.counties = counties;
    }

    @Override
    public String toString() {
        return areaName;
    }
}
