/*
 * Describes one exam course and its choice state during an edit. isChoice is the saved choice, and
 * editStatus holds a pending choice, or -1 when nothing has been edited. isAdded seeds editStatus
 * from isChoice on first use, and isEditStatusChangeAfterReversed flips it. editCompleted copies
 * it back into isChoice, and reset drops it.
 */
package sx.map.com.bean;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class ExaminationCourse {
    //课程id
    public String courseId;
    //课程名称
    public String title;
    //课程类型
    public String courseType;
    //考试形式
    public String examWay;
    //考试得分
    public String score;
    //级别类型
    public String examType;
    //课程学分
    public String credit;
    //课程图片
    public String courseImg;
    //专业id
    public String professionId;
    //是否选中 1为选中
    public int isChoice;
    //课程编号
    public String courseName;
    //是否为推荐课程
    public boolean recommend;

    /**
     * 编辑后的选中状态，-1 表示未编辑
     */
    public int editStatus = -1;

    /**
     * 获取课程标签
     */
    public List<String> getTagList() {
        // Tags come out in a fixed order; for example examType "A", examWay "B", credit "4", score
        // "85" and recommend true give [A, B, 4分, 成绩:85, 推荐].
        List<String> list = new ArrayList<>();
        list.add(examType);
        list.add(examWay);
        list.add(credit + "分");
        if (!TextUtils.isEmpty(score)) {
            list.add(String.format("成绩:%s", score));
        }
        if (recommend) {
            list.add("推荐");
        }
        return list;
    }

    public boolean isEmpty(){
        return TextUtils.isEmpty(courseId);
    }

    /**
     * 是否已经添加
     */
    public boolean isAdded() {
        if (editStatus == -1) {
            editStatus = isChoice;
        }
        return editStatus == 1;
    }

    /**
     * 是否已经选中
     */
    public boolean isChoice() {
        return isChoice == 1;
    }

    /**
     * 是否改变过状态：发生过编辑且原始值不等于当前值
     */
    public boolean isEdit() {
        return editStatus != -1 && isChoice != editStatus;
    }

    /**
     * 反转状态，并返回是否发生变更
     *
     * @return 状态是否改变
     */
    public boolean isEditStatusChangeAfterReversed() {
        // Example: with isChoice 1 and editStatus -1, editStatus becomes 0 and isEdit is true; a
        // second call sets it to 1 and isEdit turns false.
        if (editStatus == -1) {
            this.editStatus = isChoice != 0 ? 0 : 1;
        } else {
            this.editStatus = editStatus != 0 ? 0 : 1;
        }
        return isEdit();
    }

    /**
     * 编辑完成
     */
    public void editCompleted() {
        // 编辑结果
        isChoice = isAdded() ? 1 : 0;
    }

    /**
     * 还原到编辑之前状态
     */
    public void reset() {
        // After this, the next isAdded call re-reads isChoice.
        editStatus = -1;
    }

}
