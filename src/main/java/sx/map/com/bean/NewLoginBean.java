package sx.map.com.bean;

/**
 * Every field is public and has no accessors. Unassigned ints default to 0, which is none of the
 * listed signUpStatus, canGetCourse or wechatBandingStatus codes. Unassigned booleans default to
 * false.
 */
public class NewLoginBean {
    //个性签名
    public String signature;
    //1：已报班1个或以上  2：未报班
    public int signUpStatus;
    //用户性别 0未知  1 男   2  女   3 未指定
    public String userSex;
    //1已领取定向专享 2未领取定向专享
    public int canGetCourse;
    public String token;
    //用户uid
    public String uid;
    public int firstLogin;
    //当前登录返回的最后一次登录时间（登录时间变化，则需弹结课回顾页面）
    public String lastTime;
    //（此字段判断是否弹出微信绑定弹框） 1是绑定成功，2是未绑定，4是过期
    public int wechatBandingStatus;
    //手机号
    public String cellphone;
    // 真实姓名
    public String trueName;
    public boolean isOpenAnnualReport;
    // 登录 0 状态 1注销状态
    public int status;
    public String majorId;
    // 用户昵称
    public String userName;
    public String major;
    //民族
    public String nationality;
    //出生年月
    public String brithDay;
    //省份
    public String provinceName;
    //城市
    public String cityName;
    //身份证
    public String idCard;
    //年龄
    public String age;
    //个人证件
    public String identification;
    public String baiJiaYunDomain;
    public String iconUrl;

    public String imAccid;

    public String imToken;
}
