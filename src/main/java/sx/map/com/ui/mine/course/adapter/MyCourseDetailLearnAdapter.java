/*
 * Lists a course's learning materials as two kinds of rows, DZJC and XXZL, chosen per item by
 * whether it carries a cover image or a version. onCreateViewHolder inflates the layout for the
 * type, and onBindViewHolder casts to the matching holder and calls its bind(), which fills the
 * text and prepares a DownloadLearnMaterialBean. Tapping a row's download icon passes that bean to
 * the DownloadListener2 set through setListener(). The constructor also writes a static field in
 * PermissionConstants, so creating this adapter changes state that other code can see.
 */
package sx.map.com.ui.mine.course.adapter;

import android.Manifest;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.List;

import sx.map.com.R;
import sx.map.com.bean.DownloadLearnMaterialBean;
import sx.map.com.bean.MyCourseDetailLearnBeanNew;
import sx.map.com.utils.PermissionConstants;
import sx.map.com.utils.ImageLoader;
import sx.map.com.view.ToastHelper.ToastUtils;

public class MyCourseDetailLearnAdapter extends RecyclerView.Adapter {
    private List<MyCourseDetailLearnBeanNew> beans;
    private Context context;
    /**
     * View-type codes returned by getItemViewType() and received by onCreateViewHolder(); the two
     * values must stay distinct.
     */
    private final int typeDzjc = 0;
    private final int typeXxzl = 1;
    DownloadListener2 listener;
    private String professionId;

    public MyCourseDetailLearnAdapter(List<MyCourseDetailLearnBeanNew> beans, Context context, String professionId) {
        this.beans = beans;
        this.context = context;
        this.professionId = professionId;
        // Stores the write-external-storage permission name in the static
        // PermissionConstants.needPermission, so each new adapter overwrites a value that is
        // shared with all readers of that field.
        PermissionConstants.needPermission = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    @Override
    public int getItemViewType(int position) {
        MyCourseDetailLearnBeanNew bean = beans.get(position);
        // An item is XXZL only when both the course image and the version are null or empty; if
        // either is present it is DZJC. For example, no image but version "2" gives typeDzjc.
        return TextUtils.isEmpty(bean.getCourseImg()) && TextUtils.isEmpty(bean.getVersion()) ? typeXxzl : typeDzjc;
    }


    public void setListener(DownloadListener2 listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        MyCourseDetailLearnBeanNew bean = beans.get(i);
        // The type is recomputed from the same bean, so the cast matches the holder that
        // onCreateViewHolder built for this position.
        if (getItemViewType(i) == typeDzjc) {

            ((DZJCHolder) viewHolder).bind(bean);

        } else {

            ((XXZLHolder) viewHolder).bind(bean);

        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        if (i == typeDzjc) {
            return new DZJCHolder(LayoutInflater.from(context).inflate(R.layout.my_course_detail_learn_item_dzjc, viewGroup, false));
        } else {
            return new XXZLHolder(LayoutInflater.from(context).inflate(R.layout.my_course_detail_learn_item_xxzl, viewGroup, false));
        }
    }

    /* * 电子教材的viewHolder
     * */
    public class DZJCHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.img_dzjc)
        ImageView img_dzjc;
        @BindView(R.id.ebookName)
        TextView ebookName;
        @BindView(R.id.publish_info)
        TextView publish_info;//出版社 版本信息
        @BindView(R.id.dzjc_down_load)
        ImageView dzjc_down_load;
        /**
         * One bean per holder, overwritten on every bind(), so downLoad() sends the data of the
         * row currently shown.
         */
        private DownloadLearnMaterialBean material = new DownloadLearnMaterialBean();

        public DZJCHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void bind(MyCourseDetailLearnBeanNew bean) {

            material.setName(bean.getEbookName());
            material.setLocalUrl(bean.getDownloadUrl());
            material.setProfessionId(professionId);
            ImageLoader.load(context, bean.getCourseImg(), img_dzjc);
            StringBuilder eBookNameStr = new StringBuilder();
            eBookNameStr.append("[电子教材]").append(bean.getEbookName());

            // This finds the first ']', which is the prefix's closing bracket at index 5 whatever
            // the book name contains. The color_297ce3 span therefore covers [0, 6), the
            // six-character prefix, and color_484848 covers the rest.
            int endPostion = eBookNameStr.indexOf("]");

            SpannableString sp = new SpannableString(eBookNameStr);
            ForegroundColorSpan frontColor0 = new ForegroundColorSpan(context.getResources().getColor(R.color.color_297ce3));
            sp.setSpan(frontColor0, 0, endPostion + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            ForegroundColorSpan frontColor1 = new ForegroundColorSpan(context.getResources().getColor(R.color.color_484848));
            sp.setSpan(frontColor1, endPostion + 1, eBookNameStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ebookName.setText(sp);
            publish_info.setText(bean.getPress() + bean.getVersion());

        }

        @OnClick(R.id.dzjc_down_load)
        public void downLoad() {
            // Only a non-empty URL reaches the listener, so setListener() must have been called
            // before such a tap; otherwise a toast reports an invalid link.
            if (!TextUtils.isEmpty(material.getLocalUrl())) {
                listener.onDownload(material);
            } else {
                ToastUtils.show(context, "下载链接无效");
            }


        }
    }

    /* * 学习资料的viewHolder
     * */
    public class XXZLHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.xxzl_down_load)
        ImageView xxzl_down_load;
        @BindView(R.id.examTerm)
        TextView examTerm;
        private DownloadLearnMaterialBean material = new DownloadLearnMaterialBean();


        public XXZLHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void bind(MyCourseDetailLearnBeanNew bean) {
            // Unlike DZJC rows, the material here is named after the exam term rather than a book
            // name.
            material.setName(bean.getExamTerm());
            material.setLocalUrl(bean.getDownloadUrl());
            material.setProfessionId(professionId);
            StringBuilder eBookNameStr = new StringBuilder();
            eBookNameStr.append("[考前资料]").append("考期：").append(bean.getExamTerm());
            // This is the same split as in DZJCHolder: ']' sits at index 5 of the "[考前资料]" prefix,
            // so only the prefix gets the first color, and the "考期：" label plus the term get the
            // second.
            int endPostion = eBookNameStr.indexOf("]");
            SpannableString sp = new SpannableString(eBookNameStr);
            ForegroundColorSpan frontColor0 = new ForegroundColorSpan(context.getResources().getColor(R.color.color_297ce3));
            sp.setSpan(frontColor0, 0, endPostion + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            ForegroundColorSpan frontColor1 = new ForegroundColorSpan(context.getResources().getColor(R.color.color_484848));
            sp.setSpan(frontColor1, endPostion + 1, eBookNameStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            examTerm.setText(sp);
        }

        @OnClick(R.id.xxzl_down_load)
        public void downLoad() {

            if (!TextUtils.isEmpty(material.getLocalUrl())) {
                listener.onDownload(material);
            } else {
                ToastUtils.show(context, "下载链接无效");
            }

        }
    }

    /*
     * 处理资料下载回调
     * */
    interface DownloadListener2 {
        /**
         * Receives the tapped row's prepared material, whose URL has already been checked as
         * non-empty.
         */
        void onDownload(DownloadLearnMaterialBean material);
    }
}
