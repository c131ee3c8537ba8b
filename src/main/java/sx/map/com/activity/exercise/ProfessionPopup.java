/*
 * Builds a full-width drop-down of profession rows once, in the constructor, with one row per
 * ProfessionInfo in list order. Each row shows the level and the name, plus a freeze tag when the
 * profession is frozen. A tap dismisses the popup and then reports the chosen profession to the
 * listener, if one is set; the popup itself does not store the choice.
 */
package sx.map.com.activity.exercise;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

import sx.map.com.R;
import sx.map.com.bean.PracticeIndexBaseInfoBean;

/**
 * 专业包弹窗: drops down under the profession selector and lists the member's professions as
 * "level - name"; a tap reports the profession to the listener and closes the popup.
 */
public class ProfessionPopup extends PopupWindow {

    private OnProfessionSelectedListener onProfessionSelectedListener;

    public ProfessionPopup(Activity activity, List<PracticeIndexBaseInfoBean.ProfessionInfo> professions) {
        // The last argument makes the popup focusable, so it takes touch and key focus and the
        // back key closes it.
        super(LayoutInflater.from(activity).inflate(R.layout.older_practice_profession_popup, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Setting a background together with outside-touchable lets a touch outside the popup
        // dismiss it.
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setOutsideTouchable(true);
        LinearLayout list = getContentView().findViewById(R.id.ll_profession_list);
        LayoutInflater inflater = LayoutInflater.from(activity);
        // Rows are built only here, so a later change to the professions list does not show up in
        // the popup.
        for (final PracticeIndexBaseInfoBean.ProfessionInfo profession : professions) {
            View row = inflater.inflate(R.layout.older_practice_profession_item, list, false);
            TextView name = row.findViewById(R.id.tv_profession_name);
            name.setText(profession.getLevelName() + " - " + profession.getProfessionName());
            row.findViewById(R.id.tv_profession_freeze).setVisibility(profession.isFreeze() ? View.VISIBLE : View.GONE);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    // The listener may be set after construction, because each tap reads the field
                    // at the moment it happens.
                    if (onProfessionSelectedListener != null) {
                        onProfessionSelectedListener.click(profession);
                    }
                }
            });
            list.addView(row);
        }
    }

    public void setOnProfessionSelectedListener(OnProfessionSelectedListener onProfessionSelectedListener) {
        this.onProfessionSelectedListener = onProfessionSelectedListener;
    }

    public interface OnProfessionSelectedListener {
        void click(PracticeIndexBaseInfoBean.ProfessionInfo professionInfo);
    }
}
