/*
 * Lists knowledge slices, each row showing a running number, the video name and a profession
 * label, and plays a slice when its row is tapped. A tap first posts the slice's video path to the
 * file-authorization endpoint. Only when the response carries data is that value stored as the
 * slice's url and passed to CourseLauncher for playback. The profession label comes from the
 * current profession at construction, with a fallback taken from the slices themselves.
 */
package sx.map.com.ui.knowledge.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sx.map.com.R;
import sx.map.com.app.ProfessionManager;
import sx.map.com.bean.KnowledgeSliceBean;
import sx.map.com.callback.DebouncedClickListener;
import sx.map.com.net.PackOkhttpUtils;
import sx.map.com.net.RSPBean;
import sx.map.com.net.RSPCallback;
import sx.map.com.course.launch.CourseLauncher;

/**
 * 知识切片列表adapter
 */
public class KnowledgeSliceAdapter extends RecyclerView.Adapter<KnowledgeSliceAdapter.SliceViewHolder> {
    private final List<KnowledgeSliceBean> slices;
    /**
     * Read once at construction. If it is empty, the first bound slice's profession name replaces
     * it, and that value then labels every later row.
     */
    private String professionName;
    private final Context context;

    public KnowledgeSliceAdapter(Context ctx, List<KnowledgeSliceBean> data) {
        this.slices = data;
        this.context = ctx;
        this.professionName = ProfessionManager.getInstance().getCurrentProfession(ctx).getProfessionName();
    }

    /**
     * The request sends the slice's video url as filePath with type "2". A null data value ends
     * the flow without playing anything.
     */
    private void fetchFileAuth(KnowledgeSliceBean sliceBean) {
        Map<String, String> params = new HashMap<>();
        params.put("filePath", sliceBean.getVideoUrl());
        params.put("type", "2");

        PackOkhttpUtils.postString(context, "sapp/fileController/qiniu/fileOauth", params, new RSPCallback(context) {
            @Override
            public void onSuccess(RSPBean rbean) {
                String url = rbean.getData();
                if (url == null) return;
                sliceBean.setUrl(url);
                CourseLauncher.playKnowledgeSlice(context, sliceBean);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return slices == null ? 0 : slices.size();
    }

    @Override
    public void onBindViewHolder(@NonNull SliceViewHolder holder, int position) {
        KnowledgeSliceBean sliceBean = slices.get(position);
        // Numbering is 1-based, so position 0 shows "1、 ".
        holder.countView.setText(String.format("%s、 ", position + 1));
        holder.videoNameView.setText(sliceBean.getVideoName());
        if (TextUtils.isEmpty(professionName)) professionName = sliceBean.getProfessionName();
        holder.professionView.setText(String.format("专业：%s", professionName));

        holder.itemView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                fetchFileAuth(sliceBean);
            }
        });
    }

    @NonNull
    @Override
    public SliceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SliceViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_knowlg_slice_body, parent, false));
    }


    static class SliceViewHolder extends RecyclerView.ViewHolder {
        TextView videoNameView;
        TextView professionView;
        TextView countView;

        public SliceViewHolder(@NonNull View itemView) {
            super(itemView);
            videoNameView = itemView.findViewById(R.id.tv_video_name);
            professionView = itemView.findViewById(R.id.tv_profession_name);
            countView = itemView.findViewById(R.id.tv_count);
        }
    }
}
