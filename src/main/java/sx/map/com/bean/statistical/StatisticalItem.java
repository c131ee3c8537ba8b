/*
 * A single display row: a title, its value and an optional explanation, which the two-argument
 * constructor leaves null.
 */
package sx.map.com.bean.statistical;

public class StatisticalItem {

    public String title;
    public String value;
    public String explain;

    public StatisticalItem(String title, String value) {
        this.title = title;
        this.value = value;
    }


    public StatisticalItem(String title, String value, String explain) {
        this.title = title;
        this.value = value;
        this.explain = explain;
    }

    public StatisticalItem() {
    }
}
