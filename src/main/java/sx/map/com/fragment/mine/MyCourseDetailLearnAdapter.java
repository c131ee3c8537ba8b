/*
 * Shows learning materials in a list with two row layouts and hands a row's download data to a
 * registered listener on tap. getItemViewType decides the row kind from each bean,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder calls the holder's bind
 * with the bean at that position. Each holder keeps one DownloadLearnMaterialBean that bind
 * overwrites with the row's name, URL and the adapter's courseId. downLoad passes that object on
 * only when its URL is non-empty.
 */
package sx.map.com.fragment.mine;

import android.Manifest;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.List;

import sx.map.com.R;
import sx.map.com.bean.DownloadLearnMaterialBean;
import sx.map.com.bean.MyCourseDetailLearnBeanNew;
import sx.map.com.utils.PermissionUtils;
import sx.map.com.utils.ImageLoader;
import sx.map.com.view.ToastUtils;

public class MyCourseDetailLearnAdapter extends RecyclerView.Adapter {
    /**
     * Receives the holder's material object from either holder's downLoad, so it should be set
     * through setOnDownloadListener before rows can be tapped.
     */
    OnDownloadListener clickListener;

    interface OnDownloadListener {
        void onDownload(DownloadLearnMaterialBean bean);
    }

    public void setOnDownloadListener(OnDownloadListener listener) {
        this.clickListener = listener;
    }

    /**
     * These are the values getItemViewType returns and the values onCreateViewHolder and
     * onBindViewHolder compare against.
     */
    private final int dzjcViewType = 0;
    private final int xxzlViewType = 1;
    private List<MyCourseDetailLearnBeanNew> beans;
    private Context context;
    private String courseId;

    public MyCourseDetailLearnAdapter(List<MyCourseDetailLearnBeanNew> beans,
                                      Context context, String courseId) {
        this.beans = beans;
        this.context = context;
        this.courseId = courseId;
        // Writes the shared static permission name that PermissionUtils uses, so the last writer
        // wins for every user of that class.
        PermissionUtils.permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than 0 gets the second layout.
        if (viewType == dzjcViewType) {
            View view = LayoutInflater.from(context).inflate(
                    R.layout.my_course_detail_learn_item_dzjc, parent, false);
            return new DZJCHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(
                    R.layout.my_course_detail_learn_item_xxzl, parent, false);
            return new XXZLHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyCourseDetailLearnBeanNew bean = beans.get(position);
        // The type is recomputed from the same bean, so the cast matches the holder that
        // onCreateViewHolder made for this type.
        if (getItemViewType(position) == dzjcViewType) {
            DZJCHolder dzjcHolder = (DZJCHolder) holder;
            dzjcHolder.bind(bean);
        } else {
            XXZLHolder xxzlHolder = (XXZLHolder) holder;
            xxzlHolder.bind(bean);
        }
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    @Override
    public int getItemViewType(int position) {
        MyCourseDetailLearnBeanNew bean = beans.get(position);
        // A row is the second kind only when both image and version are empty. For example, an
        // empty image with a non-empty version gives 0, the first kind.
        return TextUtils.isEmpty(bean.getCourseImg()) && TextUtils.isEmpty(bean.getVersion())
                ? xxzlViewType : dzjcViewType;
    }

    public class DZJCHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ebookName)
        TextView ebookName;
        @BindView(R.id.publish_info)
        TextView publish_info;
        @BindView(R.id.dzjc_down_load)
        ImageView dzjc_down_load;
        @BindView(R.id.img_dzjc)
        ImageView img_dzjc;
        /**
         * There is one object per holder, overwritten on each bind. A recycled holder therefore
         * sends the data of the row it now shows, and the listener gets the same instance on every
         * tap.
         */
        private DownloadLearnMaterialBean material = new DownloadLearnMaterialBean();

        public DZJCHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(MyCourseDetailLearnBeanNew bean) {
            material.setName(bean.getEbookName());
            material.setLocalUrl(bean.getDownloadUrl());
            material.setProfessionId(courseId);
            ImageLoader.load(context, bean.getCourseImg(), img_dzjc);
            String text = "[电子教材]" + bean.getEbookName();
            // The literal prefix holds the first ']' at index 5. The first span covers characters
            // 0 to 5, and the second span colors the book name from index 6 onward.
            int end = text.indexOf("]");
            SpannableString spannableString = new SpannableString(text);
            spannableString.setSpan(new ForegroundColorSpan(
                            context.getResources().getColor(R.color.color_297ce3)),
                    0, end + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(
                            context.getResources().getColor(R.color.color_484848)),
                    end + 1, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ebookName.setText(spannableString);

            // Press and version are joined with no separator between them.
            publish_info.setText(bean.getPress() + bean.getVersion());
        }

        @OnClick(R.id.dzjc_down_load)
        public void downLoad(){
            // A null or empty URL shows a toast and skips the listener.
            if (TextUtils.isEmpty(material.getLocalUrl())) {
                ToastUtils.show(context, "下载链接无效");
            } else {
                clickListener.onDownload(material);
            }
        }
    }

    public class XXZLHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.examTerm)
        TextView examTerm;
        @BindView(R.id.xxzl_down_load)
        ImageView xxzl_down_load;
        private DownloadLearnMaterialBean material = new DownloadLearnMaterialBean();

        public XXZLHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(MyCourseDetailLearnBeanNew bean) {
            // The exam term doubles as the material name for this row kind.
            material.setName(bean.getExamTerm());
            material.setLocalUrl(bean.getDownloadUrl());
            material.setProfessionId(courseId);
            String text = "[考前资料]考期：" + bean.getExamTerm();
            // As in the first holder, ']' sits at index 5, so only the bracketed label takes the
            // first color.
            int end = text.indexOf("]");
            SpannableString spannableString = new SpannableString(text);
            spannableString.setSpan(new ForegroundColorSpan(
                            context.getResources().getColor(R.color.color_297ce3)),
                    0, end + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(
                            context.getResources().getColor(R.color.color_484848)),
                    end + 1, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            examTerm.setText(spannableString);
        }

        @OnClick(R.id.xxzl_down_load)
        public void downLoad() {
            if (TextUtils.isEmpty(material.getLocalUrl())) {
                ToastUtils.show(context, "下载链接无效");
            } else {
                clickListener.onDownload(material);
            }
        }
    }
}
