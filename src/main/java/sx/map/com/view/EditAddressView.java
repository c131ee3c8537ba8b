/*
 * Compound address card that inflates edit_address_layout into itself and switches which of its
 * sections are visible: an empty state with a notice and an add prompt, a read-only card for an
 * address, a second read-only saved-address card, and an editable form. The show and fill methods
 * only toggle visibility and copy ReceiveAddressInfo fields into text views. A caller picks the
 * state, then reads the form back through the trimmed getters. Clicks on the delete icon, edit
 * icon and add prompt all go through onClick to a single EditListener set by the host.
 */
package sx.map.com.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import sx.map.com.R;
import sx.map.com.bean.ReceiveAddressInfo;

public class EditAddressView extends RelativeLayout implements View.OnClickListener {
    private TextView noticeText;

    // 添加收货地址容器
    private View addContainer;
    // 新增收获地址
    private View editContainer;
    private ItemInfoView consigneeItem;
    private ItemInfoView phoneItem;
    private ItemInfoView addressItem;

    // 收获地址容器
    private View addressContainer;
    private TextView addressText;
    private TextView nameText;
    private TextView phoneText;
    private ImageView deleteButton;
    private ImageView editButton;

    private View savedAddressContainer;
    private TextView savedAddressText;
    private TextView savedNameText;
    private TextView savedPhoneText;

    /**
     * Receives the edit, add and delete clicks; while it is null, onClick drops every click.
     */
    private EditListener editListener;

    public EditAddressView(Context context) {
        this(context, null);
    }

    public EditAddressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EditAddressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Inflating with this as root attaches the layout's children directly under this
        // RelativeLayout, so every findViewById below searches that inflated tree.
        View rootView = View.inflate(context, R.layout.edit_address_layout, this);
        noticeText = rootView.findViewById(R.id.tv_notice);

        editContainer = rootView.findViewById(R.id.ll_edit_address_container);
        consigneeItem = rootView.findViewById(R.id.ll_consignee);
        phoneItem = rootView.findViewById(R.id.ll_phone);
        addressItem = rootView.findViewById(R.id.ll_address);

        addContainer = rootView.findViewById(R.id.ll_add_address_container);

        addressContainer = rootView.findViewById(R.id.ll_address_container);
        addressText = rootView.findViewById(R.id.tv_address);
        nameText = rootView.findViewById(R.id.tv_name);
        phoneText = rootView.findViewById(R.id.tv_phone);
        deleteButton = rootView.findViewById(R.id.iv_delete);
        editButton = rootView.findViewById(R.id.iv_edit);

        savedAddressContainer=rootView.findViewById(R.id.cl_address_container);
        savedAddressText = rootView.findViewById(R.id.tv_address2);
        savedNameText = rootView.findViewById(R.id.tv_name2);
        savedPhoneText = rootView.findViewById(R.id.tv_phone2);

        // 设置EditText的最大输入字符长度
        phoneItem.getEditTextView().setInputType(InputType.TYPE_CLASS_PHONE);
        // setFilters replaces the field's whole filter array, so any length limit set in the
        // layout is dropped; the phone entry is capped at 11 characters and the consignee at 10.
        phoneItem.getEditTextView().setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        consigneeItem.getEditTextView().setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});

        // All three children share this view as listener, and onClick tells them apart by view id.
        editButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        addContainer.setOnClickListener(this);
    }

    /**
     * 隐藏收货地址删除按钮
     */
    public void hideDeleteButton() {
        // Nothing in this class makes the delete icon visible again, so once hidden it stays gone
        // for the life of this view.
        deleteButton.setVisibility(GONE);
    }

    /**
     * 清空信息状态
     */
    public void showEmptyState() {
        // Empty state shows the notice and the add prompt and hides the form and the address card;
        // tapping the prompt then reaches onAddClick.
        noticeText.setVisibility(VISIBLE);
        addContainer.setVisibility(VISIBLE);

        editContainer.setVisibility(GONE);
        addressContainer.setVisibility(GONE);
    }

    public void showAddressInfo(ReceiveAddressInfo addressInfo) {
        noticeText.setVisibility(GONE);
        editContainer.setVisibility(GONE);
        addContainer.setVisibility(GONE);
        addressContainer.setVisibility(VISIBLE);

        // addressInfo must not be null here because its getters are called directly;
        // TextUtils.isEmpty treats null as empty, so a missing field is shown as an empty string.
        nameText.setText(TextUtils.isEmpty(addressInfo.getReceiveName()) ? "" : addressInfo.getReceiveName());
        phoneText.setText(TextUtils.isEmpty(addressInfo.getReceivePhone()) ? "" : addressInfo.getReceivePhone());
        addressText.setText(TextUtils.isEmpty(addressInfo.getReceiveAddress()) ? "" : addressInfo.getReceiveAddress());

    }

    /**
     * Uses the second read-only card (the cl_address_container views) and hides the notice, form,
     * add prompt and first card; like showAddressInfo it needs a non-null addressInfo.
     */
    public void showSavedAddress(ReceiveAddressInfo addressInfo) {
        noticeText.setVisibility(GONE);
        editContainer.setVisibility(GONE);
        addContainer.setVisibility(GONE);
        addressContainer.setVisibility(GONE);
        savedAddressContainer.setVisibility(VISIBLE);

        savedNameText.setText(TextUtils.isEmpty(addressInfo.getReceiveName()) ? "" : addressInfo.getReceiveName());
        savedPhoneText.setText(TextUtils.isEmpty(addressInfo.getReceivePhone()) ? "" : addressInfo.getReceivePhone());
        savedAddressText.setText(TextUtils.isEmpty(addressInfo.getReceiveAddress()) ? "" : addressInfo.getReceiveAddress());
    }

    /**
     * 填充数据，编辑地址
     *
     * @param addressInfo 地址信息
     */
    public void fillEditForm(ReceiveAddressInfo addressInfo) {
        addressContainer.setVisibility(GONE);
        addContainer.setVisibility(GONE);
        noticeText.setVisibility(VISIBLE);
        editContainer.setVisibility(VISIBLE);

        // A null addressInfo opens a blank form for a new address, while a non-null one pre-fills
        // it; the notice stays visible in both cases.
        if (addressInfo == null) {
            consigneeItem.setEditText("");
            phoneItem.setEditText("");
            addressItem.setEditText("");
        } else {
            consigneeItem.setEditText(TextUtils.isEmpty(addressInfo.getReceiveName()) ? "" : addressInfo.getReceiveName());
            phoneItem.setEditText(TextUtils.isEmpty(addressInfo.getReceivePhone()) ? "" : addressInfo.getReceivePhone());
            addressItem.setEditText(TextUtils.isEmpty(addressInfo.getReceiveAddress()) ? "" : addressInfo.getReceiveAddress());
        }
    }

    public String getAddress() {
        // Reads the form field, not the display card, and trims surrounding spaces, so "  Road 1 "
        // returns "Road 1" and a blank field returns an empty string.
        return addressItem.getEditText().toString().trim();
    }

    public String getName() {
        return consigneeItem.getEditText().toString().trim();
    }

    public String getPhone() {
        return phoneItem.getEditText().toString().trim();
    }

    @Override
    public void onClick(View v) {
        // Until setEditListener is called, the icons and add prompt do nothing.
        if (editListener == null) {
            return;
        }
        // These ids match the three views registered in initView; any other view falls to the
        // empty default.
        switch (v.getId()) {
            case R.id.iv_delete:
                editListener.onDeleteClick();
                break;
            case R.id.iv_edit:
                editListener.onEditClick();
                break;
            case R.id.ll_add_address_container:
                editListener.onAddClick();
                break;
            default:
        }
    }

    public void setEditListener(EditListener editListener) {
        this.editListener = editListener;
    }

    public void setNoticeText(String noticeText) {
        // Only changes the notice wording; whether the notice shows is decided by the state
        // methods.
        this.noticeText.setText(noticeText);
    }



    /**
     * Implemented by the host to react to the three clickable parts of this view.
     */
    public interface EditListener {

        void onEditClick();

        void onAddClick();

        void onDeleteClick();
    }
}
