/*
 * Lists tasks with a numbered title, a description and either one claim button or a nested list of
 * behaviors. A single-behavior task shows its score, coin icon and a three-state button on the
 * outer row; otherwise those are hidden and bindBehaviors fills the nested RecyclerView with one
 * row per behavior. Claim taps, outer or nested, go to TaskListener.onReceiveBehavior with the
 * task and the tapped behavior, and only while that behavior is not received. The button state
 * follows isReceived and isUnReceived: completed, ready to claim, or still to do.
 */
package sx.map.com.ui.mine.welfare.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import sx.map.com.R;
import sx.map.com.bean.welfare.Task;
import sx.map.com.bean.welfare.TaskBehavior;
import sx.map.com.callback.DebouncedClickListener;
import sx.map.com.ui.base.BaseRecyclerAdapter;
import sx.map.com.ui.base.BaseViewHolder;

public class TaskAdapter extends RecyclerView.Adapter<TaskAdapter.TaskHolder> {

    private final Context context;
    private final List<Task> tasks;
    private final TaskListener listener;

    public TaskAdapter(Context context, List<Task> tasks, TaskListener listener) {
        this.context = context;
        this.tasks = tasks;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return tasks == null ? 0 : tasks.size();
    }

    @Override
    public void onBindViewHolder(@NonNull TaskHolder holder, int position) {
        Task task = tasks.get(position);
        // The divider is hidden only on the last task row.
        holder.divider.setVisibility(position == tasks.size() - 1 ? View.GONE : View.VISIBLE);
        // Numbering is 1-based: position 0 shows "1.".
        holder.indexText.setText(String.format("%s.", position + 1));
        if (task.isSingleBehavior()) {
            TaskBehavior singleBehavior = task.getSingleBehavior();
            holder.titleText.setText(task.getTaskName());
            holder.contentText.setText(task.getTaskDesc());
            // These three views are made visible here because the multi-behavior branch hides them
            // on a holder that may be reused.
            holder.valueText.setVisibility(View.VISIBLE);
            holder.coinIcon.setVisibility(View.VISIBLE);
            holder.receiveText.setVisibility(View.VISIBLE);
            // The outer score shows the single behavior's score with a plus sign, e.g. 10 shows as
            // "+10".
            holder.valueText.setText(String.format("+%s", singleBehavior.getBehaviorScore()));
            // Received gives a gray completed button with black text; unreceived gives a green
            // claim button with white text; any other state gives a yellow go-complete button with
            // black text.
            if (singleBehavior.isReceived()) {
                holder.receiveText.setText("已完成");
                holder.receiveText.setTextColor(Color.BLACK);
                holder.receiveText.setBackgroundResource(R.drawable.bg_btn_gray_radius2);
            } else {
                if (singleBehavior.isUnReceived()) {
                    holder.receiveText.setText("领取");
                    holder.receiveText.setTextColor(Color.WHITE);
                    holder.receiveText.setBackgroundResource(R.drawable.bg_btn_round_green_r2);
                } else {
                    holder.receiveText.setText("去完成");
                    holder.receiveText.setTextColor(Color.BLACK);
                    holder.receiveText.setBackgroundResource(R.drawable.bg_btn_yellow_radius2);
                }
            }

            holder.receiveText.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onSingleClick(View v) {
                    // isReceived is checked again when tapped, not only when the row was bound.
                    if (!singleBehavior.isReceived() && listener != null) {
                        listener.onReceiveBehavior(task, singleBehavior);
                    }
                }
            });
        } else {
            holder.titleText.setText(task.getTaskName());
            holder.contentText.setText(task.getTaskDesc());
            // Hiding these views and clearing the click listener stops a reused holder from
            // showing or acting on a previous single-behavior task.
            holder.valueText.setVisibility(View.GONE);
            holder.coinIcon.setVisibility(View.GONE);
            holder.receiveText.setVisibility(View.GONE);
            holder.receiveText.setOnClickListener(null);
        }
        // Runs for both kinds of task; bindBehaviors hides the nested list unless the task has
        // multiple behaviors.
        bindBehaviors(holder.behaviorList, task);
    }

    /**
     * Sets a new LinearLayoutManager and a new adapter over task.getBehaviorList() on every bind,
     * so a reused nested list always shows the current task. Nested scrolling is turned off so the
     * inner list doesn't scroll on its own inside the outer list.
     */
    private void bindBehaviors(RecyclerView behaviorList, Task task) {
        if (task.isMultipleBehavior()) {
            behaviorList.setVisibility(View.VISIBLE);
            behaviorList.setLayoutManager(new LinearLayoutManager(context));
            behaviorList.setNestedScrollingEnabled(false);
            behaviorList.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
            behaviorList.setAdapter(new BaseRecyclerAdapter<TaskBehavior>(context, R.layout.welfare_task_list_inner_item_layout, task.getBehaviorList()) {

                @Override
                public void onItemBound(BaseViewHolder holder, int position, List<TaskBehavior> data) {
                    TaskBehavior behavior = data.get(position);
                    View divider = holder.getView(R.id.driver);
                    View space = holder.getView(R.id.space);
                    TextView titleText = holder.getView(R.id.tv_title);
                    TextView receiveText = holder.getView(R.id.tv_receive);
                    TextView contentText = holder.getView(R.id.tv_content);
                    TextView valueText = holder.getView(R.id.tv_value);
                    valueText.setText(String.format("+%s", behavior.getBehaviorScore()));
                    titleText.setText(behavior.getBehaviorName());
                    // An extra behavior shows its own description, and its claim button appears
                    // only while task.isCanReceiveExtraScore is true; it never shows the completed
                    // or to-do states.
                    if (behavior.isExtra()) {
                        contentText.setText(behavior.getBehaviorDesc());
                        if (task.isCanReceiveExtraScore()) {
                            receiveText.setVisibility(View.VISIBLE);
                            receiveText.setText("领取");
                            receiveText.setTextColor(Color.WHITE);
                            receiveText.setBackgroundResource(R.drawable.bg_btn_round_green_r2);
                        } else {
                            receiveText.setVisibility(View.GONE);
                        }
                    } else {
                        receiveText.setVisibility(View.VISIBLE);
                        // A normal behavior's description is built from its threshold: a watch
                        // behavior with threshold 30 reads as a duration of 30 minutes, any other
                        // as a count of 30 times.
                        contentText.setText(String.format("%s：%s%s", behavior.isWatch() ? "达到时长" : "达到次数", behavior.getThreshold(), behavior.isWatch() ? "分钟" : "次"));
                        if (behavior.isReceived()) {
                            receiveText.setText("已完成");
                            receiveText.setTextColor(Color.BLACK);
                            receiveText.setBackgroundResource(R.drawable.bg_btn_gray_radius2);
                        } else {
                            if (behavior.isUnReceived()) {
                                receiveText.setText("领取");
                                receiveText.setTextColor(Color.WHITE);
                                receiveText.setBackgroundResource(R.drawable.bg_btn_round_green_r2);
                            } else {
                                receiveText.setText("去完成");
                                receiveText.setTextColor(Color.BLACK);
                                receiveText.setBackgroundResource(R.drawable.bg_btn_yellow_radius2);
                            }
                        }
                    }
                    // The divider and the spacing view are both hidden only on the last inner row,
                    // e.g. the third of 3 behaviors.
                    divider.setVisibility(position == data.size() - 1 ? View.GONE : View.VISIBLE);
                    space.setVisibility(position == data.size() - 1 ? View.GONE : View.VISIBLE);
                    receiveText.setOnClickListener(new DebouncedClickListener() {
                        @Override
                        public void onSingleClick(View v) {
                            // Forwards the tap only while the behavior is not received and a
                            // listener exists; the task captured at bind time goes with it.
                            if (!behavior.isReceived() && listener != null) {
                                listener.onReceiveBehavior(task, behavior);
                            }
                        }
                    });
                }
            });
        } else {
            behaviorList.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public TaskHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.welfare_task_list_item_layout, parent, false);
        return new TaskHolder(view);
    }

    /**
     * Holds the outer row's views, including the nested RecyclerView used for multi-behavior
     * tasks, looked up once.
     */
    static class TaskHolder extends RecyclerView.ViewHolder {

        TextView indexText;
        TextView titleText;
        TextView receiveText;
        TextView contentText;
        ImageView coinIcon;
        TextView valueText;
        RecyclerView behaviorList;
        View divider;

        public TaskHolder(@NonNull View itemView) {
            super(itemView);
            indexText = itemView.findViewById(R.id.tv_index);
            coinIcon = itemView.findViewById(R.id.iv_coin);
            titleText = itemView.findViewById(R.id.tv_title);
            receiveText = itemView.findViewById(R.id.tv_receive);
            contentText = itemView.findViewById(R.id.tv_content);
            valueText = itemView.findViewById(R.id.tv_value);
            behaviorList = itemView.findViewById(R.id.recycler_view);
            divider = itemView.findViewById(R.id.driver);
        }
    }

    /**
     * The task is passed with the behavior so the caller knows which task a claimed behavior
     * belongs to.
     */
    public interface TaskListener {

        void onReceiveBehavior(Task task, TaskBehavior behavior);
    }
}
