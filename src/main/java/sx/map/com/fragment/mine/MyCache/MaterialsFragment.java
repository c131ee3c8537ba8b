/*
 * Lists stored files whose database classy column is "materials", with one row per subject, and
 * supports delete mode, select-all and deletion of selected rows. initData creates the adapter
 * over listPPTDL. Every onResume then calls reFreshData, which reloads rows through loadFiles,
 * repaints and toggles the empty view. Because the adapter holds listPPTDL by reference, loadFiles
 * empties and refills that same list. Deletion gathers the FileInfo entries of the selected groups
 * and asks for confirmation in a CommonDialog. It then removes each database row and file and
 * reloads; the dialog paths cast getActivity() to MyCacheActivity, so this fragment must live in
 * that activity.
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

public class MaterialsFragment extends BaseFragment {

    @BindView(R.id.rcv_my_cache)
    RecyclerView rcvMyCache;
    @BindView(R.id.empty_ppt_cache)
    EmptyView emptyView;
    /**
     * Mirrors the last value given to showDelete; isCheckedAll mirrors the last showCheckedAll
     * argument.
     */
    public boolean isDeleteState = false;
    public boolean isCheckedAll = false;

    private MaterialsAdapter adapter;
    private Dao<FileInfo, Integer> dao;
    private List<FileInfo> fileList;
    /**
     * Subjects already met during one loadFiles pass; decides whether a file opens a new group or
     * joins an existing one.
     */
    private List<String> subjectNames = new ArrayList<>();
    /**
     * Filled by showDeleteDialog and read later by the confirm listener, so it holds the selection
     * taken when the dialog was built.
     */
    private List<FileInfo> selectedFiles = new ArrayList<>();

    /**
     * One bean per subject, shared with the adapter, so it is always changed in place rather than
     * reassigned.
     */
    public List<PPTDownloadBean> listPPTDL = new ArrayList<>();

    private CommonDialog dialog;

    @Override
    public void initListener() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_cache_materials_item;
    }

    @Override
    public void initData() {
        rcvMyCache.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        OverScrollDecoratorHelper.setUpOverScroll(rcvMyCache, 0);
        adapter = new MaterialsAdapter(getActivity(), R.layout.mine_item_my_cache, listPPTDL);
        rcvMyCache.setAdapter(adapter);
    }

    public void reFreshData() {
        // adapter is null until initData runs, so a refresh before that does nothing at all, not
        // even the database query.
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
        // Reloads before super.onResume, so the list shows the current database rows each time the
        // fragment returns.
        reFreshData();
        super.onResume();
    }

    private void loadFiles() {
        try {
            dao = DatabaseHelper.getInstance(getActivity()).getDao();
            // If the query throws, fileList keeps its previous value (null on the first load), and
            // the grouping below works from that stale or null list.
            fileList = dao.queryBuilder().where().eq("classy", "materials").query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        listPPTDL.clear();
        subjectNames.clear();
        // Returning here leaves listPPTDL empty, which reFreshData turns into the visible empty
        // view.
        if (fileList == null || fileList.isEmpty()) return;
        // Example: files with subjects A, B, A produce two beans; A holds the first and third
        // files, B the second, and each bean's url comes from its first file.
        for (FileInfo f : fileList) {
            if (!subjectNames.contains(f.getSubject())) {
                subjectNames.add(f.getSubject());
                PPTDownloadBean bean = new PPTDownloadBean();
                bean.subjectName = f.getSubject();
                bean.fileInfos.add(f);
                bean.url = f.getSubjectImageUrl();
                listPPTDL.add(bean);
            } else {
                // Scans every group for each repeated subject; equals is called on the stored
                // name, so a group created with a null subject would throw here.
                for (PPTDownloadBean b : listPPTDL) {
                    if (b.subjectName.equals(f.getSubject())) {
                        b.fileInfos.add(f);
                    }
                }
            }
        }
    }

    public void showDelete(boolean isDeleteState) {
        // The adapter's mode is set before notifying, so redrawn rows use the new mode.
        adapter.setDeleteState(isDeleteState);
        adapter.notifyDataSetChanged();
        this.isDeleteState = isDeleteState;
    }

    public void showCheckedAll(boolean isCheck) {
        // Selection is per subject group, so select-all marks every group and, through them, all
        // their files.
        for (PPTDownloadBean bean : listPPTDL) {
            bean.isSelect = isCheck;
        }
        adapter.notifyDataSetChanged();
        isCheckedAll = isCheck;
    }

    public void showDeleteDialog() {
        // Rebuilds the selection from scratch; with no group selected, it returns without showing
        // any dialog.
        selectedFiles.clear();
        for (PPTDownloadBean bean : listPPTDL) {
            if (bean.isSelect) {
                selectedFiles.addAll(bean.fileInfos);
            }
        }
        if (selectedFiles.isEmpty()) return;
        CommonDialog.Builder builder = new CommonDialog.Builder(getActivity());
        // The count is of files, not groups: two selected groups holding 3 and 2 files show 5.
        builder.setMessage("是否删除选中的" + selectedFiles.size() + "个课件？").setPositiveButton("确认",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        ((MyCacheActivity) getActivity()).showLoadDialog();
                        // Deletion runs synchronously on the click thread, between showing and
                        // closing the activity's loading dialog.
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
        // Delete mode ends and the activity's textView is hidden before the dialog appears, so
        // this happens whether the user confirms or cancels.
        showDelete(false);
        ((MyCacheActivity) getActivity()).textView.setVisibility(View.GONE);
        dialog.show();
    }

    private void deleteFiles(List<FileInfo> files) {
        // Ends false if an existing file cannot be removed or the database throws; a file already
        // missing on disk still counts as success.
        boolean success = true;
        try {
            dao = DatabaseHelper.getInstance(getActivity()).getDao();
            for (FileInfo f : files) {
                // The row is deleted before the file, so a failed file delete leaves a file with
                // no row pointing to it.
                dao.delete(f);
                File file = new File(f.getFilePath());
                if (file.exists()) {
                    if (!file.delete()) {
                        success = false;
                    }
                }
            }
        } catch (SQLException e) {
            // An exception stops the loop, so files after the failing one keep both row and file.
            e.printStackTrace();
            success = false;
        }
        // Reloads from the database before the toast, so the list and empty view reflect what was
        // actually removed.
        reFreshData();
        Toast.makeText(getActivity(), success ? "删除成功" : "删除失败", Toast.LENGTH_SHORT).show();
    }
}
