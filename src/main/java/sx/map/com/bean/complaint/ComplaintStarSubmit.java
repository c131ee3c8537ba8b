package sx.map.com.bean.complaint;

import java.util.List;

/**
 * The rating of a handled complaint (sapp/complain/complainEvaluate): stars and the chosen
 * evaluation texts.
 */
public class ComplaintStarSubmit {
    private int id;
    private int star;
    private List<String> contentList;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getStar() {
        return star;
    }

    public void setStar(int star) {
        this.star = star;
    }

    public List<String> getContentList() {
        return contentList;
    }

    public void setContentList(List<String> contentList) {
        this.contentList = contentList;
    }
}
