/*
 * A two-group filter popup: a completion-status group (completed, uncompleted) and a type group
 * (star, normal), where each tap toggles one option and clears its partner, so at most one option
 * per group is selected. The selection lives only in each TextView's selected flag. Confirm turns
 * those flags into two ints, passes them to the FilterListener, then dismisses. The close icon
 * dismisses without calling the listener.
 */
package sx.map.com.view.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import sx.map.com.R;

/**
 * 未完成、已完成
 */
public class CourseFilterPopup extends PopupWindow implements View.OnClickListener {

    @Retention(RetentionPolicy.SOURCE)
    public @interface FilterMode {
    }

    /**
     * Values for the listener's status argument; 0 (STATUS_NONE) is also what submit passes as the
     * type when no type is chosen.
     */
    public static final int STATUS_NONE = 0;
    public static final int STATUS_COMPLETED = 1;
    public static final int STATUS_UNCOMPLETED = 2;

    /**
     * Type values start at 10, so they never equal a status value.
     */
    public static final int TYPE_STAR = 10;
    public static final int TYPE_NORMAL = 11;


    private final TextView tvCompleted, tvUncompleted, tvStar, tvNormal;

    private final FilterListener listener;

    /**
     * When isNotCourse is false, the type header and row are hidden, so no type can be selected
     * and submit always reports type 0.
     */
    public CourseFilterPopup(Context context, boolean isNotCourse, @NonNull FilterListener listener) {
        super(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.listener = listener;
        // Touching outside the popup dismisses it without a callback, the same as the close icon.
        setOutsideTouchable(true);

        // Inflated with a null parent, so the popup's WRAP_CONTENT size passed to super decides
        // its size.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_course_filter, null);
        tvCompleted = view.findViewById(R.id.tv_completed);
        tvUncompleted = view.findViewById(R.id.tv_uncompleted);
        tvStar = view.findViewById(R.id.tv_star);

        view.findViewById(R.id.tv_2).setVisibility(isNotCourse ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.ll_type).setVisibility(isNotCourse ? View.VISIBLE : View.GONE);

        tvNormal = view.findViewById(R.id.tv_normal);

        tvCompleted.setOnClickListener(this);
        tvUncompleted.setOnClickListener(this);
        tvStar.setOnClickListener(this);
        tvNormal.setOnClickListener(this);

        view.findViewById(R.id.iv_cancel).setOnClickListener(this);
        view.findViewById(R.id.tv_confirm).setOnClickListener(this);

        setContentView(view);
    }

    /**
     * Reads the selected flags in order. Example: only "completed" and "star" selected gives
     * onFilter(1, 10); nothing selected gives onFilter(0, 0).
     */
    private void submit() {
        int status;
        // Checking uncompleted first is only a tie-break, because onClick never leaves both
        // selected.
        if (tvUncompleted.isSelected()) {
            status = STATUS_UNCOMPLETED;
        } else if (tvCompleted.isSelected()) {
            status = STATUS_COMPLETED;
        } else {
            status = STATUS_NONE;
        }

        int type;
        if (tvStar.isSelected()) {
            type = TYPE_STAR;
        } else if (tvNormal.isSelected()) {
            type = TYPE_NORMAL;
        } else {
            type = STATUS_NONE;
        }

        listener.onFilter(status, type);
        dismiss();
    }

    @Override
    public void onClick(View v) {
        // Each option case either clears its own selection or selects it and clears its partner in
        // the same group, which keeps the one-per-group rule that submit relies on.
        switch (v.getId()) {
            case R.id.tv_completed:
                if (tvCompleted.isSelected()) {
                    tvCompleted.setSelected(false);
                } else {
                    tvCompleted.setSelected(true);
                    tvUncompleted.setSelected(false);
                }
                break;
            case R.id.tv_uncompleted:
                if (tvUncompleted.isSelected()) {
                    tvUncompleted.setSelected(false);
                } else {
                    tvUncompleted.setSelected(true);
                    tvCompleted.setSelected(false);
                }
                break;
            case R.id.tv_star:
                if (tvStar.isSelected()) {
                    tvStar.setSelected(false);
                } else {
                    tvStar.setSelected(true);
                    tvNormal.setSelected(false);
                }
                break;
            case R.id.tv_normal:
                if (tvNormal.isSelected()) {
                    tvNormal.setSelected(false);
                } else {
                    tvNormal.setSelected(true);
                    tvStar.setSelected(false);
                }
                break;

            case R.id.tv_confirm:
                submit();
                break;
            case R.id.iv_cancel:
                dismiss();
                break;
        }
    }

    /**
     * Receives the status and type ints chosen in submit, called just before the popup dismisses.
     */
    public interface FilterListener {
        void onFilter(@FilterMode int status, @FilterMode int type);
    }
}
