/*
 * Shows help questions grouped by category, with each category row holding its own nested question
 * list. retryToLoadData first loads the categories, which QuestionTypeCallback also copies into
 * typeList. It then flattens them and requests the questions of each category. Each reply is
 * matched back to its category by the type id that QuestionListCallback stamps on the questions.
 * The outer adapter is refreshed only once the whole chain completes, and an error shows the error
 * view instead. The subscription is kept so that onDestroy can dispose of it.
 */
package sx.map.com.ui.helpCenter.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import sx.map.com.R;
import sx.map.com.bean.HelpCenterQuestionBean;
import sx.map.com.bean.HelpCenterTypeBean;
import sx.map.com.net.PackOkhttpUtils;
import sx.map.com.ui.base.BaseActivity;
import sx.map.com.ui.base.adapter.BaseListAdapter;
import sx.map.com.ui.base.adapter.CommonViewHolder;
import sx.map.com.view.DividerItemDecoration;
import sx.map.com.view.emptyview.EmptyView;

public class QuestionActivity extends BaseActivity {
  @BindView(R.id.recycler_view)
  RecyclerView recyclerView;
  @BindView(R.id.btn_feedback)
  Button btnFeedback;
  /**
   * Package-visible because QuestionTypeCallback fills it; the outer adapter holds this same
   * instance, so its contents are the category rows shown.
   */
  List<HelpCenterTypeBean> typeList = new ArrayList<>();
  private BaseListAdapter<HelpCenterTypeBean> adapter;
  private io.reactivex.disposables.Disposable disposable;

  @Override
  public boolean isShowTitleBar() {
    return true;
  }

  @Override
  public boolean isShowEmptyView() {
    return true;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_question;
  }

  @Override
  protected void initViews() {
    LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
    recyclerView.setLayoutManager(layoutManager);
    OverScrollDecoratorHelper.setUpOverScroll(recyclerView, 0);
    recyclerView.addItemDecoration(new DividerItemDecoration(this, "5"));
    adapter = new BaseListAdapter<HelpCenterTypeBean>(this, R.layout.mine_item_question_layout, typeList) {
      @Override
      public void convert(CommonViewHolder holder, HelpCenterTypeBean item) {
        holder.setText3(R.id.tv_title, item.getClassifyName());
        // Each category row hosts its own RecyclerView, given a fresh adapter over the category's
        // questionData on every bind.
        RecyclerView recyclerView = (RecyclerView) holder.findView(R.id.recycler_view);
        BaseListAdapter<HelpCenterQuestionBean> questionAdapter = new BaseListAdapter<HelpCenterQuestionBean>(context, R.layout.mine_item_opinion_list, item.getQuestionData()) {
          @Override
          public void convert(CommonViewHolder holder, HelpCenterQuestionBean item) {
            holder.setText3(R.id.tv_title, item.getProblemName());
            holder.setOnClickListener3(R.id.rl_opinion_list, v -> {
              Intent intent = new Intent(context, HelpWebActivity.class);
              intent.putExtra("key_url", item.getReadDetailH5Url());
              QuestionActivity.this.startActivity(intent);
            });
          }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // Nested scrolling and overscroll are turned off so that the inner list moves with the
        // outer one instead of scrolling on its own.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.setAdapter(questionAdapter);
      }
    };
    recyclerView.setAdapter(adapter);
    retryToLoadData();
  }

  /**
   * Wraps one category's request in an Observable; the callback emits the parsed list and
   * completes the stream in onFinish.
   */
  private Observable<List<HelpCenterQuestionBean>> loadQuestions(HelpCenterTypeBean type) {
    return Observable.create(emitter -> {
      HashMap<String, String> params = new HashMap<>();
      params.put("classifyId", type.getId());
      PackOkhttpUtils.postString(mContext, "sapp/sapp-api/feedback/getHelperProblemList", params, new QuestionListCallback(this, mContext, false, type, emitter));
    });
  }

  private Observable<List<HelpCenterTypeBean>> loadTypes() {
    return Observable.create(emitter -> {
      HashMap<String, String> params = new HashMap<>();
      params.put("classifyType", "1");
      PackOkhttpUtils.postString(mContext, "sapp/sapp-api/classify/getClassify", params, new QuestionTypeCallback(this, mContext, false, emitter));
    });
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (disposable != null) {
      disposable.dispose();
    }
  }

  @OnClick (R.id.btn_feedback)
  public void onViewClicked(View view) {
    startActivity(new Intent(mContext, FeedbackActivity.class));
  }

  @Override
  public void retryToLoadData() {
    showLoadDialog();
    // flatMap over fromIterable turns the single list of categories into one request per category.
    // Their replies can arrive in any order, which is why onNext matches by type rather than by
    // position.
    loadTypes().flatMap(Observable::fromIterable).flatMap(type -> loadQuestions(type)).subscribe(new Observer<List<HelpCenterQuestionBean>>() {
      @Override
      public void onSubscribe(io.reactivex.disposables.Disposable d) {
        disposable = d;
      }

      @Override
      public void onNext(List<HelpCenterQuestionBean> questionList) {
        if (typeList != null & questionList != null) {
          if (!questionList.isEmpty()) {
            //根据questionList中的type，设置给对应的typeList中相应的type数据
            for (HelpCenterTypeBean typeBean : typeList) {
              // Matches on the first question's type. For example, a reply for category "12" has
              // every question's type set to "12", so that category gets the whole list. An empty
              // reply leaves the category's questionData as it was.
              if (questionList.get(0).getType().equals(typeBean.getId())) {
                typeBean.setQuestionData(questionList);
                break;
              }
            }
          }
        }
      }

      @Override
      public void onError(Throwable e) {
        // The error path closes the loading dialog and swaps in the error view without refreshing
        // the list.
        disposable.dispose();
        closeLoadDialog();
        showEmptyView(EmptyView.STATE_ERROR);
      }

      @Override
      public void onComplete() {
        closeLoadDialog();
        // The refresh happens once, here, after every category's request has completed, so the
        // rows and their nested lists appear together.
        if (typeList != null && !typeList.isEmpty()) {
          hideEmptyView();
          adapter.notifyDataSetChanged();
        } else {
          //空布局
          showEmptyView(EmptyView.STATE_EMPTY);
        }
      }
    });
  }
}
