/*
 * Holds a flag and an enrolment code. isVisitor is true for every isEnroll value except 1, so the
 * default 0 counts as visitor.
 */
package sx.map.com.bean;

public class StudyPermission {
    public boolean bool;
     public int isEnroll; //  1 : 正式生  ;非1:游客模式

    public boolean isVisitor(){

        return isEnroll != 1;
    }
}
