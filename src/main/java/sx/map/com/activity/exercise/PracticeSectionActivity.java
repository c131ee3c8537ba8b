/*
 * Runs a practice session: it fetches a question navigation list for the chosen mode (chapter,
 * collected or wrong questions), builds one ExerciseFragment per big question in a ViewPager, and
 * tracks which big question, sequence number and sub-question number are current. Page changes run
 * updateTitleSelection, fillPracticeBean and updateMaotiPanel in that order, and these share and
 * overwrite fields such as chapterId, seqNo, smallNo and currentTitleId. Four RxBus channels feed
 * in question stems, sub-question details of type "6" questions, image zoom requests and
 * done-count/collection status, and onDestroy unregisters them. Results from the answer card and
 * sub-question screens arrive in onActivityResult, which jumps to a page or opens the sub-question
 * screen.
 */
package sx.map.com.activity.exercise;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bm.library.PhotoView;

import io.reactivex.functions.Consumer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sx.map.com.R;
import sx.map.com.ui.base.BaseActivity;
import sx.map.com.bean.BigPracticeBean;
import sx.map.com.bean.ChapterAllQuestionNaviationBean;
import sx.map.com.bean.ChapterAnswerCardBeanNew;
import sx.map.com.bean.DoneNumberAndIsCollection;
import sx.map.com.bean.PraticeImageBean;
import sx.map.com.bean.RefreshFragmentBean;
import sx.map.com.bean.SmallDetailPracticeBean;
import sx.map.com.bean.SmallPracticeBean;
import sx.map.com.bean.StemBean;
import sx.map.com.bean.SxBean;
import sx.map.com.fragment.exercise.ExerciseFragment;
import sx.map.com.net.ApiCallback2;
import sx.map.com.net.ApiClient;
import sx.map.com.utils.JsonUtils;
import sx.map.com.utils.LogUtils;
import sx.map.com.utils.RxBus;
import sx.map.com.view.CommonNoDataView;
import sx.map.com.view.TitleBarHelper;
import sx.map.com.view.ToastUtils;

/**
 * 练习界面
 */
public class PracticeSectionActivity extends BaseActivity implements
        View.OnClickListener, PracticeErrorRecoveryDialog.ErrorStatusListener {

    /**
     * The base title bar is turned off because initData builds the bar through TitleBarHelper with
     * its own back and answer-card buttons.
     */
    @Override
    public boolean isShowTitleBar() {
        return false;
    }

    /**
     * These three values are compared with practiceType: they pick the navigation endpoint in
     * loadNavigation and decide whether the collect button is shown.
     */
    public static final String CHAPTER = "chapter";//章节
    public static final String STORAGE = "storage";//收藏
    public static final String SERROR = "error";//错题
    /**
     * onActivityResult uses GOTO_PRACTICE_CADR both as the request code it checks and as one
     * result code under it, and GOTO_PRACTICE_TIMAOTI as another result code under the same
     * request.
     */
    public static final int GOTO_PRACTICE_CADR = 1;
    public static final int GOTO_PRACTICE_TIMAOTI = 2;
    /**
     * Key for the practice mode in the launch bundle; initData reads the same key as the literal
     * "type".
     */
    public static final String TYPE = "type";

    /**
     * One map shared by loadNavigation, submitCollection and cancelCollection; each of them clears
     * it before filling in its own parameters.
     */
    private HashMap<String, String> requestParams;
    /**
     * Filled by fillPracticeBean for the selected page; the collect and error-report actions read
     * its type and titleId.
     */
    private BigPracticeBean currentBean;//当前大题的信息
    /**
     * Carries chapter, course and profession ids to the sub-question screen opened by openTiMaoTi;
     * for type "6" questions in non-chapter modes its chapterId is replaced with the
     * sub-question's chapter.
     */
    private SmallPracticeBean smallBean;
    /**
     * titleType, parentId, titleId and stem are scratch values that onClick sets just before it
     * sends a collection request or opens the error dialog.
     */
    private String titleType;//当前大题的题目类型
    private String parentId;//当前大题的父id
    private String titleId;//当前大题id
    private String stem;//大题的描述
    private io.reactivex.processors.FlowableProcessor<StemBean> stemProcessor;
    /**
     * Maps a titleId to its stem text as stems arrive on the stem channel; the error dialog looks
     * its stem up here, and onDestroy clears it.
     */
    private HashMap<String, String> stemMap;
    private FragmentPagerAdapter pagerAdapter;
    private ViewPager.OnPageChangeListener pageChangeListener;
    /**
     * Holds one fragment per big question in navigation order, so pager index i shows big question
     * number i + 1.
     */
    private List<Fragment> fragments;
    private String totalNum;
    private String doneText;
    /**
     * Number of big questions from the navigation response; the page listener compares against it
     * to detect the last page.
     */
    private int titleCount;//当前练习页码总数
    /**
     * Starts as the intent's chapter; in modes other than chapter it is overwritten with the
     * chapter of the selected question or sub-question.
     */
    public String chapterId;//章节的id
    public String courseId;//课程的id
    private String professionId;
    private String chapterName; //传过来的章节的名字
    /**
     * Names longer than 15 characters are cut to their first 15 plus "...", so a 20-character name
     * becomes 18 characters.
     */
    private String shortChapterName; //设置的简单章节名字
    private io.reactivex.processors.FlowableProcessor<DoneNumberAndIsCollection> doneNumberProcessor;

    @BindView(R.id.practice_page)
    ViewPager practice_page;
    @BindView(R.id.practice_num)
    TextView practice_num;
    @BindView(R.id.ll_storage)
    LinearLayout ll_storage;
    @BindView(R.id.storage_img)
    ImageView storage_img;
    @BindView(R.id.storage_tv_status)
    TextView storage_tv_status;
    @BindView(R.id.ll_maoti)
    LinearLayout ll_maoti;
    @BindView(R.id.ll_do_error)
    LinearLayout ll_do_error;
    @BindView(R.id.photo_view)
    PhotoView photoView;

    @BindView(R.id.practice_type_tv)
    TextView practice_type_tv;
    @BindView(R.id.maoti_num)
    TextView maoti_num;
    @BindView(R.id.do_error_img)
    ImageView do_error_img;
    private io.reactivex.processors.FlowableProcessor<PraticeImageBean> imageProcessor;
    private PraticeImageBean currentImageBean;//当前大题的图片
    /**
     * One-based big question number kept as a string; it comes from the navigation response and is
     * then set on each page selection.
     */
    private String bigNo;
    /**
     * Sequence number handed to the answer card when it is opened.
     */
    private String seqNo = "1";
    /**
     * One-based sub-question number as a string; a server value of "0" is turned into "1" so that
     * smallNo - 1 is a valid list index.
     */
    private String smallNo = "1";
    /**
     * Id of the question being viewed; it is posted on "pratice_answer" when the user leaves or
     * turns the page.
     */
    private String currentTitleId;
    /**
     * Set when the answer card picks a type "6" question. The next updateTitleSelection opens the
     * sub-question screen and clears the flag, and while it is set onPageSelected leaves smallNo
     * alone.
     */
    private boolean pendingTiMaoTi = false;//当前大题的题目类型为是冒题
    /**
     * Last sub-question detail received on its channel; while it is null the collect and error
     * actions use the first entry of smallTitleList.
     */
    private SmallDetailPracticeBean currentSmallDetail;//当前冒题中的小题信息
    private String smallTitleId;//当前冒题小题的题目id
    private boolean isLastPage = false;//是否为最后一页
    /**
     * isLastPage and isDragging together drive the "last question" toast in onPageScrolled.
     */
    private boolean isDragging = false;
    @BindView(R.id.no_data_view)
    CommonNoDataView no_data_view;
    /**
     * Static, so it is shared by all instances: onPause sets it and onDestroy clears it.
     */
    public static boolean isBg = false;
    private ExerciseFragment currentFragment;
    private List<ChapterAllQuestionNaviationBean.TitleListBean> titleList;//大题信息的list
    /**
     * Chooses between cancelCollection and submitCollection when the collect button is tapped;
     * collection responses and done-count events update it.
     */
    private boolean isCollected = false;
    private io.reactivex.processors.FlowableProcessor<SmallDetailPracticeBean> smallDetailProcessor;
    private Bundle argsBundle;
    /**
     * Sub-questions of the current type "6" question; both updateTitleSelection and
     * updateMaotiPanel refill it from the matching navigation entry.
     */
    private List<ChapterAllQuestionNaviationBean.TitleListBean.SmallTitleListBean> smallTitleList;
    private PracticeErrorRecoveryDialog errorDialog;
    /**
     * Static mode value read from the launch bundle; being static, it holds whatever the most
     * recent initData stored.
     */
    public static String practiceType = "";
    private ChapterAllQuestionNaviationBean navigationBean;
    /**
     * 0 for an ordinary big question and 1 for a type "6" question that has sub-questions; the
     * done-count subscriber uses it to decide which title id the event must match.
     */
    private int smallQuestionMode = 0;

    /**
     * Callback from PracticeErrorRecoveryDialog; it puts back the icon that onClick swapped to
     * do_error when the dialog opened.
     */
    @Override
    public void changeErrorStatus() {
        do_error_img.setImageResource(R.mipmap.un_do_error);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.older_activity_practice_section;
    }

    /**
     * Order matters here: the bundle fields are read first, because the title bar, smallBean and
     * loadNavigation need them, and the four RxBus channels are subscribed before loadNavigation
     * builds any fragments.
     */
    @Override
    protected void initData() {
        currentBean = new BigPracticeBean();
        stemMap = new HashMap<>();
        titleList = new ArrayList<>();
        smallTitleList = new ArrayList<>();
        argsBundle = getIntent().getBundleExtra("bundle");
        smallBean = new SmallPracticeBean();
        if (null != argsBundle) {
            professionId = argsBundle.getString("professionID");
            chapterId = (String) argsBundle.get("chapterId");
            courseId = (String) argsBundle.get("courseId");
            chapterName = argsBundle.getString("chapterName");
            practiceType = argsBundle.getString("type");
            // If chapterName is null, shortChapterName stays null when it is passed to the title
            // bar.
            if (null != chapterName) {
                if (chapterName.length() > 15) {
                    shortChapterName = chapterName.substring(0, 15) + "...";
                } else {
                    shortChapterName = chapterName;
                }
            }
            smallBean.setChapterId(chapterId);
            smallBean.setCourseId(courseId);
            smallBean.setProfessionID(professionId);

        }
        // The right-hand answer-card button posts the current title id on "pratice_answer", then
        // opens PracticeCadrActivity with argsBundle and seqNo; the chosen question comes back
        // through onActivityResult.
        TitleBarHelper.init(this, shortChapterName, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        }, R.mipmap.answer_card, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RxBus.getInstance().post("pratice_answer", currentTitleId);
                PracticeCadrActivity.startActivityForResult(PracticeSectionActivity.this, argsBundle, seqNo);
            }
        });
        fragments = new ArrayList<>();
        // The full-screen PhotoView overlay starts out prepared for zooming up to 10x; it is shown
        // and hidden through imageProcessor and the photo_view click.
        photoView.enable();
        photoView.setMaxScale(10);
        photoView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        imageProcessor = RxBus.getInstance().register("pratice_fragment_photoView");
        doneNumberProcessor = RxBus.getInstance().register("exercise_done_num");
        stemProcessor = RxBus.getInstance().register("exercise_titleid_stem");
        smallDetailProcessor = RxBus.getInstance().register("practice_data_request_timaoti");
        subscribeProcessors();
        no_data_view.initData(R.mipmap.course_no_plan, getString(R.string.exercise_practise_section_error_tips));
        //不是收藏界面时显示收藏
        switch (practiceType) {
            // In collection mode the collect button keeps the visibility set in the layout; any
            // other mode makes it visible.
            case STORAGE:
                break;
            default:
                ll_storage.setVisibility(View.VISIBLE);
                break;
        }
        loadNavigation(chapterId, courseId, practiceType);


    }

    @Override
    protected void initListener() {
        ll_storage.setOnClickListener(this);
        ll_do_error.setOnClickListener(this);
        photoView.setOnClickListener(this);
        ll_maoti.setOnClickListener(this);
    }

    @Override
    public void doBusiness() {

    }


    /**
     * 请求数据
     */
    private void loadNavigation(String chapterId, String tcourseId, String ttype) {
        // When ttype is empty no request is sent, so the fragments and the no-data view stay as
        // they are.
        if (null == requestParams) {
            requestParams = new HashMap<String, String>();
        }
        if (!TextUtils.isEmpty(ttype)) {
            requestParams.clear();
            String requestUrl = "";
            // Chapter mode and unknown modes send chapterId with entrance "0"; the collection and
            // wrong-question endpoints get only professionId and courseId, which are added below
            // for every mode.
            switch (ttype) {
                case CHAPTER:
                    requestUrl = "/sapp/sapp-api/title/getChapterTitleNavigation";
                    requestParams.put("chapterId", chapterId);
                    requestParams.put("entrance", "0");
                    break;
                case STORAGE:
                    requestUrl = "/sapp/sapp-api/collection/getCollectionTitleNavigation";
                    break;
                case SERROR:
                    requestUrl = "/sapp/sapp-api/collection/getWrongTitleNavigation";
                    break;
                default:
                    requestUrl = "/sapp/sapp-api/title/getChapterTitleNavigation";
                    requestParams.put("chapterId", chapterId);
                    requestParams.put("entrance", "0");
                    break;
            }
            requestParams.put("professionId", professionId);
            requestParams.put("courseId", tcourseId);
            ApiClient.request(this, requestUrl, requestParams, new ApiCallback2(this, true) {

                @Override
                protected void onFail(SxBean sb) {
                    // An empty error code shows the no-network image with the server's text; any
                    // other code shows the generic practice error tip.
                    if (TextUtils.isEmpty(sb.getCode())) {
                        no_data_view.initData(R.mipmap.img_no_net, sb.getText());
                    } else {
                        no_data_view.initData(R.mipmap.course_no_plan, getString(R.string.exercise_practise_section_error_tips));
                    }
                }

                @Override
                public void onSuccess(SxBean sb) {
                    // The parsed result is stored in the field because onFinish checks it to
                    // decide whether to show the no-data view; if parsing gives null,
                    // onNavigationLoaded does nothing and the view is shown.
                    navigationBean = JsonUtils.fromJson(
                            sb.getData(), ChapterAllQuestionNaviationBean.class);
                    onNavigationLoaded(navigationBean);
                }

                @Override
                protected void onFinish() {
                    if (null == navigationBean) {
                        no_data_view.setVisibility(View.VISIBLE);
                    } else {
                        no_data_view.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    /**
     * Builds the pager from the navigation data and moves it to the big question the server marks
     * as current.
     */
    private void onNavigationLoaded(ChapterAllQuestionNaviationBean navigationBean) {
        if (null != navigationBean) {
            titleCount = navigationBean.getTitleList().size();
            titleList.clear();
            titleList.addAll(navigationBean.getTitleList());
            totalNum = navigationBean.getTotalNum();
            bigNo = navigationBean.getCurrentBigNo();
            seqNo = navigationBean.getCurrentSeqNo();
            smallNo = navigationBean.getCurrentSmallNo();
            if ("0".equals(smallNo)) {
                smallNo = "1";
            }
            // For each big question i, fillPracticeBean(i + 1) finds the entry whose bigNo matches
            // and copies its ids into a new bean. In non-chapter modes each call also overwrites
            // chapterId and, for type "6", may reassign smallNo, so after the loop these hold the
            // values of the last entry that matched.
            for (int i = 0; i < titleCount; i++) {
                currentFragment = new ExerciseFragment();
                BigPracticeBean bean = new BigPracticeBean();
                fillPracticeBean(i + 1, CHAPTER.equals(practiceType), bean);
                bindFragmentArgs(currentFragment, bean);
                fragments.add(currentFragment);
            }
            createPagerAdapter();//创建ViewPager的适配器
            createPageListener();//创建页面监听（主要是为了监听正在浏览的是第几页）
            practice_page.setAdapter(pagerAdapter);//ViewPager设置适配器
            // Keeps two pages on each side of the current one alive.
            practice_page.setOffscreenPageLimit(2);//设置预加载页数
            practice_page.addOnPageChangeListener(pageChangeListener);//ViewPager添加页面监听（主要是为了监听正在浏览的是第几页）
            // Worked examples: bigNo "0" becomes position 1 and selects item 0, while bigNo "3"
            // selects item 2. ViewPager does not report selecting the item it is already on, so
            // for positions up to 1 the selection and currentBean are filled here by hand; for
            // later positions onPageSelected does it.
            int position = Integer.parseInt(bigNo);
            if (position == 0) {
                position++;
            }
            practice_page.setCurrentItem(position > 0 ? position - 1 : 0);
            if (position <= 1) {
                updateTitleSelection(1, CHAPTER.equals(practiceType));
                fillPracticeBean(1, CHAPTER.equals(practiceType), currentBean);//加载第一页大题的信息
            }
            // Shows or hides the sub-question bar for the starting big question, using the
            // adjusted position, so "0" is treated as "1".
            updateMaotiPanel(position + "", true);
        }
    }

    /**
     * Stores the bean as the fragment's arguments under the key "BigPracticeBean".
     */
    private void bindFragmentArgs(Fragment fragment, BigPracticeBean
            data) {
        Bundle args = new Bundle();
        args.putSerializable("BigPracticeBean", data);
        fragment.setArguments(args);
    }

    /**
     * 切换到指定大题时更新当前题目信息
     *
     * @param page 页数
     */
    private void updateTitleSelection(int page, boolean fromChapter) {
        int titleCount = titleList.size();
        if (titleCount == 0) {
            return;
        }
        smallQuestionMode = 0;
        for (int i = 0; i < titleCount; i++) {
            ChapterAllQuestionNaviationBean.TitleListBean bean = titleList.get(i);
            if (bean.getBigNo().equals(page + "")) {
                // Type "6" question. Outside chapter mode the chapter comes from the sub-question
                // at smallNo; for example, smallNo "2" reads index 1, but only when the list has
                // at least two entries. The chapter is then written to smallBean and argsBundle so
                // the sub-question screen and the answer card see it.
                if ("6".equals(bean.getType())) {
                    //冒题
                    if (!fromChapter) {
                        List<ChapterAllQuestionNaviationBean.TitleListBean.SmallTitleListBean> list = bean.getSmallTitleList();
                        if (null != list && list.size() >= Integer.parseInt(smallNo)) {
                            chapterId = list.get(Integer.parseInt(smallNo) - 1).getChapterId();
                        }
                        smallBean.setChapterId(chapterId);
                        argsBundle.putString("chapterId", chapterId);
                    }
                    smallTitleList.clear();
                    if (null != bean.getSmallTitleList()) {
                        smallTitleList.addAll(bean.getSmallTitleList());
                    }
                    // With no sub-questions it returns before seqNo and currentTitleId are updated
                    // and before the pending sub-question jump is handled, so those keep their
                    // earlier values and pendingTiMaoTi stays set.
                    if (null == bean.getSmallTitleList() || bean.getSmallTitleList().size() == 0) {
                        return;
                    }
                    // seqNo and currentTitleId come from the first sub-question, whatever smallNo
                    // is.
                    ChapterAllQuestionNaviationBean.TitleListBean.SmallTitleListBean smallbean = bean.getSmallTitleList().get(0);
                    seqNo = smallbean.getSeqNo();
                    currentTitleId = smallbean.getTitleId();
                    ll_maoti.setVisibility(View.VISIBLE);
                    smallQuestionMode = 1;
                } else {
                    // In chapter mode chapterId keeps the intent's chapter; in both cases
                    // argsBundle gets the current value for the answer card.
                    if (!fromChapter) {
                        chapterId = bean.getChapterId();
                    }
                    argsBundle.putString("chapterId", chapterId);
                    seqNo = bean.getSeqNo();
                    currentTitleId = bean.getTitleId();
                    ll_maoti.setVisibility(View.GONE);
                    smallQuestionMode = 0;
                }
            }
        }
        // Finishes a jump started in onActivityResult: the answer card chose a type "6" question
        // on another page, setCurrentItem fired onPageSelected, and that call lands here.
        if (pendingTiMaoTi) {
            pendingTiMaoTi = false;
            openTiMaoTi();
        }
    }

    /**
     * 填充大题的信息
     *
     * @param page 页数
     */
    private BigPracticeBean fillPracticeBean(int page, boolean fromChapter, BigPracticeBean practiceBean) {
        int titleCount = titleList.size();
        if (titleCount == 0) {
            practiceBean = null;
        } else {
            for (int i = 0; i < titleCount; i++) {
                ChapterAllQuestionNaviationBean.TitleListBean bean = titleList.get(i);
                if (bean.getBigNo().equals(page + "")) {
                    if ("6".equals(bean.getType())) {
                        //冒题
                        if (!fromChapter) {
                            List<ChapterAllQuestionNaviationBean.TitleListBean.SmallTitleListBean> list = bean.getSmallTitleList();
                            if (null != list && list.size() >= Integer.parseInt(smallNo)) {
                                chapterId = list.get(Integer.parseInt(smallNo) - 1).getChapterId();
                                // smallNo is replaced with the matched sub-question's own smallNo
                                // string.
                                smallNo = list.get(Integer.parseInt(smallNo) - 1).getSmallNo();
                            }
                        }
                        if (null == bean.getSmallTitleList() || bean.getSmallTitleList().size() == 0) {
                            return practiceBean;
                        }
                        ChapterAllQuestionNaviationBean.TitleListBean.SmallTitleListBean smallbean = bean.getSmallTitleList().get(0);
                        practiceBean.setChapterId(chapterId);
                        practiceBean.setCourseId(courseId);
                        practiceBean.setProfessionID(professionId);
                        practiceBean.setmPage(page + "");
                        practiceBean.setType(bean.getType());
                        practiceBean.setTitleId(smallbean.getTitleId());
                        practiceBean.setParentId(smallbean.getParentId());
                    } else {
                        if (!fromChapter) {
                            chapterId = bean.getChapterId();
                        }
                        practiceBean.setChapterId(chapterId);
                        practiceBean.setCourseId(courseId);
                        practiceBean.setProfessionID(professionId);
                        practiceBean.setmPage(page + "");
                        practiceBean.setType(bean.getType());
                        practiceBean.setTitleId(bean.getTitleId());
                        practiceBean.setParentId(bean.getParentId());
                    }
                }
            }
        }
        return practiceBean;
    }

    /**
     * Refreshes smallTitleList for the type "6" entry whose bigNo matches. When update is true and
     * sub-questions exist, it shows the first sub-question's type label and a counter; for
     * example, smallNo "2" with 5 sub-questions gives "2/5共小题". When update is false, or the
     * question is not type "6", the bar is hidden.
     */
    private void updateMaotiPanel(String bigNo, boolean update) {
        int titleCount = titleList.size();
        if (titleCount == 0) {
            return;
        }
        for (int i = 0; i < titleCount; i++) {
            ChapterAllQuestionNaviationBean.TitleListBean bean = titleList.get(i);
            if (bean.getBigNo().equals(bigNo)) {
                if ("6".equals(bean.getType())) {
                    smallTitleList.clear();
                    if (null != bean.getSmallTitleList()) {
                        smallTitleList.addAll(bean.getSmallTitleList());
                    }
                    if (update && !smallTitleList.isEmpty()) {
                        practice_type_tv.setText(getTypeLabel(bean.getSmallTitleList().get(0).getType()));
                        maoti_num.setText(smallNo + "/" + smallTitleList.size() + "共小题");
                        ll_maoti.setVisibility(View.VISIBLE);
                    } else {
                        ll_maoti.setVisibility(View.GONE);
                    }

                } else {
                    ll_maoti.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 收藏题目
     */
    private void submitCollection(String professionId, String chapterId, String courseId,
                                  String titleId, String titleType, String parentId) {
        requestParams.clear();
        requestParams.put("professionId", professionId);
        requestParams.put("chapterId", chapterId);
        requestParams.put("courseId", courseId);
        requestParams.put("titleId", titleId);
        requestParams.put("titleType", titleType);
        requestParams.put("parentId", parentId);
        ApiClient.request(this, "/sapp/sapp-api/collection/submitCollection", requestParams, new ApiCallback2(this, true) {
            @Override
            public void onSuccess(SxBean sb) {
                //收藏成功
                storage_tv_status.setTextColor(getResources().getColor(R.color.color_484848));
                storage_img.setImageResource(R.mipmap.exercise_storage_tv);
                isCollected = true;
            }
        });
    }

    /**
     * 取消收藏题目
     */
    private void cancelCollection(String professionId, String titleId) {
        requestParams.clear();
        requestParams.put("professionId", professionId);
        requestParams.put("titleId", titleId);
        ApiClient.request(this, "/sapp/sapp-api/collection/cancelCollection", requestParams, new ApiCallback2(this, false, false) {
            @Override
            public void onSuccess(SxBean sb) {
                //取消收藏成功
                storage_tv_status.setTextColor(getResources().getColor(R.color.color_616161));
                storage_img.setImageResource(R.mipmap.un_exercise_storage);
                isCollected = false;
            }
        });
    }

    /**
     * The error-report and collect actions work out which title id is current in the same way: for
     * type "6" they use the latest sub-question detail, or the first sub-question if none has
     * arrived; otherwise they use currentBean.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //打开整纠错Dialog
            case R.id.ll_do_error:
                //必要的id都存在时才能纠错
                if (hasRequiredIds()) {
                    if ("6".equals(currentBean.getType())) {
                        if (null == currentSmallDetail) {
                            //冒题默认打开第一小题的Id
                            titleId = smallTitleList.get(0).getTitleId();
                        } else {
                            //冒题打开小题的Id
                            titleId = currentSmallDetail.getTitleId();
                        }
                    } else {
                        titleId = currentBean.getTitleId();
                    }
                    //获取当前小题题目描述
                    stem = null;
                    // The stem is found by scanning for a key equal to titleId; if no stem has
                    // arrived for that id yet, stem stays null and the dialog gets null.
                    for (Map.Entry<String, String> entry : stemMap.entrySet()) {
                        if (entry.getKey().equals(titleId)) {
                            stem = entry.getValue();
                        }
                    }
                    // The icon changes to do_error while the dialog is open; changeErrorStatus
                    // puts it back when the dialog calls this listener.
                    do_error_img.setImageResource(R.mipmap.do_error);
                    errorDialog = new PracticeErrorRecoveryDialog(this, chapterId, courseId, titleId, stem);
                    errorDialog.setDismissDialog(this);
                    errorDialog.show();
                }
                break;
            //提交和取消收藏
            case R.id.ll_storage:
                if (null != currentBean) {
                    if ("6".equals(currentBean.getType())) {
                        if (null == currentSmallDetail) {
                            titleId = smallTitleList.get(0).getTitleId();
                            parentId = smallTitleList.get(0).getParentId();
                            titleType = smallTitleList.get(0).getType();
                        } else {
                            titleId = currentSmallDetail.getTitleId();
                            parentId = currentSmallDetail.getParentId();
                            titleType = currentSmallDetail.getType();
                        }
                    } else {
                        titleId = currentBean.getTitleId();
                        parentId = currentBean.getParentId();
                        titleType = currentBean.getType();
                    }
                    // Cancelling needs only professionId and titleId, so hasRequiredIds is checked
                    // only before submitting.
                    if (isCollected) {
                        cancelCollection(professionId, titleId);
                    } else {
                        if (hasRequiredIds()) {
                            submitCollection(professionId, chapterId, courseId, titleId, titleType, parentId);
                        }
                    }
                }
                break;
            //提冒题
            case R.id.ll_maoti:
                openTiMaoTi();
                break;
            //点击大图后收起
            case R.id.photo_view:
                // Animates the overlay back to the thumbnail's recorded position, then hides the
                // overlay and shows the thumbnail again; currentImageBean is set by the
                // imageProcessor subscriber.
                photoView.animaTo(currentImageBean.getInfo(), new Runnable() {
                    @Override
                    public void run() {
                        photoView.setVisibility(View.GONE);
                        currentImageBean.getImageView().setVisibility(View.VISIBLE);
                    }
                });
                break;
            default:
                break;
        }

    }

    /**
     * True only when profession, chapter and course ids are non-empty and currentBean has a
     * non-empty titleId.
     */
    private boolean hasRequiredIds() {
        return !TextUtils.isEmpty(professionId) && !TextUtils.isEmpty(chapterId)
                && !TextUtils.isEmpty(courseId)
                && null != currentBean && !TextUtils.isEmpty(currentBean.getTitleId());
    }

    @Override
    protected void onPause() {
        super.onPause();
        isBg = true;
    }

    //打开提冒题
    private void openTiMaoTi() {
        Bundle bundle = new Bundle();
        bundle.putString("smallCurrentPage", smallNo);
        bundle.putSerializable("smallbean", smallBean);
        bundle.putSerializable("smallTitleList", (Serializable) smallTitleList);
        PracticeTiMaoTiActivity.startActivityForResult(this, bundle);
        int5Down();
    }

    /**
     * Posts the current title id before leaving so listeners on "pratice_answer" can record it;
     * when the id is empty nothing is posted.
     */
    @Override
    public void onBackPressed() {
        if (!TextUtils.isEmpty(currentTitleId)) {
            //保存当前做的题目Id
            RxBus.getInstance().post("pratice_answer", currentTitleId);
        }
        super.onBackPressed();
    }

    /**
     * The sub-question screen slides in from the bottom.
     */
    public void int5Down() {
        overridePendingTransition(R.anim.core_b_slide_in_bottom, 0);
    }

    /**
     * Subscribes to the four channels registered in initData; onDestroy unregisters the same
     * channel names.
     */
    private void subscribeProcessors() {
        //获取对应小题的题目描述
        stemProcessor.subscribe(new Consumer<StemBean>() {
            @Override
            public void accept(StemBean s) throws Exception {
                // A later stem for the same titleId replaces the earlier one.
                stemMap.put(s.getTitleId(), s.getStem());
            }
        });
        //获取冒题当前选中小题的信息
        smallDetailProcessor.subscribe(new Consumer<SmallDetailPracticeBean>() {
            @Override
            public void accept(SmallDetailPracticeBean smallDetailPracticeBean) {
                // Records the chosen sub-question and updates seqNo, smallNo, the counter and the
                // type label; for example, smallNo 3 out of 4 sub-questions shows "3/4共小题".
                currentSmallDetail = smallDetailPracticeBean;
                seqNo = smallDetailPracticeBean.getSeqNo();
                smallNo = smallDetailPracticeBean.getSmallNo() + "";
                maoti_num.setText(smallDetailPracticeBean.getSmallNo() + "/" + smallTitleList.size() + "共小题");
                practice_type_tv.setText(getTypeLabel(smallDetailPracticeBean.getType()));
                smallTitleId = smallDetailPracticeBean.getTitleId();
            }
        });
        // 打开查看原图
        imageProcessor.subscribe(new Consumer<PraticeImageBean>() {

            @Override
            public void accept(PraticeImageBean praticeImageBean) {
                // Hides the tapped thumbnail, shows the overlay with its bitmap, and animates
                // outward from the thumbnail's position; the photo_view click reverses this.
                currentImageBean = praticeImageBean;
                photoView.setImageBitmap(praticeImageBean
                        .getBitmap());
                praticeImageBean.getImageView()
                        .setVisibility(View.INVISIBLE);
                photoView.setVisibility(View.VISIBLE);
                photoView.animaFrom(praticeImageBean.getInfo());
            }
        });
        // Builds the progress text: chapter mode shows "已做" plus the done count and a string
        // formatted with totalNum, and other modes show "共N道习题". The text and collection state are
        // applied only when the event's titleId matches the current question: currentTitleId in
        // ordinary mode, or in sub-question mode the first sub-question's id when smallNo is "1"
        // and smallTitleId otherwise.
        doneNumberProcessor.subscribe(new Consumer<DoneNumberAndIsCollection>() {

            @Override
            public void accept(DoneNumberAndIsCollection s) {
                boolean isCollection;
                if (CHAPTER.equals(practiceType)) {
                    doneText = "已做" + s.doneNumber + String.format(getResources().getString(R.string.exercise_current_page_practise), "" + totalNum);
                } else {
                    doneText = "共" + totalNum + "道习题";
                }
                String currentId = "";
                if (smallQuestionMode == 0) {
                    currentId = currentTitleId;
                } else {
                    if ("1".equals(smallNo)) {
                        currentId = smallTitleList.get(0).getTitleId();
                    } else {
                        currentId = smallTitleId;
                    }
                }
                if (s.titleId.equals(currentId)) {
                    // A collection flag of "1" means the question is collected.
                    isCollection = "1".equals(s.isCollection);
                    updateProgressAndCollect(doneText, isCollection);
                }
            }
        });
    }

    /**
     * Returns the fragments built in onNavigationLoaded; the page count equals the size of that
     * list.
     */
    private void createPagerAdapter() {
        pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

        };
    }

    /**
     * onPageSelected runs updateTitleSelection before fillPracticeBean, so chapterId and seqNo for
     * the new page are set before currentBean is filled. It then resets smallNo to "1" if
     * pendingTiMaoTi is false at that point, refreshes the sub-question bar, and posts a refresh
     * event for currentTitleId.
     */
    private void createPageListener() {
        pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                LogUtils.log("onPageSelected");
                bigNo = String.valueOf(position + 1);
                updateTitleSelection(Integer.parseInt(bigNo), CHAPTER.equals(practiceType));
                fillPracticeBean(Integer.parseInt(bigNo), CHAPTER.equals(practiceType), currentBean);
                if (!pendingTiMaoTi) {
                    smallNo = "1";
                }
                updateMaotiPanel(bigNo, true);
                // Example: with titleCount 10, position 9 marks the last page.
                isLastPage = ((position + 1 == titleCount) ? true : false);
                RxBus.getInstance().post("exercise_fragment_refresh", new RefreshFragmentBean("0", currentTitleId, "", false));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                // When the user starts dragging, the current title id is posted on
                // "pratice_answer" so the page being left can be recorded.
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    isDragging = true;
                    RxBus.getInstance().post("pratice_answer", currentTitleId);
                } else {
                    isDragging = false;
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // With a single page onPageSelected never fires, so the last-page flag is set here
                // instead.
                if (titleCount == 1) {
                    isLastPage = true;
                }
                // A drag on the last page that does not move the page, so the offset stays at 0,
                // shows the toast; isDragging is cleared so one drag gives only one toast.
                if (isDragging && isLastPage && positionOffsetPixels == 0) {
                    isDragging = false;
                    showToastShortTime(getString(R.string.exercise_practise_is_last_tips));
                }
            }
        };
    }

    /**
     * If the text contains "/", everything before the first "/" gets color_fd1818 and the rest
     * color_292929; for "5/20", "5" takes the first colour and "/20" the second. The collect
     * button and isCollected are then set from isCollection.
     */
    private void updateProgressAndCollect(String progress, boolean isCollection) {
        if (progress.contains("/")) {
            SpannableString spanString = new SpannableString(progress);
            int start = progress.indexOf("/");
            spanString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_fd1818)), 0, start,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_292929)), start,
                    progress.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            practice_num.setText(spanString);
        } else {
            practice_num.setText(progress);
        }
        if (isCollection) {
            storage_tv_status.setTextColor(getResources().getColor(R.color.color_484848));
            storage_img.setImageResource(R.mipmap.exercise_storage_tv);
            isCollected = true;
        } else {
            storage_tv_status.setTextColor(getResources().getColor(R.color.color_616161));
            storage_img.setImageResource(R.mipmap.un_exercise_storage);
            isCollected = false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == GOTO_PRACTICE_CADR) {
            switch (resultCode) {
                case GOTO_PRACTICE_CADR:
                    if (null != data) {
                        try {
                            // A null card or a non-numeric bigNo throws, and the catch turns that
                            // into a "selection failed" toast.
                            ChapterAnswerCardBeanNew selectChapterAnswerCard = (ChapterAnswerCardBeanNew) data.getSerializableExtra("ChapterAnswerCardBeanNew");
                            pendingTiMaoTi = "6".equals(selectChapterAnswerCard.getTitleTypeId());
                            smallNo = selectChapterAnswerCard.getSmallNo();
                            // Passing false hides the sub-question bar until the target page is
                            // selected.
                            updateMaotiPanel(selectChapterAnswerCard.getBigNo(), false);
                            int i = Integer.parseInt(selectChapterAnswerCard.getBigNo()) - 1;
                            // When the chosen question is already on the current page, no page
                            // change event will fire, so the sub-question screen is opened here;
                            // otherwise setCurrentItem triggers onPageSelected, which handles
                            // pendingTiMaoTi through updateTitleSelection.
                            if (i == practice_page.getCurrentItem()) {
                                if (pendingTiMaoTi) {
                                    pendingTiMaoTi = false;
                                    openTiMaoTi();
                                }
                            } else {
                                practice_page.setCurrentItem(i);
                            }
                        } catch (Exception e) {
                            ToastUtils.show(PracticeSectionActivity.this, getString(R.string.exercise_practise_selected_error));
                        }
                    }
                    break;
                case GOTO_PRACTICE_TIMAOTI:
                    //跳转至第一题
                    bigNo = "1";
                    practice_page.setCurrentItem(0);
                    RxBus.getInstance().post("exercise_fragment_refresh", new RefreshFragmentBean("1", currentTitleId, "", true));
                    break;
                //延迟关闭页面
                case 3:
                    // Result code 3 closes this screen after a 100 ms delay posted on the pager's
                    // handler.
                    practice_page.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 100);
                    break;
                default:
                    break;
            }
        } else if (requestCode == 2) {
            //显示冒题
            ll_maoti.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Unregisters the same four channel names registered in initData so the processors stop
     * receiving events.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        isBg = false;
        stemMap.clear();
        RxBus.getInstance().unregister("pratice_fragment_photoView", imageProcessor);
        RxBus.getInstance().unregister("exercise_done_num", doneNumberProcessor);
        RxBus.getInstance().unregister("exercise_titleid_stem", stemProcessor);
        RxBus.getInstance().unregister("practice_data_request_timaoti", smallDetailProcessor);
    }

    /**
     * Packs the arguments into a nested bundle under "bundle", which initData reads back with the
     * same keys.
     */
    public static void startActivity(Context context, String type, String chapterId, String courseId, String professionID, String chapterName) {
        Intent intent = new Intent(context, PracticeSectionActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(TYPE, type);
        bundle.putString("chapterId", chapterId);
        bundle.putString("courseId", courseId);
        bundle.putString("professionID", professionID);
        bundle.putString("chapterName", chapterName);
        intent.putExtra("bundle", bundle);
        context.startActivity(intent);
    }

    /**
     * Maps question type codes "1" to "5" to their labels; any other code, including "6", gives an
     * empty string.
     */
    private String getTypeLabel(String type) {
        String num = "";
        switch (type) {
            case "1":
                num = "单选题";
                break;
            case "2":
                num = "多选题";
                break;
            case "3":
                num = "判断题";
                break;
            case "4":
                num = "填空题";
                break;
            case "5":
                num = "简答题";
                break;
            default:
                break;
        }
        return num;
    }
}
