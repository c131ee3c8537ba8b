/*
 * Shows the help questions of one category as a tappable list. initData reads the category id from
 * the intent, sets up the list, then posts the id to the problem-list endpoint. The reply replaces
 * the contents of the shared questions list, shows either the count text or the empty view, and
 * refreshes the adapter. Tapping a row opens HelpWebActivity on the item's detail URL, and the
 * title bar's right button opens FeedbackActivity.
 */
package sx.map.com.ui.helpCenter.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import sx.map.com.R;
import sx.map.com.bean.HelpCenterQuestionBean;
import sx.map.com.net.PackOkhttpUtils;
import sx.map.com.net.RSPCallback;
import sx.map.com.ui.base.BaseActivity;
import sx.map.com.ui.base.adapter.BaseListAdapter;
import sx.map.com.ui.base.adapter.CommonViewHolder;
import sx.map.com.view.emptyview.EmptyView;

public class OpinionListActivity extends BaseActivity {
  /**
   * Intent extras read by initData and initView: the id goes into the request, and the name
   * becomes the title.
   */
  public final static String KEY_CLASSIFY_ID = "key_classifyid";
  public final static String KEY_CLASSIFY_NAME = "key_classifyname";
  public final static String TAG = OpinionListActivity.class.getSimpleName();
  @BindView(R.id.recycler_view)
  RecyclerView recyclerView;
  @BindView(R.id.tv_count)
  TextView tvCount;
  private String classifyId;
  /**
   * This same list instance is handed to the adapter when it is created, so clearing and refilling
   * it in onSuccess is what changes the rows.
   */
  private List<HelpCenterQuestionBean> questions = new ArrayList<>();
  private BaseListAdapter<HelpCenterQuestionBean> adapter;

  @Override
  protected int getLayoutId() {
    return R.layout.mine_activity_opinion_list;
  }

  @Override
  public boolean isShowEmptyView() {
    return true;
  }

  @Override
  public boolean isShowTitleBar() {
    return true;
  }

  @Override
  protected void initData() {
    // Read before loadData because the request sends it; a missing extra puts null into the params
    // map as the classifyId value.
    classifyId = getIntent().getStringExtra(KEY_CLASSIFY_ID);
    initView();
    loadData();
  }

  private void initView() {
    String classifyName = getIntent().getStringExtra(KEY_CLASSIFY_NAME);
    // An absent or empty name keeps the default title.
    if (!TextUtils.isEmpty(classifyName)) {
      setTitle(classifyName);
    }
    LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
    recyclerView.setLayoutManager(layoutManager);

    adapter = new BaseListAdapter<HelpCenterQuestionBean>(this, R.layout.mine_item_opinion_list, questions) {
      @Override
      public void convert(CommonViewHolder holder, HelpCenterQuestionBean item) {
        holder.setText3(R.id.tv_title, item.getProblemName());
        holder.setOnClickListener3(R.id.rl_opinion_list, v -> {
          Intent intent = new Intent(context, HelpWebActivity.class);
          intent.putExtra("key_url", item.getReadDetailH5Url());
          OpinionListActivity.this.startActivity(intent);
        });
      }
    };
    recyclerView.setAdapter(adapter);
    OverScrollDecoratorHelper.setUpOverScroll(recyclerView, 0);
  }

  private void loadData() {
    HashMap<String, String> params = new HashMap<>();
    params.put("classifyId", classifyId);
    PackOkhttpUtils.postString(mContext, "sapp/sapp-api/feedback/getHelperProblemList", params,
      new RSPCallback<HelpCenterQuestionBean>(mContext, false) {
        @Override
        public void onSuccess(List<HelpCenterQuestionBean> data) {
          // The empty view is hidden first and shown again only when the reply yields no
          // questions; for example, null data leaves questions empty and shows STATE_EMPTY.
          hideEmptyView();
          questions.clear();
          if (data != null) {
            questions.addAll(data);
          }
          if (questions.isEmpty()) {
            //空布局
            showEmptyView(EmptyView.STATE_EMPTY);
          } else {
            // This branch is the only place tvCount is made visible; an empty reply leaves it
            // unchanged.
            tvCount.setVisibility(View.VISIBLE);
            tvCount.setText(mContext.getString(R.string.question_count, questions.size()));
          }
          adapter.setItems(questions);
          adapter.notifyDataSetChanged();
        }
      });
  }

  @Override
  protected void onRightClick() {
    startActivity(new Intent(mContext, FeedbackActivity.class));
  }

  @Override
  public List<View> setVisibleViews() {
    List<View> views = new ArrayList<>(2);
    views.add(tvCount);
    views.add(recyclerView);
    return views;
  }
}
