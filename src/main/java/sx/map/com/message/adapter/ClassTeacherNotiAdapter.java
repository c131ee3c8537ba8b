package sx.map.com.message.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import map.com.utils.ImageLoader;
import sx.map.com.R;
import sx.map.com.bean.ClassTeacherNotiBean;

/**
 * The class teacher's notices, like a chat: pages come newest first and are added in that order,
 * and the list shows them oldest at the top, so each older page appears above the ones shown.
 * getLastItem is the oldest notice loaded so far (shown at the top). A notice marked first of its
 * year shows the year above it.
 */
public class ClassTeacherNotiAdapter extends RecyclerView.Adapter<ClassTeacherNotiAdapter.Holder> {

    private final List<ClassTeacherNotiBean> items = new ArrayList<>();

    public void addItems(List<ClassTeacherNotiBean> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        items.addAll(list);
        notifyDataSetChanged();
    }

    public ClassTeacherNotiBean getLastItem() {
        return items.isEmpty() ? null : items.get(items.size() - 1);
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_class_teacher_noti, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        ClassTeacherNotiBean bean = items.get(items.size() - 1 - position);
        boolean showYear = bean.isFirstOfTheYear() && !TextUtils.isEmpty(bean.getYear());
        holder.year.setVisibility(showYear ? View.VISIBLE : View.GONE);
        holder.year.setText(showYear ? bean.getYear() + "年" : "");
        holder.time.setText(bean.getVerifyTime());
        holder.name.setText(bean.getNickName());
        holder.content.setText(bean.getContent());
        ImageLoader.loadDefault(holder.itemView.getContext(), bean.getHeadPortrait(), holder.avatar);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView year;
        final TextView time;
        final TextView name;
        final TextView content;
        final ImageView avatar;

        Holder(View itemView) {
            super(itemView);
            year = itemView.findViewById(R.id.tv_year);
            time = itemView.findViewById(R.id.tv_time);
            name = itemView.findViewById(R.id.tv_name);
            content = itemView.findViewById(R.id.tv_content);
            avatar = itemView.findViewById(R.id.iv_avatar);
        }
    }
}
