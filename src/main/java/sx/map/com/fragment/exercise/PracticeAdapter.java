/*
 * Fills each row from a question-bank bean and hands every tap to the listener with that bean. The
 * adapter itself never blocks a frozen bank; it only greys the name and shows the tag, leaving the
 * decision to the listener. The colour and tag are recomputed on every bind, since holders are
 * reused.
 */
package sx.map.com.fragment.exercise;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import sx.map.com.R;
import sx.map.com.bean.QuestionBankBeanNew;
import sx.map.com.utils.ImageLoader;

/**
 * 练习题库列表：课程图片、名称、进度（已做/总题数），所属专业被冻结时标出“已冻结”。
 * 列表由调用者持有并就地刷新，点击交给 OnPracticeItemClickListener 判断是否冻结。
 */
public class PracticeAdapter extends RecyclerView.Adapter<PracticeAdapter.PracticeHolder> {

    private Activity activity;
    private List<QuestionBankBeanNew> questionBanks;
    /**
     * May be null; taps are then ignored.
     */
    private OnPracticeItemClickListener listener;

    public PracticeAdapter(Activity activity, List<QuestionBankBeanNew> questionBanks, OnPracticeItemClickListener listener) {
        this.activity = activity;
        this.questionBanks = questionBanks;
        this.listener = listener;
    }

    @Override
    public PracticeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.practice_bank_item, parent, false);
        return new PracticeHolder(view);
    }

    @Override
    public void onBindViewHolder(PracticeHolder holder, int position) {
        final QuestionBankBeanNew bean = questionBanks.get(position);
        // On a failed or missing image the default mipmap is shown.
        ImageLoader.loadWithError(activity, bean.getCourseImg(), holder.courseImg, R.mipmap.sx_default_img, true);
        holder.courseName.setText(bean.getCourseName());
        // For example, 12 done of 50 reads "进度：12 / 50".
        holder.progress.setText("进度：" + bean.getCompleteTitleNum() + " / " + bean.getTotalTitleNum());
        // 复用的行也要重设
        boolean freeze = bean.isFreeze();
        // Frozen banks get the gray name colour, all others black.
        holder.courseName.setTextColor(activity.getResources().getColor(freeze ? R.color.gray7 : R.color.black));
        holder.frozen.setVisibility(freeze ? View.VISIBLE : View.GONE);
        // The bean is captured at bind time, so the listener gets the bean this row was last bound
        // with.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPracticeItemClick(bean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return questionBanks == null ? 0 : questionBanks.size();
    }

    static class PracticeHolder extends RecyclerView.ViewHolder {
        ImageView courseImg;
        TextView courseName;
        TextView progress;
        TextView frozen;

        PracticeHolder(View itemView) {
            super(itemView);
            courseImg = itemView.findViewById(R.id.practice_bank_img);
            courseName = itemView.findViewById(R.id.practice_bank_name);
            progress = itemView.findViewById(R.id.practice_bank_progress);
            frozen = itemView.findViewById(R.id.practice_bank_frozen);
        }
    }

    public interface OnPracticeItemClickListener {
        void onPracticeItemClick(QuestionBankBeanNew bean);
    }
}
