/*
 * Holds one selectable profession option, described by three name and uid pairs (department, level
 * type and region), plus a selected flag and an expanded-arrow flag. The setters store values and
 * the getters return them unchanged. Nothing here validates the pairs or links them to each other.
 */
package sx.map.com.bean;

public class ExamProfessionBean {

    private String departmentName;
    private String departmentUid;
    private String levelTypeName;
    private String levelTypeUid;
    private String regionName;
    private String regionUid;
    /**
     * Starts false, as any Java boolean field does, until setSelected is called.
     */
    private boolean isSelected;
    /**
     * Public, so callers may change it directly or through setShowArrow; both paths write the same
     * field.
     */
    public boolean isShowArrow = false; // 是否已往下展开

    public String getDepartmentName() {
        return departmentName;
    }

    public String getDepartmentUid() {
        return departmentUid;
    }

    public String getLevelTypeName() {
        return levelTypeName;
    }

    public String getLevelTypeUid() {
        return levelTypeUid;
    }

    public String getRegionName() {
        return regionName;
    }

    public String getRegionUid() {
        return regionUid;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public boolean isShowArrow() {
        return isShowArrow;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public void setDepartmentUid(String departmentUid) {
        this.departmentUid = departmentUid;
    }

    public void setLevelTypeName(String levelTypeName) {
        this.levelTypeName = levelTypeName;
    }

    public void setLevelTypeUid(String levelTypeUid) {
        this.levelTypeUid = levelTypeUid;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public void setRegionUid(String regionUid) {
        this.regionUid = regionUid;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setShowArrow(boolean showArrow) {
        isShowArrow = showArrow;
    }
}
