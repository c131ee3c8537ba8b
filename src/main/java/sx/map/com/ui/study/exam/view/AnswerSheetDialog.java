/*
 * Shows the exam answer sheet as a bottom-anchored dialog holding a six-column grid. In that grid,
 * items of view type 0 fill a whole row and every other item takes one cell. Tapping the commit
 * button dismisses the dialog and asks ExamPresenter to finish the exam. The adapter is built
 * once, in onCreate, from whatever listener is set at that moment, so setListener has to be called
 * before the first show. onStart sizes the window to the screen height minus the action-bar
 * height.
 */
package sx.map.com.ui.study.exam.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import sx.map.com.R;
import sx.map.com.ui.study.exam.adapter.AnswerSheetAdapter;
import sx.map.com.ui.study.exam.data.Question;
import sx.map.com.ui.study.exam.callback.ValueCallback2;
import sx.map.com.ui.study.exam.presenter.ExamPresenter;
import map.com.utils.DensityUtils;

public class AnswerSheetDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private ValueCallback2<Question> listener;
    private AnswerSheetAdapter adapter;

    public AnswerSheetDialog(@NonNull Context context) {
        super(context, R.style.answer_sheet);
        this.context = context;
    }

    /**
     * Casts blindly, so the dialog must be constructed with an Activity context or onStart throws
     * ClassCastException.
     */
    private Activity getActivity() {
        return (Activity) context;
    }

    private void initRecyclerView() {
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        findViewById(R.id.btn_commit).setOnClickListener(this);
        GridLayoutManager layoutManager = new GridLayoutManager(context, 6);
        // The lookup reads the adapter field, which is assigned when setAdapter runs below and
        // before any layout pass. With six spans, a non-zero type occupies one sixth of a row.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // view type 0 spans the whole row
                if (adapter.getItemViewType(position) != 0) {
                    return 1;
                }
                return layoutManager.getSpanCount();
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        OverScrollDecoratorHelper.setUpOverScroll(recyclerView, 0);
        // The adapter captures the listener as it stands now, so a later setListener call does not
        // reach it.
        recyclerView.setAdapter(adapter = new AnswerSheetAdapter(context, listener));
    }

    /**
     * Only takes effect if called before the dialog is first shown, because that is when the
     * adapter receives the listener.
     */
    public void setListener(@NonNull ValueCallback2<Question> listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Dismisses before finishing so the sheet is gone by the time the presenter acts.
        dismiss();
        ExamPresenter.getInstance().finishExam(context, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_answer_sheet);
        initRecyclerView();
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics metric = new DisplayMetrics();
        if (context != null) {
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
            // 50dp is the fallback used when the theme does not resolve actionBarSize.
            int barHeight = DensityUtils.dp2px(context, 50.0F);
            TypedValue tv = new TypedValue();
            if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
                barHeight = TypedValue.complexToDimensionPixelSize(tv.data, context.getResources().getDisplayMetrics());
            }
            if(getWindow() != null) {
                getWindow().setGravity(Gravity.BOTTOM);
                // Example: on a 1920px-tall display with a 168px bar (56dp at 3x), the window is
                // full width and 1752px tall, anchored to the bottom.
                getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, metric.heightPixels - barHeight);
            }
        }
    }

    @Override
    public void show() {
        // The first super.show runs onCreate, so by the next line the adapter exists and every
        // show refreshes the grid.
        super.show();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
