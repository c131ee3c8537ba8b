/*
 * Holds a district's id and name, with no children. getName and toString both return areaName, so
 * pickers listing District objects show the name.
 */
package sx.map.com.view.picker.entity;

/**
 * A county or district of a city, as listed in the city data.
 */
public class District {
    private String areaId;
    private String areaName;

    public District() {
    }

    public District(String areaId, String areaName) {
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

    /**
     * Returns the same value as getAreaName.
     */
    public String getName() {
        return areaName;
    }

    @Override
    public String toString() {
        return areaName;
    }
}
