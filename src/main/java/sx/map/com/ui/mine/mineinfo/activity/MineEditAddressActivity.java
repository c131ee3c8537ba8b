/*
 * Loads the user's receiving address from the server and shows it, or an empty state, in an
 * EditAddressView, where the user can add, edit, save or delete it. initData reads a notice text
 * and a completion flag from the intent, starts the load and registers this activity as the view's
 * edit listener. The add and edit callbacks switch the view into form mode, and the delete
 * callback calls the delete endpoint. The cached receiveAddressInfo is the shared state: the load
 * fills it, a save creates or updates it before posting, and a delete clears it. A successful save
 * or delete sets RESULT_OK for a caller that started the screen for a result.
 */
package sx.map.com.ui.mine.mineinfo.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import sx.map.com.R;
import sx.map.com.bean.ReceiveAddressInfo;
import sx.map.com.net.PackOkhttpUtils;
import sx.map.com.net.RSPBean;
import sx.map.com.net.RSPCallback;
import sx.map.com.ui.base.BaseActivity;
import sx.map.com.view.EditAddressView;
import sx.map.com.view.emptyview.EmptyView;
import sx.map.com.view.toast.ToastUtils;

/**
 * 设置地址
 **/
public class MineEditAddressActivity extends BaseActivity implements EditAddressView.EditListener {

    @BindView(R.id.btn_save)
    Button btnSave;
    @BindView(R.id.edit_address)
    EditAddressView editAddressView;

    /**
     * Last address known from the server or from a save; null means there is none, which
     * showAddressInfo renders as the empty state and onEditClick passes to the form.
     */
    private ReceiveAddressInfo receiveAddressInfo = null;
    public static final int REQUEST_CODE = 4096;
    public static final String NOTICE_KEY = "notice";
    public static final String IS_COMPLETE_BACK_KEY = "isCompleteBack";
    /**
     * Read from the intent in initData; when true, a successful save finishes the screen instead
     * of leaving it in display mode. launch() puts no extra, so it stays false on that path.
     */
    private boolean isCompleteBack = false;

    /**
     * Posts an empty parameter map, so no address id is sent; on success the cache is cleared and
     * the view returns to its empty state.
     */
    private void deleteAddress() {
        showLoadDialog();
        PackOkhttpUtils.postString(MineEditAddressActivity.this, "sapp/sapp-api/receive/address/del", new HashMap<>(), new RSPCallback(this, true) {
            @Override
            protected void onFinish() {
                closeLoadDialog();
            }

            @Override
            public void onSuccess(RSPBean response) {
                ToastUtils.showToast(mContext, "删除成功");
                receiveAddressInfo = null;
                editAddressView.showEmptyState();
                setResult(RESULT_OK);
            }
        });
    }

    /**
     * Fetches the address with an empty request body; onFinish closes the loading dialog after
     * success or failure, and a failure swaps in the error empty view.
     */
    private void loadAddressInfo() {
        showLoadDialog();
        PackOkhttpUtils.postString(MineEditAddressActivity.this, "sapp/sapp-api/receive/address/info", new HashMap<>(), new RSPCallback(MineEditAddressActivity.this) {
            @Override
            protected void onFail(RSPBean response) {
                super.onFail(response);
                showEmptyView(EmptyView.STATE_ERROR);
            }

            @Override
            public void onSuccess(RSPBean response) {
                // If the payload parses to null, showAddressInfo below falls back to the empty
                // state.
                receiveAddressInfo = JSON.parseObject(response.getData(), ReceiveAddressInfo.class);
                hideEmptyView();
                showAddressInfo(receiveAddressInfo);
            }

            @Override
            protected void onFinish() {
                closeLoadDialog();
            }
        });
    }

    /**
     * Returns the screen to display mode: the title is reset and the save button hidden until
     * onEditClick or onAddClick shows it again.
     */
    private void showAddressInfo(ReceiveAddressInfo receiveAddressInfo) {
        if (null == receiveAddressInfo) {
            editAddressView.showEmptyState();
        } else {
            editAddressView.showAddressInfo(receiveAddressInfo);
        }
        setTitle(getString(R.string.manager_address));
        btnSave.setVisibility(View.GONE);
    }

    /**
     * Checks name, phone and address in that order and stops at the first failure with a toast;
     * the phone check is only on length, so a 10-digit number is rejected while any 11-character
     * string passes.
     */
    private void saveAddress() {

        String name = editAddressView.getName();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showToast(mContext, "请输入您的名字");
            return;
        }
        String phone = editAddressView.getPhone();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast(mContext, "请输入您的手机号码");
            return;
        }
        if (phone.length() != 11) {
            ToastUtils.showToast(mContext, "请输入正确的手机号码");
            return;
        }

        String address = editAddressView.getAddress();
        if (TextUtils.isEmpty(address)) {
            ToastUtils.showToast(mContext, "请输入您的收件地址");
            return;
        }

        // The cache is updated before the request, so if the save fails it still holds the edited
        // values, and a later Edit click fills the form with them.
        if (receiveAddressInfo == null) {
            receiveAddressInfo = new ReceiveAddressInfo();
        }

        receiveAddressInfo.setReceiveName(name);
        receiveAddressInfo.setReceivePhone(phone);
        receiveAddressInfo.setReceiveAddress(address);

        showLoadDialog();
        // The request carries only the three form fields, with no address id.
        HashMap map = new HashMap<>();
        map.put("receiveName", name);
        map.put("receivePhone", phone);
        map.put("receiveAddress", address);

        PackOkhttpUtils.postString(MineEditAddressActivity.this, "sapp/sapp-api/receive/address/saveOrUpdate", map, new RSPCallback(MineEditAddressActivity.this, true) {

            @Override
            protected void onFinish() {
                closeLoadDialog();
            }

            @Override
            public void onSuccess(RSPBean response) {
                ToastUtils.showToast(mContext, "保存成功");
                showAddressInfo(receiveAddressInfo);
                setResult(RESULT_OK);
                // With isCompleteBack set, the RESULT_OK set just above is delivered to the caller
                // as the screen finishes.
                if (isCompleteBack) {
                    closeLoadDialog();
                    finish();
                }
            }
        });
    }

    /**
     * Starts the screen for a result; a non-empty notice is shown in the address view, and
     * isCompleteBack makes a successful save close the screen.
     */
    public static void startForResult(Activity activity, int requestCode, String notice, boolean isCompleteBack) {
        Intent intent = new Intent();
        intent.setClass(activity, MineEditAddressActivity.class);
        intent.putExtra(NOTICE_KEY, notice);
        intent.putExtra(IS_COMPLETE_BACK_KEY, isCompleteBack);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Plain start with no extras, so no notice is shown and a save keeps the screen open.
     */
    public static void launch(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, MineEditAddressActivity.class);
        context.startActivity(intent);
    }


    /**
     * Opens the form prefilled from the cached address, which may be null; onAddClick below always
     * passes null for a blank form.
     */
    @Override
    public void onEditClick() {
        btnSave.setVisibility(View.VISIBLE);
        setTitle(getString(R.string.edit_address));
        editAddressView.fillEditForm(receiveAddressInfo);
    }

    @Override
    public void onAddClick() {
        btnSave.setVisibility(View.VISIBLE);
        setTitle(getString(R.string.add_address));
        editAddressView.fillEditForm(null);
    }

    @Override
    protected void initData() {
        String notice = getIntent().getStringExtra(NOTICE_KEY);
        isCompleteBack = getIntent().getBooleanExtra(IS_COMPLETE_BACK_KEY, false);
        // An empty or missing notice leaves the view's notice text untouched.
        if (!TextUtils.isEmpty(notice)) {
            editAddressView.setNoticeText(notice);
        }
        loadAddressInfo();
        editAddressView.setEditListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mine_activity_edit_address;
    }

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    public boolean isShowEmptyView() {
        return true;
    }

    /**
     * Repeats the same load that initData starts, with the same empty request.
     */
    @Override
    public void retryToLoadData() {
        loadAddressInfo();
    }

    @Override
    public List<View> setVisibleViews() {
        List<View> viewList = new ArrayList<>(2);
        viewList.add(editAddressView);
        viewList.add(btnSave);
        return viewList;
    }

    @Override
    public void onDeleteClick() {
        deleteAddress();
    }

    /**
     * Only btn_save is bound to this handler, so the default branch does nothing.
     */
    @OnClick({R.id.btn_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_save:
                saveAddress();
                break;
            default:
                break;
        }
    }
}
