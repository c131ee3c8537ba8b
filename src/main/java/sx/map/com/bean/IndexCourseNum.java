package sx.map.com.bean;

/**
 * The count of classes a course list shows, posted on the "course_num" bus key after each load:
 * type 0 for the chosen-course list, 1 for today's list.
 */
public class IndexCourseNum {

    private int type;
    private int num;

    public void setType(int type) {
        this.type = type;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getType() {
        return type;
    }

    public int getNum() {
        return num;
    }
}
