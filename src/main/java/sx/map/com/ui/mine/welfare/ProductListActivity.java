/*
 * Shows a paged list of exchangeable products, loading one page at a time from WelfareApi into a
 * list that the adapter reads directly. initData sets up a footer-only SmartRefreshLayout and
 * loads page 0. Each load-more raises pageIndex and loads again, and the callback then appends the
 * page, starts over on page 0, or rolls pageIndex back on failure. Tapping a product opens
 * ProductActivity through onValue, and an EventBus message with code 800003 closes the screen.
 */
package sx.map.com.ui.mine.welfare;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import sx.map.com.R;
import sx.map.com.bean.welfare.Product;
import sx.map.com.callback.ValueReceiver;
import sx.map.com.event.EventMessage;
import sx.map.com.e.annotation.Registered;
import sx.map.com.net.RSPBean;
import sx.map.com.net.RSPCallback;
import sx.map.com.ui.base.BaseActivity;
import sx.map.com.ui.mine.welfare.adapter.ProductAdapter;
import sx.map.com.ui.mine.welfare.shop.WelfareApi;
import sx.map.com.view.emptyview.EmptyView;

/**
 * 商品兑换列表
 */
@Registered
public class ProductListActivity extends BaseActivity implements ValueReceiver<Product> {
  @BindView(R.id.refreshLayout) SmartRefreshLayout refreshLayout;
  @BindView(R.id.recycler_view) RecyclerView recyclerView;
  private ProductAdapter adapter;
  /**
   * Zero-based page of the last request; raised before a load-more request and lowered again if
   * that request fails.
   */
  private int pageIndex = 0;
  /**
   * Shared with the adapter, so callbacks change it in place and then notify the adapter instead
   * of replacing it.
   */
  private List<Product> products = new ArrayList<>();

  public static void start(Context context) {
    Intent intent = new Intent();
    intent.setClass(context, ProductListActivity.class);
    context.startActivity(intent);
  }

  @Override
  public void onValue(Product product) {
    ProductActivity.start(mContext, product);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  @SuppressWarnings("unused")
  public void finishForExchangeSuccess(EventMessage<Integer> message) {
    if (message.getCode() == 800003) {
      finish();
    }
  }

  private void loadProducts() {
    WelfareApi.getProductList(mContext, pageIndex, new RSPCallback<Product>(mContext) {
      @Override
      protected void onFail(RSPBean bean) {
        // A failed later page keeps the loaded products and retries the same page next time.
        if (pageIndex > 0) {
          pageIndex--;
          return;
        }
        // Only a failed first page reaches here; it empties the list and shows the error state,
        // from which retryToLoadData starts again at page 0.
        products.clear();
        showEmptyView(EmptyView.STATE_ERROR);
      }

      @Override
      protected void onFinish() {
        refreshLayout.finishLoadMore();
        adapter.notifyDataSetChanged();
        // With nothing loaded, load-more is switched off so the footer cannot ask for page 1 of an
        // empty list; the next page-0 success turns it back on.
        if (products.isEmpty()) refreshLayout.setEnableLoadMore(false);
      }

      @Override
      public void onSuccess(List<Product> list) {
        // Page 0 starts a fresh list: load-more and the no-more-data flag are reset before the old
        // items are cleared.
        if (pageIndex == 0) {
          refreshLayout.setEnableLoadMore(true);
          refreshLayout.setNoMoreData(false);
          products.clear();
        }
        // A page of fewer than 10 items is treated as the last: 10 items keeps load-more open, 7
        // items shows the no-more-data footer.
        if (list.size() < 10) refreshLayout.finishLoadMoreWithNoMoreData();
        products.addAll(list);
        if (products.isEmpty()) {
          showEmptyView(EmptyView.STATE_EMPTY);
        } else {
          hideEmptyView();
        }
      }
    });
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_product_list;
  }

  @Override
  protected void initData() {
    // Pull-to-refresh is off, so the empty onRefresh below is not reached and only load-more
    // drives paging.
    refreshLayout.setEnableRefresh(false);
    ClassicsFooter classicsFooter = new ClassicsFooter(this);
    // A zero finish duration hides the footer as soon as a load ends.
    classicsFooter.setFinishDuration(0);
    refreshLayout.setRefreshFooter(classicsFooter);
    refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
      @Override
      public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        pageIndex++;
        loadProducts();
      }

      @Override
      public void onRefresh(@NonNull RefreshLayout refreshLayout) {

      }
    });
    adapter = new ProductAdapter(mContext, products, this);
    recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
    recyclerView.setAdapter(adapter);
    loadProducts();
  }

  @Override
  public boolean isShowTitleBar() {
    return true;
  }

  @Override
  public boolean isShowEmptyView() {
    return true;
  }

  @Override
  public void retryToLoadData() {
    // A retry from the error or empty view restarts at page 0, where the success callback clears
    // the old items.
    pageIndex = 0;
    loadProducts();
  }

  @Override
  public List<View> setVisibleViews() {
    return Collections.singletonList(refreshLayout);
  }
}
