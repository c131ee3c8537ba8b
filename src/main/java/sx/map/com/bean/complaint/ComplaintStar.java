/*
 * A data holder with no logic: one star level and its labels, each label an id and a text, all
 * read and written through plain accessors, so any field stays zero or null until set.
 */
package sx.map.com.bean.complaint;

import java.util.List;

/** The labels offered for one star rating of a handled complaint. */
public class ComplaintStar {

    private int star;
    /**
     * Null until setList is called; getList hands back this same list object, so changes made
     * through it show here.
     */
    private List<Star> list;

    public int getStar() {
        return star;
    }

    public void setStar(int star) {
        this.star = star;
    }

    public List<Star> getList() {
        return list;
    }

    public void setList(List<Star> list) {
        this.list = list;
    }

    /**
     * Static nested, so a label needs no enclosing ComplaintStar; its id is a String, unlike the
     * int ids elsewhere in this package.
     */
    public static class Star {

        private String id;
        private String content;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
