/*
 * Shows the user's coin balance, a short task list and recommended products, and keeps them in
 * step with events sent from other screens. initData wires the title-bar icons, attaches both
 * adapters to the shared taskData and productData lists, and fills those lists from two requests.
 * onResume reloads the balance into score each time the screen returns. score is also raised
 * locally by the 800011 event and by claimed task rewards, and the next onResume replaces it with
 * the server value. The EventBus subscribers find items by id and redraw only the matching row.
 */
package sx.map.com.ui.mine.welfare;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import sx.map.com.R;
import sx.map.com.bean.Item;
import sx.map.com.bean.welfare.Points;
import sx.map.com.bean.welfare.Product;
import sx.map.com.bean.welfare.ProductDetail;
import sx.map.com.bean.welfare.Task;
import sx.map.com.bean.welfare.TaskBehavior;
import sx.map.com.callback.ValueReceiver;
import sx.map.com.event.EventMessage;
import sx.map.com.e.annotation.Registered;
import sx.map.com.net.RSPBean;
import sx.map.com.net.RSPCallback;
import sx.map.com.ui.base.BaseActivity;
import sx.map.com.ui.mine.welfare.adapter.ProductAdapter;
import sx.map.com.ui.mine.welfare.adapter.TaskAdapter;
import sx.map.com.ui.mine.welfare.shop.TaskPointReporter;
import sx.map.com.ui.mine.welfare.shop.WelfareApi;
import sx.map.com.ui.mine.welfare.shop.WelfareDisplay;
import map.com.utils.DensityUtils;
import map.com.utils.FontUtils;
import sx.map.com.view.GiftDialogFragment;
import sx.map.com.view.MenuPopupWindow;

/**
 * Acts as the product adapter's ValueReceiver and the task adapter's TaskListener, so row clicks
 * in both lists come back to this activity.
 */
@Registered
public class WelfareActivity extends BaseActivity implements ValueReceiver<Product>, TaskAdapter.TaskListener {

    /**
     * Set by WelfareActivity_ViewBinding and set back to null by its unbind, which is why
     * refreshScore checks tvValue before use.
     */
    @BindView(R.id.scrollView) ScrollView scrollView;
    @BindView(R.id.task_recycler_view) RecyclerView taskList;
    @BindView(R.id.product_recycler_view) RecyclerView productList;
    @BindView(R.id.tv_value) TextView tvValue;
    @BindView(R.id.tv_notice) TextView tvNotice;

    private TaskAdapter taskAdapter;
    private ProductAdapter productAdapter;

    /**
     * Both adapters are built over these same list objects, so responses must clear and refill
     * them in place; assigning a new list would leave the adapters drawing the old one.
     */
    private List<Task> taskData = new ArrayList<>();
    private List<Product> productData = new ArrayList<>();

    private GiftDialogFragment giftDialog;
    /**
     * Last balance read from the server plus any local increments since then; it is shown in
     * tvValue.
     */
    private int score;

    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, WelfareActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onValue(Product product) {
        ProductActivity.start(mContext, product);
    }

    /**
     * The dialog and its count argument are built only on the first call, so later calls reuse
     * that instance with the first giveScore. isAdded stops a second show while it is already
     * displayed, for example when onResume runs again.
     */
    public void showGiftDialog(Points points) {
        if (giftDialog == null) {
            giftDialog = new GiftDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("count", points.getGiveScore());
            giftDialog.setArguments(bundle);
        }
        if (!giftDialog.isAdded()) {
            giftDialog.show(getSupportFragmentManager(), "giftDialog");
        }
    }

    /**
     * Generic type arguments are erased, so EventBus hands every EventMessage to all four
     * subscribers in this class; only the code check picks the handler, and here code 800004
     * closes the screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finishForTask(EventMessage<Integer> eventMessage){
        if(eventMessage.getCode() ==  800004){
            finish();
        }
    }

    @Override
    protected void initData() {

        OverScrollDecoratorHelper.setUpOverScroll(scrollView);

        // The two icons live in the title bar's right custom view. They are wired to onViewClicked
        // by hand because the binding class only covers tv_rule, rl_task_head and
        // rl_recommend_head.
        View customView = getTitleBar().getRightCustomView();
        View imgDetailed = customView.findViewById(R.id.img_detailed);
        View imgExchange = customView.findViewById(R.id.img_exchange);
        imgDetailed.setOnClickListener(this::onViewClicked);
        imgExchange.setOnClickListener(this::onViewClicked);

        taskAdapter = new TaskAdapter(mContext, taskData, this);
        productAdapter = new ProductAdapter(mContext, productData, this);

        taskList.setLayoutManager(new LinearLayoutManager(mContext));
        taskList.setAdapter(taskAdapter);
        // With nested scrolling off, the outer ScrollView does the scrolling for the lists inside
        // it.
        taskList.setNestedScrollingEnabled(false);
        taskList.setOverScrollMode(View.OVER_SCROLL_ALWAYS);

        productList.setLayoutManager(new LinearLayoutManager(mContext));
        productList.setAdapter(productAdapter);
        productList.setNestedScrollingEnabled(false);
        productList.setOverScrollMode(View.OVER_SCROLL_ALWAYS);

        FontUtils.setBoldFont(tvValue);

        // A success replaces the whole list and redraws it. Only onSuccess is overridden, so on
        // failure the lists keep their current contents.
        WelfareApi.getRecommendedProducts(mContext, new RSPCallback<Product>(mContext) {
            @Override
            public void onSuccess(List<Product> data) {
                productData.clear();
                productData.addAll(data);
                productAdapter.notifyDataSetChanged();
            }
        });

        WelfareApi.getTaskList(mContext, 3, 0, new RSPCallback<Task>(mContext) {
            @Override
            public void onSuccess(List<Task> data) {
                taskData.clear();
                taskData.addAll(data);
                taskAdapter.notifyDataSetChanged();
            }
        });

        // hint popup shown under the exchange icon
        if (WelfareDisplay.consumeFirstWelfareFlag(mContext)) {
            // Shown only when consumeFirstWelfareFlag returns true. It is posted so it runs after
            // layout, when getRight() holds a real value. The x offset of -getRight() moves the
            // popup left by the icon's right edge, and the y offset lifts it by 20dp.
            imgExchange.post(() -> {
                MenuPopupWindow popupWindow = new MenuPopupWindow(mContext);
                Item item = new Item("我的兑换");
                popupWindow.setTextSize(12);
                popupWindow.setItems(Collections.singletonList(item));
                int offsetY = DensityUtils.dpToPx(mContext, 20.0F);
                popupWindow.showAsDropDown(imgExchange, -imgExchange.getRight(), -offsetY);
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The balance is fetched again on every resume, so returning from another screen shows the
        // server value and discards local increments.
        WelfareApi.getPoints(mContext, new RSPCallback<Points>(mContext) {
            @Override
            public void onSuccess(Points points) {
                score = points.getMemberScore();
                tvValue.setText(String.valueOf(score));
                // The notice is hidden again when nothing is expiring, so a notice from an earlier
                // resume does not stay on screen.
                if (points.getExpireScore() > 0) {
                    tvNotice.setVisibility(View.VISIBLE);
                    String notice = String.format("您有%s升学币即将过期，为避免对您造成不必要的损失，请及时去兑换礼品。", points.getExpireScore());
                    tvNotice.setText(notice);
                } else {
                    tvNotice.setVisibility(View.GONE);
                }
                // The gift dialog needs all three conditions: a birthday, a gift not yet received,
                // and a positive giveScore.
                if (points.isBirthday() && !points.isReceived() && points.getGiveScore() > 0) {
                    showGiftDialog(points);
                }
            }

            @Override
            protected void onFail(RSPBean response) {
                // score keeps its last value on failure, so a later 800011 event adds to that
                // value while the label shows "--".
                tvValue.setText("--");
                tvNotice.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_welfare;
    }

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @OnClick({R.id.tv_rule, R.id.rl_task_head, R.id.rl_recommend_head})
    public void onViewClicked(View view) {
        // The img_detailed and img_exchange cases are reached only through the listeners set in
        // initData.
        switch (view.getId()) {
            case R.id.tv_rule:
                RuleActivity.start(mContext);
                break;
            case R.id.rl_task_head:
                TaskListActivity.start(mContext);
                break;
            case R.id.rl_recommend_head:
                ProductListActivity.start(mContext);
                break;
            case R.id.img_detailed:
                CoinDetailActivity.start(mContext);
                break;
            case R.id.img_exchange:
                OrderActivity.start(mContext);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshProduct(EventMessage<ProductDetail> eventMessage) {
        // The productAdapter check skips events that arrive before initData has run.
        if (eventMessage.getCode() == 800007
                && productAdapter != null && eventMessage.getData() != null) {
            ProductDetail productDetail = eventMessage.getData();
            for (int i = 0; i < productData.size(); i++) {
                Product product = productData.get(i);
                if (product.getId().equals(productDetail.getId())) {
                    // Adds the quantity just exchanged; for example exchangeNum 5 and
                    // selectedCount 2 gives 7. break stops at the first id match.
                    product.setExchangeNum(product.getExchangeNum() + productDetail.getSelectedCount());
                    productAdapter.notifyItemChanged(i);
                    break;
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshScore(EventMessage<Integer> eventMessage) {
        // getData() is unboxed and added; for example score 100 and data 20 shows 120.
        if (eventMessage.getCode() == 800011 && tvValue != null) {
            score += eventMessage.getData();
            tvValue.setText(String.valueOf(score));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshTask(EventMessage<Task> eventMessage) {
        if (eventMessage.getCode() == 800006
                && taskAdapter != null && eventMessage.getData() != null) {
            Task refreshedTask = eventMessage.getData();
            for (int i = 0; i < taskData.size(); i++) {
                Task task = taskData.get(i);
                if (task.getId().equals(refreshedTask.getId())) {
                    // The whole Task object is replaced, so any reference held elsewhere to the
                    // old object no longer matches a row.
                    taskData.set(i, refreshedTask);
                    taskAdapter.notifyItemChanged(i);
                    break;
                }
            }
        }
    }

    @Override
    public void onReceiveBehavior(Task task, TaskBehavior behavior) {
        // A normal behaviour that is not yet done sends the user on to perform it. Anything else,
        // whether an extra reward or a completed behaviour, is claimed with its receive key.
        if (!behavior.isExtra() && behavior.isUnCompleted()) {
            TaskPointReporter.handleTaskClick(mContext, behavior.getBehaviorCode());
        } else {
            WelfareApi.receiveTaskReward(mContext, behavior.getReceiveKey(), new RSPCallback(mContext) {
                @Override
                public void onSuccess(RSPBean response) {
                    // An extra reward sets the task's status to 2. A normal reward sets it to 1
                    // only when the task has a non-zero reward score and can still get the extra
                    // score; otherwise the task status is left as it was.
                    behavior.setStatus(2);
                    if (behavior.isExtra()) {
                        task.setStatus(2);
                    } else if (task.getRewardScore() !=0 && task.isCanReceiveExtraScore()) {
                        task.setStatus(1);
                    }
                    // The row is found by looking the task up in taskData, so that only that row
                    // is redrawn.
                    int position = taskData.indexOf(task);
                    taskAdapter.notifyItemChanged(position);
                    // The reward is added locally and shown at once; the next onResume overwrites
                    // it with the server balance.
                    score += behavior.getBehaviorScore();
                    tvValue.setText(String.valueOf(score));
                    showToastShortTime("领取成功");
                }
            });
        }
    }
}
