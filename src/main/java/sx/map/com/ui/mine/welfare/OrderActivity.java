/*
 * Lists the user's orders in four tabs (all, awaiting shipment, awaiting receipt, completed), each
 * an OrderFragment created with a status code, and offers a customer-service chat. initData builds
 * the tabs, links TabLayout to the ViewPager and bolds the selected tab's text. It then fetches
 * push info to find the welfare customer-service entry. Each fragment gets this activity as its
 * RefreshCallback, and onRefresh opens a Qiyu chat with that entry or shows a toast if none was
 * found. A @Subscribe method closes the screen on EventMessage code 800003.
 */
package sx.map.com.ui.mine.welfare;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import sx.map.com.R;
import sx.map.com.bean.MessageDataBean;
import sx.map.com.event.EventMessage;
import sx.map.com.e.annotation.Registered;
import sx.map.com.net.PackOkhttpUtils;
import sx.map.com.net.RSPCallback;
import sx.map.com.thirdsdk.yiqu.QiyuManager;
import sx.map.com.ui.base.BaseActivity;
import sx.map.com.ui.mine.welfare.adapter.TabPagerAdapter;
import sx.map.com.ui.mine.welfare.fragment.OrderFragment;
import sx.map.com.ui.mine.welfare.shop.RefreshCallback;

/**
 * 功能：所有订单信息，包括待发货、待收获、已完成
 */
@Registered
public class OrderActivity extends BaseActivity implements RefreshCallback {

    @BindView(R.id.tab_layout)
    TabLayout   mTabLayout;
    @BindView(R.id.view_pager)
    ViewPager   viewPager;
    private TabPagerAdapter pagerAdapter;
    private MessageDataBean.MessageArrayBean customerServiceInfo;

    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, OrderActivity.class);
        context.startActivity(intent);
    }

    /**
     * titles and fragments are parallel lists: index i of one labels index i of the other, so both
     * must be kept in the same order.
     */
    private List<String>      titles    = new ArrayList<>(4);
    private List<OrderFragment>fragments = new ArrayList<>(4);

    /**
     * ThreadMode.MAIN delivers on the main thread, so finish() runs there; messages with any other
     * code are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finishForExchangeSuccess(EventMessage<Integer> message) {
        //兑换成功后关闭订单页
        if (message.getCode() == 800003) {
            finish();
        }
    }


    private void initFragments() {
        titles.add("全部");
        titles.add("待发货");
        titles.add("待收货");
        titles.add("已完成");

        // The status arguments -1, 0, 1 and 2 line up in order with the four titles above.
        fragments.add(OrderFragment.newInstance(-1));
        fragments.add(OrderFragment.newInstance(0));
        fragments.add(OrderFragment.newInstance(1));
        fragments.add(OrderFragment.newInstance(2));

        // Gives every fragment this activity as its RefreshCallback, so their calls arrive at
        // onRefresh.
        for (OrderFragment fragment : fragments) {
          fragment.setOrderListener(this);
        }
    }



    @Override
    protected int getLayoutId() {
        return R.layout.activity_order;
    }

    @Override
    protected void initData() {

        // Must run before the adapter is built, because the adapter takes both lists.
        initFragments();

        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), titles, fragments);
        viewPager.setAdapter(pagerAdapter);
        // A limit of 3 with four pages keeps every created page alive from any position, so
        // switching tabs does not rebuild its list.
        viewPager.setOffscreenPageLimit(3);
        // setupWithViewPager makes one tab per adapter page and takes each label from the
        // adapter's page title.
        mTabLayout.setupWithViewPager(viewPager);
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                updateTabTypeface(tab, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                updateTabTypeface(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        PackOkhttpUtils.postString(mContext, "sapp/sapp-api/push/getPushInfo", new HashMap<>(),
                new RSPCallback<MessageDataBean>(mContext) {
            @Override
            public void onSuccess(MessageDataBean data) {
                // The loop has no break, so when several entries qualify the last one wins; with
                // none, customerServiceInfo stays null.
                if (data != null && data.messageArray != null && !data.messageArray.isEmpty()) {
                    for (MessageDataBean.MessageArrayBean messageArrayBean : data.messageArray) {
                        if (messageArrayBean.isWelfareCustomerService()) {
                            customerServiceInfo = messageArrayBean;
                        }
                    }
                }
            }
        });

    }


    /**
     * Walks the tab's child views and sets bold or normal on each TextView it finds, leaving other
     * children untouched; a null tab is ignored.
     */
    private void updateTabTypeface(TabLayout.Tab tab, boolean isSelected) {
        if (tab != null) {
            LinearLayout tabView = tab.view;
            for (int j = 0; j < tabView.getChildCount(); j++) {
                if (tabView.getChildAt(j) instanceof TextView) {
                    TextView tabTextView = (TextView) tabView.getChildAt(j);
                    tabTextView.setTypeface(null, isSelected ? Typeface.BOLD : Typeface.NORMAL);
                }
            }
        }
    }


    /*============= 联系客服 ＞＞＞＞＞＞＞＞＞＞＞＞＞＞＞＞＞＞＞＞＞＞＞＞＞＞＞＞＞*/

    @Override
    public void onRefresh() {
        // customerServiceInfo stays null until the push-info request succeeds with a matching
        // entry, so a tap before that, or after a failed load, shows the toast.
        if (customerServiceInfo != null) {
            QiyuManager.instance().startChat(mContext, customerServiceInfo.name,
                    customerServiceInfo.shopCode, customerServiceInfo.qiyuId);
        } else {
            showToastShortTime("未获取到客服信息");
        }
    }
    /*============= 联系客服 ＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜*/

    @Override
    public boolean isShowTitleBar() {
        return true;
    }


}
