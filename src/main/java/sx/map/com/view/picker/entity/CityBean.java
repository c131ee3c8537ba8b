/*
 * Holds a province's id, its name and its list of City entries. getName and toString both return
 * areaName, so a picker showing the object shows the name.
 */
package sx.map.com.view.picker.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * A province with its cities, the top level of the city data.
 */
public class CityBean {
    private String areaId;
    private String areaName;
    /**
     * Starts as an empty list, so getCities does not return null unless setCities(null) is called.
     */
    private List<City> cities = new ArrayList<>();

    public CityBean() {
    }

    public CityBean(String areaId, String areaName) {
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

    public List<City> getCities() {
        return cities;
    }

    public void setCities(List<City> cities) {
        this.cities = cities;
    }

    @Override
    public String toString() {
        return areaName;
    }
}
