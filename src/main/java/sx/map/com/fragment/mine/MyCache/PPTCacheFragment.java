/*
 * Lists stored files whose classy column is "kejian", grouped into one row per subject, with
 * delete mode, select-all and deletion of the selected groups. initData creates a PptAdapter over
 * listPPTDL. onResume calls reFreshData, which reloads through loadFiles, repaints and shows or
 * hides the empty view. listPPTDL is shared with the adapter, so it is only cleared and refilled
 * in place. Deleting collects the selected groups' FileInfo entries, confirms with a CommonDialog,
 * then removes each row and file and reloads; the host must be a MyCacheActivity, since the dialog
 * code casts to it.
 */
package sx.map.com.fragment.mine.MyCache;

import android.content.DialogInterface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;

import com.j256.ormlite.dao.Dao;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import sx.map.com.R;
import sx.map.com.activity.mine.MyCacheActivity;
import sx.map.com.base.BaseFragment;
import sx.map.com.bean.PPTDownloadBean;
import sx.map.com.db.DatabaseHelper;
import sx.map.com.db.bean.FileInfo;
import sx.map.com.view.CommonDialog;
import sx.map.com.view.emptyview.EmptyView;

public class PPTCacheFragment extends BaseFragment {

    @BindView(R.id.rcv_my_cache)
    RecyclerView rcvMyCache;
    @BindView(R.id.empty_ppt_cache)
    EmptyView emptyView;
    /**
     * Record the last arguments passed to showDelete and showCheckedAll.
     */
    public boolean isDeleteState = false;
    public boolean isCheckedAll = false;

    private PptAdapter adapter;
    private Dao<FileInfo, Integer> dao;
    private List<FileInfo> fileList;
    /**
     * Per-load list of subjects already grouped, reset at the start of each loadFiles.
     */
    private List<String> subjectNames = new ArrayList<>();
    /**
     * Built by showDeleteDialog and consumed when the user confirms, so it reflects the selection
     * at dialog time.
     */
    private List<FileInfo> selectedFiles = new ArrayList<>();

    /**
     * Shared with the adapter by reference, so reloads must mutate it rather than replace it.
     */
    public List<PPTDownloadBean> listPPTDL = new ArrayList<>();

    private CommonDialog dialog;

    @Override
    public void initListener() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_cache_ppt_item;
    }

    @Override
    public void initData() {
        rcvMyCache.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        OverScrollDecoratorHelper.setUpOverScroll(rcvMyCache, 0);
        adapter = new PptAdapter(getActivity(), R.layout.mine_item_my_cache, listPPTDL);
        rcvMyCache.setAdapter(adapter);
    }

    public void reFreshData() {
        // Skips everything, including the query, while the adapter has not yet been created by
        // initData.
        if (adapter != null) {
            loadFiles();
            adapter.notifyDataSetChanged();
            if (listPPTDL.isEmpty()) {
                emptyView.setVisibility(View.VISIBLE);
                emptyView.showEmpty();
            } else {
                emptyView.setVisibility(View.GONE);
            }
        }
    }
    @Override
    public void onResume() {
        // The reload runs before super.onResume, picking up rows changed while the fragment was
        // away.
        reFreshData();
        super.onResume();
    }
    private void loadFiles() {
        try {
            dao = DatabaseHelper.getInstance(getActivity()).getDao();
            //课件
            fileList = dao.queryBuilder().where().eq("classy", "kejian").query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        listPPTDL.clear();
        subjectNames.clear();
        // An empty or null result leaves listPPTDL cleared, which reFreshData shows as the empty
        // view.
        if (fileList == null || fileList.isEmpty()) return;
        // Example: subjects X, X, Y give two beans; X gets the first two files, Y the third, and
        // each bean's url is its first file's subject image URL.
        for (FileInfo f : fileList) {
            if (!subjectNames.contains(f.getSubject())) {
                subjectNames.add(f.getSubject());
                PPTDownloadBean bean = new PPTDownloadBean();
                bean.subjectName = f.getSubject();
                bean.fileInfos.add(f);
                bean.url = f.getSubjectImageUrl();
                listPPTDL.add(bean);
            } else {
                for (PPTDownloadBean b : listPPTDL) {
                    // The stored subject name's equals is used, so a null subject on the group's
                    // first file would throw when a later file is compared.
                    if (b.subjectName.equals(f.getSubject())) {
                        b.fileInfos.add(f);
                    }
                }
            }
        }
    }

    public void showDelete(boolean isDeleteState) {
        // The mode goes to the adapter before notifying so the redraw reflects it.
        adapter.setDeleteState(isDeleteState);
        adapter.notifyDataSetChanged();
        this.isDeleteState = isDeleteState;
    }

    public void showCheckedAll(boolean isCheck) {
        // Marks groups, not single files; every file in a marked group is later selected for
        // deletion.
        for (PPTDownloadBean bean : listPPTDL) {
            bean.isSelect = isCheck;
        }
        adapter.notifyDataSetChanged();
        isCheckedAll = isCheck;
    }

    public void showDeleteDialog() {
        // Cleared first so earlier selections do not carry over; nothing selected means no dialog.
        selectedFiles.clear();
        for (PPTDownloadBean bean : listPPTDL) {
            if (bean.isSelect) {
                selectedFiles.addAll(bean.fileInfos);
            }
        }
        if (selectedFiles.isEmpty()) return;
        CommonDialog.Builder builder = new CommonDialog.Builder(getActivity());
        // Shows the file count: groups of 4 and 1 selected files read as 5.
        builder.setMessage("是否删除选中的" + selectedFiles.size() + "个课件？").setPositiveButton("确认",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        ((MyCacheActivity) getActivity()).showLoadDialog();
                        // Runs on the click thread, framed by the activity's loading dialog.
                        deleteFiles(selectedFiles);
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
        // Leaving delete mode and hiding the activity's textView happen before the dialog shows,
        // whether or not deletion is later confirmed.
        showDelete(false);
        ((MyCacheActivity) getActivity()).textView.setVisibility(View.GONE);
        dialog.show();
    }

    private void deleteFiles(List<FileInfo> files) {
        // Becomes false when an existing file fails to delete or the database throws; files
        // already absent count as deleted.
        boolean allDeleted = true;
        try {
            dao = DatabaseHelper.getInstance(getActivity()).getDao();
            for (FileInfo f : files) {
                // The row goes before the file, so a failed file delete leaves the file on disk
                // without its row.
                dao.delete(f);
                File file = new File(f.getFilePath());
                if (file.exists() && !file.delete()) {
                    allDeleted = false;
                }
            }
        } catch (SQLException e) {
            // The exception ends the loop, leaving the remaining files untouched.
            allDeleted = false;
            e.printStackTrace();
        }
        // Reloading before the toast makes the list match the database after deletion.
        reFreshData();
        Toast.makeText(getActivity(), allDeleted ? "删除成功" : "删除失败", Toast.LENGTH_SHORT).show();
    }
}
