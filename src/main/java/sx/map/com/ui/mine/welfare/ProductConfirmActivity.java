/*
 * Confirmation page for a welfare exchange. It receives the ProductDetail chosen on the product
 * page, shows its summary and total, collects an email for a virtual product or a delivery address
 * for a physical one, and submits the order. The address is fetched in onResume whenever none is
 * held, and returning from the address editor with RESULT_OK clears it so the next resume fetches
 * it again. A tap on the submit control validates the input and asks for confirmation.
 * submitExchange then creates the order; on success it opens the result page, posts two events and
 * finishes.
 */
package sx.map.com.ui.mine.welfare;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import org.greenrobot.eventbus.EventBus;

import sx.map.com.R;
import sx.map.com.bean.ReceiveAddressInfo;
import sx.map.com.bean.welfare.NewOrderParams;
import sx.map.com.bean.welfare.ProductDetail;
import sx.map.com.bean.welfare.ProductImage;
import sx.map.com.bean.welfare.ProductSpecification;
import sx.map.com.bean.welfare.ProductSpecificationType;
import sx.map.com.callback.DebouncedClickListener;
import sx.map.com.event.EventMessage;
import sx.map.com.net.PackOkhttpUtils;
import sx.map.com.net.RSPBean;
import sx.map.com.net.RSPCallback;
import sx.map.com.ui.base.BaseActivity;
import sx.map.com.ui.mine.mineinfo.activity.MineEditAddressActivity;
import sx.map.com.ui.mine.welfare.shop.WelfareApi;
import map.com.utils.ImageLoader;
import sx.map.com.view.EditAddressView;
import sx.map.com.view.ConfirmDialog;
import sx.map.com.view.ToastUtils;

@SuppressLint("NonConstantResourceId")
public class ProductConfirmActivity extends BaseActivity implements EditAddressView.EditListener {
    @BindView(R.id.scroll_view)
    ScrollView scrollView;

    @BindView(R.id.info_root_view)
    View infoRootView;

    @BindView(R.id.email_container)
    View editEmailView;
    @BindView(R.id.edit_email)
    EditText editEmail;

    @BindView(R.id.edit_address)
    EditAddressView editAddressView;

    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.tv_total_count)
    TextView tvTotalCount;

    /**
     * 兑换商品信息
     */
    private ProductDetail productDetail;
    /**
     * 用户收货信息
     */
    private ReceiveAddressInfo receiveAddress;

    /**
     * The detail is passed as a parcelable extra under "data", which initData reads back.
     */
    public static void start(Context context, ProductDetail productDetail) {
        Intent intent = new Intent();
        intent.setClass(context, ProductConfirmActivity.class);
        intent.putExtra("data", productDetail);
        context.startActivity(intent);
    }

    private void submitExchange() {

        NewOrderParams newOrderParams = new NewOrderParams();
        List<ProductSpecification> productSpecifications = new ArrayList<>();
        List<ProductSpecification> sourceSpecifications = productDetail.getSpecificationList();
        // Each specification is sent with only its current choice, as a one-item list; a product
        // without a specification list sends an empty one.
        if (sourceSpecifications != null) {
            for (ProductSpecification productSpecification : sourceSpecifications) {
                ProductSpecification specification = new ProductSpecification(
                        Collections.singletonList(productSpecification.getCurSelected()),
                        productSpecification.getSpecificationName()
                );
                productSpecifications.add(specification);
            }
        }
        newOrderParams.setSpecificationList(productSpecifications);
        // The quantity comes from the selection made in the product page's dialog, carried inside
        // the parcelled detail.
        newOrderParams.setExchangeNum(productDetail.getSelectedCount());
        newOrderParams.setGiftId(productDetail.getId());
        // Virtual orders send only the trimmed email, and physical orders send the three address
        // fields. onClick has already checked those fields are non-null and non-empty before the
        // confirm dialog can call this method.
        if (productDetail.isVirtual()) {
            newOrderParams.setRecipientsEmail(editEmail.getText().toString().trim());
        } else {
            newOrderParams.setRecipientsName(receiveAddress.getReceiveName());
            newOrderParams.setRecipientsPhone(receiveAddress.getReceivePhone());
            newOrderParams.setRecipientsAddress(receiveAddress.getReceiveAddress());
        }

        // The loading dialog is closed in onFinish, and the success branch also closes it before
        // finishing.
        showLoadDialog();
        WelfareApi.createOrder(mContext, newOrderParams, new RSPCallback(mContext) {
            @Override
            protected void onFail(RSPBean rspBean) {
                if (ProductConfirmActivity.this.mContext != null) {
                    ToastUtils.showToast(ProductConfirmActivity.this.mContext, rspBean.getText());
                }
            }

            @Override
            protected void onFinish() {
                closeLoadDialog();
            }

            @Override
            public void onSuccess(RSPBean rspBean) {
                String orderId = rspBean.getData();
                // The order id is taken from the response data. Only a non-empty id together with
                // code "200" counts as success; otherwise the page stays open with the user's
                // input.
                if (!TextUtils.isEmpty(orderId) && rspBean.getCode().equals("200")) {
                    showToastShortTime("兑换成功");
                    ExchangeResultActivity.start(ProductConfirmActivity.this.mContext, orderId);
                    // 800007 carries the exchanged detail, and 800003 is the code ProductActivity
                    // listens for to finish itself.
                    EventBus.getDefault().post(new EventMessage(800007, productDetail));
                    //关闭商品详情页
                    EventBus.getDefault().post(new EventMessage(800003, 0));
                    closeLoadDialog();
                    finish();
                }
            }
        });
    }

    /**
     * 获取地址信息
     */
    private void loadReceiveAddress() {
        // Called from onResume only while no address is held.
        showLoadDialog();
        PackOkhttpUtils.postString(this, "sapp/sapp-api/receive/address/info", new HashMap<>(), new RSPCallback<ReceiveAddressInfo>(this) {
            @Override
            public void onSuccess(ReceiveAddressInfo receiveAddressInfo) {
                receiveAddress = receiveAddressInfo;
            }

            @Override
            protected void onFinish() {
                // Chooses the view from whatever receiveAddress holds: null, when no successful
                // response stored one, shows the empty state; otherwise it shows the loaded
                // address.
                closeLoadDialog();
                if (receiveAddress == null) {
                    editAddressView.showEmptyState();
                } else {
                    editAddressView.showAddressInfo(receiveAddress);
                }
            }
        });
    }

    @Override
    public void onEditClick() {
        // onActivityResult matches the same request code.
        MineEditAddressActivity.startForResult(this, MineEditAddressActivity.REQUEST_CODE, getString(R.string.welfare_address_notice), true);
    }

    @Override
    public void onAddClick() {
        // Adding and editing open the same editor; after it returns OK, onActivityResult and
        // onResume refetch the address.
        onEditClick();
    }

    @Override
    public void onDeleteClick() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_product_confirm;
    }

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    protected void initData() {
        OverScrollDecoratorHelper.setUpOverScroll(scrollView);

        productDetail = getIntent().getParcelableExtra("data");

        // The product summary views live inside the info block, so they are found through
        // infoRootView rather than through bound fields.
        ImageView icon = infoRootView.findViewById(R.id.iv_icon);
        TextView tvPrice = infoRootView.findViewById(R.id.tv_price);

        TextView tvName = infoRootView.findViewById(R.id.tv_name);
        TextView tvCount = infoRootView.findViewById(R.id.tv_count);
        TextView tvType = infoRootView.findViewById(R.id.tv_type);

        // Without a detail, the page keeps the layout's defaults and onClick ignores taps.
        if (productDetail != null) {
            // Virtual products hide the address form and show the email field. Physical ones do
            // the reverse and also get the edit listener, so only they can reach the address
            // editor.
            if (productDetail.isVirtual()) {
                editAddressView.setVisibility(View.GONE);
                editEmailView.setVisibility(View.VISIBLE);
            } else {
                editAddressView.setVisibility(View.VISIBLE);
                editEmailView.setVisibility(View.GONE);
                editAddressView.hideDeleteButton();
                editAddressView.setNoticeText(getString(R.string.welfare_address_notice));
                editAddressView.setEditListener(this);
            }

            tvName.setText(productDetail.getName());
            tvPrice.setText(String.format("%s币", productDetail.getExchangeScore()));

            if (productDetail.getSpecificationList() != null) {
                StringBuilder stringBuilder = new StringBuilder();
                for (ProductSpecification productSpecification : productDetail.getSpecificationList()) {
                    ProductSpecificationType type = productSpecification.getCurSelected();
                    if (type != null) {
                        stringBuilder.append(productSpecification.getSpecificationName()).append("：").append(type.getName()).append("，");
                    }
                }
                // Each selected specification adds "name：value，", and the trailing "，" is cut off;
                // for example, "颜色：红，尺码：L，" becomes "颜色：红，尺码：L". If nothing is selected, the type
                // text is left unset.
                if (stringBuilder.length() > 0) {
                    stringBuilder.replace(stringBuilder.length() - 1, stringBuilder.length(), "");
                    tvType.setText(stringBuilder.toString());
                }
            }
            tvCount.setText(String.format("x%s", productDetail.getSelectedCount()));

            List<ProductImage> productImages = productDetail.getImageList();
            if (productImages != null && !productImages.isEmpty()) {
                // Only the first image is used as the icon.
                ImageLoader.loadPlaceholderOnly(mContext, productImages.get(0).getImg(), icon, R.mipmap.sx_default_img);
            }

            tvTotalCount.setText(String.format("共%s件", productDetail.getSelectedCount()));
            // The total is the unit score times the quantity; for example, 50 coins times 3 gives
            // 150.
            tvTotalPrice.setText(String.format("合计：%s升学币", productDetail.getExchangeScore() * productDetail.getSelectedCount()));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == MineEditAddressActivity.REQUEST_CODE && resultCode == RESULT_OK) {
            // Dropping the held address makes onResume, which runs after this, fetch the edited
            // one.
            receiveAddress = null;
        }
    }

    @OnClick(2131297928)
    public void onClick(View view) {
        // A rapid repeat tap is ignored before any validation runs.
        if (DebouncedClickListener.isFastClick()) {
            return;
        }
        if (productDetail == null) {
            return;
        }

        if (productDetail.isVirtual()) {
            //虚拟商品
            if (TextUtils.isEmpty(editEmail.getText().toString().trim())) {
                showToastShortTime("请输入邮箱地址");
                return;
            }
        } else {
            //实体商品
            if (receiveAddress == null) {
                showToastShortTime("未查询到您的地址");
                return;
            }

            // An address missing its name, phone or address text blocks submission without a
            // message.
            if (TextUtils.isEmpty(receiveAddress.getReceiveName())
                    || TextUtils.isEmpty(receiveAddress.getReceivePhone())
                    || TextUtils.isEmpty(receiveAddress.getReceiveAddress())) {
                return;
            }
        }

        String score=String.format("%s升学币", productDetail.getExchangeScore() * productDetail.getSelectedCount());
        SpannableString spannableString = new SpannableString(String.format("您确定使用%s进行兑换吗", score));
        // The span starts at index 5, the length of "您确定使用", and covers the score text. For a
        // total of 200, the score is "200升学币", six characters, so indices 5 to 11 are colored.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF9500")), 5, 5+score.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ConfirmDialog confirmDialog = new ConfirmDialog(mContext)
                .setTitleText("确认兑换")
                .setContentText(spannableString)
                .setConfirmText("确认")
                .setCancelText("取消")
                .setOnConfirmListener(v -> submitExchange());
        // The dialog is not cancellable and ignores outside taps, so it closes only through its
        // buttons.
        confirmDialog.setCancelable(false);
        confirmDialog.setCanceledOnTouchOutside(false);
        confirmDialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Virtual products never load an address. Physical ones load it on the first resume and
        // again after each successful edit.
        if (productDetail != null && !productDetail.isVirtual()) {
            if (receiveAddress == null) {
                loadReceiveAddress();
            }
        }
    }
}
