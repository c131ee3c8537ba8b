/*
 * Carries the ids that choose which questions a screen opens with: a title id, a parent id, an
 * entry type and a chapter id, all strings. Being Serializable, it can be put into an Intent or
 * Bundle.
 */
package sx.map.com.bean;

import java.io.Serializable;

public class FragmentBean implements Serializable{

    /**
     * titleId : 1
     * parentId : 0
     * type : 1
     */

    private String titleId; // 章节id，就是第几道大题
    private String parentId; // 父级ID，也就是第几道大题下的小题, 就是按某一道大题进来
    /**
     * Stored as given; no check limits it to the listed entry kinds.
     */
    private String type; // 打开的类型，从哪进入这个界面(只有大题，大题下的小题集，大题下的小题)
    private String chapterId; // 大题是哪一个章节

    public String getChapterId() {
        return chapterId;
    }

    public String getParentId() {
        return parentId;
    }

    public String getTitleId() {
        return titleId;
    }

    public String getType() {
        return type;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setTitleId(String titleId) {
        this.titleId = titleId;
    }

    public void setType(String type) {
        this.type = type;
    }
}
