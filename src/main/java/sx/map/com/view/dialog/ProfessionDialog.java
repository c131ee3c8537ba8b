/*
 * A bottom dialog that lists the given professions as tappable rows under a cancel button. The
 * constructor inflates the layout and builds one row per profession. Each row shows "level -
 * profession", greys out frozen entries and marks them with a tag, and hides the divider on the
 * last row. A tap on a row passes that profession to the listener set through setListener and
 * dismisses the dialog.
 */
package sx.map.com.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.List;

import sx.map.com.R;
import sx.map.com.bean.MineProfessionInfoBean;
import map.com.utils.DensityUtils;
import map.com.utils.ShapeBackgroundUtils;

public class ProfessionDialog extends Dialog {


    private final Context context;

    private final List<MineProfessionInfoBean> professions;

    /**
     * Set through setListener; it must be set before any row is tapped, because the row click
     * calls it without a check.
     */
    private OnProfessionSelectedListener listener;

    /**
     * The layout view that holds the rows; renderProfessions empties it and then fills it.
     */
    private ViewGroup container;

    public ProfessionDialog(Context context, List<MineProfessionInfoBean> professions) {
        super(context, R.style.SelectProDialog);
        this.context = context;
        this.professions = professions;
        // Rows are built at construction time, so later changes to the professions list do not
        // show until a new dialog is made.
        initView();
        renderProfessions();
    }

    private void initView() {
        LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.practice_profession_pop_layout, null);
        setContentView(view);

        container = view.findViewById(R.id.view_parent);
        TextView tvCancel = (TextView)view.findViewById(R.id.tv_cancel);

        // 背景
        ShapeBackgroundUtils.setRoundedBackgroundKeepColor(container, DensityUtils.dp2px(getContext(), 10));
        ShapeBackgroundUtils.setRoundedBackgroundKeepColor(tvCancel, DensityUtils.dp2px(getContext(), 14));

        setCanceledOnTouchOutside(true);

        tvCancel.setOnClickListener(v -> dismiss());

        final Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // The width is only set when the context is an Activity; onCreate sets MATCH_PARENT
            // either way.
            if (context instanceof Activity) {
                Display display = ((Activity)context).getWindowManager().getDefaultDisplay();
                ViewGroup.LayoutParams params = window.getAttributes();
                params.width = display.getWidth() * 1;
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Window window = getWindow();
        if (window != null) {
            // Full width, content height, at the bottom, with a transparent background so the
            // rounded container corners show.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /**
     * With a null list the method returns before clearing, so the container keeps whatever the
     * layout put in it.
     */
    private void renderProfessions() {
        if (professions == null) {
            return;
        }

        container.removeAllViews();

        for (int i = 0; i < professions.size(); i++) {
            View view = LayoutInflater.from(context).inflate(R.layout.practice_index_profession_item, null);
            TextView tvProName = view.findViewById(R.id.course_name);

            ImageView ivFrozen = view.findViewById(R.id.iv_tag_frozen);
            View line = view.findViewById(R.id.line_bottom);
            // The last row's divider is INVISIBLE rather than GONE, so it still takes space and
            // all rows keep the same height. With one profession, that row has no visible divider.
            if (i == professions.size() - 1) {
                line.setVisibility(View.INVISIBLE);
            } else {
                line.setVisibility(View.VISIBLE);
            }

            final MineProfessionInfoBean item = professions.get(i);

            // Frozen professions are still clickable; they only get the tag and the sub-text
            // colour instead of black.
            if (item.isFreeze()) {
                ivFrozen.setVisibility(View.VISIBLE);
                tvProName.setTextColor(ContextCompat.getColor(context, R.color.color_subText));
            } else {
                ivFrozen.setVisibility(View.GONE);
                tvProName.setTextColor(ContextCompat.getColor(context, R.color.black));
            }
            // For example level "L1" and profession "P" give the text "L1 - P".
            tvProName.setText(String.format("%s - %s", item.getLevelName(), item.getProfessionName()));
            view.setOnClickListener(v -> {
                // The listener is called before dismiss, with the row's profession captured as
                // item.
                ProfessionDialog.this.listener.onProfessionSelected(item);
                dismiss();
            });

            container.addView(view);
        }
    }

    public void setListener(OnProfessionSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnProfessionSelectedListener {
        void onProfessionSelected(MineProfessionInfoBean info);
    }
}
