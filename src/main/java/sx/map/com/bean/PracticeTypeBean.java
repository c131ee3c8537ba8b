/*
 * Holds a practice type name, a done count and a position, with plain accessors.
 */
package sx.map.com.bean;

public class PracticeTypeBean {
    /**
     * The done count is text, so any numeric use of it needs parsing by the caller.
     */
    private String doneNum;
    private String practice_type;
    private int position;

    public String getDoneNum() {
        return doneNum;
    }

    public void setDoneNum(String doneNum) {
        this.doneNum = doneNum;
    }

    public String getPractice_type() {
        return practice_type;
    }

    public void setPractice_type(String practice_type) {
        this.practice_type = practice_type;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
