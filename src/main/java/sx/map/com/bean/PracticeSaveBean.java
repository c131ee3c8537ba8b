/*
 * Pairs a position with an answer, both set only through the constructor.
 */
package sx.map.com.bean;

public class PracticeSaveBean {
    private int position;
    private String answer;

    public PracticeSaveBean(int position, String answer) {
        this.position = position;
        this.answer = answer;
    }
}
