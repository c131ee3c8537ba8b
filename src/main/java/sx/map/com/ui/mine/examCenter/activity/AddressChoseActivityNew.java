/*
 * Lets the user pick an exam province. It reads the current province, level type and an
 * other-profession flag from the intent, loads the provinces for that level type, and lists them
 * as radio items with the current one preselected. Checking an item posts the matching Province on
 * EventBus with code 500001 and closes the screen. When the other-profession flag is set, it only
 * shows the empty state and loads nothing.
 */
package sx.map.com.ui.mine.examCenter.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import sx.map.com.R;
import sx.map.com.bean.Province;
import sx.map.com.event.EventMessage;
import sx.map.com.net.PackOkhttpUtils;
import sx.map.com.net.RSPBean;
import sx.map.com.net.RSPCallback;
import sx.map.com.ui.base.BaseActivity;
import sx.map.com.view.MultiLineRadioGroup;
import sx.map.com.view.emptyview.EmptyView;

public class AddressChoseActivityNew extends BaseActivity {

    @BindView(R.id.rg_admission)
    MultiLineRadioGroup rgAdmission;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.ll_address)
    LinearLayout llAddress;


    /**
     * Reused for each request and cleared first, so only the current levelType is sent.
     */
    private HashMap<String, String> params = new HashMap<>();

    /**
     * Set by each successful load. Its order matches the order in which radio items are added, so
     * an item position is a list index.
     */
    private List<Province> provinces;

    public final static String EXTRA_TYPE = "type";

    /**
     * 省，用于判断默认选中RadioButton
     */
    private String province = "";
    /**
     * 层次类型
     */
    private String levelType = "";
    private boolean isOtherProfession = false;


    /**
     * Only the type extra is set here. initData reads the province, levelType and
     * isOtherProfession extras, which fall back to null, null and false when absent.
     */
    public static void start(Context mContext, String type) {

        Intent intent = new Intent();
        intent.putExtra(EXTRA_TYPE, type);
        intent.setClass(mContext, AddressChoseActivityNew.class);
        mContext.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mine_activity_address;
    }

    @Override
    public boolean isShowEmptyView() {
        return true;
    }

    @Override
    public boolean isShowTitleBar() {

        return true;
    }

    @Override
    protected void initData() {
        province = getIntent().getStringExtra("province");
        levelType = getIntent().getStringExtra("levelType");
        isOtherProfession = getIntent().getBooleanExtra("isOtherProfession", false);

        if (isOtherProfession){
            showEmptyView(EmptyView.STATE_EMPTY);
            return;
        }
        tvAddress.setText(province);
        loadProvinces(levelType);
    }

    @Override
    protected void initViews() {

        rgAdmission.setOnCheckChangedListener(new MultiLineRadioGroup.OnCheckChangedListener() {
            @Override
            public void onCheckChanged(MultiLineRadioGroup group, int checkId, boolean ischeck) {
                // Ignores checks made before the provinces arrive or after a load that returned an
                // empty list.
                if (null == provinces || provinces.isEmpty()) {
                    return;
                }
                // checkId is used directly as the list index, which relies on it matching the
                // position at which populateRadioGroup added the item.
                Province province = provinces.get(checkId);
                EventBus.getDefault().post(new EventMessage<>(500001, province));
                finish();
            }
        });
    }

    @Override
    public List<View> setVisibleViews() {
        List<View> views = new ArrayList<>();
        views.add(llAddress);
        views.add(rgAdmission);
        return views;
    }


    /**
     * 加载省
     *
     * @param levelType 层次类型
     */
    private void loadProvinces(String levelType) {
        params.clear();
        params.put("levelType", levelType);
        // Failures are ignored here, so the group stays empty.
        PackOkhttpUtils.postString(this, "sapp/sapp-api/exam/examProvinces", params, new RSPCallback(this, false) {

            @Override
            protected void onFail(RSPBean obj) {

            }

            @Override
            public void onSuccess(RSPBean bean) {
                Type jsonType = new TypeToken<List<Province>>() {
                }.getType();
                Gson gson = new Gson();
                provinces = gson.fromJson(bean.getData(), jsonType);
                if (null != provinces) {
                    populateRadioGroup();
                }
            }
        });
    }

    private void populateRadioGroup() {
        // Items are added only while the group is empty, so a second successful load does not
        // duplicate them.
        if (rgAdmission.getChildCount() == 0) {
            int checked = 0;
            int i = 0;
            for (Province s : provinces) {
                rgAdmission.addItem(s.provinceName);
                // The last province whose name contains the current one wins, and if none match,
                // item 0 is checked. Example: current "A" over the names ["AB", "C", "XA"] checks
                // index 2.
                if (province != null && s.provinceName.contains(province)) {
                    checked = i;
                }
                i++;
            }
            rgAdmission.setItemChecked(checked);
        }
    }
}
