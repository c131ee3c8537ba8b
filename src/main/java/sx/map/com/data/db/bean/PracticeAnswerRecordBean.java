/*
 * Caches one exercise answer from a practice paper in the ORMLite table tab_pra_record and
 * converts between that row and the network record AnswerRecordBean.ExercisesRecordListBean. The
 * two-argument constructor flattens a network record into a row: it joins the answers with "###"
 * and builds the key from paperId and exercisesId. getNetBean goes the other way and splits that
 * string back into a list.
 */
package sx.map.com.data.db.bean;

import android.text.TextUtils;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import sx.map.com.bean.AnswerRecordBean;

@DatabaseTable(tableName = "tab_pra_record")
public class PracticeAnswerRecordBean {

    /**
     * This primary key is supplied by code, not generated, so it has to be set before saving; the
     * two-argument constructor fills it.
     */
    @DatabaseField(columnName = "id", id = true, canBeNull = false, unique = true)
    String id;
    @DatabaseField(columnName = "paperId", canBeNull = false)
    String paperId;
    @DatabaseField(columnName = "exercisesId", canBeNull = false)
    private String exercisesId;
    @DatabaseField(columnName = "isCollection")
    private int isCollection;
    @DatabaseField(columnName = "isCorrect")
    private int isCorrect;
    @DatabaseField(columnName = "exercisesTypeId")
    private int exercisesTypeId;
    @DatabaseField(columnName = "answerContentList")
    private String answerContentList;

    /**
     * ORMLite calls this no-arg constructor when it builds objects from rows; fields are then
     * filled from the columns.
     */
    public PracticeAnswerRecordBean() {
    }

    public String getAnswerContentList() {
        return answerContentList;
    }

    public String getExercisesId() {
        return exercisesId;
    }

    public AnswerRecordBean.ExercisesRecordListBean getNetBean() {
        AnswerRecordBean.ExercisesRecordListBean recordListBean = new AnswerRecordBean.ExercisesRecordListBean();
        recordListBean.setExercisesId(this.exercisesId);
        recordListBean.setIsCollection(this.isCollection);
        recordListBean.setIsCorrect(this.isCorrect);
        recordListBean.setExercisesTypeId(this.exercisesTypeId);
        // A null or empty stored string leaves the answer list unset on the network bean instead
        // of setting an empty list.
        if (!TextUtils.isEmpty(answerContentList)) {
            String[] answers = answerContentList.split("###");
            List<String> stringList = Arrays.asList(answers);
            // Copied into an ArrayList because the list from Arrays.asList is fixed-size, so
            // callers of the result can add or remove answers.
            List<String> answerList = new ArrayList<>(stringList);
            recordListBean.setAnswerContentList(answerList);
        }
        return recordListBean;
    }

    public PracticeAnswerRecordBean(AnswerRecordBean.ExercisesRecordListBean recordListBean, String paperId) {
        // The key is the two ids joined with no separator: paperId "P7" with exercisesId "E3"
        // gives "P7E3".
        this.id = paperId + recordListBean.getExercisesId();
        this.paperId = paperId;
        this.exercisesId = recordListBean.getExercisesId();
        this.isCollection = recordListBean.getIsCollection();
        this.isCorrect = recordListBean.getIsCorrect();
        this.exercisesTypeId = recordListBean.getExercisesTypeId();

        StringBuilder answerListBean = new StringBuilder();
        if (recordListBean.getAnswerContentList().size() > 0) {
            for (String answerContent : recordListBean.getAnswerContentList()) {
                // Every answer gets a "###" prefix, and the first three characters are cut
                // afterwards: answers ["A","C"] build "###A###C", which becomes "A###C".
                answerListBean.append("###").append(answerContent);
            }
            // This runs only when at least one answer was appended, so it never cuts into an empty
            // builder; an empty answer list stores "".
            answerListBean.delete(0, 3);
        }
        this.answerContentList = answerListBean.toString();
    }


}
