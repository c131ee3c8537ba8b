package sx.map.com.activity.exercise;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import sx.map.com.R;
import sx.map.com.bean.PracticeStorageBean;

/**
 * 收藏夹列表: one row per course with its collected question count. In delete mode (bean.isShow)
 * a row shows its select box and a delete button; selection is kept in the activity's
 * lastList/allList as course ids.
 */
public class StorageAdapter extends RecyclerView.Adapter<StorageAdapter.StorageHolder> {

    private PracticeStorageActivity activity;
    private List<PracticeStorageBean> beans;
    private String professionId;
    private EmptyListener emptyListener;
    private AllToLastListener allToLastListener;
    private DeleteListener deleteListener;

    public StorageAdapter(PracticeStorageActivity activity, List<PracticeStorageBean> beans, String professionId) {
        this.activity = activity;
        this.beans = beans;
        this.professionId = professionId;
        // Tells the screen when the list has become empty, e.g. after the last row was deleted.
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                if (emptyListener != null && StorageAdapter.this.beans != null && StorageAdapter.this.beans.size() == 0) {
                    emptyListener.noData();
                }
            }
        });
    }

    public void setEmptyListener(EmptyListener emptyListener) {
        this.emptyListener = emptyListener;
    }

    public void setAllToLastListener(AllToLastListener allToLastListener) {
        this.allToLastListener = allToLastListener;
    }

    public void setDeleteListener(DeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    @Override
    public StorageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.older_practice_course_item, parent, false);
        return new StorageHolder(view);
    }

    @Override
    public void onBindViewHolder(StorageHolder holder, int position) {
        final PracticeStorageBean bean = beans.get(position);
        holder.tv_name.setText(bean.getCourseName());
        holder.tv_count.setText(String.format(activity.getString(R.string.older_practice_question_count), bean.getExercisesNumber()));
        holder.fl_select.setVisibility(bean.isShow() ? View.VISIBLE : View.GONE);
        holder.tv_delete.setVisibility(bean.isShow() ? View.VISIBLE : View.GONE);
        holder.img_select.setImageResource(bean.isSelect() ? R.mipmap.icon_selected_yellow : R.mipmap.icon_confirm_unselected);

        holder.tv_dotask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PracticeSectionActivity.startActivity(activity, PracticeSectionActivity.STORAGE, "", bean.getCourseId(), professionId, bean.getCourseName());
            }
        });
        holder.tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deleteListener != null) {
                    deleteListener.delete(bean);
                }
            }
        });
        holder.fl_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> lastList = activity.getLastList();
                if (bean.isSelect()) {
                    bean.setSelect(false);
                    // Leaving select-all turns it into a list of the others: with all {a, b, c},
                    // deselecting b leaves {a, c} picked one by one.
                    if (activity.isSelectAll()) {
                        activity.setSelectAll(false);
                        lastList.clear();
                        activity.getAllList().remove(bean.getCourseId());
                        lastList.addAll(activity.getAllList());
                        if (allToLastListener != null) {
                            allToLastListener.allToLast();
                        }
                    } else {
                        lastList.remove(bean.getCourseId());
                    }
                } else {
                    bean.setSelect(true);
                    if (!lastList.contains(bean.getCourseId())) {
                        lastList.add(bean.getCourseId());
                    }
                }
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return beans == null ? 0 : beans.size();
    }

    static class StorageHolder extends RecyclerView.ViewHolder {
        FrameLayout fl_select;
        ImageView img_select;
        TextView tv_name;
        TextView tv_count;
        TextView tv_dotask;
        TextView tv_delete;

        StorageHolder(View itemView) {
            super(itemView);
            fl_select = itemView.findViewById(R.id.fl_select);
            img_select = itemView.findViewById(R.id.img_select);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_count = itemView.findViewById(R.id.tv_count);
            tv_dotask = itemView.findViewById(R.id.tv_dotask);
            tv_delete = itemView.findViewById(R.id.tv_delete);
        }
    }

    /** The list has no rows left. */
    public interface EmptyListener {
        void noData();
    }

    /** Select-all was left by deselecting one row: the screen's toggle goes back to "select all". */
    public interface AllToLastListener {
        void allToLast();
    }

    /** Delete (cancel the collection of) one course. */
    public interface DeleteListener {
        void delete(PracticeStorageBean bean);
    }
}
