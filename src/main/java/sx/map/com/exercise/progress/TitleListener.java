/*
 * Callback that hands over one ExamBean.TitleListBean chosen by the caller.
 */
package sx.map.com.exercise.progress;

import sx.map.com.bean.ExamBean;

public interface TitleListener {
    void onTitleSelected(ExamBean.TitleListBean titleListBean);
}
