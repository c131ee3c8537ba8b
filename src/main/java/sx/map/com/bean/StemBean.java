package sx.map.com.bean;

/**
 * The stem text of a loaded question, keyed by its title id, sent on "exercise_titleid_stem" so
 * that the practice screen can hand the stem to the error-report dialog.
 */
public class StemBean {

    private String titleId;
    private String stem;

    public String getTitleId() {
        return titleId;
    }

    public void setTitleId(String titleId) {
        this.titleId = titleId;
    }

    public String getStem() {
        return stem;
    }

    public void setStem(String stem) {
        this.stem = stem;
    }
}
