/*
 * Lists the agreements attached to an order and lets the user open each one to read or sign it.
 * Each time the screen resumes it reads the order from the intent, posts its orderUid to the
 * server and rebuilds the list from the returned AgreementUidBean entries. The same response sets
 * allSigned, which decides whether the next button returns to MyOrderActivity or only shows a
 * toast. Each row shows the sign state as a coloured label and opens AgreementWebviewActivity with
 * that agreement's URLs and order numbers.
 */
package sx.map.com.ui.mine.order.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import sx.map.com.R;
import sx.map.com.bean.AgreementUidBean;
import sx.map.com.bean.MyOrderBean;
import sx.map.com.net.PackOkhttpUtils;
import sx.map.com.net.RSPBean;
import sx.map.com.net.RSPCallback;
import sx.map.com.ui.base.BaseActivity;
import sx.map.com.ui.base.adapter.BaseListAdapter;
import sx.map.com.ui.base.adapter.CommonViewHolder;
import sx.map.com.utils.ImageLoader;
import sx.map.com.view.ToastHelper;

/**
 * 订单的协议列表页
 */
public class OrderAgreementActivity extends BaseActivity {

    @BindView(R.id.rcv_my_agreement)
    RecyclerView recyclerView;
    @BindView(R.id.btn_next)
    Button btn_next;

    /**
     * orderUid, agreements and allSigned are refreshed by each successful load. orderBean is
     * passed on unchanged to MyOrderActivity.
     */
    private String orderUid;
    private List<AgreementUidBean> agreements;
    private MyOrderBean orderBean;
    /**
     * Starts false, so a tap before the first successful load only shows the sign prompt.
     */
    private boolean allSigned=false;

    private void setupAgreementList() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // A new adapter is built for every successful load, so the rows always reflect the latest
        // response.
        recyclerView.setAdapter(new BaseListAdapter<AgreementUidBean>(this, R.layout.mine_item_my_agreement, agreements) {
            @Override
            public void convert(CommonViewHolder holder, AgreementUidBean bean) {
                ImageView imgImg = (ImageView) holder.getView(R.id.imv_img);
                ImageLoader.loadImage(context, bean.productImg, imgImg,true);
                holder.setText(R.id.tv_agreement_name, bean.contractName);
                holder.setText(R.id.tv_major, "专业："+bean.departmentName);
                holder.setText(R.id.tv_school, "学校："+bean.collegeName);
                holder.setText(R.id.tv_level, "级别："+bean.levelTypeName);
                holder.setOnClickListener(R.id.ll_my_agreement, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes readUrl as web_content together with signUrl, orderItemSn,
                        // orderSn, the contract name as title and the current sign state.
                        Intent intent = new Intent(context, AgreementWebviewActivity.class);
                        intent.putExtra("web_content",bean.readUrl);
                        intent.putExtra("orderItemSn",bean.orderItemSn);
                        intent.putExtra("title",bean.contractName);
                        intent.putExtra("status",bean.signState);
                        intent.putExtra("signUrl",bean.signUrl);
                        intent.putExtra("orderSn",bean.orderSn);
                        startActivity(intent);
                    }
                });
                TextView tv_status = (TextView) holder.getView(R.id.tv_status);
                // 0 shows a red "unsigned" label, 1 a grey "pending review" label and 2 a grey
                // "reviewed" label. Any other value leaves the label as it was.
                final int signState = bean.signState;
                if(signState==0){
                    tv_status.setText("未签署");
                    tv_status.setTextColor(Color.parseColor("#FF2B2B"));
                    tv_status.setBackground(context.getResources().getDrawable(R.drawable.agreement_tv_status_red_bg));
                }else if(signState==1){
                    tv_status.setBackground(context.getResources().getDrawable(R.drawable.order_tv_status_grey_bg));
                    tv_status.setText("待审核");
                    tv_status.setTextColor(context.getResources().getColor(R.color.order_grey));
                }else if(signState==2){
                    tv_status.setBackground(context.getResources().getDrawable(R.drawable.order_tv_status_grey_bg));
                    tv_status.setText("已审核");
                    tv_status.setTextColor(context.getResources().getColor(R.color.order_grey));
                }
            }
        });
        OverScrollDecoratorHelper.setUpOverScroll(recyclerView, 0);

    }
    private void loadAgreements() {
        // With no orderUid, no request is sent and the list and allSigned keep their earlier
        // values.
        if (TextUtils.isEmpty(orderUid)) {
            showToastShortTime("数据异常");
            return;
        }
        Map<String,String> params=new HashMap<>();
        params.put("orderUid",orderUid);
        PackOkhttpUtils.postString(this,"sapp/sapp-api/agreement/getMyAgreementByOrderUid", params, new RSPCallback(this) {
                    @Override
                    protected void onFail(RSPBean rspBean) {

                    }

                    @Override
                    public void onSuccess(RSPBean rspBean) {
                        final Type type = new TypeToken<List<AgreementUidBean>>() {}.getType();
                        Gson gson = new Gson();
                        agreements = gson.fromJson(rspBean.getData(), type);
                        // Set true first and cleared by any signState 0. For states [2, 0, 1] it
                        // ends false. A null or empty list leaves it true and keeps the old
                        // adapter.
                        allSigned=true;
                        if(agreements!=null&&!agreements.isEmpty()){
                            setupAgreementList();
                            for(AgreementUidBean agreementUidBean:agreements){
                                if(agreementUidBean.signState==0){
                                    allSigned=false;
                                }
                            }

                        }

                    }
                });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.order_activity_my_agreement;
    }

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    protected void initListener() {
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moves on only when no agreement is unsigned. Passes the same bean with
                // isSignature true, returns isSignature to the confirm page and closes this screen.
                if(allSigned){
                    startActivity(new Intent(OrderAgreementActivity.this,MyOrderActivity.class)
                            .putExtra("isSignature", true)
                            .putExtra("myOrderBean", orderBean));
                    setResult(1002, new Intent().putExtra("isSignature", true));
                    finish();
                }else{
                    ToastHelper.show(mContext,"请您先签署协议");
                }

            }
        });
    }

    @Override
    protected void onResume() {
        // Reads the order on every resume. Coming back from the agreement page therefore posts a
        // new request and picks up changed sign states.
        MyOrderBean myOrderBean = (MyOrderBean) getIntent().getSerializableExtra("myOrderBean");
        orderBean=myOrderBean;
        if (myOrderBean != null) {
            orderUid = myOrderBean.orderUid;
            loadAgreements();
        }
        super.onResume();
    }
}
