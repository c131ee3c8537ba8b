/*
 * Collects a student's personal details for an order, posts them to the server, then moves on to
 * ConfirmPayInforActivity. Name, phone, ID card, age and gender come from shared preferences in
 * initData and are shown in text views, while the order comes from the "myOrderBean" intent extra.
 * Two area pickers fill the home-address and current-address text views and record area ids in
 * fields, and a list picker sets the sex text. On confirm, submitInfo checks for a stored user id,
 * has validateInfo fill the request map and build orderUserInfo, then sends the map; success opens
 * the next screen with both objects.
 */
package sx.map.com.activity.order;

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
import cn.qqtheme.framework.picker.i;

import java.util.HashMap;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import sx.map.com.R;
import sx.map.com.base.BaseActivity;
import sx.map.com.bean.JhBean;
import sx.map.com.bean.MyOrderBean;
import sx.map.com.bean.OrderUserInfo;
import sx.map.com.net.ApiCallback;
import sx.map.com.net.ApiClient;
import sx.map.com.utils.SpUtils;
import sx.map.com.utils.ValidateUtils;
import sx.map.com.utils.area.AreaPicker;
import sx.map.com.view.ToastUtils;

public class StudentInforActivity extends BaseActivity {
    @BindView(R.id.scv_student_info)
    ScrollView scrollView;

    @BindView(R.id.btn_confirm)
    Button btnConfirm;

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

    @BindView(R.id.tv_mine_province)
    TextView tvMineProvince;

    @BindView(R.id.tv_mine_city)
    TextView tvMineCity;

    @BindView(R.id.tv_mine_county)
    TextView tvMineCounty;

    @BindView(R.id.edt_address)
    EditText edtAddress;

    @BindView(R.id.tv_mine_province_now)
    TextView tvMineProvinceNow;

    @BindView(R.id.tv_mine_city_now)
    TextView tvMineCityNow;

    @BindView(R.id.tv_mine_county_now)
    TextView tvMineCountyNow;

    @BindView(R.id.tv_mine_sex)
    TextView tvMineSex;


    @BindView(R.id.rl_sexy)
    RelativeLayout rlMineSex;

    @BindView(R.id.rl_address)
    RelativeLayout rlMineCity;

    @BindView(R.id.rl_address_now)
    RelativeLayout rlMineCityNow;

    private String userName,userId;
    private String phone;
    private String gender;
    private String homeProvince;
    private String homeCity;
    private String idCard;
    private String age;
    private MyOrderBean myOrder;
    private OrderUserInfo orderUserInfo;

    /**
     * homeCityId, nowProvinceId and nowCityId are set only by the area pickers and stay null until
     * a selection is made; validateInfo sends them as codes.
     */
    private String homeProvinceId;
    private String homeCityId;
    private String nowProvinceId;
    private String nowCityId;
    private String nowCountyId;

    private String homeCounty;
    private String remark;

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.order_activity_input_info;
    }


    @Override
    public void doBusiness() {
        OverScrollDecoratorHelper.setUpOverScroll(scrollView);
    }

    @Override
    protected void initData() {
        userName = (String) SpUtils.get(StudentInforActivity.this,"name","");
        phone = (String) SpUtils.get(StudentInforActivity.this,"cell_phone","");
        String sex = (String) SpUtils.get(StudentInforActivity.this,"gender","");
        // Any stored gender other than "1", including the empty default, is shown as "女".
        gender = sex.equals("1")?"男":"女";
        homeProvince = (String) SpUtils.get(StudentInforActivity.this,"province","");
        homeCity = (String) SpUtils.get(StudentInforActivity.this,"city","");
        idCard = (String) SpUtils.get(StudentInforActivity.this,"id_card","");
        age = (String) SpUtils.get(StudentInforActivity.this,"age","");
        // myOrder is read once here; submitInfo later takes orderSn from it and forwards it to the
        // next screen on success.
        myOrder = (MyOrderBean) getIntent().getSerializableExtra("myOrderBean");
    }

    @Override
    protected void initViews() {
        tvName.setText(userName);
        tvPhone.setText(phone);
        tvIdCard.setText(idCard);
        tvMineSex.setText(gender);
        tvAge.setText(age);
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
            public void onClick(View view) {
                AreaPicker picker = new AreaPicker(StudentInforActivity.this);
                picker.setOnAreaSelectedListener(new AreaPicker.OnAreaSelectedListener() {
                    @Override
                    public void onInitFailed() {
                        Toast.makeText(StudentInforActivity.this, "初始化数据失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onAreaSelected(Province province, City city, County county) {
                        tvMineProvince.setText(province.getAreaName());
                        tvMineCity.setText(city.getAreaName());
                        tvMineCounty.setText(county.getAreaName());
                        // Only the city id of the home area is kept; the home province and county
                        // survive only as shown text, which validateInfo reads back.
                        homeCityId = city.getAreaId();
                    }
                });
                // Both area pickers start with the same three preset names.
                picker.execute(new String[]{"广东", "深圳", "龙岗区"});
            }
        });

        rlMineCityNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AreaPicker picker = new AreaPicker(StudentInforActivity.this);
                picker.setOnAreaSelectedListener(new AreaPicker.OnAreaSelectedListener() {
                    @Override
                    public void onInitFailed() {
                        Toast.makeText(StudentInforActivity.this, "初始化数据失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onAreaSelected(Province province, City city, County county) {
                        tvMineProvinceNow.setText(province.getAreaName());
                        tvMineCityNow.setText(city.getAreaName());
                        tvMineCountyNow.setText(county.getAreaName());
                        // The current-address picker records province and city ids; the county is
                        // kept only as text.
                        nowProvinceId = province.getAreaId();
                        nowCityId = city.getAreaId();
                    }
                });
                picker.execute(new String[]{"广东", "深圳", "龙岗区"});
            }
        });

        rlMineSex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The choice here changes the shown text, which both the userSex sent on submit
                // and orderUserInfo.sexy follow.
                i picker = new i(StudentInforActivity.this, new String[]{"男", "女"});
                picker.l(false);
                picker.b(0.0f);
                picker.b(1);
                picker.f(true);
                picker.f(16);
                picker.a(new i.a_2() {
                    @Override
                    public void a(int index, String item) {
                        tvMineSex.setText(item);
                    }
                });
                picker.t();
            }
        });

    }

    private void submitInfo() {
        HashMap<String ,Object> params = new HashMap<String, Object>();
        // The id comes from the "new_userid" preference, not from the userId field, and an empty
        // value stops submission before any form check.
        String userId = (String) SpUtils.get(this, "new_userid", "");
        if (TextUtils.isEmpty(userId)){
            ToastUtils.show(this,"提交的数据异常,请尝试重新登录");
            return;
        }
        // validateInfo writes into params as it goes, so after an error the map is partly filled
        // but is dropped by the return.
        String error = validateInfo(params);
        if (error!=null){
            Toast.makeText(this,error,Toast.LENGTH_SHORT).show();
            return;
        }
        // uid, orderSn and doType are added only after every form check has passed.
        params.put("uid",userId);
        params.put("orderSn", myOrder.orderSn);
        params.put("doType","APP");

        // The load dialog opens only once a request is really sent, and both callbacks close it.
        showLoadDialog();
        ApiClient.request(this, "sapp/sapp-api/member/saveMemberMessage", params, new ApiCallback(this,true) {
            @Override
            protected void onError(JhBean entity) {
                closeLoadDialog();
            }

            @Override
            public void onSuccess(JhBean entity) {
                closeLoadDialog();
                // Every request follows a validation that set orderUserInfo, so on success this
                // check mostly turns on myOrder.
                if (myOrder != null && orderUserInfo != null){
                    Intent intent = new Intent(StudentInforActivity.this,ConfirmPayInforActivity.class);
                    intent.putExtra("myOrderBean",myOrder);
                    intent.putExtra("orderUserInfo",orderUserInfo);
                    startActivity(intent);
                }
            }
        });
    }

    // Fills params from the form; returns an error message, or null when everything is valid.
    private String validateInfo(HashMap<String ,Object> params){
        // error is never reassigned; each failed check returns its own message, so reaching the
        // end means all checks passed and null is returned.
        String error = null;
        String age =  tvAge.getText().toString();
        String sex =  tvMineSex.getText().toString();
        String userQQ =  edtQQ.getText().toString();
        String weixin =  edtWeixin.getText().toString();
        String email =  edtEmail.getText().toString();

        String emergency =  edtEmergency.getText().toString();
        String emergencyPhone =  edtEmergencyPhone.getText().toString();
        // Local names do not match what they read: provinceCode, areaCode and provinceName hold
        // the home province, city and county text, and city holds the current province text.
        String provinceCode =  tvMineProvince.getText().toString();
        String areaCode =  tvMineCity.getText().toString();
        String address = edtAddress.getText().toString();
        String city = tvMineProvinceNow.getText().toString();
        String cityNow = tvMineCityNow.getText().toString();
        String cityCounty = tvMineCountyNow.getText().toString();
        String provinceName =  tvMineCounty.getText().toString();
        // Stored profile values are checked first, so missing preference data fails before any
        // form field is looked at.
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(phone) || TextUtils.isEmpty(idCard)){
            return "个人信息有误，请联系相关老师进行更改";
        }
        params.put("trueName",userName);
        params.put("cellphone",phone);
        params.put("idCard",idCard);

        // Checks run in form order and stop at the first failure; for example, an empty QQ returns
        // before WeChat or email are checked.
        if (TextUtils.isEmpty(age)){
            return "请输入您的年龄";
        }
        params.put("age",age);

        if (TextUtils.isEmpty(sex)){
            return "请输入您的性别";
        }
        // userSex is "1" for "男" and "2" otherwise, taken from the shown sex text.
        if (sex.equals("男")){
            params.put("userSex","1");
        }else {
            params.put("userSex","2");
        }
        if (TextUtils.isEmpty(userQQ)){
            return "请输入您的QQ";
        }
        params.put("userQq",userQQ);
        if (TextUtils.isEmpty(weixin)){
            return "请输入您的微信";
        }
        params.put("userWechat",weixin);
        // Only email and emergency phone must also pass ValidateUtils format checks; the other
        // fields need only be non-empty.
        if (TextUtils.isEmpty(email) || (!ValidateUtils.isEmail(email))){
            return "请输入正确的电子邮箱";
        }
        params.put("email",email);
        if (TextUtils.isEmpty(emergency)){
            return "请输入紧急联系人";
        }
        params.put("urgentContacts",emergency);

        if (TextUtils.isEmpty(emergencyPhone) || (!ValidateUtils.isPhone(emergencyPhone))){
            return "请输入正确的紧急联系人电话";
        }
        params.put("urgentContactsTelephone",emergencyPhone);

        if (TextUtils.isEmpty(provinceCode)||TextUtils.isEmpty(areaCode)||TextUtils.isEmpty(provinceName)){
            return "请选择您的家庭地址";
        }
        params.put("cityName",areaCode);
        params.put("provinceName",provinceCode);
        params.put("countyName",provinceName);
        // The home block writes address, areaName and provinceCode with fixed values; the
        // current-address block below overwrites areaName, provinceCode and provinceName, and
        // address is overwritten at the end, so the later values are the ones sent.
        params.put("address","西城区");
        params.put("areaName","西城区");
        params.put("provinceCode","110100");
        params.put("cityCode",homeCityId);

        if (TextUtils.isEmpty(city)||TextUtils.isEmpty(cityNow)||TextUtils.isEmpty(cityCounty)){
            return "请选择您所在的城市";
        }
        params.put("areaName",cityNow);
        params.put("areaCode",nowCityId);
        params.put("provinceCode",nowProvinceId);
        params.put("provinceName",city);
        if (TextUtils.isEmpty(address)){
            return "请输入您的详细地址";
        }
        params.put("street",address);
        // The full address joins the home province, city and county text with the typed street
        // without separators, e.g. "A" + "B" + "C" + "12 Road" becomes "ABC12 Road".
        params.put("address",provinceCode+areaCode+provinceName+address);

        // orderUserInfo is rebuilt only after every check passes, so a failed attempt leaves
        // whatever an earlier successful validation stored.
        orderUserInfo = new OrderUserInfo();
        orderUserInfo.trueName = userName;
        orderUserInfo.phone = this.phone;
        orderUserInfo.idCard = this.idCard;
        orderUserInfo.age = age;
        orderUserInfo.sexy = sex;

        orderUserInfo.qq = userQQ;
        orderUserInfo.weixin = weixin;
        orderUserInfo.email = email;
        orderUserInfo.emergency = emergency;
        orderUserInfo.emergencyPhone = emergencyPhone;
        // province, city and county take the home-address text, not the current-address selection.
        orderUserInfo.province = provinceCode;
        orderUserInfo.city = areaCode;
        orderUserInfo.county = provinceName;
        orderUserInfo.address = address;

        return error;
    }

}
