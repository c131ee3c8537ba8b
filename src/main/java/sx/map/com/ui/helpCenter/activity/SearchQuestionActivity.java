/*
 * Searches help questions as the user types. Every non-blank change in the search box posts the
 * trimmed text to the search endpoint, and a reply is shown only if it still matches the box's
 * current text. Matching questions get a fresh adapter that is given the keyword, and tapping one
 * opens HelpWebActivity on its detail URL; no matches show ll_noitem instead. Back and the search
 * button both close the screen, while the feedback link opens FeedbackActivity.
 */
package sx.map.com.ui.helpCenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.List;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import sx.map.com.R;
import sx.map.com.bean.HelpCenterQuestionBean;
import sx.map.com.search.adapter.HelpCenterQuestionAdapter;
import sx.map.com.net.PackOkhttpUtils;
import sx.map.com.net.RSPBean;
import sx.map.com.net.RSPCallback;
import sx.map.com.ui.base.BaseActivity;
import sx.map.com.view.ClearableEditTextWithIcon;

public class SearchQuestionActivity extends BaseActivity {
  @BindView(R.id.edt_search)
  ClearableEditTextWithIcon etSearch;
  @BindView(R.id.rv_question)
  RecyclerView rvQuestion;
  @BindView(R.id.ll_noitem)
  LinearLayout llNoitem;
  /**
   * Replaced on each accepted reply and handed to the new adapter as its backing list.
   */
  private List<HelpCenterQuestionBean> results;

  @Override
  public int getLayoutId() {
    return R.layout.activity_help_search_question;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // initView dereferences etSearch straight away, so the views must be bound before this call.
    initView();
  }

  private void initView() {
    etSearch.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      @Override
      public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      @Override
      public void afterTextChanged(Editable editable) {
        String trim = editable.toString().trim();
        // Whitespace-only text counts as empty: both the list and the no-result view are hidden,
        // and no request is sent.
        if (trim.length() > 0) {
          // Sends one request per change with no delay; for example, typing "abc" sends "a", then
          // "ab", then "abc".
          search(trim);
        } else {
          llNoitem.setVisibility(View.INVISIBLE);
          rvQuestion.setVisibility(View.INVISIBLE);
        }
      }
    });
    etSearch.setDeleteImage(R.mipmap.ic_et_delete);
    etSearch.setHint("请输入问题描述关键字");
  }

  @OnClick({R.id.fl_back, R.id.btn_search, R.id.tv_feedback})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.fl_back:
      // btn_search shares fl_back's branch, so it closes the screen rather than running a search.
      case R.id.btn_search:
        finish();
        break;
      case R.id.tv_feedback:
        startActivity(new Intent(mContext, FeedbackActivity.class));
        break;
    }
  }

  private void search(String keyword) {
    HashMap<String, String> params = new HashMap<>();
    params.put("keyWord", keyword);
    // Requests only the first page of up to 50 matches; no further pages are ever requested.
    params.put("pageNo", "1");
    params.put("pageSize", "50");
    PackOkhttpUtils.postString(this, "sapp/sapp-api/feedback/searchHelperProblem", params, new RSPCallback(this, false) {
      @Override
      public void onSuccess(RSPBean obj) {
        // Replies can arrive out of order. A reply for "ab" that lands after the box already reads
        // "abc" is dropped, so stale results cannot overwrite newer ones.
        if (!keyword.equals(etSearch.getText().toString().trim())) {
          return;
        }
        // results is replaced on each reply for the current text; a null or empty parse shows
        // ll_noitem and hides the list.
        results = JSON.parseArray(obj.getData(), HelpCenterQuestionBean.class);
        if (results != null && results.size() > 0) {
          llNoitem.setVisibility(View.INVISIBLE);
          rvQuestion.setVisibility(View.VISIBLE);
          // A new layout manager and adapter are built on every accepted reply with matches.
          rvQuestion.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
          HelpCenterQuestionAdapter adapter = new HelpCenterQuestionAdapter(mContext, R.layout.item_search_question, results, new HelpCenterQuestionAdapter.OnQuestionClickListener() {
            @Override
            public void onQuestionClick(HelpCenterQuestionBean bean) {
              Intent intent = new Intent(mContext, HelpWebActivity.class);
              intent.putExtra("key_url", bean.getReadDetailH5Url());
              SearchQuestionActivity.this.startActivity(intent);
            }
          });
          adapter.setKeyword(keyword);
          rvQuestion.setAdapter(adapter);
          OverScrollDecoratorHelper.setUpOverScroll(rvQuestion, 0);
        } else {
          llNoitem.setVisibility(View.VISIBLE);
          rvQuestion.setVisibility(View.INVISIBLE);
        }
      }
    });

  }
}
