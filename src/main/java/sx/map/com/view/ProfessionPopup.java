/*
 * Builds a full-width bottom PopupWindow holding a RecyclerView of either majors or exam entries.
 * Both public overloads go through one private builder and differ only in the adapter they pass
 * it. A pick goes from the adapter straight to the caller's listener. The cancel button or a touch
 * outside dismisses the popup and runs the caller's dismiss listener. Creating the popup already
 * dims the activity window, so the screen is darkened even before the popup is shown.
 */
package sx.map.com.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import sx.map.com.R;
import sx.map.com.bean.ExamEnterInfoBean;
import sx.map.com.bean.ProfessionBean;
import sx.map.com.exam.adapter.ExamEnterAdapter;
import sx.map.com.ui.mine.forcecast.ProfessionAdapter;

/**
 * Bottom popup listing the user's majors (or exams) to pick one; the pick goes to the given
 * listener, closing goes to the dismiss listener.
 */
public class ProfessionPopup {

    public static PopupWindow create(Activity activity, List<ProfessionBean> professions,
                                     ProfessionAdapter.ProfessionSelectListener listener,
                                     PopupWindow.OnDismissListener dismissListener) {
        return create(activity, new ProfessionAdapter(activity, professions, listener), dismissListener);
    }

    public static PopupWindow create(Activity activity, List<ExamEnterInfoBean> exams,
                                     ExamEnterAdapter.OnExamEnterSelectListener listener,
                                     PopupWindow.OnDismissListener dismissListener) {
        // Exam entries reuse the row layout of the major list, so both lists look alike.
        return create(activity, new ExamEnterAdapter(activity, R.layout.item_profession_popup, exams, listener), dismissListener);
    }

    private static PopupWindow create(Activity activity, RecyclerView.Adapter<?> adapter,
                                      PopupWindow.OnDismissListener dismissListener) {
        // Inflated without a parent, so the popup's own size arguments below decide the content's
        // width and height.
        View content = LayoutInflater.from(activity).inflate(R.layout.view_profession_popup, null);
        RecyclerView list = content.findViewById(R.id.profession_popup_list);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        // The final true makes the popup focusable, so it takes key events such as back while
        // open.
        PopupWindow popup = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background is set together with outside touchability so that a touch outside the popup
        // closes it.
        popup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popup.setOutsideTouchable(true);
        popup.setAnimationStyle(R.style.AnimBottom);
        popup.setOnDismissListener(dismissListener);
        content.findViewById(R.id.profession_popup_cancel).setOnClickListener(v -> popup.dismiss());
        // dims the screen behind the popup; the callers' dismiss listener brings it back
        android.view.WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // An alpha of 0.6 draws the whole activity window at 60% opacity until the alpha is set
        // back.
        lp.alpha = 0.6f;
        activity.getWindow().setAttributes(lp);
        return popup;
    }
}
