/*
 * Lists the agreements that belong to an order and lets the user go on to payment only once every
 * one of them is signed. onResume reads the order from the intent and reloads the list each time
 * the screen comes back, so returning from AgreementWebviewActivity fetches the sign states again.
 * loadAgreements fills agreements and sets allSigned, and the next button checks that flag before
 * it starts MyOrderActivity with the order and isSignature set to true.
 */
package sx.map.com.activity.order;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import sx.map.com.R;
import sx.map.com.adapter.CommonAdapter;
import sx.map.com.adapter.ViewHolder;
import sx.map.com.base.BaseActivity;
import sx.map.com.bean.AgreementUidBean;
import sx.map.com.bean.JhBean;
import sx.map.com.bean.MyOrderBean;
import sx.map.com.net.ApiCallback;
import sx.map.com.net.ApiClient;
import sx.map.com.utils.ImageLoader;

public class OrderAgreementActivity extends BaseActivity {

    @BindView(R.id.btn_next)
    Button btn_next;
    @BindView(R.id.rcv_my_agreement)
    RecyclerView recyclerView;

    /**
     * Replaced by each response; when it is null or empty, no list is built.
     */
    private List<AgreementUidBean> agreements;
    private String orderUid;
    private MyOrderBean orderBean;
    /**
     * Stays false until the first successful response, so tapping next before then only shows a
     * toast.
     */
    private boolean allSigned = false;

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.order_activity_my_agreement;
    }

    @Override
    public void doBusiness() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onResume() {
        // Read again on every resume; without an order nothing is loaded and the list stays as it
        // was.
        orderBean = (MyOrderBean) getIntent().getSerializableExtra("myOrderBean");
        if (orderBean != null) {
            orderUid = orderBean.orderUid;
            loadAgreements();
        }
        super.onResume();
    }

    @Override
    protected void initListener() {
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // MyOrderActivity is started and this screen finishes, so going back from payment
                // does not return here.
                if (allSigned) {
                    Intent intent = new Intent(OrderAgreementActivity.this, MyOrderActivity.class);
                    intent.putExtra("isSignature", true);
                    intent.putExtra("myOrderBean", orderBean);
                    startActivity(intent);
                    finish();
                } else {
                    showToast("请您先签署协议");
                }
            }
        });

    }

    /**
     * 获取协议列表
     */
    private void loadAgreements() {
        // An order without a uid gets a toast and no request.
        if (TextUtils.isEmpty(orderUid)) {
            Toast.makeText(this, "数据异常", Toast.LENGTH_SHORT).show();
            return;
        }
        final Map<String, String> map = new HashMap<>();
        map.put("orderUid", orderUid);
        ApiClient.request(this, "sapp/sapp-api/agreement/getMyAgreementByOrderUid", map, new ApiCallback(this) {
            // Failures are ignored, so the earlier list and allSigned stay as they were.
            @Override
            protected void onFail(JhBean jhBean) {

            }

            @Override
            public void onSuccess(JhBean jhBean) {
                Type listType = new TypeToken<List<AgreementUidBean>>() {
                }.getType();

                Gson gson = new Gson();
                agreements = gson.fromJson(jhBean.getData(), listType);
                // allSigned starts true, and any agreement with signState 0 turns it false, while
                // states 1 and 2 do not block. For states 2, 1 and 0 the result is false, and a
                // null or empty list leaves it true.
                allSigned = true;
                if (agreements != null && !agreements.isEmpty()) {
                    setupAgreementList();
                    for (AgreementUidBean agree : agreements) {
                        if (agree.signState == 0) {
                            allSigned = false;
                        }
                    }
                }

            }
        });
    }

    /**
     * 协议列表
     */
    private void setupAgreementList() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Each row opens AgreementWebviewActivity with the agreement's read and sign URLs, its
        // order numbers, its title and its current state.
        recyclerView.setAdapter(new CommonAdapter<AgreementUidBean>(this, R.layout.mine_item_my_agreement, agreements) {
            @Override
            public void convert(ViewHolder holder, final AgreementUidBean item) {
                ImageView imageView = (ImageView) holder.getView(R.id.imv_img);
                ImageLoader.loadImage(context, item.productImg, imageView, true);

                holder.setText(R.id.tv_agreement_name, item.contractName);
                holder.setText(R.id.tv_major, "专业：" + item.departmentName);
                holder.setText(R.id.tv_school, "学校：" + item.collegeName);
                holder.setText(R.id.tv_level, "级别：" + item.levelTypeName);
                holder.setOnClickListener(R.id.ll_my_agreement, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, AgreementWebviewActivity.class);
                        intent.putExtra("web_url", item.readUrl);
                        intent.putExtra("orderItemSn", item.orderItemSn);
                        intent.putExtra("title", item.contractName);
                        intent.putExtra("status", item.signState);
                        intent.putExtra("signUrl", item.signUrl);
                        intent.putExtra("orderSn", item.orderSn);
                        startActivity(intent);
                    }
                });

                TextView textView = (TextView) holder.getView(R.id.tv_status);

                // Badge text and colours follow signState: 0 shows unsigned in red, 1 awaiting
                // review and 2 reviewed, both in grey; other values leave the badge untouched.
                if (item.signState == 0) {
                    textView.setText("未签署");
                    textView.setTextColor(Color.parseColor("#FF2B2B"));
                    textView.setBackground(context.getResources().getDrawable(R.drawable.agreement_tv_status_red_bg));
                } else if (item.signState == 1) {
                    textView.setBackground(context.getResources().getDrawable(R.drawable.order_tv_status_grey_bg));
                    textView.setText("待审核");
                    textView.setTextColor(context.getResources().getColor(R.color.order_grey));
                } else if (item.signState == 2) {
                    textView.setBackground(context.getResources().getDrawable(R.drawable.order_tv_status_grey_bg));
                    textView.setText("已审核");
                    textView.setTextColor(context.getResources().getColor(R.color.order_grey));
                }
            }
        });
        OverScrollDecoratorHelper.setUpOverScroll(recyclerView, 0);
    }

}
