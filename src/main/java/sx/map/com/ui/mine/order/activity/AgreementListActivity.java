/*
 * Lists the agreements for one order item. The caller passes the item's serial number under
 * AGREEMENT_BEANS_KEY, and initData sets up the list and its adapter before loading.
 * loadAgreements fetches agreements from the server and keeps only those whose orderItemSn
 * matches. Tapping a row opens its readUrl in HtmlActivity for contract type 1 and in
 * WebviewActivity for any other type. The empty view is shown when the filtered list ends up
 * empty.
 */
package sx.map.com.ui.mine.order.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.stx.xhb.xbanner.OnDoubleClickListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import sx.map.com.R;
import sx.map.com.bean.AgreementBean;
import sx.map.com.net.PackOkhttpUtils;
import sx.map.com.net.RSPCallback;
import sx.map.com.ui.base.BaseActivity;
import sx.map.com.ui.base.BaseRecyclerAdapter;
import sx.map.com.ui.base.BaseViewHolder;
import sx.map.com.ui.base.web.HtmlActivity;
import sx.map.com.ui.base.web.WebviewActivity;
import map.com.utils.DividerItemDecoration;
import sx.map.com.view.CommonListItemView;
import sx.map.com.view.emptyview.EmptyView;

/**
 * 协议列表
 */
public class AgreementListActivity extends BaseActivity {
    /**
     * The extra stored under this key is a single String, the order item serial number, written by
     * start and read back in initData.
     */
    public static final String AGREEMENT_BEANS_KEY = "AgreementBeans";
    /**
     * Shared with the adapter as its data list. It is cleared and refilled in place, so the
     * adapter always works from this same object.
     */
    private final List<AgreementBean> agreements = new ArrayList<>();
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private String orderItemSn;
    private BaseRecyclerAdapter<AgreementBean> adapter;

    /**
     * Sends no parameters; the rows shown are chosen on the client by comparing each agreement's
     * orderItemSn with the one passed in.
     */
    private void loadAgreements() {
        String url = "sapp/sapp-api/agreement/myAgreementByOrderUidNew";
        Map<String, String> params = new HashMap<>();

        RSPCallback<AgreementBean> callback = new RSPCallback<AgreementBean>(mContext) {
            @Override
            protected void onFinish() {
                // Reads the filtered list, so a response holding only other items' agreements
                // still shows the empty state.
                if (agreements.isEmpty()) {
                    showEmptyView(EmptyView.STATE_EMPTY);
                } else {
                    hideEmptyView();
                }
            }

            @Override
            public void onSuccess(List<AgreementBean> data) {
                // Cleared first so that a repeated load replaces the rows instead of appending to
                // them. For example, 5 agreements returned with 2 matching orderItemSn give a
                // 2-row list, followed by an adapter refresh.
                agreements.clear();
                if (!TextUtils.isEmpty(orderItemSn) && data != null && !data.isEmpty()) {
                    for (AgreementBean bean : data) {
                        if (orderItemSn.equals(bean.orderItemSn)) {
                            agreements.add(bean);
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        };
        PackOkhttpUtils.postString(mContext, url, params, callback);
    }

    /**
     * 打开协议列表
     *
     * @param from         上下文
     * @param agreementSns 订单项编号
     */
    public static void start(Context from, String agreementSns) {
        // The serial number travels as a string extra and may be null, in which case no row can
        // match.
        Intent to = new Intent(from, AgreementListActivity.class);
        to.putExtra(AGREEMENT_BEANS_KEY, agreementSns);
        from.startActivity(to);
    }

    @Override
    protected void initData() {
        // When the extra is missing this is null, and loadAgreements then keeps no rows, so the
        // empty view appears.
        orderItemSn = getIntent().getStringExtra(AGREEMENT_BEANS_KEY);

        recyclerView.setLayoutManager(new LinearLayoutManager(AgreementListActivity.this,
                RecyclerView.VERTICAL, false));
        // 列表越界回弹
        OverScrollDecoratorHelper.setUpOverScroll(recyclerView, 0);

        // The adapter is given the agreements list itself, so later changes to it need only
        // notifyDataSetChanged.
        adapter = new BaseRecyclerAdapter<AgreementBean>(mContext, R.layout.item_simple_txt_layout, agreements) {
            /**
             * 在Item 中绑定数据
             * @param holder
             * @param agreement
             */
            @Override
            public void convert(BaseViewHolder holder, final AgreementBean agreement) {
                // The cast relies on item_simple_txt_layout having a CommonListItemView as its
                // root view.
                CommonListItemView listItemView = (CommonListItemView) holder.itemView;
                listItemView.getTvTitle().setText(agreement.contractName);

                // 给 条目 添加点击事件
                holder.itemView.setOnClickListener(new OnDoubleClickListener() {
                    // Both target screens receive the agreement's readUrl and contractName; only
                    // contractType decides which screen opens.
                    @Override
                    public void onNoDoubleClick(View v) {
                        // 合同，其他跳转网页
                        if (agreement.contractType == 1) { //合同
                            HtmlActivity.start(AgreementListActivity.this, agreement.readUrl, agreement.contractName);
                        } else { //其他
                            WebviewActivity.start(AgreementListActivity.this, agreement.readUrl, agreement.contractName);
                        }
                    }
                });
            }
        };
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(mContext, 1, 1,
                ContextCompat.getColor(mContext, R.color.color_line)));
        // Loading starts only after the adapter exists and is attached, because onSuccess calls
        // adapter.notifyDataSetChanged.
        loadAgreements();
    }

    /**
     * 获取可见空间
     *
     * @return
     */
    @Override
    public List<View> setVisibleViews() {
        // The recycler view is the only view handed to the base activity's visible-views hook.
        return Collections.singletonList((View) recyclerView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_agreement_list;
    }

    /**
     * Turns on the empty view that loadAgreements shows and hides through showEmptyView and
     * hideEmptyView.
     */
    @Override
    public boolean isShowEmptyView() {
        return true;
    }

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

}
