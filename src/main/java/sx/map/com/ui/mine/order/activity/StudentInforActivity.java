/*
 * Collects a student's profile before an order is paid. Name, phone, identity card, age and sex
 * come from stored preferences; the rest comes from edit fields and two province-city-county
 * pickers. On confirm, submitInfo checks the stored user id, then validateInput walks the fields
 * in a fixed order and either returns the first error message or fills the request map and builds
 * an OrderUserInfo. The map is posted to the member-save endpoint, and on success the order bean
 * and that OrderUserInfo go to the payment-confirmation screen. The picker callbacks store area
 * ids in fields that validateInput reads later.
 */
package sx.map.com.ui.mine.order.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;

import java.util.HashMap;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import sx.map.com.R;
import sx.map.com.bean.MyOrderBean;
import sx.map.com.bean.OrderUserInfo;
import map.com.utils.PhoneUtils;
import sx.map.com.utils.SpUtils;
import sx.map.com.util.area.AreaPickerDialog;
import sx.map.com.net.PackOkhttpUtils;
import sx.map.com.net.RSPBean;
import sx.map.com.net.RSPCallback;
import sx.map.com.ui.base.BaseActivity;
import sx.map.com.view.toast.ToastUtils;

public class StudentInforActivity extends BaseActivity {

    @BindView(R.id.scv_student_info)
    ScrollView scrollView;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    @BindView(R.id.rl_sexy)
    RelativeLayout rlMineSex;
    @BindView(R.id.rl_address)
    RelativeLayout rlMineCity;
    @BindView(R.id.rl_address_now)
    RelativeLayout rlMineCityNow;
    //所在地
    @BindView(R.id.tv_mine_city)
    TextView tvMineCity;
    @BindView(R.id.tv_mine_county)
    TextView tvMineCounty;
    @BindView(R.id.tv_mine_province)
    TextView tvMineProvince;
    //目前所在城市
    @BindView(R.id.tv_mine_city_now)
    TextView tvMineCityNow;
    @BindView(R.id.tv_mine_county_now)
    TextView tvMineCountyNow;
    @BindView(R.id.tv_mine_province_now)
    TextView tvMineProvinceNow;
    @BindView(R.id.tv_mine_sex)
    TextView tvMineSex;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_number)
    TextView tvIdCard;
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.edt_qq)
    EditText edtQQ;
    @BindView(R.id.edt_weixin)
    EditText edtWeixin;
    @BindView(R.id.edt_email)
    EditText edtEmail;
    @BindView(R.id.edt_emergency)
    EditText edtEmergency;
    @BindView(R.id.edt_emergency_phone)
    EditText edtEmergencyPhone;
    @BindView(R.id.edt_address)
    EditText edtAddress;

    private String trueName;      //姓名
    private String cellphone;     //手机号
    private String gender;        //性别
    private String province;      //省份
    private String city;          //城市
    private String userId;        //用户id
    private String cityCode;      //地址编码
    /**
     * cityCodeNow and provinceCodeNow are set only by the current-location picker and are sent as
     * areaCode and provinceCode; both stay null until that picker returns a pick.
     */
    private String cityCodeNow;   //目前所在地址编码
    private String provinceCodeNow;   //目前所在地址编码
    private String countyCodeNow;
    private String countyCode;
    private String idCard;
    private String age;

    /**
     * Read from the launching intent and may be null; in that case the request carries a null
     * orderSn and success does not move on to payment.
     */
    private MyOrderBean orderBean;
    /**
     * Built only when validateInput passes every check, and read by the success callback.
     */
    private OrderUserInfo orderUserInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.order_activity_input_info;
    }

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    protected void initData() {
        // Each cast assumes the stored value is a String; a stored value of another type would
        // throw ClassCastException here.
        trueName = (String) SpUtils.get(this, "name", "");
        cellphone = (String) SpUtils.get(this, "phone", "");
        // Only the stored string "1" shows as 男; any other value, including the empty default when
        // nothing is stored, shows as 女.
        Object gender1 = SpUtils.get(this, "gender", "");
        gender = "1".equals(gender1) ? "男" : "女";
        province = (String) SpUtils.get(this, "province", "");
        city = (String) SpUtils.get(this, "city", "");
        idCard = (String) SpUtils.get(this, "id_card", "");
        age = (String) SpUtils.get(this, "age", "");

        Intent intent = getIntent();
        orderBean = (MyOrderBean) intent.getSerializableExtra("myOrderBean");
    }

    @Override
    protected void initViews() {
        // These texts are only shown. validateInput reads name, phone and id card from the fields
        // loaded in initData but takes age and sex back from these views, so a sex picked later
        // wins over the stored one.
        tvName.setText(trueName);
        tvPhone.setText(cellphone);
        tvIdCard.setText(idCard);
        tvMineSex.setText(gender);
        tvAge.setText(age);
    }

    /**
     * Checks the form in a fixed order and returns the first failing message, or null when all
     * checks pass. Each value goes into the map as soon as its check passes, so a failed call
     * leaves a partly filled map, and orderUserInfo is rebuilt only on full success.
     */
    private String validateInput(HashMap map) {
        String mAge = tvAge.getText().toString();                 //年龄
        String sexy = tvMineSex.getText().toString();                 //性别
        String qq = edtQQ.getText().toString();                 //qq
        String weixin = edtWeixin.getText().toString();                 //微信
        String email = edtEmail.getText().toString();                 //邮箱
        String emergency = edtEmergency.getText().toString();                 //紧急联系人
        String emergencyPhone = edtEmergencyPhone.getText().toString();  //紧急联系人电话

        String province = tvMineProvince.getText().toString();  //所在省
        String city = tvMineCity.getText().toString();          //所在城市
        String addrBit = edtAddress.getText().toString();       //所在地址

        String provinceNow = tvMineProvinceNow.getText().toString();  //所在省
        String cityNow = tvMineCityNow.getText().toString();          //所在城市
        String addrBitNow = tvMineCountyNow.getText().toString();       //所在区县
        String county = tvMineCounty.getText().toString();

        // These three values come from preferences, not from editable views, so a gap here cannot
        // be fixed on this screen.
        if (TextUtils.isEmpty(trueName) || TextUtils.isEmpty(cellphone) || TextUtils.isEmpty(idCard)) {
            return "个人信息有误，请联系相关老师进行更改";
        }
        //个人信息部分
        map.put("trueName", trueName);
        map.put("cellphone", cellphone);
        map.put("idCard", idCard);

        if (TextUtils.isEmpty(mAge)) {
            return "请输入您的年龄";
        }
        map.put("age", mAge);

        if (TextUtils.isEmpty(sexy)) {
            return "请输入您的性别";
        } else {
            // Only the exact text 男 maps to userSex 1; every other non-empty text, such as 女 from
            // the picker, maps to 2.
            if ("男".equals(sexy)) {
                map.put("userSex", "1");
            } else {
                map.put("userSex", "2");
            }
        }


        if (TextUtils.isEmpty(qq)) {
            return "请输入您的QQ";
        }
        map.put("userQq", qq);

        if (TextUtils.isEmpty(weixin)) {
            return "请输入您的微信";
        }
        map.put("userWechat", weixin);

        // An empty email and one that fails the format check give the same message.
        if (TextUtils.isEmpty(email)) {
            return "请输入正确的电子邮箱";
        } else if (!PhoneUtils.isValidEmail(email)) {
            return "请输入正确的电子邮箱";
        } else {
            map.put("email", email);
        }


        if (TextUtils.isEmpty(emergency)){
            return "请输入紧急联系人";
        }
        map.put("urgentContacts",emergency);

        if (TextUtils.isEmpty(emergencyPhone) || !PhoneUtils.isPhoneNumber(emergencyPhone)) {
            return "请输入正确的紧急联系人电话";
        } else {
            map.put("urgentContactsTelephone", emergencyPhone);
        }

        // All three home-area texts must be non-empty. The current-location step below replaces
        // areaName and provinceCode, and the detailed-address step replaces address, so on full
        // success none of those three keeps the value put here.
        if (TextUtils.isEmpty(province) || TextUtils.isEmpty(city) || TextUtils.isEmpty(county)) {
            return "请选择您的家庭地址";
        } else {
            map.put("cityName", city);
            map.put("provinceName", province);
            map.put("countyName", county);
            map.put("address","西城区");
            map.put("areaName", "西城区");
            map.put("provinceCode", "110100");
            map.put("cityCode", cityCode);
        }


        // Only the city name, the province name and their ids from this pick are sent; the county
        // text is checked but never put in the map.
        if (TextUtils.isEmpty(provinceNow) || TextUtils.isEmpty(cityNow) ||TextUtils.isEmpty(addrBitNow)) {
            return "请选择您所在的城市";
        } else {
            map.put("areaName", cityNow);
            map.put("areaCode", cityCodeNow);
            map.put("provinceCode",provinceCodeNow);
            map.put("provinceName",provinceNow);
        }
        if (TextUtils.isEmpty(addrBit)) {
            return "请输入您的详细地址";
        } else {
            map.put("street", addrBit);
            // The full address joins the texts without separators: province 广东, city 深圳, county
            // 龙岗区 and detail 1号 give 广东深圳龙岗区1号.
            map.put("address",province+city+county+addrBit);
        }

        orderUserInfo=new OrderUserInfo();
        orderUserInfo.trueName=trueName;
        orderUserInfo.phone=cellphone;
        orderUserInfo.idCard=idCard;
        orderUserInfo.age=mAge;
        orderUserInfo.sexy=sexy;
        orderUserInfo.qq=qq;
        orderUserInfo.weixin=weixin;
        orderUserInfo.email=email;
        orderUserInfo.emergency=emergency;
        orderUserInfo.emergencyPhone=emergencyPhone;
        orderUserInfo.province=province;
        orderUserInfo.city=city;
        orderUserInfo.county=county;
        orderUserInfo.address=addrBit;
        return null;
    }

    private void submitInfo() {
        HashMap map = new HashMap();
        // The user id is checked before validation, so a missing login shows its own toast and the
        // form is not checked at all.
        String id = (String) SpUtils.get(this, "userid", "");
        if (TextUtils.isEmpty(id)) {
            ToastUtils.show(this, "提交的数据异常,请尝试重新登录");
            return;
        } else {
            String error = validateInput(map);
            if (null != error) {
                Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
                return;
            } else {
                // uid is added only after validation passes, because an error return leaves the
                // method before any request is sent.
                map.put("uid", id);
            }
        }
        // With no order bean the orderSn entry is still present, with a null value.
        map.put("orderSn", null == orderBean ? null : orderBean.orderSn);
        map.put("doType", "APP");
        // Pairs with closeLoadDialog, which both the failure and the success callbacks call.
        showLoadDialog();
        PackOkhttpUtils.postString(this, "sapp/sapp-api/member/saveMemberMessage", map, new RSPCallback(this, true) {
            @Override
            protected void onFail(RSPBean rspBean) {
                closeLoadDialog();
            }

            @Override
            public void onSuccess(RSPBean rspBean) {
                closeLoadDialog();

                // Without an order bean the profile is still saved, but the screen stays open and
                // payment is not opened.
                if (null==orderBean||null==orderUserInfo){
                    return;
                }
                // 提交成功后跳转到支付界面
                Intent intent = new Intent(StudentInforActivity.this, ConfirmPayInforActivity.class);
                intent.putExtra("myOrderBean", orderBean);
                intent.putExtra("orderUserInfo",orderUserInfo);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initListener() {
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitInfo();
            }
        });

        rlMineCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Each tap makes a new dialog and listener. A pick overwrites the three home texts
                // and cityCode, while the province and county ids from the pick are not kept.
                AreaPickerDialog areaPickerDialog = new AreaPickerDialog(StudentInforActivity.this);
                areaPickerDialog.setListener(new AreaPickerDialog.AreaSelectListener() {
                    @Override
                    public void onAreaPicked(Province province, City city, County county) {
                        tvMineProvince.setText(province.getAreaName());
                        tvMineCity.setText(city.getAreaName());
                        tvMineCounty.setText(county.getAreaName());
                        cityCode= city.getAreaId();
                    }

                    @Override
                    public void onInitFailed() {
                        Toast.makeText(StudentInforActivity.this, "初始化数据失败", Toast.LENGTH_SHORT).show();
                    }
                });
                // The same three names are passed on every open, whatever was picked before.
                String[] area = {"广东", "深圳", "龙岗区"};
                areaPickerDialog.execute(area);
            }
        });


        rlMineCityNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AreaPickerDialog areaPickerDialog = new AreaPickerDialog(StudentInforActivity.this);
                areaPickerDialog.setListener(new AreaPickerDialog.AreaSelectListener() {
                    @Override
                    public void onAreaPicked(Province province, City city, County county) {// 省 地 区三级联动选择
                        tvMineProvinceNow.setText(province.getAreaName());
                        tvMineCityNow.setText(city.getAreaName());
                        tvMineCountyNow.setText(county.getAreaName());
                        // Unlike the home picker, this one keeps the province id as well as the
                        // city id, and validateInput sends them as provinceCode and areaCode.
                        provinceCodeNow=province.getAreaId();
                        cityCodeNow = city.getAreaId();

                    }

                    @Override
                    public void onInitFailed() {// 失败

                        Toast.makeText(StudentInforActivity.this, "初始化数据失败", Toast.LENGTH_SHORT).show();
                    }
                });
                String[] area = {"广东", "深圳", "龙岗区"};
                areaPickerDialog.execute(area);


            }
        });


        rlMineSex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String[] sex = new String[]{"男", "女"};
                cn.qqtheme.framework.picker.OptionPicker sexPicker = new cn.qqtheme.framework.picker.OptionPicker(StudentInforActivity.this, sex);
                sexPicker.setCanceledOnTouchOutside(false);
                sexPicker.setDividerRatio(0.0f);
                // Index 1 preselects 女 each time, whatever the current text shows.
                sexPicker.setSelectedIndex(1);
                sexPicker.setCycleDisable(true);
                sexPicker.setTextSize(16);
                sexPicker.setOnOptionPickListener(new cn.qqtheme.framework.picker.OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(int index, String item) {
                        // Only the text changes here; validateInput maps it to userSex when the
                        // form is submitted.
                        tvMineSex.setText(item);
                    }

                });
                sexPicker.show();
            }
        });

    }

    @Override
    public void doBusiness() {
        // Adds an over-scroll bounce effect to the form's scroll view.
        OverScrollDecoratorHelper.setUpOverScroll(scrollView);
    }

}
