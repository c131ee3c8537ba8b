/*
 * Public-field holder for one material item; state starts at -1 instead of 0, while every other
 * field keeps its Java default.
 */
package sx.map.com.bean;

public class MaterialBean {

    public String courseImg;
    public String downloadUrl;
    public String press;
    public String version;
    public String examTerm;
    public String Name;
    public String subjectName;
    public String localPath;

    public boolean isSelected;
    public int state = -1;
    public boolean isFreeze;
    public int progress;
    public int type;
}
