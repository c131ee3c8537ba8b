/*
 * Shows a shared question stem with no head or foot view, only a body holding the title text and
 * its images. getBodyView inflates the body and finds the text and the image container.
 * updateViews fills them from the bean, so getBodyView must run first.
 */
package sx.map.com.view.exercise;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import sx.map.com.R;
import sx.map.com.bean.AnswerRecordBean;
import sx.map.com.bean.ExercisesBean;
import sx.map.com.exercise.mode.PracticeSource;
import map.com.utils.HeadImageLoader;

public class StemView extends ExerciseView {
    LinearLayout headImageLayout2;
    TextView stemText;

    public StemView(Context context, ExercisesBean.ExercisesListBean bean, AnswerRecordBean.ExercisesRecordListBean answerBean, PracticeSource listType) {
        super(context, bean, answerBean, listType);
    }

    @Override
    protected View getHeadView() {
        // Returning null here and in getFootView means the stem supplies no head or foot view of
        // its own.
        return null;
    }

    @Override
    protected View getFootView() {
        return null;
    }


    @Override
    protected void updateViews(ExercisesBean.ExercisesListBean bean, AnswerRecordBean.ExercisesRecordListBean record) {
        super.updateViews(bean, record);
        this.stemText.setText(bean.getTitle());
        // The bean's title images are placed into the body's head image container through
        // HeadImageLoader.
        HeadImageLoader.showHeadImages(context, this.headImageLayout2, bean.getTitleImages());
    }


    @Override
    protected View getBodyView() {
        View view = LayoutInflater.from(context).inflate(R.layout.stemview, null);
        headImageLayout2 = (LinearLayout) view.findViewById(R.id.ll_head_img);
        stemText = (TextView) view.findViewById(R.id.tv_stem);
        return view;
    }
}
