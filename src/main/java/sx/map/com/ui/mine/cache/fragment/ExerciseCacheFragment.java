/*
 * Lists cached courses as CourseCacheBean rows and lets the user select and delete them.
 * initViews2 hands cachedCourses to CourseCacheAdapter once, and afterwards the list is only
 * cleared and refilled, never reassigned. Each bean's isSelect flag holds the selection, and
 * onSelectChanged recounts it for selectController. Deleting removes the selected courses' course
 * and chapter rows through the DAOs, leaves edit mode and reloads.
 */
package sx.map.com.ui.mine.cache.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import sx.map.com.R;
import sx.map.com.cache.adapter.CourseCacheAdapter;
import sx.map.com.cache.adapter.VideoCacheAdapter2;
import sx.map.com.data.db.MultiTableQuery;
import sx.map.com.data.db.bean.CourseCacheBean;
import sx.map.com.data.db.dao.ChapterDao;
import sx.map.com.data.db.dao.CourseDao;
import sx.map.com.view.dialog.CommonDialog;
import sx.map.com.view.emptyview.EmptyView;

/**
 * 练习缓存
 */
public class ExerciseCacheFragment extends BaseCacheFragment implements VideoCacheAdapter2.OnSelectChangeListener {

    @BindView(R.id.rcv_my_cache)
    RecyclerView rvChapters;


    private CourseCacheAdapter adapter;

    /**
     * Backing list for the adapter; loadCachedCourses and deleteCourses change it in place and
     * never reassign the field.
     */
    private List<CourseCacheBean> cachedCourses= new ArrayList<>();

    /**
     * Both DAOs are created lazily on first use, in deleteCourses or loadCachedCourses.
     */
    private CourseDao courseDao;
    private ChapterDao chapterDao;

    @BindView(R.id.empty_view)
    View emptyLayout;
    @Override
    public int getLayoutId2() {
        return R.layout.fragment_cache_exercise_item;
    }

    @Override
    public boolean isShowEmptyView() {
        return true;
    }




    @Override
    public void initViews2() {
        super.initViews2();
        rvChapters.setLayoutManager(new LinearLayoutManager(getContext()));
        OverScrollDecoratorHelper.setUpOverScroll(rvChapters, 0);
        // This fragment is passed as the adapter's OnSelectChangeListener, so row selection
        // changes can reach onSelectChanged.
        adapter = new CourseCacheAdapter(getContext(), cachedCourses, this);
        rvChapters.setAdapter(adapter);
        initSelectController();

    }

    @Override
    protected void onDeleteClicked() {
        showDeleteConfirm();
    }

    @Override
    protected void onItemSelectChanged(boolean isSelected) {
        setAllSelected(isSelected);
        onSelectChanged();
    }

    /**
     * Resets the selectable count to the current list size, switches the adapter's mode and clears
     * every flag, so each edit session starts with nothing selected. Does nothing before
     * initViews2 has created the adapter.
     */
    @Override
    protected void onEditModeChanged(boolean isEditMode) {
        if (adapter != null) {
            selectController.setSelectableCount(cachedCourses.size());
            adapter.setEditMode(isEditMode);
            setAllSelected(false);
        }
    }


    @Override
    public void setEditMode(boolean isEditMode) {
        if (adapter != null) {
            adapter.setEditMode(isEditMode);
            setAllSelected(false);

            selectController.setSelected(isEditMode);
        }
    }

    @Override
    public void onSelectChanged() {
        // All-selected needs every bean selected and at least one bean. Example: 3 of 3 gives
        // (true, 3), 2 of 3 gives (false, 2), and an empty list gives (false, 0) because the zero
        // check overrides the initial true.
        boolean isAllSelected = true;
        int selectedCount = 0;
        for (CourseCacheBean chapter : cachedCourses) {
            if (chapter.isSelect) {
                selectedCount++;
            } else {
                isAllSelected = false;
            }
        }
        isAllSelected = selectedCount != 0 && isAllSelected;
        selectController.updateSelection(isAllSelected, selectedCount);
    }

    private void setAllSelected(boolean isSelected) {
        for (CourseCacheBean chapter : cachedCourses) {
            chapter.isSelect = isSelected;
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * The selection is copied into toDelete before the dialog opens, and the confirm lambda works
     * on that copy. No dialog is shown when no course is selected.
     */
    public void showDeleteConfirm() {
        List<CourseCacheBean> toDelete = new ArrayList<>();
        for (CourseCacheBean course : cachedCourses) {
            if (course.isSelect) {
                toDelete.add(course);
            }
        }
        if (!toDelete.isEmpty()) {
            CommonDialog.Builder builder = new CommonDialog.Builder(getActivity());
            builder.setTitle("\u60a8\u786e\u5b9a\u8981\u5220\u9664\u5417?")
                    .setPositiveButton("\u786e\u5b9a", (dialog, which) -> {
                        dialog.dismiss();
                        // Delete first, then leave edit mode, which clears the flags on the beans
                        // that remain, then reload so the list matches the database.
                        deleteCourses(toDelete);
                        setEditMode(false);
                        loadCachedCourses(); // 重新加载缓存课程列表
                    })
                    .setNegativeButton("\u53d6\u6d88", (dialog, which) -> {
                        dialog.dismiss();
                    });
            builder.create().show();
        }
    }

    private void deleteCourses(List<CourseCacheBean> courses) {
        if (courseDao == null) {
            courseDao = new CourseDao(getContext());
        }
        if(chapterDao==null)
            chapterDao = new ChapterDao(getContext());
        courseDao.deleteAll(courses);
        for (CourseCacheBean course : courses) {
            // The beans come from cachedCourses itself, so remove finds each one. Chapter rows go
            // per course id, after the batch course delete.
            chapterDao.deleteByCourseId(course.getCourseId());
            cachedCourses.remove(course);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        loadCachedCourses();
        adapter.notifyDataSetChanged();
    }

    private void loadCachedCourses() {
        List<CourseCacheBean> courses = MultiTableQuery.getAllCachedCourse(getContext());
        if (chapterDao == null) {
            chapterDao = new ChapterDao(getContext());
        }
        // A null result keeps the previous list, while an empty one clears it and leads to the
        // empty state.
        if (courses != null) {
            cachedCourses.clear();
            cachedCourses.addAll(courses);
        }
        updateEmptyState();
    }


    /**
     * The empty view and the list are shown one at a time, one VISIBLE and the other GONE, with
     * isEmptyShown kept in step.
     */
    private void updateEmptyState() {
        if (cachedCourses.isEmpty()) {
            isEmptyShown = true;
            getEmptyView().setVisibility(View.VISIBLE);
            showEmptyView(EmptyView.STATE_EMPTY);
            rvChapters.setVisibility(View.GONE);
        } else {
            isEmptyShown=false;
            getEmptyView().setVisibility(View.GONE);
            hideEmptyView();
            rvChapters.setVisibility(View.VISIBLE);
        }
    }
}
