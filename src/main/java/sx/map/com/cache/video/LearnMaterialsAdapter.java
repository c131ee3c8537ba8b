/*
 * Renders one learning-material file per row. Each row has a type icon, a file name, an optional
 * selection mark, a MaterialLoadView with download state and progress, and an expandable block of
 * the file's properties. Each bound MaterialLoadView carries its item as its tag. It reports
 * button presses back to this adapter, which turns them into OnDownloadListener calls for that
 * single item. Selection marks show only when the adapter was built with expandable set and the
 * item can be downloaded. Property rows are filtered on each bind but only built when the intro
 * area is tapped.
 */
package sx.map.com.cache.video;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.stx.xhb.xbanner.OnDoubleClickListener;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import sx.map.com.R;
import sx.map.com.bean.DatumCourseBeanNew;
import sx.map.com.callback.DebouncedClickListener;
import sx.map.com.callback.ViewTypeResolver;
import sx.map.com.ui.base.adapter.CommonViewHolder;
import sx.map.com.ui.base.adapter.TypedListAdapter;
import map.com.utils.DensityUtils;
import map.com.utils.FileUtils;
import sx.map.com.utils.aop.NoDoubleClick;
import sx.map.com.view.MaterialLoadView;

public class LearnMaterialsAdapter extends TypedListAdapter<DatumCourseBeanNew> implements MaterialLoadView.OnProgressListener {

    private OnDownloadListener listener;
    /**
     * Fixed at construction; combined with each item's isCanDownload it decides whether that row's
     * selection mark is shown.
     */
    private boolean expandable;

    public LearnMaterialsAdapter(Context context,
                                 List<DatumCourseBeanNew> data,
                                 ViewTypeResolver<DatumCourseBeanNew> resolver,
                                 OnDownloadListener listener,
                                 boolean expandable) {
        super(context, data, resolver);
        this.listener = listener;
        this.expandable = expandable;
    }

    @Override
    public void convert(CommonViewHolder holder, DatumCourseBeanNew itemBean, int position) {
        View introView = holder.findView(R.id.rl_introduction);
        LinearLayout detailedLayout = (LinearLayout) holder.findView(R.id.ll_detailed);

        // 加载/更新 文件类型图标，文件名
        ImageView ivType = (ImageView) holder.findView(R.id.iv_type);
        TextView tvName = (TextView) holder.findView(R.id.tv_name);
        ImageView selectView = (ImageView) holder.findView(R.id.iv_select);
        boolean isVisibility = expandable && itemBean.isCanDownload();
        selectView.setVisibility(isVisibility ? View.VISIBLE : View.GONE);

        if (isVisibility) {
            selectView.setImageResource(
                    itemBean.isSelected() ? R.mipmap.icon_selected_yellow : R.mipmap.icon_confirm_unselected
            );
            // A tap flips the item's selected flag and notifies the listener; the mark image
            // itself is only redrawn on the next bind of the row.
            selectView.setOnClickListener(new OnDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    itemBean.setSelected(!itemBean.isSelected());
                    listener.onSelectionChanged();
                }
            });
        } else {
            // A recycled row may still hold the listener of an earlier downloadable item, so it is
            // removed whenever the mark is hidden.
            selectView.setOnClickListener(null);
        }

        ivType.setImageResource(FileUtils.getFileIconRes(itemBean.getFileName()));
        tvName.setText(itemBean.getFileName());

        MaterialLoadView loadView = (MaterialLoadView) holder.findView(R.id.ml_load);
        loadView.setOnSxProgressListener(this);
        // The tag lets the MaterialLoadView callbacks below recover the item their view belongs
        // to.
        loadView.setTag(itemBean);
        //加载/更新下载状态，进度
        switch (itemBean.getState()) {
            case 0:
                loadView.updateState(2, itemBean.getProgress());
                break;
            case 1:
                loadView.updateState(1, itemBean.getProgress());
                break;
            case 2:
                loadView.updateState(3, itemBean.getProgress());
                break;
            case 3:
                loadView.updateState(5, itemBean.getProgress());
                break;
            case 4:
                loadView.updateState(4, itemBean.getProgress());
                break;
            default:
                loadView.updateState(0, itemBean.getProgress());
                break;
        }

        //清空点击事件
        detailedLayout.removeAllViews();
        introView.setOnClickListener(null);
        bindProperties(itemBean.getPropertyList(), tvName, detailedLayout, introView);
    }

    /**
     * Drops property entries that are null, have an empty name or value, or hold the literal text
     * "null", removing them from pList itself through its iterator. If any entries remain, the
     * intro view becomes a toggle. A tap with detail rows present removes them; otherwise it adds
     * one grey 12sp TextView per property reading "name：value". With no entries left the intro
     * view keeps the null listener set in convert.
     */
    private void bindProperties(List<DatumCourseBeanNew.PropertyListBean> pList,//
                                View nameTv,//
                                ViewGroup detailedLayout,//
                                View introView) {

        for (Iterator<DatumCourseBeanNew.PropertyListBean> it = pList.iterator(); it.hasNext(); ) {
            DatumCourseBeanNew.PropertyListBean propertyBean = it.next();
            if (propertyBean == null //
                    || TextUtils.isEmpty(propertyBean.getPropertyValue()) //
                    || TextUtils.isEmpty(propertyBean.getPropertyName()) //
                    || "null".equals(propertyBean.getPropertyValue()) //
                    || "null".equals(propertyBean.getPropertyName())) {
                it.remove();
            }
        }

        //属性不为空，添加点击事件
        if (!pList.isEmpty()) {
            //设置属性
            introView.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onSingleClick(View v) {
                    if (detailedLayout.getChildCount() > 0) {
                        detailedLayout.removeAllViews();
                    } else {
                        // The left padding comes from the name view's left edge, read at tap time
                        // after layout, so property lines start under the file name text.
                        detailedLayout.setPadding(nameTv.getLeft(), 0, 0, 0);
                        for (int i = 0; i < pList.size(); i++) {
                            DatumCourseBeanNew.PropertyListBean bean = pList.get(i);
                            TextView tv = new TextView(context);

                            tv.setTextSize(12);
                            tv.setTextColor(0xff888888);
                            // The 8dp bottom padding spaces consecutive property lines apart.
                            tv.setPadding(0, 0, 0,
                                    DensityUtils.dp2px(context, 8));

                            tv.setText(String.format("%s：%s", bean.getPropertyName(),
                                    bean.getPropertyValue()));

                            detailedLayout.addView(tv);
                        }
                    }
                }
            });
        }
    }

    //region 资料下载回调
    @Override
    public void onDownloadClick(MaterialLoadView loadView) {
        DatumCourseBeanNew datumCourseBean = (DatumCourseBeanNew) loadView.getTag();
        if (datumCourseBean.isFreeze()) {
            listener.onFrozenItemClick();
            return;
        }
        if (listener != null) {
            listener.download(Collections.singletonList(datumCourseBean));
        }
    }

    @Override
    public void onPauseClick(MaterialLoadView loadView) {
        DatumCourseBeanNew datumCourseBean = (DatumCourseBeanNew) loadView.getTag();
        if (listener != null) {
            listener.onItemRetry(datumCourseBean);
        }
    }

    @Override
    public void onOpenClick(MaterialLoadView loadView) {
        DatumCourseBeanNew datumCourseBean = (DatumCourseBeanNew) loadView.getTag();
        if (listener != null) {
            listener.onItemCancel(datumCourseBean);
        }
    }
    //endregion

    /**
     * 下载资料接口
     */
    public interface OnDownloadListener {
        void onItemRetry(DatumCourseBeanNew item);

        void onItemCancel(DatumCourseBeanNew item);

        //批量下载
        @NoDoubleClick
        void download(List<DatumCourseBeanNew> list);

        //点击冻结课程
        void onFrozenItemClick();

        //选择下载项改变
        void onSelectionChanged();
    }
}
