/*
 * Shows the chapters of one course and chapter type, read either from the local ChapterDao cache
 * or from the server, depending on a flag fixed at creation. newInstance stores the course id, the
 * chapter type as JSON and the cache flag in the arguments. initViews2 reads them back, picks the
 * paper mode and hands the chapters list to a new ChapterAdapter. loadData then fills that same
 * list through showChapters, which also switches the empty-state view. Selection changes go to a
 * hosting ChapterListActivity, and NamedCode events from the event bus update chapter progress in
 * the adapter.
 */
package sx.map.com.ui.study.exercises.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import org.greenrobot.eventbus.Subscribe;

import sx.map.com.R;
import sx.map.com.agreement.ExercisePrefs;
import sx.map.com.app.ProfessionManager;
import sx.map.com.bean.ChapterBean;
import sx.map.com.bean.ChapterTypeBean;
import sx.map.com.bean.request.ChapterReqBean;
import sx.map.com.data.db.bean.ChapterCacheBean;
import sx.map.com.data.db.dao.ChapterDao;
import sx.map.com.e.annotation.Registered;
import sx.map.com.e.event.NamedCode;
import sx.map.com.exam.adapter2.ChapterAdapter;
import sx.map.com.exercise.mode.StudyPhase;
import sx.map.com.net.HttpHelper;
import sx.map.com.net.RSPCallback;
import sx.map.com.ui.base.BaseFragment;
import sx.map.com.ui.study.exercises.activity.normal.ChapterListActivity;
import map.com.utils.CourseDeleteBar;
import map.com.utils.JsonUtils;
import sx.map.com.view.CommonNoDataView;

@Registered
public class ChapterListFragment extends BaseFragment implements ChapterAdapter.OnSelectionChangeListener {
    private final static String CACHE_KEY = "ke_cache";
    private final static String COURSE_ID_KEY = "key_courseid";
    private final static String BEAN_KEY = "key_bean";
    @BindView(R.id.rv_view)
    RecyclerView rvView;
    @BindView(R.id.no_data_view)
    CommonNoDataView no_data_view;
    private ChapterTypeBean chapterType;
    private String courseId;
    /**
     * This list object is passed to the adapter in initViews2. It is only cleared and refilled,
     * never reassigned.
     */
    private List<ChapterBean> chapters = new ArrayList<>();
    private ChapterAdapter adapter;
    /**
     * True when chapters come from the local cache instead of the server; it also forces PRACTICE
     * mode in initViews2.
     */
    private boolean fromCache;
    private StudyPhase paperMode;

    /**
     * Builds the request from the chapter type id, the course id, the paper mode code and the
     * current profession id. A null chapter type sends no request, so the list keeps its contents.
     */
    private void requestChapters(ChapterTypeBean chapterType) {
        if (chapterType == null) {
            return;
        }
        ChapterReqBean req = new ChapterReqBean();
        req.setChapterTypeId(chapterType.getChapterTypeId());

        req.setCourseId(courseId);
        req.setPaperModel(StudyPhase.toCode(paperMode));
        req.setProfessionId(ProfessionManager.getInstance().getCurrentProfession(getContext()).getProfessionId());
        // Only onSuccess is overridden here, so showChapters runs only when a result list arrives.
        HttpHelper.pullChapterList(mContext, req, new RSPCallback<ChapterBean>(mContext) {
            @Override
            public void onSuccess(List<ChapterBean> list) {
                super.onSuccess(list);
                showChapters(list);
            }
        });
    }

    /**
     * When chapterType is null, no bean key is stored. The course id and the cache flag are always
     * stored.
     */
    public static ChapterListFragment newInstance(String courseId, ChapterTypeBean chapterType, boolean fromCache) {
        ChapterListFragment fragment = new ChapterListFragment();
        Bundle args = new Bundle();
        if (chapterType != null) {
            args.putString(BEAN_KEY, JsonUtils.toJson(chapterType));
        }
        args.putString(COURSE_ID_KEY, courseId);
        args.putBoolean(CACHE_KEY, fromCache);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * A null list is treated as empty: chapters ends with 0 items and no_data_view becomes
     * VISIBLE. A list of 3 items hides it.
     */
    private void showChapters(List<ChapterBean> list) {
        chapters.clear();

        if (list != null) {
            chapters.addAll(list);
        }
        adapter.notifyDataSetChanged();
        if (chapters.isEmpty()) {
            no_data_view.setVisibility(View.VISIBLE);
        } else {
            no_data_view.setVisibility(View.GONE);
        }
    }

    /**
     * Creates the adapter that showChapters and updateProgress use, so chapter loading relies on
     * this having run first.
     */
    @Override
    public void initViews2() {
        String chapterTypeStr = getArguments().getString(BEAN_KEY);
        courseId = getArguments().getString(COURSE_ID_KEY);
        chapterType = JsonUtils.parseObject(chapterTypeStr, ChapterTypeBean.class);

        fromCache = getArguments().getBoolean(CACHE_KEY);
        paperMode = ExercisePrefs.getExeMode(mContext);
        // Cached chapters are always shown in PRACTICE mode, whatever mode is saved in
        // ExercisePrefs.
        if (fromCache) {
            paperMode = StudyPhase.PRACTICE;
        }

        no_data_view.setNoData(R.mipmap.practice_empty_bg_new, "暂无内容~");
        rvView.setLayoutManager(new LinearLayoutManager(getActivity()));
        OverScrollDecoratorHelper.setUpOverScroll(rvView, 0);
        // The fromCache flag and the course id go to the adapter along with the shared chapters
        // list.
        adapter = new ChapterAdapter(getActivity(), fromCache, courseId, chapters, this);
        rvView.setAdapter(adapter);
    }

    @Override
    public int getLayoutId2() {
        return R.layout.fragment_chapterlist;
    }

    @Override
    protected void loadData() {
        loadChapters();
    }

    /**
     * Public so the host can reload the list, for example after cached chapters change.
     */
    public void loadChapters() {
        if (fromCache) {
            if (chapterType == null) {
                return;
            }
            List<ChapterCacheBean> list = new ChapterDao(getContext()).getChapterByCourseIdAndType(courseId, chapterType.getChapterTypeId());
            // This local list shadows the field; showChapters copies it into the field. An empty
            // database result stays null, which shows the no-data view.
            List<ChapterBean> chapters = null;
            if (list != null && list.size() != 0) {
                chapters = new ArrayList<>();
                for (ChapterCacheBean item : list) {
                    chapters.add(item.toChapterBean());
                }
                // Only the cached path is sorted, by ChapterBean's natural order. Server results
                // keep the order in which they arrive.
                Collections.sort(chapters);
            }
            showChapters(chapters);
        } else {
            requestChapters(chapterType);
        }
    }

    public ChapterAdapter getAdapter() {
        return this.adapter;
    }

    /**
     * The selectable count equals the number of chapters currently shown.
     */
    public void reportItemCount(CourseDeleteBar operator) {
        operator.setSelectableCount(chapters.size());
    }

    /**
     * Does nothing while the fragment is detached or hosted by an activity other than
     * ChapterListActivity.
     */
    @Override
    public void onSelectionChanged() {
        if (getActivity() == null) {
            return;
        }
        if (!(getActivity() instanceof ChapterListActivity)) {
            return;
        }

        ((ChapterListActivity) getActivity()).updateSelectAllState(adapter);
    }

    @Subscribe
    public void updateProgress(NamedCode params) {
        // The null check covers events that arrive before initViews2 has created the adapter.
        if (adapter != null) {
            adapter.updateChapterProgress(params.getName(), params.getCode());
        }
    }
}
