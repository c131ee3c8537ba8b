/*
 * Shows cached replay videos for the sdk ids passed in the intent and lets the user download,
 * pause, open and delete them. Entities come from the bound DownloadVodService, finished ones
 * first and then unfinished ones, and are filtered to those ids by refreshEntities; nothing is
 * listed until the service connects. VideoCacheAdapter item callbacks call download, onPause and
 * onOpen, which control the service by download id. "downloadVod" broadcasts update the percent
 * and status of visible entries. In delete mode, an entry's UUID field holds the selection mark
 * "1" or "0".
 */
package sx.map.com.activity.mine;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gensee.download.VodDownLoadEntity;
import com.gensee.download.VodDownLoadStatus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import sx.map.com.R;
import sx.map.com.adapter.VideoCacheAdapter;
import sx.map.com.activity.course.ReplayDownloadActivity;
import sx.map.com.base.BaseActivity;
import sx.map.com.bean.DownloadVod;
import sx.map.com.db.bean.Vod;
import sx.map.com.service.DownloadVodService;
import sx.map.com.view.CommonDialog;
import sx.map.com.view.ToastUtils;

/**
 * 我的回放缓存
 */

public class MyVideoCacheActivity extends BaseActivity implements VideoCacheAdapter.VideoItemListener {

    @BindView(R.id.rcv_video_cache)
    RecyclerView recyclerView;
    @BindView(R.id.course_dl_delete_ll)
    LinearLayout mDlDeleteLl;


    private boolean inDeleteMode = false;
    private VideoCacheAdapter adapter;
    private List<VodDownLoadEntity> allEntities = new ArrayList<>();//下载中和完成的视频
    /**
     * The adapter holds this instance; refreshEntities refills it in place and its entries are the
     * same objects as in allEntities.
     */
    private List<VodDownLoadEntity> visibleEntities = new ArrayList<>();//与传入的 sdk_ids 对应的视频
    private DownloadVodService.VodBinder binder;
    public boolean isCheckedAll = false;
    private CommonDialog dialog;
    /**
     * The ids from the "sdk_ids" extra that decide which service entities appear here.
     */
    private List<String> sdkIds;
    private String title;
    public TextView textView;
    private ImageButton cacheDeleteBtn;

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mine_activity_my_video_cache;
    }

    @Override
    protected void initViews() {
        // title is the intent extra read in initData.
        setTitle(title);
        setupTitleBar();
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new VideoCacheAdapter(this, R.layout.mine_cahce_item_video, visibleEntities);
        adapter.setItemListener(this);
        recyclerView.setAdapter(adapter);
        OverScrollDecoratorHelper.setUpOverScroll(recyclerView, 0);
    }

    /**
     * 显示是否可删除
     *
     * @param delete
     */
    public void showDelete(boolean delete) {
        mDlDeleteLl.setVisibility(delete ? View.VISIBLE : View.GONE);
        adapter.setDeleteMode(delete);
        adapter.notifyDataSetChanged();
        inDeleteMode = delete;
    }

    private void setupTitleBar() {
        textView = (TextView) titleBar.getRightCustomView().findViewById(R.id.tv_title_right);
        textView.setVisibility(View.GONE);
        cacheDeleteBtn = (ImageButton) titleBar.getRightCustomView().findViewById(R.id.img_cache_delete);
        cacheDeleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving delete mode also clears every selection mark.
                if (!inDeleteMode) {
                    showDelete(true);
                    cacheDeleteBtn.setImageResource(R.mipmap.cancel_icon);
                    inDeleteMode = true;
                } else {
                    showDelete(false);
                    cacheDeleteBtn.setImageResource(R.mipmap.delete_cion);
                    showCheckedAll(false);
                    inDeleteMode = false;
                }
            }
        });
    }

    @OnClick({R.id.course_dl_all_tv, R.id.course_dl_delete_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.course_dl_all_tv:
                showCheckedAll(true);
                break;
            case R.id.course_dl_delete_tv:
                // The icon is reset before showDeleteDialog runs, whether or not a dialog follows.
                cacheDeleteBtn.setImageResource(R.mipmap.delete_cion);
                showDeleteDialog();
                break;
        }
    }

    /**
     * 选择全部
     */
    public void showCheckedAll(boolean checked) {
        // The UUID field holds the selection mark on this screen: "1" for ticked and "0" for not,
        // which showDeleteDialog reads back.
        for (VodDownLoadEntity entity : visibleEntities) {
            if (checked) {
                entity.setUUID("1");
            } else {
                entity.setUUID("0");
            }
        }
        adapter.notifyDataSetChanged();
        isCheckedAll = checked;
    }

    private List<String> selectedIds = new ArrayList<>();

    /**
     * 删除
     */
    public void showDeleteDialog() {
        // Collects the download ids of entries marked "1"; with none, no dialog appears and delete
        // mode stays on.
        selectedIds.clear();
        for (VodDownLoadEntity entity : visibleEntities) {
            if (entity.getUUID().equals("1")) {
                selectedIds.add(entity.getDownLoadId());
            }
        }
        if (!selectedIds.isEmpty()) {
            CommonDialog.Builder builder = new CommonDialog.Builder(this);
            // The message carries the count, so two ticked videos ask about 2 courses.
            builder.setMessage("是否删除选中的" + selectedIds.size() + "个课程？").setPositiveButton("确认", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    showLoadDialog();
                    deleteVideos(selectedIds);
                    closeLoadDialog();

                }
            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            dialog = builder.create();
            // Delete mode is left before the dialog shows, so cancelling also returns to the
            // normal list.
            showDelete(false);
            textView.setVisibility(View.GONE);
            dialog.show();
        }
    }


    private List<VodDownLoadEntity> tempEntities = new ArrayList<>();

    /**
     * 删除视频
     *
     * @param ids 要删除的下载 id 列表
     */
    public void deleteVideos(List<String> ids) {
        // Each id goes to the service's delete; with no binder nothing is deleted and the refresh
        // that follows also does nothing.
        if (binder != null) {
            for (String id : ids) {
                binder.delete(id);
            }
        }
        refreshEntities();
    }


    /**
     * Rebuilds both lists from the service: finished entities are appended, then unfinished ones,
     * and an entity is kept when its download id equals one of sdkIds. For example, service ids A
     * (finished), B and C with sdkIds [C, A] give the order A, C; the same id twice in sdkIds adds
     * the entity twice.
     */
    private void refreshEntities() {
        if (binder != null) {
            allEntities.clear();
            visibleEntities.clear();
            binder.listFinished(allEntities);
            binder.listUnfinished(allEntities);
            if (!allEntities.isEmpty()) {
                for (VodDownLoadEntity entity : allEntities) {
                    for (String id : sdkIds) {
                        if (id.equals(entity.getDownLoadId())) {
                            visibleEntities.add(entity);
                        }
                    }
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initData() {
        title = getIntent().getStringExtra("title");
        // The list arrives as an ArrayList extra and is only read, in refreshEntities.
        sdkIds = getIntent().getStringArrayListExtra("sdk_ids");
        bindDownloadService();
        registerProgressReceiver();
    }

    @Override
    public void doBusiness() {

    }

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            binder = (DownloadVodService.VodBinder) service;
            // The first fill of the screen happens here, because refreshEntities needs the binder.
            refreshEntities();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    private void bindDownloadService() {
        bindService(new Intent(this, DownloadVodService.class), serviceConnection, BIND_AUTO_CREATE);
    }

    private BroadcastReceiver progressReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Updates percent and status on every visible entity whose download id equals the
            // broadcast's sdk id, then redraws the whole list even if nothing matched.
            DownloadVod downloadVod = (DownloadVod) intent.getSerializableExtra("downloadVod");
            for (VodDownLoadEntity entity : visibleEntities) {
                if (entity.getDownLoadId().equals(downloadVod.getSdkId())) {
                    entity.setnPercent(downloadVod.getProgress());
                    entity.setnStatus(downloadVod.getState());
                }
            }
            adapter.notifyDataSetChanged();
        }
    };

    private void registerProgressReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("downloadVod");
        registerReceiver(progressReceiver, filter);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // In delete mode, back only leaves delete mode and clears the marks; otherwise it
            // finishes, and either way super's back handling is skipped.
            if (inDeleteMode) {
                showDelete(false);
                showCheckedAll(false);
                textView.setVisibility(View.GONE);
                cacheDeleteBtn.setImageResource(R.mipmap.delete_cion);
                inDeleteMode = false;
            } else {
                finish();
            }
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }


    /**
     * Searches allEntities by sdk id, copies status and percent onto the match as a side effect,
     * and returns its index, or -1 if there is no match.
     */
    private int indexOfVod(DownloadVod downloadVod) {
        VodDownLoadEntity target;
        for (int i = 0; i < allEntities.size(); i++) {
            target = allEntities.get(i);
            if (target.getDownLoadId().equals(downloadVod.getSdkId())) {
                target.setnStatus(downloadVod.getState());
                target.setnPercent(downloadVod.getProgress());
                return i;
            }
        }
        return -1;
    }

    @Override
    public void download(VodDownLoadEntity entity, Vod vod) {
        int p = visibleEntities.indexOf(entity);
        // Only stopped or waiting entries start; for any other status the tap does nothing.
        if (entity.getnStatus() == VodDownLoadStatus.STOP.getStatus() || entity.getnStatus() == VodDownLoadStatus.WAIT.getStatus()) {
            // Marked START and redrawn before the service call, so the row changes at once.
            entity.setnStatus(VodDownLoadStatus.START.getStatus());
            adapter.notifyItemChanged(p, 1);
            binder.download(entity.getDownLoadId());
            VodDownLoadEntity other;
            // Stops the first other visible entry that is downloading and marks it STOP; the break
            // means at most one other download is stopped per tap.
            for (Iterator<VodDownLoadEntity> iterator = visibleEntities.iterator(); iterator.hasNext(); ) {
                other = iterator.next();
                if (other.isDownloading() && !other.getDownLoadId().equals(entity.getDownLoadId())) {
                    binder.stop(other.getDownLoadId());
                    other.setnStatus(VodDownLoadStatus.STOP.getStatus());
                    int pp = visibleEntities.indexOf(other);
                    adapter.notifyItemChanged(pp, 1);
                    break;
                }
            }

        }
    }

    @Override
    public void onPause(VodDownLoadEntity entity, Vod vod) {
        int p = visibleEntities.indexOf(entity);
        // The row is marked STOP and redrawn before the service is asked to stop.
        entity.setnStatus(VodDownLoadStatus.STOP.getStatus());
        adapter.notifyItemChanged(p, 1);
        binder.stop(entity.getDownLoadId());
    }

    @Override
    public void onOpen(VodDownLoadEntity entity, Vod vod) {
        // Only finished entries open, and they need a Vod with a non-empty file path; otherwise a
        // toast asks the user to delete and download again.
        if (entity.getnStatus() == VodDownLoadStatus.FINISH.getStatus()) {
            if (vod != null && !TextUtils.isEmpty(vod.getFile_path())) {
                Intent intent = new Intent(this, ReplayDownloadActivity.class);
                intent.putExtra("vod", vod);
                startActivity(intent);

            } else {
                ToastUtils.show(this, "文件路径丢失，请删除后重新下载");
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters the progress receiver and unbinds the service bound in initData.
        super.onDestroy();
        if (progressReceiver != null) {
            unregisterReceiver(progressReceiver);
        }
        if (serviceConnection != null) {
            unbindService(serviceConnection);
        }
    }
}
