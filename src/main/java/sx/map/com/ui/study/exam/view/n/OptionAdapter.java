/*
 * Binds a question's options to rows, each showing an index badge and rich-text content. Before
 * the question is answered, tapping a row toggles that option; for types other than 2 it also
 * clears every other option. The adapter then hands the whole list to the listener and does not
 * redraw itself. Once answered, rows are disabled and correct options are rendered with the
 * highlight flag passed to getOption.
 */
package sx.map.com.ui.study.exam.view.n;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.daquexian.flexiblerichtextview.FlexibleRichTextView;

import java.util.List;

import sx.map.com.R;
import sx.map.com.emoji.util.ScreenUtils;
import sx.map.com.ui.study.exam.data.Option;
import sx.map.com.ui.study.exam.callback.ValueCallback2;
import map.com.utils.DensityUtils;

public class OptionAdapter extends RecyclerView.Adapter<OptionAdapter.OptionViewHolder> {

    private final Context context;

    private final List<Option> options;

    private final int questionType;

    private final boolean answered;

    /**
     * Captured once in the constructor and halved for getOption.
     */
    private int screenWidth;

    private ValueCallback2<List<Option>> listener;

    public OptionAdapter(Context context, int questionType, boolean answered, List<Option> options) {
        this.context = context;
        this.options = options;
        this.questionType = questionType;
        this.answered = answered;
        screenWidth = ScreenUtils.getScreenWidth(context);
    }

    @Override
    public int getItemCount() {
        return options == null ? 0 : options.size();
    }

    @Override
    public void onBindViewHolder(@NonNull OptionViewHolder holder, int position) {
        Option option = options.get(position);
        // The selected state drives the selector background chosen below.
        holder.indexView.setSelected(option.isSelected());
        holder.indexView.setText(option.getOptionIndex());
        // question type 2 allows several selected options
        holder.indexView.setBackgroundResource(questionType == 2 ?
                R.drawable.selector_yellow_gray_rectangle : R.drawable.selector_yellow_gray_circle);
        holder.contentView.setMinHeight(DensityUtils.dp2px(context, 30f));
        // Example: a 1080px screen at 3x density gives a content width limit of 1080 − 186 =
        // 894px.
        holder.contentView.setMaxWidth(ScreenUtils.getScreenWidth(context) - DensityUtils.dp2px(context, 62f));
        // The third argument is true only for a correct option once the question is answered.
        holder.contentView.setText(option.getOption(context, screenWidth / 2, answered && option.isCorrect()));
        if(answered) {
            // A recycled holder may still carry a click listener from an earlier binding, but the
            // disabled clickView will not fire it.
            holder.itemView.setEnabled(false);
            holder.clickView.setEnabled(false);
        } else {
            holder.itemView.setEnabled(true);
            holder.clickView.setEnabled(true);
            holder.clickView.setOnClickListener(v -> {
                if(questionType != 2) {
                    for (Option inner : options) {
                        // Compares by reference, so every other option instance is cleared and
                        // only the tapped one keeps its state.
                        if(option != inner) {
                            inner.setSelected(false);
                        }
                    }
                }
                // Toggles, so tapping the already selected option in a single-choice question
                // leaves nothing selected.
                option.setSelected(!option.isSelected());
                if(listener != null) {
                    // Reports the full list, not just the tapped option, so the receiver sees the
                    // complete selection.
                    listener.onReceive(options);
                }
            });
        }
    }

    @NonNull
    @Override
    public OptionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new OptionViewHolder(LayoutInflater.from(context).inflate(R.layout.option_layout, parent, false));
    }

    public void setListener(ValueCallback2<List<Option>> listener) {
        this.listener = listener;
    }

    static class OptionViewHolder extends RecyclerView.ViewHolder {

        public TextView indexView;

        public FlexibleRichTextView contentView;

        public TextView clickView;

        public OptionViewHolder(@NonNull View itemView) {
            super(itemView);
            indexView = itemView.findViewById(R.id.tv_index);
            contentView = itemView.findViewById(R.id.flexible_rich_text_view);
            clickView = itemView.findViewById(R.id.view_click);

        }
    }
}
