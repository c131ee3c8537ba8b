/*
 * Maps one exercise answer record to a row of tab_record and converts it to and from
 * AnswerRecordBean.ExercisesRecordListBean. The two-argument constructor flattens the bean's
 * answer list into one string joined by "###" and builds the key from paperId and exercisesId.
 * getNetBean reverses this by splitting that string. ORMLite uses the no-argument constructor when
 * it reads rows back.
 */
package sx.map.com.data.db.bean;

import android.text.TextUtils;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import sx.map.com.bean.AnswerRecordBean;

@DatabaseTable(tableName = "tab_record")
public class AnswerRecordDBBean {
    /**
     * paperId + exercisesId
     */
    @DatabaseField(columnName = "id", id = true, canBeNull = false, unique = true)
    String id;

    @DatabaseField(columnName = "paperId", canBeNull = false)
    String paperId;

    /**
     * 习题Id
     */
    @DatabaseField(columnName = "exercisesId", canBeNull = false)
    private String exercisesId;
    /**
     * 是否收藏
     */
    @DatabaseField(columnName = "isCollection")
    private int isCollection;
    /**
     * 操作正确与否
     */
    @DatabaseField(columnName = "isCorrect")
    private int isCorrect;
    /**
     * 问题类型ID
     */
    @DatabaseField(columnName = "exercisesTypeId")
    private int exercisesTypeId;
    /**
     * 答题内容，用"###"间隔
     */
    @DatabaseField(columnName = "answerContentList")
    private String answerContentList;

    public AnswerRecordDBBean() {

    }

    public String getAnswerContentList() {
        return answerContentList;
    }

    public String getExercisesId() {
        return exercisesId;
    }
    /**
     * Builds a new network bean from the stored columns. The answer list is set only when the
     * stored string is non-empty, so a record saved with no answers comes back with its list left
     * unset. "A###C" becomes the mutable list [A, C].
     */
    public AnswerRecordBean.ExercisesRecordListBean getNetBean(){
        AnswerRecordBean.ExercisesRecordListBean recordListBean=new AnswerRecordBean.ExercisesRecordListBean();
        recordListBean.setExercisesId(exercisesId);
        recordListBean.setIsCollection(isCollection);
        recordListBean.setIsCorrect(isCorrect);
        recordListBean.setExercisesTypeId(exercisesTypeId);
        if(!TextUtils.isEmpty(answerContentList)){
            List<String> strings= Arrays.asList(answerContentList.split("###"));
            recordListBean.setAnswerContentList(new ArrayList<>(strings));
        }
        return recordListBean;
    }
    /**
     * The bean and its answer list must be non-null, since size() is called on the list. Each
     * answer is prefixed with "###" and the first three characters are then deleted, so [A, C]
     * gives "###A###C" and then "A###C". An empty list stores "". For paperId "p1" and exercisesId
     * "e7" the key is "p1e7".
     */
    public AnswerRecordDBBean(AnswerRecordBean.ExercisesRecordListBean dateBean, String paperId) {
        this.id = paperId + dateBean.getExercisesId();
        this.paperId = paperId;
        this.exercisesId = dateBean.getExercisesId();
        this.isCollection = dateBean.getIsCollection();
        this.isCorrect = dateBean.getIsCorrect();
        this.exercisesTypeId = dateBean.getExercisesTypeId();
        StringBuilder sb = new StringBuilder();
        if (dateBean.getAnswerContentList().size() > 0) {
            for (String s : dateBean.getAnswerContentList()) {
                sb.append("###");
                sb.append(s);
            }
            sb.delete(0, 3);
        }
        this.answerContentList = sb.toString();
    }
}
