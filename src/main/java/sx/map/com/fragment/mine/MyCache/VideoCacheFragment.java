/*
 * Shows the host MyCacheActivity's listVideoDL in a VideoAdapter, with delete mode, select-all and
 * a confirmation dialog. The fragment loads no data of its own: the adapter holds the activity's
 * list by reference, and reFreshData only repaints and updates the empty view. Selection is per
 * bean. Confirming passes the selected beans' sdkIds to the activity's deleteVideos, inside its
 * loading dialog.
 */
package sx.map.com.fragment.mine.MyCache;

import android.content.DialogInterface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import sx.map.com.R;
import sx.map.com.activity.mine.MyCacheActivity;
import sx.map.com.base.BaseFragment;
import sx.map.com.bean.VideoDownloadBean;
import sx.map.com.service.DownloadVodService;
import sx.map.com.view.CommonDialog;
import sx.map.com.view.emptyview.EmptyView;

public class VideoCacheFragment extends BaseFragment {
    @BindView(R.id.rcv_my_cache)
    RecyclerView rcvMyCache;
    @BindView(R.id.empty_video_cache)
    EmptyView emptyView;
    /**
     * Last values passed to showDelete and showCheckedAll.
     */
    public boolean isDeleteState=false;
    public boolean isCheckedAll=false;

    private List<String> pendingNames = new ArrayList<>();
    private VideoAdapter adapter;
    private DownloadVodService.DownloadBinder binder;
    private List<VideoDownloadBean> videoList;
    /**
     * Built by showDeleteDialog and read when the user confirms.
     */
    private List<String> selectedIds = new ArrayList<>();

    private CommonDialog dialog;

    @Override
    public void initListener() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_cache_video_item;
    }

    @Override
    public void initData() {
        rcvMyCache.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        OverScrollDecoratorHelper.setUpOverScroll(rcvMyCache, 0);
        // Aliases the activity's list, so changes the activity makes appear after reFreshData;
        // getActivity() must be a MyCacheActivity.
        videoList = ((MyCacheActivity) getActivity()).listVideoDL;
        adapter = new VideoAdapter(getActivity(), R.layout.mine_item_my_cache, videoList);
        rcvMyCache.setAdapter(adapter);
        // Only the empty case is handled here; a non-empty list leaves emptyView in its layout
        // state.
        if (videoList.isEmpty()) {
            emptyView.showEmpty();
        }

    }

    public void reFreshData() {
        // Nothing happens before initData has created the adapter and assigned videoList.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            if (videoList.isEmpty()) {
                emptyView.showEmpty();
            } else {
                emptyView.setVisibility(View.GONE);
            }
        }
    }

    public void showDelete(boolean isDeleteState) {
        // The adapter's mode is set first so the notify redraws rows in that mode.
        adapter.setDeleteState(isDeleteState);
        adapter.notifyDataSetChanged();
        this.isDeleteState =isDeleteState;
    }

    public void showCheckedAll(boolean isCheck) {
        // Every bean in the shared list is marked, so the activity's own list carries the flags
        // too.
        for (VideoDownloadBean bean : videoList) {
            bean.isSelect = isCheck;
        }
        adapter.notifyDataSetChanged();
        isCheckedAll=isCheck;
    }

    public void showDeleteDialog() {
        // Rebuilt each time; with no ids collected, no dialog is shown.
        selectedIds.clear();
        for (VideoDownloadBean bean : videoList) {
            if (bean.isSelect) {
                selectedIds.addAll(bean.sdkIds);
            }
        }
        if (selectedIds.isEmpty()) return;
        CommonDialog.Builder builder = new CommonDialog.Builder(getActivity());
        // Counts ids, not beans: two selected beans with 3 and 2 sdkIds show 5.
        builder.setMessage("是否删除选中的" + selectedIds.size() + "个课程？").setPositiveButton("确认",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // deleteVideos is called synchronously between the activity's show and
                        // close of its loading dialog.
                        dialog.dismiss();
                        ((MyCacheActivity) getActivity()).showLoadDialog();
                        ((MyCacheActivity) getActivity()).deleteVideos(selectedIds);
                        ((MyCacheActivity) getActivity()).closeLoadDialog();
                    }
                }).setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        dialog = builder.create();
        // Delete mode ends and the activity's textView is hidden before the dialog appears,
        // regardless of the user's answer.
        showDelete(false);
        ((MyCacheActivity) getActivity()).textView.setVisibility(View.GONE);
        dialog.show();
    }

}
