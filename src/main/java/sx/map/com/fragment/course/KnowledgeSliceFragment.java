/*
 * Shows a searchable list of courses and, once one is picked, the video slices of that course.
 * initData wires both adapters to shared lists and requests the course list. Typing in
 * subject_name filters allCourses into filteredCourses, and a tap on a course (searchClick) loads
 * its slices into sliceList. Three RxBus processors reload the courses or patch one slice's
 * playback progress, and onDestroy unregisters them under the same keys. Several paths set the
 * visibility of the course panel, search tip and slice list, so whichever callback runs last
 * decides what is shown.
 */
package sx.map.com.fragment.course;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import sx.map.com.R;
import sx.map.com.adapter.CourseSelectAdapter;
import sx.map.com.adapter.KnowledgeSliceAdapter;
import sx.map.com.activity.course.CommonKnowledgeSliceActivity;
import sx.map.com.base.BaseFragment;
import sx.map.com.bean.KnowledgeSliceBean;
import sx.map.com.bean.KnowledgeSliceCourseBean;
import sx.map.com.bean.SliceRecordBean;
import sx.map.com.bean.SxBean;
import sx.map.com.callback.LoadCallback;
import sx.map.com.net.ApiCallback2;
import sx.map.com.net.ApiClient;
import sx.map.com.utils.JsonUtils;
import sx.map.com.utils.RxBus;
import sx.map.com.view.CommonNoDataView;

public class KnowledgeSliceFragment extends BaseFragment implements CourseSelectAdapter.CourseClickListener {
    private static final String VIDEO_URL = "http://baobab.wandoujia.com/api/v1/playUrl?vid=2614&editionType=normal";
    @BindView(R.id.cancel_btn)
    TextView cancel_btn;
    @BindView(R.id.course_recycle)
    RecyclerView course_recycle;
    /**
     * Holds the last server result; every keyword filter and reset starts from this list.
     */
    private List<KnowledgeSliceCourseBean> allCourses;
    /**
     * This is the list object courseAdapter was built with, so it is always cleared and refilled
     * in place rather than replaced.
     */
    private List<KnowledgeSliceCourseBean> filteredCourses;
    /**
     * Owned by sliceAdapter in the same way; when a course is selected, index 0 is a header row
     * rather than a real slice.
     */
    private List<KnowledgeSliceBean> sliceList;
    private KnowledgeSliceAdapter sliceAdapter;

    private CourseSelectAdapter courseAdapter;
    @BindView(R.id.img_cancel)
    ImageView img_cancel;
    @BindView(R.id.img_to_top)
    ImageView img_to_top;
    /**
     * Shared by both requests and cleared before each one, so keys from the other endpoint do not
     * carry over.
     */
    private HashMap<String, String> requestParams;
    /**
     * Stays null until searchClick. It decides whether updateVisibility(true) shows slices or the
     * course panel, and whether a header row is added.
     */
    private KnowledgeSliceCourseBean selectedCourse;
    @BindView(R.id.knowledge_slice_recycle)
    RecyclerView knowledge_slice_recycle;
    private io.reactivex.processors.a_2<String> setOrAllProcessor;
    @BindView(R.id.ll_course)
    LinearLayout ll_course;
    private io.reactivex.processors.a_2<SliceRecordBean> sliceRecordProcessor;
    private io.reactivex.processors.a_2<Boolean> refreshProcessor;
    private boolean isSetOrAll = false;

    @BindView(R.id.no_data_view)
    CommonNoDataView no_data_view;
    /**
     * True only when the host activity is CommonKnowledgeSliceActivity; isOpenParam then becomes
     * "1", otherwise "0", and is sent as isOpen on both requests.
     */
    private boolean isFromActivity;
    private String isOpenParam;

    @BindView(R.id.rl_subject_select)
    RelativeLayout rl_subject_select;
    @BindView(R.id.search_tip)
    TextView search_tip;
    @BindView(R.id.subject_name)
    EditText subject_name;
    /**
     * Tracks the focus of subject_name and decides which panel an emptied keyword shows.
     */
    private boolean searchFocused = false;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_knowledge_slice_layout;

    }

    @Override
    public void initData() {
        requestParams = new HashMap<>();
        filteredCourses = new ArrayList<>();
        allCourses = new ArrayList<>();
        sliceList = new ArrayList<>();

        // The same three keys are passed to unregister in onDestroy; observeEvents attaches the
        // handlers.
        setOrAllProcessor = RxBus.getInstance().getProcessor("newlive_index_set_or_all");
        sliceRecordProcessor = RxBus.getInstance().getProcessor("knowledge_slice_current");
        refreshProcessor = RxBus.getInstance().getProcessor("newlive_index_refresh");

        // The adapters get the list objects themselves, so later clear/addAll calls followed by a
        // notify call refresh the rows.
        sliceAdapter = new KnowledgeSliceAdapter(getActivity(), sliceList);
        courseAdapter = new CourseSelectAdapter(getActivity(), filteredCourses);
        courseAdapter.setCourseClickListener(this);

        knowledge_slice_recycle.setAdapter(sliceAdapter);
        course_recycle.setLayoutManager(new LinearLayoutManager(getActivity()));
        course_recycle.setAdapter(courseAdapter);
        knowledge_slice_recycle.setLayoutManager(new LinearLayoutManager(getActivity()));

        knowledge_slice_recycle.addOnScrollListener(scrollListener);

        isFromActivity = getActivity() instanceof CommonKnowledgeSliceActivity;
        isOpenParam = isFromActivity ? "1" : "0";

        no_data_view.initData(R.mipmap.practice_empty_bg, getString(R.string.course_knowledge_slice_no_data_tips));
        // The first load always sends isChoose "0"; only a set-or-all event can switch it to "1".
        loadCourseList("0", isOpenParam);

        // Runs after the adapters exist, because the slice-record handler calls sliceAdapter.
        observeEvents();
        subject_name.addTextChangedListener(textWatcher);
        subject_name.setOnFocusChangeListener(focusListener);
    }

    private void observeEvents() {
        // Refresh events ignore the Boolean value and reload with isChoose "0"; the isAdded check
        // skips the request while the fragment is not attached.
        refreshProcessor.k(new Consumer<Object>() {
            @Override
            public void accept(Object t) throws Exception {
                onRefresh((Boolean) t);
            }

            public void onRefresh(Boolean status) {
                if (isAdded()) loadCourseList("0", isOpenParam);
            }
        });

        setOrAllProcessor.k(new Consumer<Object>() {
            @Override
            public void accept(Object t) throws Exception {
                onSetOrAllChanged((String) t);
            }

            public void onSetOrAllChanged(String status) {

                // Only the exact string "1" selects isChoose "1"; any other value, null included,
                // gives "0".
                isSetOrAll = "1".equals(status);
                if (isAdded()) loadCourseList(isSetOrAll ? "1" : "0", isOpenParam);
            }
        });

        sliceRecordProcessor.k(new Consumer<Object>() {
            @Override
            public void accept(Object t) throws Exception {
                onSliceRecordChanged((SliceRecordBean) t);
            }

            public void onSliceRecordChanged(SliceRecordBean bean) {
                // Nothing to patch when the event has no id or no slices are loaded yet.
                if (TextUtils.isEmpty(bean.getId()) || bean == null || sliceList.size() == 0) {
                    return;
                }
                // Every slice with a matching id takes the reported position as its length of
                // time, plus the new state, and only that row is redrawn.
                for (KnowledgeSliceBean liveBean : sliceList) {
                    if (bean.getId().equals(liveBean.getId())) {
                        int position = sliceList.indexOf(liveBean);
                        liveBean.setLengthOfTime(bean.getCurrentPosition());
                        liveBean.setState(bean.getState());
                        sliceAdapter.notifyItemChanged(position);
                    }
                }
            }
        });


    }

    /**
     * true with no selected course resets the filter to the full list and shows the course panel
     * with its tip; true with a selected course shows the slices; false shows the course panel.
     */
    private void updateVisibility(boolean hasDatas) {
        if (hasDatas) {
            if (selectedCourse == null) {
                filteredCourses.clear();
                filteredCourses.addAll(allCourses);
                courseAdapter.notifyDataSetChanged();

                ll_course.setVisibility(View.VISIBLE);
                search_tip.setVisibility(View.VISIBLE);
                knowledge_slice_recycle.setVisibility(View.GONE);
            } else {
                ll_course.setVisibility(View.GONE);
                knowledge_slice_recycle.setVisibility(View.VISIBLE);
            }

        } else {
            ll_course.setVisibility(View.VISIBLE);
            search_tip.setVisibility(View.VISIBLE);
            knowledge_slice_recycle.setVisibility(View.GONE);
        }
    }

    /**
     * Always shows the course panel and hides the slices; the tip is hidden only while searching,
     * that is, while the keyword is non-empty.
     */
    private void showSearchState(boolean searching) {
        ll_course.setVisibility(View.VISIBLE);
        search_tip.setVisibility(searching ? View.GONE : View.VISIBLE);
        knowledge_slice_recycle.setVisibility(View.GONE);
    }


    /**
     * Requests the slices of one course, replaces sliceList on success and passes control to the
     * optional callback in onFinish.
     */
    private void loadSliceList(String professionId, String courseId, String isOpen, final LoadCallback callback) {
        requestParams.clear();
        requestParams.put("courseId", courseId);
        requestParams.put("professionId", professionId);
        requestParams.put("isOpen", isOpen);
        ApiClient.request(getActivity(), "sapp/sapp-api/video/getCourseVideoList", requestParams, new ApiCallback2(getActivity(), false, false) {
            @Override
            public void onSuccess(SxBean baseBean) {
                sliceList.clear();
                if (selectedCourse != null) {
                    // The header reuses slice fields: courseName holds the count text, for example
                    // getNum 12 gives "共12个视频", and professionName holds the course name plus
                    // padding.
                    KnowledgeSliceBean headerBean = new KnowledgeSliceBean();
                    headerBean.setCourseName("共" + selectedCourse.getNum() + "个视频");
                    headerBean.setProfessionName(selectedCourse.getCourseName() + "   ");
                    sliceList.add(headerBean);
                }
                sliceList.addAll(JsonUtils.parseList(baseBean.getData(), KnowledgeSliceBean.class));
                sliceAdapter.notifyDataSetChanged();

                // selectedCourse was set by searchClick before the request, so this call switches
                // the view to the slice list.
                updateVisibility(true);
            }


            @Override
            protected void onFinish() {
                if (callback != null)
                    callback.onFinish();
            }
        });
    }

    /**
     * Fetches the course list; isChoose comes from the set-or-all state and isOpen from the host
     * activity.
     */
    private void loadCourseList(String isChoose, String isOpen) {
        requestParams.clear();
        requestParams.put("isChoose", isChoose);
        requestParams.put("isOpen", isOpen);
        ApiClient.request(getActivity(), "sapp/sapp-api/video/getCourseSelectList", requestParams, new ApiCallback2(getActivity(), false, false) {
            @Override
            public void onSuccess(SxBean baseBean) {
                allCourses.clear();
                allCourses.addAll(JsonUtils.parseList(baseBean.getData(), KnowledgeSliceCourseBean.class));
                // Only a non-empty result refills filteredCourses; an empty one leaves the
                // adapter's previous rows in place.
                if (allCourses != null && allCourses.size() > 0) {
                    filteredCourses.clear();
                    filteredCourses.addAll(allCourses);
                    courseAdapter.notifyDataSetChanged();
                }
            }

            @Override
            protected void onFinish() {
                // Panel visibility follows allCourses. An empty list hides the course panel and
                // search bar and shows the no-data view. The slice list is hidden in every case,
                // so each reload returns the user to the course list.
                ll_course.setVisibility(allCourses.size() == 0 ? View.GONE : View.VISIBLE);
                rl_subject_select.setVisibility(allCourses.size() == 0 ? View.GONE : View.VISIBLE);
                no_data_view.setVisibility(allCourses.size() == 0 ? View.VISIBLE : View.GONE);
                knowledge_slice_recycle.setVisibility(View.GONE);
            }

            @Override
            protected void onError(SxBean errorBean) {
                // An error empties both lists; adding the just-cleared allCourses leaves
                // filteredCourses empty.
                allCourses.clear();
                filteredCourses.clear();
                filteredCourses.addAll(allCourses);
                courseAdapter.notifyDataSetChanged();
                // An empty error code shows the network image with the error text; any code shows
                // the generic empty-state tip.
                if (TextUtils.isEmpty(errorBean.getCode())) {
                    no_data_view.initData(R.mipmap.img_no_net, errorBean.getText());
                } else {
                    no_data_view.initData(R.mipmap.practice_empty_bg, getString(R.string.course_knowledge_slice_no_data_tips));
                }
            }
        });
    }

    @Override
    public void initListener() {
        img_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setText("") first runs textWatcher with an empty keyword, and then the filter is
                // explicitly reset to every course.
                subject_name.setText("");
                filteredCourses.clear();
                filteredCourses.addAll(allCourses);
                courseAdapter.notifyDataSetChanged();
            }
        });

        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Focus is cleared before the text, so searchFocused is already false when
                // textWatcher sees the empty keyword and calls updateVisibility(true).
                subject_name.clearFocus();
                subject_name.setText("");
            }
        });
        img_to_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                knowledge_slice_recycle.smoothScrollToPosition(0);
            }
        });

    }

    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String keyword = s.toString().trim();
            // Puts the cursor after the changed text.
            subject_name.setSelection(start + count);
            // An empty keyword picks the panel: still focused keeps the course list, unfocused
            // falls back to updateVisibility(true).
            if (keyword.length() == 0) {
                img_cancel.setVisibility(View.GONE);
                if (searchFocused) {
                    updateVisibility(false);
                } else {
                    updateVisibility(true);
                }
            } else {
                img_cancel.setVisibility(View.VISIBLE);
                showSearchState(true);
            }
            // With no courses loaded, filteredCourses is left as it is.
            if (allCourses.size() == 0) {
                return;
            }
            // Case-sensitive substring match: keyword "Math" keeps "Advanced Math" but drops "math
            // basics", and an empty keyword keeps every course.
            filteredCourses.clear();
            for (KnowledgeSliceCourseBean course : allCourses) {
                if (course.getCourseName().contains(keyword)) {
                    filteredCourses.add(course);
                }
            }
            courseAdapter.notifyDataSetChanged();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Gaining focus shows the course panel with its tip and the cancel button; the list is
            // filtered only once text changes.
            if (hasFocus) {
                searchFocused = true;
                showSearchState(false);
                cancel_btn.setVisibility(View.VISIBLE);
            } else {
                searchFocused = false;
                // These views are set to null by the binding's unbind, so a focus change arriving
                // after that must not touch them.
                if (cancel_btn != null) {
                    cancel_btn.setVisibility(View.GONE);
                }
                if (img_cancel != null) {
                    img_cancel.setVisibility(View.GONE);
                }

            }
        }
    };


    RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // The back-to-top button shows once the estimated offset of the slice list exceeds
            // windowHeight.
            if (getScrollOffset() > windowHeight) {
                img_to_top.setVisibility(View.VISIBLE);
            } else {
                img_to_top.setVisibility(View.GONE);
            }
        }
    };

    // Estimates the scrolled distance from the first visible item's position and height.
    private int getScrollOffset() {
        // Assumes every row has the height of the first visible child; mixed row heights make the
        // value approximate.
        LinearLayoutManager layoutManager = (LinearLayoutManager) knowledge_slice_recycle.getLayoutManager();
        int offset = 0;
        if (knowledge_slice_recycle.getChildCount() > 0) {
            View child = knowledge_slice_recycle.getChildAt(0);
            // Example: first visible position 2, child height 100, decorated bottom 40 gives (2 +
            // 1) * 100 - 40 = 260 pixels scrolled.
            offset = (layoutManager.findFirstVisibleItemPosition() + 1) * child.getHeight() - layoutManager.getDecoratedBottom(child);
        }
        return offset;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The keys match those used with getProcessor in initData.
        RxBus.getInstance().unregister("newlive_index_set_or_all", setOrAllProcessor);
        RxBus.getInstance().unregister("knowledge_slice_current", sliceRecordProcessor);
        RxBus.getInstance().unregister("newlive_index_refresh", refreshProcessor);
    }

    /**
     * selectedCourse is set before setText, whose watcher shows the course panel. The slice list
     * only appears when loadSliceList succeeds. A null course is ignored, and no load callback is
     * passed.
     */
    @Override
    public void searchClick(KnowledgeSliceCourseBean course) {
        if (course != null) {
            selectedCourse = course;
            subject_name.setText(course.getCourseName());
            loadSliceList(course.getProfessionId(), course.getCourseId(), isOpenParam, null);
        }
    }
}
