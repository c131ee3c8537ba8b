/*
 * Lists knowledge-slice videos. A bean with no id, no video URL and no length becomes a header row
 * showing the profession and a coloured video count; every other bean becomes a numbered video
 * row. The view type is derived from bean contents in getItemViewType and recomputed in
 * onBindViewHolder, so it always matches the holder built in onCreateViewHolder. Tapping a video
 * row posts its video path to a file-authorization endpoint. If the response carries a URL, the
 * URL is stored on the bean and the bean is handed to CourseLauncher to play.
 */
package sx.map.com.ui.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.List;

import sx.map.com.R;
import sx.map.com.bean.KnowledgeSliceBean;
import sx.map.com.callback.DebouncedClickListener;
import sx.map.com.course.launch.CourseLauncher;
import sx.map.com.net.PackOkhttpUtils;
import sx.map.com.net.RSPBean;
import sx.map.com.net.RSPCallback;
import sx.map.com.ui.mine.learnRecord.activity.LearnRecordActivity;
import map.com.utils.DateUtils;

public class KnowledgeSliceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int VIEW_TYPE_TOP = 0x00;
    private static final int VIEW_TYPE_ITEM = 0x01;
    private Context context;
    private List<KnowledgeSliceBean> items;

    public KnowledgeSliceAdapter(Context context, List<KnowledgeSliceBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A row is a header only when all three fields are empty. For example, a bean with an id
        // but no URL is still a video row.
        final KnowledgeSliceBean bean = items.get(position);
        if (TextUtils.isEmpty(bean.getId()) && TextUtils.isEmpty(bean.getVideoUrl()) && TextUtils.isEmpty(bean.getLengthOfTime())) {
            //顶部
            return VIEW_TYPE_TOP;
        } else {
            return VIEW_TYPE_ITEM;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final KnowledgeSliceBean bean = items.get(position);

        int itemViewType = getItemViewType(position);
        if (itemViewType == VIEW_TYPE_ITEM) {
            KnowledgeViewHolder viewHolder = (KnowledgeViewHolder) holder;
            // Inside LearnRecordActivity, rows are numbered position + 1, so the first row is 1.
            // Elsewhere the position itself is used, which numbers the first video 1 when a header
            // occupies position 0.
            if (context instanceof LearnRecordActivity) {
                viewHolder.bind(context, position + 1, bean);
            } else {
                viewHolder.bind(context, position, bean);
            }
        } else {
            TopViewHolder topViewHolder = (TopViewHolder) holder;
            // The profession line is hidden when the header bean has no profession name. Its text
            // is still set, so the view stays in step with the bean.
            if (TextUtils.isEmpty(bean.getProfessionName())) {
                topViewHolder.courseNum.setVisibility(View.GONE);
            } else {
                topViewHolder.courseNum.setVisibility(View.VISIBLE);
            }
            topViewHolder.courseNum.setText(bean.getProfessionName());
            String courseName = bean.getCourseName();
            // Header beans must carry a course name, because it is wrapped and searched below
            // without a null check.
            SpannableString spannableString = new SpannableString(courseName);
            // Colours the count: the first char is dark, chars from 1 up to "个" are red, and the
            // rest is dark. For "共12个视频": "共" dark, "12" red, "个视频" dark. With no "个", videoNum shows
            // the name without colours.
            if (courseName.contains("个")) {
                int indexOf = courseName.indexOf("个");
                spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_484848)), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_fc0707)), 1, indexOf, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_484848)), indexOf, courseName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            topViewHolder.videoNum.setText(spannableString);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_TOP) {
            return new TopViewHolder(LayoutInflater.from(context).inflate(R.layout.knowledge_slice_top_item_layout, parent, false));
        } else {
            return new KnowledgeViewHolder(LayoutInflater.from(context).inflate(R.layout.knowledge_slice_item_layout, parent, false));
        }
    }

    /**
     * Header row holder. Its views are filled directly in onBindViewHolder, not through a bind
     * method.
     */
    static class TopViewHolder extends RecyclerView.ViewHolder {

        //顶部固定 课程数量 视频数量
        TextView videoNum, courseNum;

        public TopViewHolder(View itemView) {
            super(itemView);
            videoNum = itemView.findViewById(R.id.video_num);
            courseNum = itemView.findViewById(R.id.video_course_num);
        }
    }

    static class KnowledgeViewHolder extends RecyclerView.ViewHolder {

        /**
         * 序号与视频名称
         */
        TextView courseName;

        /**
         * 专业名称
         **/
        TextView liveName;

        /**
         * 类型图标
         **/
        ImageView typeIcon;

        /**
         * 观看时长或状态
         **/
        TextView statusText;

        /**
         * 点击跳转学习
         */
        RelativeLayout gotoLayout;

        public KnowledgeViewHolder(@NonNull View itemView) {
            super(itemView);
            courseName = itemView.findViewById(R.id.course_name);
            liveName = itemView.findViewById(R.id.new_live_name);
            typeIcon = itemView.findViewById(R.id.type_iv);
            statusText = itemView.findViewById(R.id.status_tv);
            gotoLayout = itemView.findViewById(R.id.rl_goto_knowledge);
        }

        /**
         * Writes the number and video name joined by "、", e.g. 3 and "Intro" give "3、Intro". A
         * state of "1" greys the title and shows the watched-complete text; any other state shows
         * the watched duration. The click handler captures this slice, so a recycled row plays the
         * slice it currently shows.
         */
        public void bind(Context context, int number, final KnowledgeSliceBean slice) {
            courseName.setText(String.format("%s、%s", number, slice.getVideoName()));

            liveName.setText(String.format("专业：%s", slice.getProfessionName()));
            courseName.setTextColor(TextUtils.equals("1", slice.getState()) ? context.getResources().getColor(R.color.color_999999) : context.getResources().getColor(R.color.color_484848));
            // An empty or "0" length shows the type icon in place of status text.
            if (TextUtils.isEmpty(slice.getLengthOfTime()) || "0".equals(slice.getLengthOfTime())) {
                typeIcon.setVisibility(View.VISIBLE);
                statusText.setVisibility(View.GONE);
            } else {
                typeIcon.setVisibility(View.GONE);
                statusText.setVisibility(View.VISIBLE);
                if (TextUtils.equals("1", slice.getState())) {
                    statusText.setText("已观看完");
                } else {
                    // The length is parsed as whole seconds and formatted by
                    // DateUtils.formatSecondsCn. A non-numeric length throws
                    // NumberFormatException.
                    statusText.setText(String.format("已观看%s", DateUtils.formatSecondsCn(Integer.parseInt(slice.getLengthOfTime()))));
                }
            }
            // A tap requests an authorized URL before playing, rather than playing the stored
            // video URL directly.
            gotoLayout.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onSingleClick(View v) {
                    fetchVideoUrl(context, slice);
                }
            });
        }
    }

    /**
     * 获取视频授权地址后播放
     */
    private static void fetchVideoUrl(Context context, final KnowledgeSliceBean slice) {
        // The request body carries the slice's video path as filePath and a fixed type value.
        HashMap map = new HashMap<>();
        map.put("filePath", slice.getVideoUrl());
        map.put("type", "2");
        // The callback is built with the same context that is later passed to CourseLauncher.
        PackOkhttpUtils.postString(context, "sapp/fileController/qiniu/fileOauth", map, new RSPCallback(context) {
            @Override
            public void onSuccess(RSPBean bean) {
                String url = bean.getData();
                // A null data field ends the flow silently, with nothing played.
                if (url == null) {
                    return;
                }

                // The URL is set on the slice before the slice is passed to
                // CourseLauncher.playKnowledgeSlice.
                slice.setUrl(url);
                CourseLauncher.playKnowledgeSlice(context, slice);
            }

        });
    }

}
