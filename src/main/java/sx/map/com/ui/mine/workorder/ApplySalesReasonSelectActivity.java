/*
 * Shows a title and a plain list of label names, both taken from the launching intent. A tap on a
 * row returns that row's position to the caller as an OK result, then closes the screen.
 */
package sx.map.com.ui.mine.workorder;

import android.content.Intent;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import sx.map.com.R;
import sx.map.com.ui.base.BaseActivity;

public class ApplySalesReasonSelectActivity extends BaseActivity {

  @Override
  protected int getLayoutId() {
    return R.layout.apply_sales_reason_select_activity;
  }

  @Override
  protected void initData() {
    TextView tvTitle = (TextView) findViewById(R.id.tv_reason_title);
    ListView listView = (ListView) findViewById(R.id.id_list_view);
    String tvSaleType = getIntent().getStringExtra("tvSaleType");
    List<String> mSubLabelsNameList = getIntent().getStringArrayListExtra("mSubLabelsNameList");
    // A missing title extra leaves the layout's own title text in place.
    if (tvSaleType != null) {
      tvTitle.setText(tvSaleType);
    }
    // With no list, or an empty one, no adapter or click listener is set. The screen then shows
    // only the title and returns no result.
    if (mSubLabelsNameList == null || mSubLabelsNameList.size() == 0) {
      return;
    }

    ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this,
        android.R.layout.simple_list_item_1, mSubLabelsNameList);
    listView.setOnItemClickListener(itemClickListener);
    listView.setAdapter(arrayAdapter);
  }

  /**
   * 列表点击事件
   */
  private AdapterView.OnItemClickListener itemClickListener = (parent, view, position, id) -> {
    Intent intent = new Intent();
    // Only the index is returned, so the caller must map it back to the same list it passed in.
    intent.putExtra("result_reason_position", position);
    setResult(RESULT_OK, intent);
    finish();
  };

  @Override
  public boolean isShowTitleBar() {
    return true;
  }

}
