/*
 * Lays out a help center as one search row, one row of question-type labels, then one row per
 * question. rebuildItems fills items with two placeholder objects followed by the questions.
 * Positions 0 and 1 are therefore fixed header rows, and position p of 2 or more maps to questions
 * index p - 2. getItemViewType and onBindViewHolder both depend on this layout. setQuestions and
 * setTypes must be called before rebuildItems, which does nothing until both lists are non-empty.
 * Taps on any row reach OnHelpItemClickListener as a view type plus a position within that row's
 * own data.
 */
package sx.map.com.help.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import sx.map.com.R;
import sx.map.com.bean.HelpCenterQuestionBean;
import sx.map.com.bean.HelpCenterTypeBean;
import sx.map.com.view.LabelsView;

/**
 * @description: 帮助中心适配器类  处理搜索框  问题类型  问题
 */

public class HelpCenterAdapter extends RecyclerView.Adapter {

    /**
     * These values also serve as the first argument of onHelpItemClick; the search and type rows
     * pass the matching literals 0 and 1.
     */
    public static final int viewTypeSearch = 0;
    public static final int viewTypeType = 1;
    public static final int viewTypeQuestion = 2;

    //数据存储结构  占位
    private List<Object> items = new ArrayList<>();

    private Context context;
    /**
     * Read by index in bindQuestionItem, so it must hold the same elements that rebuildItems
     * copied into items.
     */
    private List<HelpCenterQuestionBean> questions;
    /**
     * Read again on every bind of the type row to rebuild the label strings.
     */
    private List<HelpCenterTypeBean> types;
    private OnHelpItemClickListener listener;

    //条目点击回调接口
    public interface OnHelpItemClickListener {
        /**
         * position is the question index for question rows, 0 for the search row, and the clicked
         * label's index for the type row.
         */
        void onHelpItemClick(int viewType, int position);
    }

    public HelpCenterAdapter(Context context, OnHelpItemClickListener listener) {
        this.context = context;
        this.listener = listener;

    }


    /**
     * 绑定条目数据
     */
    private void bindQuestionItem(RecyclerView.ViewHolder holder, int position) {
        QuestionViewHolder questionViewHolder = (QuestionViewHolder) holder;
        // position has already been shifted by onBindViewHolder; for example, adapter position 4
        // reads questions.get(2).
        HelpCenterQuestionBean data = questions.get(position);
        questionViewHolder.titleText.setText(data.getProblemName());

        // Only the first question row shows the section title and its divider lines. The other
        // rows use GONE so they take no space, and both branches set visibility so a recycled row
        // doesn't keep the header.
        if(position == 0){
            questionViewHolder.titleView.setVisibility(View.VISIBLE);
            questionViewHolder.lineView.setVisibility(View.VISIBLE);
            questionViewHolder.topLineView.setVisibility(View.VISIBLE);
        }else {
            questionViewHolder.titleView.setVisibility(View.GONE);
            questionViewHolder.lineView.setVisibility(View.GONE);
            questionViewHolder.topLineView.setVisibility(View.GONE);
        }
        questionViewHolder.itemLayout.setOnClickListener(v -> {
            if (listener != null) listener.onHelpItemClick(viewTypeQuestion, position);
        });

    }

    /**
     * The search row only carries a tap; onBindViewHolder passes 0 as its position.
     */
    private void bindSearchItem(RecyclerView.ViewHolder holder, int position) {
        SearchViewHolder searchViewHolder = (SearchViewHolder) holder;
        searchViewHolder.searchBackground.setOnClickListener(v -> {
            if (listener != null) listener.onHelpItemClick(0, position);
        });
    }

    private void bindTypeItem(RecyclerView.ViewHolder holder, int position) {
        TypeViewHolder typeViewHolder = (TypeViewHolder) holder;
        // onBindViewHolder passes 0 for the type row, so the first branch applies and the title
        // shows.
        if (position == 0) {
            typeViewHolder.titleView.setVisibility(View.VISIBLE);
        } else {
            typeViewHolder.titleView.setVisibility(View.INVISIBLE);
        }
        // position1 is the tapped label's index, which equals its index in types because the
        // labels are built in list order.
        typeViewHolder.labelsView.setOnLabelClickListener((label, data, position1) -> {
            if (listener != null) listener.onHelpItemClick(1, position1);
        });

        // One label per type, in the order of types, so label i corresponds to types.get(i).
        List<String> typeStringLables = new ArrayList<>();
        for (HelpCenterTypeBean typeBean : types) {
            String typeName = typeBean.getClassifyName();
            typeStringLables.add(typeName);
        }
        typeViewHolder.labelsView.setLabels(typeStringLables);
    }

    @Override
    public int getItemCount() {
        // Stays zero until rebuildItems has run with both lists non-empty.
        return items.size();
    }


    public void setQuestions(List<HelpCenterQuestionBean> questions) {
        this.questions = questions;
    }

    public void setTypes(List<HelpCenterTypeBean> types) {
        this.types = types;
    }

    public void rebuildItems() {
        // A missing or empty list returns early and leaves items, and whatever they already show,
        // unchanged.
        if (questions == null || questions.isEmpty()) return;
        if (types == null || types.isEmpty()) return;

        //重新构建数据
        items.clear();
        // These two placeholders reserve positions 0 and 1 for the search and type rows; their
        // contents are never read.
        items.add(new Object());
        items.add(new Object());
        // The count is fixed by this copy, so if questions changes later, rebuildItems must run
        // again for getItemCount to match.
        items.addAll(questions);
        // 结构为 搜索用1  问题类型1  问题n条
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        // Converts an adapter position to an index in the row's own data: positions 0 and 1 become
        // 0, and position p of 2 or more becomes p - 2.
        int realPosition = 0;
        if (position == 0 || position == 1) {
            realPosition = 0;
        } else {
            realPosition = position - 2;
        }
        switch (type) {
            case viewTypeSearch:
                bindSearchItem(holder, realPosition);
                break;
            case viewTypeType:
                bindTypeItem(holder, realPosition);
                break;
            case viewTypeQuestion:
                bindQuestionItem(holder, realPosition); // 问题需要调整位置
                break;
            default:
                break;
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = null;
        // Any unknown view type falls through to the question layout.
        switch (viewType) {
            case viewTypeSearch:
                view = inflater.inflate(R.layout.item_help_search, parent, false);
                return new SearchViewHolder(view);
            case viewTypeType:
                //数据 具体view
                view = inflater.inflate(R.layout.item_help_question_type, parent, false);
                return new TypeViewHolder(view);
            case viewTypeQuestion:
            default:
                view = inflater.inflate(R.layout.mine_help_question, parent, false);
                return new QuestionViewHolder(view);
        }
    }


    @Override
    public int getItemViewType(int position) {
        // The type depends only on position, matching the fixed layout that rebuildItems builds.
        if (position == 0) {
            return viewTypeSearch;
        } else if (position == 1) {
            return viewTypeType;
        } else {
            return viewTypeQuestion;
        }
    }

    static class SearchViewHolder extends RecyclerView.ViewHolder {
        LinearLayout searchBackground;


        public SearchViewHolder(View itemView) {
            super(itemView);
            searchBackground = itemView.findViewById(R.id.ll_search_bg);
        }
    }

    /**
     * The title and both lines belong to the section header and are shown only on the first
     * question row.
     */
    static class QuestionViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        LinearLayout itemLayout;

        TextView titleView;
        View lineView;
        View topLineView;

        public QuestionViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.tv_text);
            itemLayout = itemView.findViewById(R.id.ll_item);

            titleView = itemView.findViewById(R.id.tv_title);
            lineView = itemView.findViewById(R.id.view_line);
            topLineView = itemView.findViewById(R.id.view_topline);

        }
    }

    static class TypeViewHolder extends RecyclerView.ViewHolder {
        LabelsView labelsView;
        TextView titleView;

        public TypeViewHolder(View itemView) {
            super(itemView);
            labelsView = itemView.findViewById(R.id.labels);
            titleView = itemView.findViewById(R.id.tv_title);


        }
    }

}
