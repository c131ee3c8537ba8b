/*
 * Shows a practice session's answer card as a grid and returns a result code to the screen that
 * opened it. initData reads the chapter, course and profession ids and the practice type from the
 * intent bundle and calls loadAnswerCard. loadAnswerCard picks an endpoint by type, parses the
 * groups into answerCards, and has buildCardItems flatten them into cardItems, one header item per
 * group followed by one item per question. spanSizeLookup reads cardItems, so the adapter and the
 * lookup must see the same list and order. The reset button clears the answers on the server and
 * returns RESET_RESULT_CODE; the finish button returns FINISH_RESULT_CODE without a request.
 */
package sx.map.com.activity.exercise;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import sx.map.com.R;
import sx.map.com.ui.base.BaseActivity;
import sx.map.com.bean.ChapterAnswerCardBean;
import sx.map.com.bean.ChapterAnswerCardBeanNew;
import sx.map.com.bean.SxBean;
import sx.map.com.callback.LoadCallback;
import sx.map.com.net.ApiCallback2;
import sx.map.com.net.ApiClient;
import sx.map.com.utils.JsonUtils;
import sx.map.com.view.PullToRefreshLayout;
import sx.map.com.view.CommonNoDataView;
import sx.map.com.view.PullableRecyclerView;
import sx.map.com.view.TitleBarHelper;

/**
 * 标题：练习答题卡页面
 */
public class PracticeCadrActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.practice_card_recycle)
    PullableRecyclerView practice_card_recycle;
    @BindView(R.id.ll_reset)
    LinearLayout      ll_reset;//重置
    @BindView(R.id.ll_finish)
    LinearLayout      ll_finish;//交卷
    @BindView(R.id.pull_layout)
    PullToRefreshLayout pull_layout;

    /**
     * One map shared by cleanAnswer and loadAnswerCard; each clears it before filling it, so
     * requests must not overlap in their use of it.
     */
    private   HashMap<String, String> params;
    /**
     * Groups as parsed from the server; each holds a type name, a type id and its list of
     * questions.
     */
    private   List<ChapterAnswerCardBean> answerCards;
    /**
     * Flattened rows shown in the grid: header items with empty numbers, then question items. The
     * adapter and spanSizeLookup both read this list.
     */
    private   List<ChapterAnswerCardBeanNew> cardItems;
    private   GridLayoutManager gridLayoutManager;
    private   String professionId;
    @BindView(R.id.no_data_view)
    CommonNoDataView no_data_view;//提示

    /**
     * The initial value is replaced in initData by the "p" intent extra, which is then handed to
     * each new PracticeCardAdapter.
     */
    public String    mPage = "1";
    public String    practiceType;//练习类别  chapter：章节练习 storage：收藏  error:错题
    public String    chapterId;//章节id
    public String    courseId;//科目id

    /**
     * Key of the Bundle extra that carries chapterId, courseId, professionID and type.
     */
    public static final String CARD_DATA               = "bundle";//intent传输的数据
    /**
     * Used as the request code when this screen is started, not as a result code.
     */
    public static final int    DATA_RESULT_CODE        = 1;
    /**
     * Result codes seen by the caller: 2 after a successful server reset, 3 when the user presses
     * finish.
     */
    public static final int    RESET_RESULT_CODE       = 2;//重置
    public static final int    FINISH_RESULT_CODE      = 3;//交卷

    @Override
    public boolean isShowTitleBar() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.practice_card_activity;
    }


    @Override
    public void doBusiness() {
    }

    @Override
    protected void initData() {
        // Clears a static flag kept on PracticeSectionActivity before this screen loads.
        PracticeSectionActivity.isBg = false;
        TitleBarHelper.setTitle(PracticeCadrActivity.this, getResources().getString(R.string.exercise_practise_card));
        params = new HashMap<>();
        cardItems = new ArrayList<>();
        answerCards = new ArrayList<>();
        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra(CARD_DATA);
        // Without the bundle the four ids stay null and loadAnswerCard makes no request, because
        // the type is empty.
        if(null != bundle) {
            chapterId = (String) bundle.get("chapterId");
            courseId = (String) bundle.get("courseId");
            // This key is spelled "professionID", unlike the other lower-case keys.
            professionId = bundle.getString("professionID");
            practiceType = (String) bundle.get("type");
        }
        mPage = intent.getStringExtra("p");
        // Seven columns; spanSizeLookup returns the same 7 for header rows so each header fills a
        // whole row.
        gridLayoutManager = new GridLayoutManager(this, 7);
        no_data_view.initData(R.mipmap.practice_empty_bg, getString(R.string.exercise_practise_section_error_tips));

        // The first load passes no callback, since no pull-to-refresh indicator is running yet.
        loadAnswerCard(practiceType, chapterId, courseId, professionId, null);
    }


    @Override
    protected void initListener() {
        ll_reset.setOnClickListener(this);
        ll_finish.setOnClickListener(this);
        pull_layout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // A pull reloads with the same ids and stops the refresh indicator when the
                // request completes.
                loadAnswerCard(practiceType, chapterId, courseId, professionId, new LoadCallback() {
                    @Override
                    public void onComplete() {
                        pull_layout.refreshFinish(0);
                    }
                });
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

            }
        });


    }

    /**
     * 启动答题卡页面
     *
     * @param context
     * @param bundle
     */
    public static void startActivityForResult(Activity context, Bundle bundle ,String mPage) {
        Intent intent = new Intent();
        intent.setClass(context, PracticeCadrActivity.class);
        intent.putExtra("p", mPage);
        intent.putExtra(CARD_DATA, bundle);
        context.startActivityForResult(intent, DATA_RESULT_CODE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_reset:
                // With no card items loaded, reset does nothing and the screen stays open.
                if(cardItems == null || cardItems.size() == 0) {
                } else {
                    cleanAnswer(chapterId, courseId);
                }
                break;
            case R.id.ll_finish:
                // Finishing sends no request; the caller acts on the result code alone.
                setResult(FINISH_RESULT_CODE);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 重置 清空答案  courseId
     *
     * @param chapter
     * @param course
     */
    private void cleanAnswer(String chapter, String course) {
        if(params == null) params = new HashMap<>();
        params.clear();

        String entrance;
        // The entrance comes from PracticeSectionActivity's static practiceType, not from this
        // activity's own practiceType field. A switch on a null String throws
        // NullPointerException, so that field must be set.
        switch (PracticeSectionActivity.practiceType) {
            case "storage":
                entrance = "1";
                break;
            case "error":
                entrance = "2";
                break;
            default:
                entrance = "0";  //default    chapter
                break;
        }

        params.put("entrance", entrance);//入口: (0: 通用的(章节) 1:收藏 2:错题)
        params.put("professionId", professionId);
        params.put("chapterId", chapter);
        params.put("courseId", course);
        // professionId comes from the bundle, so it may be null when the bundle lacked it.
        ApiClient.request(PracticeCadrActivity.this, "/sapp/sapp-api/title/cleanAnswer", params, new ApiCallback2(PracticeCadrActivity.this, true) {
            @Override
            public void onSuccess(SxBean result) {
                // The screen closes only on success; on failure it stays open.
                setResult(RESET_RESULT_CODE);
                finish();
            }
        });
    }

    /**
     * 加载答题卡数据
     *
     * @param type        练习类别  chapter：章节练习 storage：收藏  error:错题
     * @param chapterId   章节id
     * @param courseId    科目id
     * @param professionId    专业id
     * @param loadCallback
     */
    private void loadAnswerCard(String type, String chapterId, String courseId, String professionId, final LoadCallback loadCallback) {
        if(params == null) params = new HashMap<>();
        // A null or empty type skips the request entirely, so neither the no-data view nor the
        // load callback is updated.
        if(!TextUtils.isEmpty(type)) {
            params.clear();
            String url;
            // "chapter" and any unknown type use the chapter endpoint and send chapterId.
            // "storage" and "error" send only courseId and professionId.
            switch (type) {
                case "chapter":
                    url = "/sapp/sapp-api/title/getChapterAnswerCard";
                    params.put("chapterId", chapterId);
                    break;
                case "storage":
                    url = "/sapp/sapp-api/collection/getCollectionAnswerCard";//收藏
                    break;
                case "error":
                    url = "/sapp/sapp-api/collection/getWrongAnswerCard";//错题
                    break;
                default:
                    url = "/sapp/sapp-api/title/getChapterAnswerCard";
                    params.put("chapterId", chapterId);
                    break;
            }
            params.put("courseId", courseId);
            params.put("professionId", professionId);
            ApiClient.request(PracticeCadrActivity.this, url, params, new ApiCallback2(PracticeCadrActivity.this, false) {
                @Override
                public void onSuccess(SxBean result) {
                    answerCards.clear();
                    answerCards.addAll(JsonUtils.parseList(result.getData(), ChapterAnswerCardBean.class));

                    // cardItems must be rebuilt before the new adapter is created, because the
                    // adapter gets the same list.
                    buildCardItems(answerCards);
                    if (answerCards != null) {
                        // A new adapter is attached on every successful load, so the grid shows
                        // the latest cardItems.
                        gridLayoutManager.setSpanSizeLookup(spanSizeLookup);
                        practice_card_recycle.setLayoutManager(gridLayoutManager);
                        PracticeCardAdapter cardAdapter = new PracticeCardAdapter(PracticeCadrActivity.this, cardItems, mPage);
                        practice_card_recycle.setAdapter(cardAdapter);
                    }
                }

                @Override
                protected void onComplete() {
                    // The no-data view is shown when no groups were parsed, for example when the
                    // server returns an empty list.
                    if(answerCards == null || answerCards.size() == 0) {
                        no_data_view.setVisibility(View.VISIBLE);
                    } else {
                        no_data_view.setVisibility(View.GONE);
                    }

                    if(loadCallback != null) {
                        loadCallback.onComplete();
                    }
                }

                @Override
                protected void onError(SxBean result) {
                    if(TextUtils.isEmpty(result.getCode())) {//无网络
                        no_data_view.initData(R.mipmap.img_no_net, result.getText());
                    } else {
                        no_data_view.initData(R.mipmap.practice_empty_bg, getString(R.string.exercise_practise_section_error_tips));
                    }
                }
            });
        }
    }

    //给RecyclerView列表内的item分类用
    GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
        @Override
        public int getSpanSize(int pos) {
            int type = TextUtils.isEmpty(cardItems.get(pos).getBigNo()) &&
                    TextUtils.isEmpty(cardItems.get(pos).getSmallNo()) ? 7 : 1;
            return type;
        }
    };

    //加工cardItems
    private void buildCardItems(List<ChapterAnswerCardBean> data ) {
        cardItems.clear();
        int typeSize = data.size();
        // On an empty list cardItems stays cleared, and the no-data view appears in onComplete.
        if(typeSize == 0) return;
        for(int i = 0; i < typeSize; i ++) {
            ChapterAnswerCardBean typesBean = data.get(i);
            List<ChapterAnswerCardBean.TitleVoListBean> titles = typesBean.getTitleVoList();
            ChapterAnswerCardBeanNew typeBeanNew = new ChapterAnswerCardBeanNew();
            typeBeanNew.setTitleTypeName(typesBean.getTitleTypeName());
            typeBeanNew.setTitleTypeId(typesBean.getTitleTypeId());
            // Header fields are set to "" so spanSizeLookup can tell headers apart by empty
            // numbers.
            typeBeanNew.setAnswered("");
            typeBeanNew.setBigNo("");
            typeBeanNew.setIsCurrent("");
            typeBeanNew.setSmallNo("");
            typeBeanNew.setSeqNo("");
            cardItems.add(typeBeanNew);
            int titleSize = titles.size();
            for(int j = 0; j < titleSize; j ++) {
                ChapterAnswerCardBean.TitleVoListBean titleBean = titles.get(j);
                ChapterAnswerCardBeanNew answerCardBeanNew = new ChapterAnswerCardBeanNew();
                answerCardBeanNew.setTitleTypeName(typesBean.getTitleTypeName());
                answerCardBeanNew.setTitleTypeId(typesBean.getTitleTypeId());
                answerCardBeanNew.setAnswered(titleBean.getAnswered());
                answerCardBeanNew.setBigNo(titleBean.getBigNo());
                answerCardBeanNew.setIsCurrent(titleBean.getIsCurrent());
                answerCardBeanNew.setSmallNo(titleBean.getSmallNo());
                answerCardBeanNew.setSeqNo(titleBean.getSeqNo());
                cardItems.add(answerCardBeanNew);
            }
        }
    }

}
