/*
 * Shows a course's chapters grouped by chapter type, with one tab and one ChapterListFragment page
 * per type. onCreate reads the course id, name, cover image and cache flag from the intent, then
 * builds the pager and the title bar actions, and then loads chapter types. In cache mode the
 * types come from ChapterDao; otherwise they come from the network for the current profession. The
 * title bar's CourseDeleteBar drives edit mode and selection on the adapter of the page currently
 * shown. Its action deletes the selected chapters locally in cache mode; otherwise it fetches
 * their exercises and saves course, chapter and exercise caches on a background thread.
 */
package sx.map.com.ui.study.exercises.activity.normal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import sx.map.com.R;
import sx.map.com.app.ProfessionManager;
import sx.map.com.bean.ChapterBean;
import sx.map.com.bean.ChapterTypeBean;
import sx.map.com.bean.ExercisesBean;
import sx.map.com.callback.DebouncedClickListener;
import sx.map.com.data.db.bean.ChapterCacheBean;
import sx.map.com.data.db.bean.CourseCacheBean;
import sx.map.com.data.db.bean.ExercisesCacheBean;
import sx.map.com.data.db.dao.BaseDao;
import sx.map.com.data.db.dao.ChapterDao;
import sx.map.com.data.db.dao.CourseDao;
import sx.map.com.data.db.dao.ExerciseCacheDao;
import sx.map.com.exam.adapter2.ChapterAdapter;
import sx.map.com.exam.adapter2.ChapterPagerAdapter;
import sx.map.com.exercise.presenter.ExercisesConverter;
import sx.map.com.net.HttpHelper;
import sx.map.com.net.RSPBean;
import sx.map.com.net.RSPCallback;
import sx.map.com.ui.base.BaseActivity;
import sx.map.com.ui.study.exercises.fragment.ChapterListFragment;
import map.com.utils.CourseDeleteBar;
import sx.map.com.view.dialog.CommonDialog;
import sx.map.com.view.dialog.EvaluateDialog;

@SuppressLint("NonConstantResourceId")
public class ChapterListActivity extends BaseActivity {

    /**
     * Intent extra keys shared by start7, startCache and onCreate; only startCache sets
     * CACHE_EXTRA, so start7 always opens the screen in network mode.
     */
    public static final String COURSE_ID_EXTRA = "key_course_id";
    public static final String COURSE_NAME_EXTRA = "key_course_name";
    private static final String COURSE_IMG_EXTRA = "key_course_img";
    private static  final String CACHE_EXTRA="key_cache";
    @BindView(R.id.learn_tab)
    TabLayout learnTab;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    private String courseId;
    private String courseName;
    /**
     * Created in setupTitleBarActions during onCreate; setEditMode and onKeyDown dereference it,
     * so they depend on that setup having run.
     */
    public CourseDeleteBar editModeHelper;
    private ChapterPagerAdapter chapterPagerAdapter;

    private EvaluateDialog chapterTypeDialog;
    /**
     * List index equals tab and pager position, which is why saveInBackground can look up the
     * current type with viewPager.getCurrentItem().
     */
    private final List<ChapterTypeBean> chapterTypes = new ArrayList<>();

    /**
     * The pager adapter is given the new types and refreshed before the tabs are rebuilt by hand,
     * so tab i carries the name of type i and matches page i.
     */
    private void fillTabs(List<ChapterTypeBean> newTypes) {
        chapterTypes.clear();
        chapterTypes.addAll(newTypes);
        chapterPagerAdapter.setChapterTypes(courseId, chapterTypes);
        chapterPagerAdapter.notifyDataSetChanged();
        learnTab.removeAllTabs();
        for (int i = 0; i < chapterTypes.size(); i++) {
            TabLayout.Tab tab = learnTab.newTab();
            tab.setText(chapterTypes.get(i).getChapterTypeName());
            learnTab.addTab(tab);
        }
    }

    private String courseImgUrl;
    private boolean cacheMode=false;

    /**
     * Does nothing when nothing is selected. On confirm, the deletes run synchronously on the UI
     * thread between showing and closing the load dialog.
     */
    private void showDeleteConfirm(){
        if (!getSelectedChapters().isEmpty()) {
            CommonDialog.Builder builder = new CommonDialog.Builder(this);
            builder.setTitle("您确定要删除吗？").setPositiveButton("确定", (dialog, which) -> {
                dialog.dismiss();
                showLoadDialog();
                deleteChapters(getSelectedChapters());
                closeLoadDialog();
            }).setNegativeButton("取消",  (dialog, which) -> dialog.dismiss());
            builder.create().show();
        }

    }

    /**
     * Collects the ids of the selected chapters in selection order and sends them as one batch
     * request.
     */
    private void downloadSelected(){
        if(!getSelectedChapters().isEmpty()){
            List<String> ids = Observable
                    .fromIterable(getSelectedChapters())
                    .map(ChapterBean::getChapterId)
                    .toList().blockingGet();
            if (ids.isEmpty()) {
                showToastShortTime("未选择任何章节");
                return;
            }
            downloadExercises(ids.toArray(new String[]{}));
        }

    }

    /**
     * Removes each chapter's cache row by id, then reloads the current page and leaves edit mode
     * so the edit bar matches the refreshed list.
     */
    private void deleteChapters(List<ChapterBean> selectedChapters) {
        ChapterDao dao = new ChapterDao(mContext);
        for (ChapterBean item : selectedChapters) {
            dao.deleteByChapterId(item.getChapterId());
        }
        
        getCurrentFragment().loadChapters();
        setEditMode(false);
    }

    /**
     * In cache mode the DAO is created lazily and reused; its result goes through
     * showChapterTypes, so an empty cache leaves the tabs unchanged.
     */
    private void loadChapterTypes() {
        //cache加载
        if(cacheMode){
            if (chapterDao == null) {
                chapterDao = new ChapterDao(getApplicationContext());
            }
            showChapterTypes(chapterDao.getCachedChaptTypesByCourseId(courseId));
        }else{
            //网络章节类型加载
            pullChapterTypes();
        }

    }

    /**
     * Network-mode entry; the image URL passed here later becomes the cover URL that
     * saveCourseCache stores.
     */
    public static void start7(Context context, String courseId, String courseName, String courseImg) {
        context.startActivity(new Intent(context, ChapterListActivity.class)
                .putExtra(COURSE_ID_EXTRA, courseId)
                .putExtra(COURSE_NAME_EXTRA, courseName)
                .putExtra(COURSE_IMG_EXTRA, courseImg));
    }
    /**
     * Cache-mode entry with no image extra, so courseImgUrl stays null on this path.
     */
    public static void startCache(Context context, String courseId,String courseName){
        context.startActivity(new Intent(context,ChapterListActivity.class)
                .putExtra(COURSE_ID_EXTRA, courseId)
                .putExtra(CACHE_EXTRA,true)
                .putExtra(COURSE_NAME_EXTRA,courseName));
    }

    /**
     * Keeps up to three pages on each side of the current one alive. Leaving a tab turns edit mode
     * off so a selection never carries over to another page.
     */
    private void initView() {
        viewPager.setOffscreenPageLimit(3);
        chapterPagerAdapter = new ChapterPagerAdapter(getSupportFragmentManager(),cacheMode);
        viewPager.setAdapter(chapterPagerAdapter);
        learnTab.setupWithViewPager(viewPager);
        learnTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override public void onTabSelected(TabLayout.Tab tab) {
            }

            @Override public void onTabUnselected(TabLayout.Tab tab) {
                setEditMode(false);
            }

            @Override public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * Types are requested by the current profession id, not by courseId; null or empty results are
     * ignored by showChapterTypes.
     */
    private void pullChapterTypes() {
        String professionId = ProfessionManager.getInstance().getCurrentProfession(mContext).getProfessionId();
        HttpHelper.pullChapterTypeList(mContext, professionId, new RSPCallback<ChapterTypeBean>(mContext) {
            @Override public void onSuccess(List<ChapterTypeBean> data) {
                super.onSuccess(data);
                showChapterTypes(data);
            }


        });
    }

    @Nullable
    private ChapterAdapter getCurrentChapterAdapter() {
        return getCurrentFragment().getAdapter();
    }

    /**
     * Returns an empty list when the page has no adapter, so callers can treat that case as
     * nothing selected.
     */
    private List<ChapterBean> getSelectedChapters() {
        if(getCurrentChapterAdapter()==null){
            return new ArrayList<>();
        }
        return getCurrentChapterAdapter().getSelectedChapters();
    }

    private ChapterListFragment getCurrentFragment() {
        return chapterPagerAdapter.getOrCreateFragment(viewPager.getCurrentItem());
    }

    /**
     * The load dialog is closed on both failure and success. On success, the selection is read and
     * handed to the save thread before setEditMode(false), because leaving edit mode clears that
     * selection.
     */
    private void downloadExercises(String[] chapterIds) {
        showLoadDialog();
        HttpHelper.pullBatchExerciseList(mContext, courseId, chapterIds, new RSPCallback<ExercisesBean>(mContext, true) {
            @Override protected void onFail(RSPBean rspBean) {
                super.onFail(rspBean);
                closeLoadDialog();
            }
            @Override public void onSuccess(List<ExercisesBean> exercisesData) {
                closeLoadDialog();
                showToastShortTime("习题已加入下载队列");
                saveInBackground(exercisesData, getSelectedChapters());
                setEditMode(false);
            }
        });
    }
    private CourseCacheBean courseCacheBean;
    private ChapterDao chapterDao;
    private void setTitle2( ){
        getTitleBar().getCenterTextView().setText(courseName);
    }
    /**
     * The action label is delete in cache mode and start_cache otherwise. Select-all toggles every
     * chapter on the current page and refreshes the count. A change in edit state reports the item
     * count, sets the adapter editable and clears the selection.
     */
    private void setupTitleBarActions() {
        editModeHelper = new CourseDeleteBar(this, titleBar.getRightCustomView());
        editModeHelper.configureAction(cacheMode,getString(cacheMode ? R.string.delete : R.string.start_cache));
        editModeHelper.setListener(new CourseDeleteBar.CourseDeleteCallback() {
            @Override
            public void onDeleteClick() {
                if (cacheMode) {
                    //删除
                    showDeleteConfirm();
                } else {
                    //下载
                    downloadSelected();
                }
            }

            @Override
            public void onSelectAllChanged(boolean selected) {
                if(getCurrentChapterAdapter()!=null){
                    getCurrentChapterAdapter().selectAll(selected);
                    getCurrentChapterAdapter().notifyDataSetChanged();
                    updateSelectAllState(getCurrentChapterAdapter());
                }
            }

            @Override
            public void onSelectStateChanged(boolean editMode) {
                if(getCurrentFragment()!=null&&getCurrentChapterAdapter()!=null){
                    getCurrentFragment().reportItemCount(editModeHelper);
                    getCurrentChapterAdapter().setEditable(editMode);
                    getCurrentChapterAdapter().selectAll(false);
                    getCurrentChapterAdapter().notifyDataSetChanged();
                }
            }
        });
        // Clicking the icon does nothing until the types have loaded. The chapter-type dialog is
        // built on the first click from the types known then, and is reused on later clicks.
        View iconView = titleBar.getRightCustomView().findViewById(R.id.iv_first_icon);
        iconView.setVisibility(View.VISIBLE);
        iconView.setOnClickListener(new DebouncedClickListener() {
            @Override public void onSingleClick(View v) {
                if (chapterTypes.isEmpty()) {
                    return;
                }
                if (chapterTypeDialog == null) {
                    List<EvaluateDialog.SpinnerItem> items = new ArrayList<>();
                    for (ChapterTypeBean item : chapterTypes) {
                        items.add(new EvaluateDialog.SpinnerItem(item.getChapterTypeId(), item.getChapterTypeName()));
                    }
                    if (!items.isEmpty()) {
                        chapterTypeDialog = new EvaluateDialog(mContext, new EvaluateDialog.EvaluateInfo(0, courseId, courseName, items));
                    }
                }
                if (chapterTypeDialog != null) {
                    chapterTypeDialog.show();
                }
            }
        });
    }

    /**
     * 保存课程缓存信息,执行添加或者更新操作
     */
    private void saveCourseCache() {
        // 为课程添加缓存标识
        courseCacheBean = new CourseCacheBean();
        courseCacheBean.setCourseId(courseId);
        courseCacheBean.setCourseName(courseName);
        courseCacheBean.setCoverImgUrl(courseImgUrl);
        // Stores the ids of all loaded types in tab order. For example, two tabs with ids a and b
        // give the array [a, b].
        int size = chapterTypes.size();
        String[] chapterTypeIds = new String[size];
        for (int i = 0; i < size; i++) {
            chapterTypeIds[i] = chapterTypes.get(i).getChapterTypeId();
        }
        courseCacheBean.setChapterTypeId(chapterTypeIds);
        new CourseDao(mContext.getApplicationContext()).addOrUpdate(courseCacheBean);
    }

    /**
     * 保存章节和习题缓存
     */
    private void saveChaptersAndExercises(List<ExercisesBean> exercises, List<ChapterBean> selectedChapters, ChapterTypeBean currentChapterType) {
        // 为章节添加缓存标识,哪些章节缓存了
        List<ChapterCacheBean> chapterCaches = ExercisesConverter.buildChapterCaches(courseId,
                currentChapterType.getChapterTypeId(),
                currentChapterType.getChapterTypeName(),
                exercises,
                selectedChapters, courseCacheBean);
        // 存储章节
        new ChapterDao(mContext.getApplicationContext()).addOrUpdate(chapterCaches);
        // Each exercise bean is split by the converter into rows to delete and rows to add or
        // update for its chapter.
        BaseDao<ExercisesCacheBean> exercisesDao = new ExerciseCacheDao(mContext.getApplicationContext());
        for (final ExercisesBean item : exercises) {
            // key 0: entries to delete, key 1: entries to add or update
            SparseArray<List<ExercisesCacheBean>> array = ExercisesConverter.buildExercisesCache(item.getChapterId(), item.getExercisesList());
            // An empty list is skipped, so the DAO is only called when there is work to do.
            if (array.get(0).size() > 0) {
                exercisesDao.deleteAll(array.get(0));
            }
            if (array.get(1).size() > 0) {
                exercisesDao.addOrUpdate(array.get(1));
            }
        }
    }

    private void saveInBackground(final List<ExercisesBean> exercises, final List<ChapterBean> selectedChapters) {
        // The chapter type is read on the UI thread before the thread starts, so a tab change
        // during the save cannot alter it. saveCourseCache must run first because it sets
        // courseCacheBean, which saveChaptersAndExercises passes on.
        final ChapterTypeBean currentChapterType = chapterTypes.get(viewPager.getCurrentItem());
        new Thread(() -> {
            saveCourseCache();
            // 保存习题到本地
            saveChaptersAndExercises(exercises, selectedChapters, currentChapterType);
        }).start();
    }

    private void showChapterTypes(List<ChapterTypeBean> types) {
            if (types != null && !types.isEmpty()) {
                fillTabs(types);
            }
    }

    /**
     * Entering edit mode selects every chapter and leaving it clears them. When the page has no
     * adapter, nothing changes, not even the edit bar.
     */
    public void setEditMode(boolean editMode){
        if(getCurrentChapterAdapter()!=null){
            getCurrentChapterAdapter().setEditable(editMode);
            getCurrentChapterAdapter().selectAll(editMode);
            getCurrentChapterAdapter().notifyDataSetChanged();
            editModeHelper.setSelected(editMode);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_course_question;
    }

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        courseId = getIntent().getStringExtra(COURSE_ID_EXTRA);
        courseName = getIntent().getStringExtra(COURSE_NAME_EXTRA);
        courseImgUrl = getIntent().getStringExtra(COURSE_IMG_EXTRA);
        cacheMode=getIntent().getBooleanExtra(CACHE_EXTRA,false);
        setTitle2();
        initView();
        setupTitleBarActions();
        loadChapterTypes();
    }

    /**
     * When the back key is pressed, super is not called, so default back handling is skipped. The
     * key first exits edit mode, and only a second press finishes the activity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 拦截返回事件
        if(keyCode==KeyEvent.KEYCODE_BACK){
            if(editModeHelper.isSelected()){
                setEditMode(false);
            } else {
                finish();
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Counts the selected chapters on the page. Three chapters with two selected gives isAll false
     * and count 2. An empty page gives count 0, and isAll is forced false so select-all is not
     * shown as checked.
     */
    public void updateSelectAllState(ChapterAdapter adapter) {
        boolean isAll=true;
        int selectedCount=0;
        for (ChapterBean chapter :adapter.getChapters()) {
            if(!chapter.isSelect) {
                isAll = false;
            }else {
                selectedCount++;
            }
        }
        if(selectedCount==0){isAll=false;}
        editModeHelper.updateSelection(isAll,selectedCount);
    }
}
