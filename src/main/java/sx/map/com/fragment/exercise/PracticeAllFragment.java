/*
 * Fetches the course list for every profession, turns the courses of one profession into rows of a
 * pull-to-refresh list, and reports the result to the parent screen over RxBus. A load starts in
 * onResume, on a pull-down, and whenever true arrives on the practice_index_refresh channel. Each
 * load refills courseList and rebuilds questionBanks in place, so the adapter built once in
 * initData keeps seeing the same list. It then posts the shared practiceInfo bean and an
 * empty-state flag. The saved profession_id preference picks the profession; when it is empty, the
 * first profession is used and its id is saved. Tapping a course opens the question screen unless
 * the course is frozen.
 */
package sx.map.com.fragment.exercise;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import io.reactivex.functions.Consumer;
import io.reactivex.processors.FlowableProcessor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import sx.map.com.R;
import sx.map.com.activity.exercise.MyCourseQuestionActivity;
import sx.map.com.ui.base.BaseFragment;
import sx.map.com.bean.AllCourseListBean;
import sx.map.com.bean.PracticeIndexBaseInfoBean;
import sx.map.com.bean.QuestionBankBeanNew;
import sx.map.com.bean.SxBean;
import sx.map.com.callback.LoadCallback;
import sx.map.com.net.ApiCallback2;
import sx.map.com.net.ApiClient;
import sx.map.com.utils.DensityUtils;
import sx.map.com.utils.JsonUtils;
import sx.map.com.view.PullToRefreshLayout;
import sx.map.com.utils.RxBus;
import sx.map.com.utils.SpUtils;
import sx.map.com.view.CommonDialog;
import sx.map.com.view.CommonNoDataView;
import sx.map.com.view.PullableRecyclerView;

/**
 * Implements the adapter's item callback, so taps on rows come back to onPracticeItemClick.
 */
public class PracticeAllFragment extends BaseFragment implements View.OnClickListener , PracticeAdapter.OnPracticeItemClickListener{

    @BindView(R.id.rec_myquestion)
    PullableRecyclerView mRcvMyquestion;
    @BindView(R.id.pull_layout)
    PullToRefreshLayout pull_layout;
    @BindView(R.id.no_data_view)
    CommonNoDataView no_data_view;

    private PracticeAdapter adapter;

    /**
     * Passed unchanged with every course-list request; it is created lazily and nothing in this
     * class adds entries to it.
     */
    private HashMap<String, String> requestParams;
    /**
     * Holds the last successful response; it is refilled in onSuccess and read again in onFinish
     * to decide whether the empty view shows.
     */
    private List<AllCourseListBean> courseList = new ArrayList<>();
    /**
     * This is the list object given to the adapter, so it is cleared and refilled rather than
     * reassigned; a new list would leave the adapter showing stale rows.
     */
    private List<QuestionBankBeanNew> questionBanks;
    /**
     * One bean reused across loads and posted whole on practice_index_base_info;
     * buildQuestionBanks writes into it, so onResume must have created it before a load succeeds.
     */
    private PracticeIndexBaseInfoBean practiceInfo;
    /**
     * Subscribed in initData and returned to RxBus in onDestroy.
     */
    private FlowableProcessor<Boolean> refreshSubject;
    private CommonDialog freezeDialog;

    @Override
    public int getLayoutId() {
        return R.layout.older_practice_all_fragment;
    }

    @Override
    public void initListener() {
        // The refresh animation is stopped from the LoadCallback, which onFinish invokes once the
        // request completes.
        pull_layout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(final PullToRefreshLayout layout) {
                loadCourseList(new LoadCallback() {
                    @Override
                    public void onLoaded() {
                        layout.refreshFinish(0);
                    }
                });
            }

            @Override
            public void onLoadMore(PullToRefreshLayout layout) {

            }
        });
    }

    @Override
    public void initData() {
        questionBanks = new ArrayList<>();
        // PracticeFragment posts true here after the user picks another profession, which makes
        // this list reload for the new id.
        refreshSubject = RxBus.getInstance().register("practice_index_refresh");
        no_data_view.initData(R.mipmap.practice_record_empty_bg, getString(R.string.exercise_practise_all_empty_tips));
        refreshSubject.subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // The value is cast to Boolean; a false value causes no reload.
                handleRefresh((Boolean) o);
            }

            public void handleRefresh(Boolean refresh){
                if(refresh) loadCourseList(null);
            }
        });
        // The adapter must exist before any load finishes, because buildQuestionBanks calls
        // notifyDataSetChanged on it.
        initRecyclerView(questionBanks);
    }

    @Override
    public void onResume() {
        super.onResume();
        // 初始化数据
        if (practiceInfo == null) {
            practiceInfo = new PracticeIndexBaseInfoBean();
        }
        loadCourseList(null);
    }

    private void loadCourseList(final LoadCallback callback) {
        if (requestParams == null) {
            requestParams = new HashMap<>();
        }
        // Rows are rebuilt in onSuccess, and the empty view and refresh state are set in onFinish.
        ApiClient.request(getActivity(), "/sapp/sapp-api/title/allCourseList", requestParams, new ApiCallback2(getActivity(), false, false) {
            @Override
            public void onSuccess(SxBean bean) {
                courseList.clear();
                courseList.addAll(JsonUtils.parseList(bean.getData(), AllCourseListBean.class));
                // Rows are rebuilt only on success; on error the previous rows stay in place.
                buildQuestionBanks();
            }

            @Override
            protected void onFinish() {
                // With no saved id, the screen is empty when there are no professions or the first
                // has no courses. With a saved id, the last profession whose id matches decides,
                // e.g. a match with 0 courses gives true. If no profession matches, the flag stays
                // false.
                boolean showEmpty = true;
                if (callback != null) callback.onLoaded();
                String professionId = (String) SpUtils.get(getActivity(), "profession_id","");
                if(TextUtils.isEmpty(professionId)){
                    if(courseList.size() == 0 || courseList.get(0).getCourseList().size() == 0){
                        showEmpty = true;
                    }else {
                        showEmpty = false;
                    }
                }else {
                    showEmpty = false;
                    for(int i = 0; i < courseList.size(); i++){
                        AllCourseListBean course = courseList.get(i);
                        if(professionId.equals(course.getProfessionId())){
                            showEmpty = (course.getCourseList().size() <= 0);
                        }
                    }
                }

                no_data_view.setVisibility(showEmpty ? View.VISIBLE : View.GONE);
                // PracticeFragment listens on this channel and, when true, hides its pager and
                // indicator in favour of its own empty view.
                RxBus.getInstance().post("practice_index_show_or_hide", showEmpty);
            }

            @Override
            protected void onError(SxBean bean) {
                // An empty code shows the img_no_net image with the bean's text; any other code
                // restores the default empty-practice image and tip.
                if(TextUtils.isEmpty(bean.getCode())){
                    no_data_view.initData(R.mipmap.img_no_net, bean.getText());
                }else {
                    no_data_view.initData(R.mipmap.practice_record_empty_bg, getString(R.string.exercise_practise_all_empty_tips));
                }
            }
        });
    }

    private List<QuestionBankBeanNew> buildQuestionBanks() {
        questionBanks.clear();
        if (courseList == null || courseList.size() == 0) {
            // On an empty response it notifies the adapter and returns without broadcasting base
            // info.
            adapter.notifyDataSetChanged();
            return questionBanks;
        }
        // An empty saved id means only the first profession supplies rows, and addCourseQuestions
        // saves its id. Otherwise each profession is offered in turn, and only the one whose id
        // equals the saved id adds rows.
        boolean loadAllData = TextUtils.isEmpty((String) SpUtils.get(getActivity(), "profession_id",""));
        if (loadAllData) {
            addCourseQuestions(0, loadAllData);

        } else {
            for (int i = 0; i < courseList.size(); i++) {
                addCourseQuestions(i, loadAllData);
            }
        }

        // Every profession is listed, not just the current one, so the parent's selector popup can
        // offer a switch.
        List<PracticeIndexBaseInfoBean.ProfessionInfo> list = new ArrayList<>();
        for (int i = 0; i < courseList.size(); i++) {
            AllCourseListBean bean = courseList.get(i);
            PracticeIndexBaseInfoBean.ProfessionInfo info = new PracticeIndexBaseInfoBean.ProfessionInfo();
            info.setProfessionId(bean.getProfessionId());
            info.setProfessionName(bean.getProfessionName());
            info.setLevelName(bean.getLevelName());
            info.setFreezeState(bean.getFreezeState());
            list.add(info);
        }
        practiceInfo.setInfoListBean(list);
        adapter.notifyDataSetChanged();
        // 广播
        RxBus.getInstance().post("practice_index_base_info", practiceInfo);

        return questionBanks;
    }

    /**
     * @param position 专业在列表中的位置
     * @param isAllQuestions true：使用该专业并保存其id false：仅加载与已保存id相同的专业
     */
    private void addCourseQuestions(int position, boolean isAllQuestions) {

        // The preference is read again here. In the filtered case the id must match exactly,
        // otherwise the profession adds nothing.
        AllCourseListBean bean = courseList.get(position);
        String professionId = (String) SpUtils.get(getActivity(), "profession_id","");
        if (!isAllQuestions && !bean.getProfessionId().equals(professionId)) return;
        if (isAllQuestions){
            SpUtils.put(getActivity(), "profession_id",bean.getProfessionId());
        }
        // A matching profession overwrites the current-profession fields on the shared bean; if
        // two entries had the same id, the later one would win.
        practiceInfo.setCurrentProfessionId(bean.getProfessionId());
        practiceInfo.setCurrentProfessionName(bean.getProfessionName());
        practiceInfo.setFreeze(bean.isFreeze());
        practiceInfo.setLevelName(bean.getLevelName());
        practiceInfo.setCollectionNumber(bean.getCollectionNumber());
        practiceInfo.setWrongNumber(bean.getWrongNumber());

        // One row per course. Profession-level fields, including freeze state, are copied onto
        // each row so the click handler can check the row alone.
        for (int i = 0; i < bean.getCourseList().size(); i++) {
            AllCourseListBean.CourseListBean courseBean = bean.getCourseList().get(i);
            QuestionBankBeanNew questionBank = new QuestionBankBeanNew();
            questionBank.setProfessionId(bean.getProfessionId());
            questionBank.setProfessionName(bean.getProfessionName());
            questionBank.setCompleteTitleNum(courseBean.getCompleteTitleNum());
            questionBank.setCourseId(courseBean.getCourseId());
            questionBank.setCourseImg(courseBean.getCourseImg());
            questionBank.setCourseName(courseBean.getCourseName());
            questionBank.setTotalTitleNum(courseBean.getTotalTitleNum());
            questionBank.setFreezeState(bean.getFreezeState());
            questionBanks.add(questionBank);
        }
    }

    @Override
    public void onAttach( Context context) {
        super.onAttach(context);
    }

    private void initRecyclerView(List<QuestionBankBeanNew> list) {
        mRcvMyquestion.setLayoutManager(new LinearLayoutManager(getActivity()));
        // A negative offset widens each item by 7 dp on both sides instead of insetting it; on a
        // 2x-density screen that is roughly -14 px per side.
        mRcvMyquestion.addItemDecoration(new SpacingItemDecoration(-DensityUtils.dp2px(getActivity(), 7.0F)));
        adapter = new PracticeAdapter(getActivity(), list, this);
        mRcvMyquestion.setAdapter(adapter);
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onPracticeItemClick(QuestionBankBeanNew bean) {
        // 被冻结
        if(bean.isFreeze()){
            showFreezeDialog();
            return;
        }
        Intent intent = new Intent(getActivity(), MyCourseQuestionActivity.class);
        Bundle bundle = new Bundle();
        // Appending an empty string turns courseId into text whatever its type, since the receiver
        // reads a String.
        bundle.putString("courseId", bean.getCourseId() + "");
        bundle.putString("courseName", bean.getCourseName());
        bundle.putString("professionName", bean.getProfessionName());
        bundle.putString("professionID", bean.getProfessionId());
        // Extras are nested under the key "bundle", so the receiving activity must first read that
        // bundle.
        intent.putExtra("bundle", bundle);
        startActivity(intent);

    }

    private void showFreezeDialog() {
        // The dialog is built on the first frozen tap and reused afterwards.
        if(freezeDialog == null){
            CommonDialog.Builder builder = new CommonDialog.Builder(getActivity());
            builder.setMessage(getString(R.string.common_freeze_notice)).setPositiveButton(getString(R.string.common_sure_i_know),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).setStyle(16);
            freezeDialog = builder.create();
        }
        freezeDialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the register in initData; without it, reload posts would still reach this
        // fragment after it is destroyed.
        RxBus.getInstance().unregister("practice_index_refresh", refreshSubject);
    }

    /**
     * Gives every item the same left and right offset and leaves top and bottom at zero.
     */
    public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
        private int spacing;

        public SpacingItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            outRect.right = spacing;
            outRect.left = spacing;
        }

    }


}
