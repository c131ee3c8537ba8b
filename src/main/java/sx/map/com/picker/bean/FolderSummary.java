/*
 * Plain holder for one folder shown in a picker: its name, the path of a cover image and whether
 * it is selected. The fields stay null and false until they are set.
 */
package sx.map.com.picker.bean;

/**
 * 文件夹的摘要信息
 */
public class FolderSummary {

    private String name;
    private String coverPath;

    public String getCoverPath() {
        return coverPath;
    }

    public String getName() {
        return name;
    }

    public boolean getSelected() {
        return this.selected;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    private boolean selected;
}
