package sx.map.com.bean;

/**
 * One big question (one page) of a practice: which title to load and in which chapter, course
 * and profession (as SmallPracticeBean), with its 1-based page number as text. Passed to ExerciseFragment in its
 * arguments, hence Serializable.
 */
public class BigPracticeBean extends SmallPracticeBean {

    private String mPage;
    private String type;
    private String titleId;
    private String parentId;

    public String getmPage() {
        return mPage;
    }

    public void setmPage(String mPage) {
        this.mPage = mPage;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitleId() {
        return titleId;
    }

    public void setTitleId(String titleId) {
        this.titleId = titleId;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }
}
