/*
 * Builds the rows of a task-completion popup: each row congratulates the user on a finished
 * TaskReceiver, states the score earned and offers a close control and a receive control. Both
 * controls forward the row's receiver to PopListener and do nothing when no listener was given.
 */
package sx.map.com.ui.mine.welfare.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.stx.xhb.xbanner.OnDoubleClickListener;

import java.util.List;

import sx.map.com.R;
import sx.map.com.bean.welfare.TaskReceiver;

public class PopAdapter extends RecyclerView.Adapter<PopAdapter.PopHolder> {

    private final List<TaskReceiver> receivers;
    private final Context context;
    private final PopListener listener;

    /**
     * Callbacks for dismissing or claiming one completed task.
     */
    public interface PopListener {

        void onClose(TaskReceiver receiver);

        void onReceive(TaskReceiver receiver);
    }

    public PopAdapter(List<TaskReceiver> receivers, Context context, PopListener listener) {
        this.receivers = receivers;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull PopHolder holder, int position) {
        TaskReceiver receiver = receivers.get(position);
        // The message is built in two parts so the score part can be colored on its own; the first
        // part ends with a space that separates them.
        String content = String.format("恭喜“%s”已完成 ", receiver.getName());
        String contentValue = String.format("获得升学币+%s", receiver.getScore());
        SpannableString ss = new SpannableString(content + contentValue);
        ForegroundColorSpan styleSpan = new ForegroundColorSpan(Color.parseColor("#FF9500"));
        // The span starts at content.length() and runs to the end, so only the score part is
        // colored; for a name "A" the first part is 9 characters, so characters 9 onward get the
        // color. EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge uncolored.
        ss.setSpan(styleSpan, content.length(), ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.contentText.setText(ss);
        // Both listeners are replaced on every bind, so a reused holder always acts on the
        // receiver now shown.
        holder.closeView.setOnClickListener(new OnDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                if (listener != null) {
                    listener.onClose(receiver);
                }
            }
        });
        holder.receiveText.setOnClickListener(new OnDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                if (listener != null) {
                    listener.onReceive(receiver);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return receivers == null ? 0 : receivers.size();
    }

    @NonNull
    @Override
    public PopHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.welfare_task_pop_item_layout, parent, false);
        return new PopHolder(view);
    }

    /**
     * Holds the close, message and receive views of a popup row, looked up once.
     */
    static class PopHolder extends RecyclerView.ViewHolder {

        View closeView;
        TextView contentText;
        TextView receiveText;

        public PopHolder(@NonNull View itemView) {
            super(itemView);
            closeView = itemView.findViewById(R.id.fl_close);
            contentText = itemView.findViewById(R.id.tv_content);
            receiveText = itemView.findViewById(R.id.tv_receive);
        }
    }
}
