/*
 * Shows one welfare-shop product and starts its exchange. start passes a Product as the "data"
 * extra, and initData fills the header from it. loadData then fetches the full ProductDetail and
 * the user's Points in two independent requests. Each response stores its result and calls
 * updateConfirmButton, which cannot enable the button until both are present, so the order in
 * which they arrive does not matter. Tapping confirm opens a ProductSelectDialog; once its choice
 * passes checkSelection, ProductConfirmActivity is started, and this screen closes when an event
 * with code 800003 arrives.
 */
package sx.map.com.ui.mine.welfare;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import sx.map.com.R;
import sx.map.com.bean.welfare.Points;
import sx.map.com.bean.welfare.Product;
import sx.map.com.bean.welfare.ProductDetail;
import sx.map.com.bean.welfare.ProductImage;
import sx.map.com.bean.welfare.ProductSpecification;
import sx.map.com.event.EventMessage;
import sx.map.com.e.annotation.Registered;
import sx.map.com.net.RSPCallback;
import sx.map.com.ui.base.BaseActivity;
import sx.map.com.ui.mine.welfare.adapter.ImageAdapter;
import sx.map.com.ui.mine.welfare.shop.WelfareApi;
import map.com.utils.HtmlUtils;
import sx.map.com.view.ViewPageDotView;
import sx.map.com.view.ProductSelectDialog;

/**
 * 福利商城-商品详情
 */
@Registered
public class ProductActivity extends BaseActivity {
    @BindView(R.id.scroll_view)
    ScrollView scrollView;

    @BindView(R.id.view_pager)
    ViewPager2 viewPager;
    @BindView(R.id.ll_dot)
    ViewPageDotView dotView;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_sold)
    TextView tv_sold;
    @BindView(R.id.tv_limit)
    TextView tv_limit;
    @BindView(R.id.tv_discount_price)
    TextView tv_discount_price;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.web_view)
    WebView webView;

    @BindView(R.id.btn_confirm)
    TextView btnConfirm;
    /**
     * 图片适配器
     */
    private ImageAdapter imageAdapter;
    /**
     * The same list instance is handed to ImageAdapter in initData, so renderDetail refills it in
     * place and only needs to notify the adapter.
     */
    private List<String> imageUrls = new ArrayList<>();
    /**
     * 兑换的商品
     */
    private Product product;
    /**
     * 学币情况
     */
    private Points points;
    /**
     * 商品详情
     */
    private ProductDetail productDetail;

    /**
     * 规格选择
     */
    private ProductSelectDialog exchangeDialog;

    /**
     * 校验规格选择
     */
    private boolean checkSelection(ProductDetail productDetail) {
        // Quantity is checked before any specification. Specifications are checked in list order,
        // and only the first unselected one is named in the toast; for example, an unselected "颜色"
        // gives "请选择颜色". A null or empty specification list passes.
        if (!productDetail.isSelected()) {
            showToastShortTime("请选择兑换数量");
            return false;
        }
        List<ProductSpecification> specificationList = productDetail.getSpecificationList();
        if (specificationList != null && !specificationList.isEmpty()) {
            for (ProductSpecification productSpecification:specificationList) {
                if (!productSpecification.isSelected()) {
                    showToastShortTime(String.format("请选择%s",productSpecification.getSpecificationName()));
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 展示详情内容
     */
    private void renderDetail() {
        // Nothing is drawn until the detail request has succeeded and stored its result.
        if (productDetail == null) {
            return;
        }
        //图片
        imageUrls.clear();
        if (productDetail.getImageList() != null) {
            for (ProductImage productImage : productDetail.getImageList()) {
                imageUrls.add(productImage.getImg());
            }
            // Dots appear only for two or more images; with one image or none, the dot view keeps
            // the visibility it already has.
            if (imageUrls.size() > 1) {
                dotView.setVisibility(View.VISIBLE);
                dotView.initDots(mContext, imageUrls.size());
                dotView.selectDot(0 % imageUrls.size());
            }
            imageAdapter.notifyDataSetChanged();
        }
        // The detail HTML is loaded as a string with a null base URL, with UTF-8 declared as the encoding.
        webView.loadDataWithBaseURL(null, HtmlUtils.wrapHtmlWithImageStyle(productDetail.getDetail()), "text/html", "UTF-8", null);

        // Rechecks the button now that the detail is known, because a points response that arrived
        // first returned early at the null-detail check.
        updateConfirmButton();
    }

    private void updateConfirmButton() {
        if (productDetail==null) {
            return;
        }

        // The checks run in a fixed order, so the sold-out text wins even when points are missing
        // or short. The button is enabled only if stock remains and points are loaded and
        // sufficient; for example, a memberScore of 80 against an exchangeScore of 100 shows the
        // earn-coins text and leaves the button disabled.
        if (productDetail.getRemainInventoryNum()==0) {
            btnConfirm.setText("已兑换完");
            btnConfirm.setEnabled(false);
            return;
        }

        // Points are not loaded yet, so the button stays disabled with its current text until the
        // points callback calls this again.
        if (points==null) {
            btnConfirm.setEnabled(false);
            return;
        }

        if (points.getMemberScore()<productDetail.getExchangeScore()) {
            btnConfirm.setText("升学币不足去赚币");
            btnConfirm.setEnabled(false);
            return;
        }

        btnConfirm.setText(R.string.redeem_now);
        btnConfirm.setEnabled(true);
    }

    private void loadData() {
        // Both requests start together, and neither waits for the other.
        WelfareApi.getProductDetail(mContext, product.getId(), new RSPCallback<ProductDetail>(mContext) {
            @Override
            public void onSuccess(ProductDetail result) {
                productDetail = result;
                renderDetail();
            }
        });
        WelfareApi.getPoints(mContext, new RSPCallback<Points>(mContext) {
            @Override
            public void onSuccess(Points _points) {
                points=_points;
                updateConfirmButton();
            }
        });
    }

    /**
     * The Product goes in as a parcelable extra under "data", the key that initData reads back.
     */
    public static void start(Context context, Product product) {
        Intent intent = new Intent();
        intent.setClass(context, ProductActivity.class);
        intent.putExtra("data", product);
        context.startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finishForExchangeSuccess(EventMessage<Integer> eventMessage) {
        // ProductConfirmActivity posts this code after an order is created, which closes this page
        // once an exchange succeeds.
        if (eventMessage.getCode() == 800003) {
            //兑换完成
            finish();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_product;
    }


    @Override
    protected void initData() {
        OverScrollDecoratorHelper.setUpOverScroll(scrollView);

        // product is dereferenced just below without a check, so the "data" extra must be present,
        // as start supplies it.
        product = getIntent().getParcelableExtra("data");

        imageAdapter = new ImageAdapter(mContext, imageUrls);
        viewPager.setAdapter(imageAdapter);
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                dotView.selectDot(position % imageUrls.size());
            }
        });
        // setFlags replaces the paint's flags, which is why both strike-through and anti-aliasing
        // are listed.
        tv_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        tv_name.setText(product.getName());
        tv_sold.setText(String.format("已兑%s件", product.getExchangeNum()));

        // The limit line is shown only for a positive limit; a limit of zero or less hides it.
        if (product.getPurchaseLimitationNum()>0) {
            tv_limit.setVisibility(View.VISIBLE);
            tv_limit.setText(String.format("限购%s件", product.getPurchaseLimitationNum()));
        }else {
            tv_limit.setVisibility(View.GONE);
        }
        tv_discount_price.setText(String.format("%s币", product.getExchangeScore()));
        // With no line price, the market-price text is hidden rather than shown with an empty
        // value.
        if (TextUtils.isEmpty(product.getLinePrice())) {
            tv_price.setVisibility(View.GONE);
        } else {
            tv_price.setVisibility(View.VISIBLE);
            tv_price.setText(String.format("市场价￥%s", product.getLinePrice()));
        }

        // Stays disabled until updateConfirmButton has both the detail and the points.
        btnConfirm.setEnabled(false);
        loadData();
    }

    @OnClick({R.id.fl_back, R.id.btn_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_back:
                onBackPressed();
                break;
            case R.id.btn_confirm: {
                //开始兑换

                if (exchangeDialog==null) {
                    // The dialog is built on the first tap from the detail loaded so far and is
                    // reused on later taps. The lambda's productDetail is the one the dialog
                    // passes back, not the field.
                    exchangeDialog=new ProductSelectDialog(mContext,productDetail);
                    exchangeDialog.setOnConfirmListener(productDetail -> {

                        // When the check fails, the dialog stays open so the user can correct the
                        // choice.
                        if (checkSelection(productDetail)) {
                            exchangeDialog.dismiss();

                            ProductConfirmActivity.start(mContext,productDetail);

                        }

                    });
                }

                exchangeDialog.show();
            }
            break;
            default:
                break;
        }
    }
}
