/*
 * Binds a caller-owned list of ChatListBean entries to RecyclerView rows. Each row is inflated
 * from one layout, and its four TextViews are looked up once in Holder. The list is kept by
 * reference, so changes the caller makes to it show up after the caller notifies the adapter.
 */
package sx.map.com.message.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import map.com.utils.DateUtils;
import sx.map.com.R;
import sx.map.com.bean.ChatListBean;

/**
 * Rows of the teachers the student can chat with: name, latest message, its time and the unread
 * count (hidden at 0, "99+" above 99). A tap on a row goes to the OnItemClickListener.
 */
public class ChatWithTeacherAdapter extends RecyclerView.Adapter<ChatWithTeacherAdapter.Holder> {

    public interface OnItemClickListener {
        void onItemClick(ChatListBean chatListBean);
    }

    /**
     * This is the caller's list as passed in, and it may be null. In that case getItemCount gives
     * 0, so no row is ever bound.
     */
    private final List<ChatListBean> items;
    /**
     * This may stay null, and taps then do nothing. It is read when the tap happens, not at bind
     * time, so a listener set later also works for rows that are already bound.
     */
    private OnItemClickListener listener;

    public ChatWithTeacherAdapter(List<ChatListBean> items) {
        this.items = items;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_with_teacher, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        ChatListBean bean = items.get(position);
        holder.name.setText(bean.getTeacherName());
        holder.latestMsg.setText(bean.getLatestMsg());
        // When latestMsgTime is 0 or less, the time shows as blank. Otherwise it is formatted as
        // month-day hour:minute.
        holder.time.setText(bean.getLatestMsgTime() > 0
                ? DateUtils.formatTime(bean.getLatestMsgTime(), "MM-dd HH:mm") : "");
        int unread = bean.getUnreadMsgCount();
        holder.unread.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
        // The text is set even when the badge is hidden. For example, 42 shows "42", 150 shows
        // "99+", and 0 is set to "0" but stays GONE.
        holder.unread.setText(unread > 99 ? "99+" : String.valueOf(unread));
        // Each bind replaces the row's click listener. A recycled row therefore reports the entry
        // it currently shows, not the one it showed before.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(bean);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView latestMsg;
        final TextView time;
        final TextView unread;

        Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_teacher_name);
            latestMsg = itemView.findViewById(R.id.tv_latest_msg);
            time = itemView.findViewById(R.id.tv_latest_time);
            unread = itemView.findViewById(R.id.tv_unread_count);
        }
    }
}
