/*
 * Lets the user pick a course from a searchable list and then lists that course's knowledge-slice
 * videos. initView creates the lists and adapters, requests the courses, subscribes to two RxBus
 * channels and attaches the search box listeners; clicking a course requests its videos. The text
 * watcher, focus listener, click handlers and network callbacks all switch the same three areas
 * between course selection and the video list: the course list, the search tip and the video list.
 * onDestroy releases the RxBus subscriptions.
 */
package sx.map.com.ui.study.videos.fragment.classtable;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import io.reactivex.processors.FlowableProcessor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import sx.map.com.R;
import sx.map.com.bean.KnowledgeSliceBean;
import sx.map.com.bean.KnowledgeSliceCourseBean;
import sx.map.com.bean.SliceRecordBean;
import sx.map.com.ui.adapter.CourseProfessionAdapter;
import sx.map.com.ui.adapter.KnowledgeSliceAdapter;
import sx.map.com.net.PackOkhttpUtils;
import sx.map.com.net.RSPBean;
import sx.map.com.net.RSPCallback;
import sx.map.com.ui.base.BaseFragment;
import sx.map.com.ui.study.videos.activity.CommonKnowledgeSliceActivity;
import map.com.utils.JsonUtils;
import map.com.utils.RxBus;
import sx.map.com.view.CommonNoDataView;

/**
 * 描述： 知识分片
 */
public class KnowledgeSliceFragment extends BaseFragment implements CourseProfessionAdapter.CourseClickListener {
    @BindView(R.id.course_recycle)
    RecyclerView course_recycle;
    @BindView(R.id.knowledge_slice_recycle)
    RecyclerView knowledge_slice_recycle;
    @BindView(R.id.no_data_view)
    CommonNoDataView no_data_view;
    @BindView(R.id.img_to_top)
    ImageView img_to_top;
    @BindView(R.id.subject_name)
    EditText subject_name;
    @BindView(R.id.img_cancel)
    ImageView img_cancel;
    @BindView(R.id.cancel_btn)
    TextView cancel_btn;
    @BindView(R.id.ll_course)
    LinearLayout ll_course;
    @BindView(R.id.rl_subject_select)
    RelativeLayout rl_subject_select;
    @BindView(R.id.search_tip)
    TextView search_tip;

    private KnowledgeSliceAdapter sliceAdapter;
    private CourseProfessionAdapter courseAdapter;
    private List<KnowledgeSliceBean> slices;
    /**
     * allCourses is the full result of the last course request. filteredCourses is the subset that
     * matches the search text and is the list the course adapter displays, so it is refilled in
     * place rather than replaced.
     */
    private List<KnowledgeSliceCourseBean> filteredCourses, allCourses;
    /**
     * Course whose videos were last requested; once it is set, updateListVisibility(true) shows
     * the video list instead of the courses.
     */
    private KnowledgeSliceCourseBean selectedCourse;
    /**
     * Shared by both request methods, each of which clears and refills it before posting.
     */
    private HashMap<String, String> requestParams;
    /**
     * "1" when the host is CommonKnowledgeSliceActivity, otherwise "0"; it is sent as isOpen with
     * every request.
     */
    private String openFlag;
    private FlowableProcessor<String> indexSubject;
    private io.reactivex.disposables.Disposable indexDisposable;
    private FlowableProcessor<SliceRecordBean> recordSubject;
    private io.reactivex.disposables.Disposable recordDisposable;
    /**
     * Lets an emptied search box choose between keeping the search tip up and returning to the
     * current result.
     */
    private boolean focused = false;
    /**
     * Last value from the index channel: true when the channel sent "1", which makes the course
     * reload send isChoose "1".
     */
    private boolean chooseOnly = false;


    @Override
    public void initView() {
        requestParams = new HashMap<>();
        filteredCourses = new ArrayList<>();
        allCourses = new ArrayList<>();
        slices = new ArrayList<>();
        indexSubject = RxBus.getInstance().subscribe("newlive_index_set_or_all");
        recordSubject = RxBus.getInstance().subscribe("knowledge_slice_current");
        sliceAdapter = new KnowledgeSliceAdapter(getActivity(), slices);
        courseAdapter = new CourseProfessionAdapter(getActivity(), filteredCourses);
        courseAdapter.setListener(this);

        knowledge_slice_recycle.setAdapter(sliceAdapter);
        course_recycle.setLayoutManager(new LinearLayoutManager(getActivity()));
        course_recycle.setAdapter(courseAdapter);
        knowledge_slice_recycle.setLayoutManager(new LinearLayoutManager(getActivity()));
        knowledge_slice_recycle.addOnScrollListener(scrollListener);

        openFlag = getActivity() instanceof CommonKnowledgeSliceActivity ? "1" : "0";
        no_data_view.setNoData(R.mipmap.practice_empty_bg, getString(R.string.course_knowledge_slice_no_data_tips));
        loadCourses("0", openFlag);
        subscribeEvents();

        subject_name.addTextChangedListener(textWatcher);
        subject_name.setOnFocusChangeListener(focusListener);
    }

    @Override
    public void initListener() {
        img_cancel.setOnClickListener(view -> {
            // Emptying the box fires the text watcher, and the refill afterwards leaves every
            // course listed whatever the watcher filtered.
            subject_name.setText("");
            filteredCourses.clear();
            filteredCourses.addAll(allCourses);
            courseAdapter.notifyDataSetChanged();
        });

        cancel_btn.setOnClickListener(view -> {
            // Dropping focus first sets focused to false, so the emptied text that follows is
            // handled by returning to the current result rather than showing the search tip.
            subject_name.clearFocus();
            subject_name.setText("");
        });

        img_to_top.setOnClickListener(view -> knowledge_slice_recycle.smoothScrollToPosition(0));
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_knowledge_slice_layout;
    }


    private void loadCourses(String isChoose, String isOpen) {
        requestParams.clear();
        requestParams.put("isChoose", isChoose);
        requestParams.put("isOpen", isOpen);
        PackOkhttpUtils.postString(getActivity(), "sapp/sapp-api/video/getCourseSelectList", requestParams, new RSPCallback(getActivity(), false) {
            @Override
            public void onSuccess(RSPBean bean) {
                // On success the full list is replaced. filteredCourses is refreshed only when the
                // parsed list has entries, and an empty result is covered by onFinish hiding the
                // course area.
                allCourses.clear();
                allCourses.addAll(JsonUtils.parseArray(bean.getData(), KnowledgeSliceCourseBean.class));

                if (allCourses != null && allCourses.size() > 0) {
                    filteredCourses.clear();
                    filteredCourses.addAll(allCourses);
                    courseAdapter.notifyDataSetChanged();
                }
            }

            @Override
            protected void onFail(RSPBean bean) {
                // A failure empties both course lists. A response with no code gets the
                // network-error image with its text, and one with a code gets the ordinary
                // empty-data image.
                allCourses.clear();
                filteredCourses.clear();
                filteredCourses.addAll(allCourses);
                courseAdapter.notifyDataSetChanged();
                if (no_data_view != null) {
                    if (TextUtils.isEmpty(bean.getCode())) {
                        no_data_view.setNoData(R.mipmap.empty_net_error, bean.getText());
                    } else {
                        no_data_view.setNoData(R.mipmap.practice_empty_bg, getString(R.string.course_knowledge_slice_no_data_tips));
                    }
                }
            }

            @Override
            protected void onFinish() {
                // Runs after success or failure. The course area and subject selector show only
                // when courses exist, and the empty view only when none do. The video list is
                // always hidden, so each course reload returns to course selection.
                if (ll_course != null) {
                    ll_course.setVisibility(allCourses.size() == 0 ? View.GONE : View.VISIBLE);
                }
                if (rl_subject_select != null) {
                    rl_subject_select.setVisibility(allCourses.size() == 0 ? View.GONE : View.VISIBLE);
                }

                if (no_data_view != null) {
                    no_data_view.setVisibility(allCourses.size() == 0 ? View.VISIBLE : View.GONE);
                }

                if (knowledge_slice_recycle != null) {
                    knowledge_slice_recycle.setVisibility(View.GONE);
                }
            }
        });
    }

    private void loadCourseVideos(String profession, String courseId, String isOpen) {
        requestParams.clear();
        requestParams.put("courseId", courseId);
        requestParams.put("professionId", profession);
        requestParams.put("isOpen", isOpen);
        PackOkhttpUtils.postString(getActivity(), "sapp/sapp-api/video/getCourseVideoList", requestParams, new RSPCallback(getActivity(), false) {
            @Override
            public void onSuccess(RSPBean bean) {
                // The list is rebuilt with a header row first: a bean whose course-name field
                // holds the count text built from getNum() and whose profession-name field holds
                // the selected course name.
                slices.clear();
                if (selectedCourse != null) {
                    KnowledgeSliceBean addNum = new KnowledgeSliceBean();
                    addNum.setCourseName("共" + selectedCourse.getNum() + "个视频");
                    addNum.setProfessionName(selectedCourse.getCourseName() + "   ");
                    slices.add(addNum);
                }
                slices.addAll(JsonUtils.parseArray(bean.getData(), KnowledgeSliceBean.class));
                sliceAdapter.notifyDataSetChanged();
                // With a course selected, updateListVisibility(true) hides the course area and
                // shows the videos.
                if (ll_course != null && search_tip != null && knowledge_slice_recycle != null) {
                    updateListVisibility(true);
                }
            }


            @Override
            protected void onFinish() {
            }
        });
    }

    @Override
    public void onCourseClick(KnowledgeSliceCourseBean bean) {
        if (bean != null) {
            selectedCourse = bean;
            // Setting the text fires the text watcher, which narrows the courses to names
            // containing this one and shows the course area. The video list appears only when the
            // request's success handler runs.
            subject_name.setText(selectedCourse.getCourseName());
            loadCourseVideos(selectedCourse.getProfessionId(), selectedCourse.getCourseId(), openFlag);
        }
    }

    /**
     * Estimates how far the video list has scrolled, assuming every row is as tall as the first
     * visible one. It multiplies that height by the number of rows up to and including that row,
     * then subtracts where the row's bottom edge still sits. Example: first visible position 3,
     * height 200 and decorated bottom 150 give 200 × 4 − 150 = 650. It returns 0 when no rows are
     * laid out.
     */
    private int getScrollOffset() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) knowledge_slice_recycle.getLayoutManager();
        int childCount = knowledge_slice_recycle.getChildCount();
        int pos = layoutManager.findFirstVisibleItemPosition();
        int position = pos + 1;
        if (childCount > 0) {
            View view = knowledge_slice_recycle.getChildAt(0);
            return view.getHeight() * position - layoutManager.getDecoratedBottom(view);
        }
        return 0;

    }

    /**
     * Always shows the course area and hides the video list. Passing true hides the search tip and
     * false shows it.
     */
    private void showSearchTip(boolean show) {
        ll_course.setVisibility(View.VISIBLE);
        search_tip.setVisibility(show ? View.GONE : View.VISIBLE);
        knowledge_slice_recycle.setVisibility(View.GONE);
    }

    /**
     * true returns to the current result: all courses plus the tip if nothing is selected yet,
     * otherwise the video list. false shows the course area and the tip without touching the
     * course filter.
     */
    private void updateListVisibility(boolean show) {
        if (show) {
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

    RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            int offset = getScrollOffset();
            // The back-to-top button appears only once the estimated offset exceeds screenHeight.
            if (offset > screenHeight) {
                img_to_top.setVisibility(View.VISIBLE);
            } else {
                img_to_top.setVisibility(View.GONE);
            }
        }
    };

    View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean hasFocused) {
            // Gaining focus shows the course area with the search tip and the cancel button.
            // Losing focus hides both cancel controls but leaves the lists as they are.
            if (hasFocused) {
                focused = true;
                showSearchTip(false);
                cancel_btn.setVisibility(View.VISIBLE);
            } else {
                focused = false;
                if (cancel_btn != null) {
                    cancel_btn.setVisibility(View.GONE);
                }
                if (img_cancel != null) {
                    img_cancel.setVisibility(View.GONE);
                }
            }
        }
    };

    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Leading and trailing spaces are ignored when matching, and the cursor is placed
            // after the changed text.
            String key = charSequence.toString().trim();
            subject_name.setSelection(i + i2);

            // An empty key hides the clear icon and, while focused, keeps the search tip up;
            // otherwise it returns to the current result. Any other key hides the tip and shows
            // the course area.
            if (key.length() == 0) {
                img_cancel.setVisibility(View.GONE);
                if (focused) {
                    updateListVisibility(false);
                } else {
                    updateListVisibility(true);
                }
            } else {
                img_cancel.setVisibility(View.VISIBLE);
                showSearchTip(true);
            }

            // With no courses loaded there is nothing to filter. Otherwise matching is a plain
            // substring test, so an empty key keeps every course.
            if (allCourses.size() == 0)
                return;

            filteredCourses.clear();
            for (KnowledgeSliceCourseBean course : allCourses) {
                if (course.getCourseName().contains(key)) {
                    filteredCourses.add(course);
                }
            }
            courseAdapter.notifyDataSetChanged();
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Detaches both processors from their RxBus channels and disposes the subscriptions made
        // in subscribeEvents, so later events no longer reach this fragment.
        RxBus.getInstance().unsubscribe("newlive_index_set_or_all", indexSubject);
        RxBus.getInstance().unsubscribe("knowledge_slice_current", recordSubject);
        if (indexDisposable != null) {
            indexDisposable.dispose();
        }
        if (recordDisposable != null) {
            recordDisposable.dispose();
        }
    }

    private void subscribeEvents() {
        // The flag is stored even while the fragment is detached, but the reload runs only while
        // it is added.
        indexDisposable = indexSubject.subscribe(type -> {
            chooseOnly = "1".equals(type);
            if (!isAdded())
                return;
            loadCourses(chooseOnly ? "1" : "0", openFlag);
        });


        // A playback record updates the slice with the same id: its watched length and state are
        // copied in, and only that row is redrawn. Records with no id, or ones that arrive before
        // any slices are loaded, are ignored.
        recordDisposable = recordSubject.subscribe(record -> {
            if (record == null)
                return;
            if (TextUtils.isEmpty(record.getId()))
                return;

            if (slices.size() == 0)
                return;
            for (KnowledgeSliceBean sliceBean : slices) {
                if (!record.getId().equals(sliceBean.getId())) {
                    continue;
                }

                int index = slices.indexOf(sliceBean);
                sliceBean.setLengthOfTime(record.getCurrentPosition());
                sliceBean.setState(record.getState());
                sliceAdapter.notifyItemChanged(index);
            }
        });
    }
}
