/*
 * Shows a list of agreements. When the screen starts and on every retry, it posts an empty
 * parameter map to the agreement endpoint and parses the response data as a list of AgreementBean.
 * It then either switches to the empty state or builds the RecyclerView and hides the empty view.
 * Failures map to an error or empty state by response code or message text.
 */
package sx.map.com.ui.mine.enterSchool.activity;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import sx.map.com.R;
import sx.map.com.bean.AgreementBean;
import sx.map.com.net.PackOkhttpUtils;
import sx.map.com.net.RSPBean;
import sx.map.com.net.RSPCallback;
import sx.map.com.ui.base.BaseActivity;
import sx.map.com.view.emptyview.EmptyView;

public class MyAgreementActivity extends BaseActivity {

    @BindView(R.id.rcv_my_agreement)
    RecyclerView recyclerView;
    /**
     * Replaced on each successful response, and the adapter is built over this same list
     * reference.
     */
    private List<AgreementBean> agreements;


    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    public boolean isShowEmptyView() {
        return true;
    }

    private void loadAgreements(){
        HashMap<String, String> params = new HashMap<>();
        PackOkhttpUtils.postString(this, "sapp/sapp-api/agreement/myAgreementByOrderUidNew", params, new RSPCallback(this) {

            @Override
            protected void onFail(RSPBean obj) {
                // Code "404" gives the error state. Code "800001", or a message containing "还未签署"
                // (not yet signed), counts as having no agreements. Any other failure leaves the
                // empty view as it was.
                if ("404".equals(obj.getCode())) {
                    showEmptyView(EmptyView.STATE_ERROR);
                } else if ("800001".equals(obj.getCode()) || obj.getText().contains("还未签署")){
                    //显示空数据
                    showEmptyView(EmptyView.STATE_EMPTY);
                }
            }

            @Override
            public void onSuccess(RSPBean obj) {
                Type jsonType = new TypeToken<List<AgreementBean>>() {}.getType();
                Gson gson = new Gson();
                agreements = gson.fromJson(obj.getData(), jsonType);
                // A null parse result and an empty list both end in the empty state, so init only
                // runs when there is at least one agreement.
                if(null == agreements || agreements.isEmpty()){
                    showEmptyView(EmptyView.STATE_EMPTY);
                }else {
                    // init runs on each successful load, so a retry installs a fresh layout
                    // manager, over-scroll decorator and adapter.
                    init();
                    hideEmptyView();
                }
            }
        });
    }

    private void init(){
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        OverScrollDecoratorHelper.setUpOverScroll(recyclerView, 0);
        recyclerView.setAdapter(new AgreementAdapter(mContext, R.layout.mine_item_my_agreement, agreements));
    }
    @Override
    public void doBusiness() {
        loadAgreements();
    }

    @Override
    public void retryToLoadData() {
        loadAgreements();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mine_activity_my_agreement;
    }

    @Override
    public List<View> setVisibleViews() {
        // Only the RecyclerView is handed to the base class as the visible content view.
        return Collections.singletonList(recyclerView);
    }
}
