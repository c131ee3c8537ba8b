/*
 * Value holder for one question's done count, collection flag, title id, type and isTimaoTi flag,
 * all set by the single constructor and left public.
 */
package sx.map.com.bean;

/**
 * @Function:完成学习的题目个数
 */
public class DoneNumberAndIsCollection {
    public String doneNumber;
    public String isCollection;
    public String titleId;
    public String type;
    public boolean isTimaoTi;

    public DoneNumberAndIsCollection(String doneNumber, String isCollection, String titleId,String type,boolean isTimaoTi) {
        this.doneNumber = doneNumber;
        this.isCollection = isCollection;
        this.titleId = titleId;
        this.type = type;
        this.isTimaoTi = isTimaoTi;
    }
}
