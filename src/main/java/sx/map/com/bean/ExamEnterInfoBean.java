/*
 * Holds one member's exam registration record as a flat set of personal, education, application,
 * status and timing fields, each private field with a plain getter and setter. Most fields are
 * Strings kept exactly as set, with no parsing, validation or defaults. Only status, netReportId,
 * netReportDataId and appraisalCount are ints, and isSelected is a public boolean. clone() gives
 * an independent field-by-field copy, so a caller can edit the copy while the original stays
 * unchanged.
 */
package sx.map.com.bean;

/**
 * Implements Cloneable so that Object.clone, reached through clone() below, copies the object
 * instead of throwing CloneNotSupportedException.
 */
public class ExamEnterInfoBean implements Cloneable{

    //    memberUid	会员ID
    private String memberUid;
    //    name	姓名
    private String name;
    //    zjlxdm	证件类型代码
    private String zjlxdm;
    //    zjlxname	证件类型名称
    private String zjlxname;
    //    zjdm	证件代码
    private String zjdm;
    /**
     * xbdm through mzname have no comment of their own. Like every String here, they are stored as
     * set, and nothing checks one field against another, so related fields can drift apart if only
     * one setter is called.
     */
    private String xbdm;
    private String xbname;
    private String mzdm;
    private String mzname;
    //    zzmmdm	政治面貌代码
    private String zzmmdm;
    //    zzmmname	政治面貌名称
    private String zzmmname;
    //    zydm	专业代码
    private String zydm;
    //    zyname	专业中文名称
    private String zyname;
    //    kslbdm	考试类别代码
    private String kslbdm;
    //    kslbname	考试类别名称
    private String kslbname;
    //    zsbpc1bkyx1	第一志愿报名院校代码
    private String zsbpc1bkyx1;
    //    zsbpc1bkyx1ZY1	第一志愿报名院校专业代码
    private String zsbpc1bkyx1zy1;
    //    zsbpc1bkyx2	第二志愿报名院校代码
    private String zsbpc1bkyx2;
    //    zsbpc1bkyx2ZY1	第二志愿报名院校专业代码
    private String zsbpc1bkyx2zy1;
    //    byxx	毕业学校
    private String byxx;
    //    byzy	毕业专业
    private String byzy;
    //    byzshm	毕业证书号码
    private String byzshm;
    //    byrq	毕业日期
    private String byrq;
    private String kqxl;
    private String kqxlname;
    //    csrq	出生日期
    private String csrq;
    //    wyyzdm	外语语种代码
    private String wyyzdm;
    //    wyyzname	外语语种名称
    private String wyyzname;
    //    hkdm	户口代码
    private String hkdm;
    //    hkname	户口名称
    private String hkname;
    //    jhlbdm	计划类别代码
    private String jhlbdm;
    //    jhlbname	计划类别名称
    private String jhlbname;
    /**
     * xqdm and xqname, declared a few lines apart, and xqshort, declared further down, are
     * independent fields; setting one never updates the others.
     */
    private String xqdm;
    //    yzbm	邮政编码
    private String yzbm;
    //    lxdh	联系电话
    private String lxdh;
    private String xqname;
    //    kmzdm	科目组代码
    private String kmzdm;
    //    kmzname	科目组名称
    private String kmzname;
    //    txdz	通信地址
    private String txdz;
    private String lxsj;
    //    educationName	学历名称
    private String educationName;
    private String educationCheck;
    //    xm	姓名
    private String xm;
    /**
     * An int, so a record whose status was never set reads as 0, the same as an explicit 0.
     */
    private int status;

    private String notice;

    /**
     * startTime, endTime, examinationTime and createTime are Strings with no parsing. A malformed
     * time passes through untouched, and any check, such as whether now lies between startTime and
     * endTime, must be done by the caller after parsing.
     */
    private String startTime;
    private String endTime;

    private String examinationTime;

    private String examinationCode;

    /**
     * professionalName is separate from zyname and zydm; setting one never changes the others.
     */
    private String professionalName;
    private String examinationConfirmLocation;
    //审核失败原因
    private String failResult;
    /**
     * Both ids are ints that default to 0, so a record whose ids were never set reads 0 for each.
     */
    private int netReportId;
    private int netReportDataId;

    /**
     * Held as a plain String and returned by getPassword exactly as set; clone() copies it into
     * the new object as well.
     */
    private String password;  //密码
    /**
     * isRprUpdate and the examination...Status fields are Strings rather than booleans, so any
     * value, including null, can be stored, and each caller decides which values count as set.
     */
    private String isRprUpdate;
    private String examinationAgeStatus;
    private String examinationPhotoStatus;
    private String examinationPoorCountiesStatus;

    private String link;

    private String teacherName;

    private String taCityCode;
    /**
     * An int that defaults to 0 until setAppraisalCount is called.
     */
    private int appraisalCount;

    private String createTime;


    /**
     * super.clone() copies each field into a new object of the same class. Every field is a
     * String, an int or a boolean, so the copy shares no mutable state, and calling setters on it
     * leaves the original untouched. The declared exception cannot occur because the class
     * implements Cloneable, but callers must still catch it and cast the returned Object back to
     * ExamEnterInfoBean.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public String getXqshort() {
        return xqshort;
    }

    public void setXqshort(String xqshort) {
        this.xqshort = xqshort;
    }

    /**
     * Fields are declared between accessors here and further down; Java allows this, and the
     * position has no effect on behaviour or on clone().
     */
    private String xqshort;

    public String getFirstPfsnLevel() {
        return firstPfsnLevel;
    }

    public void setFirstPfsnLevel(String firstPfsnLevel) {
        this.firstPfsnLevel = firstPfsnLevel;
    }

    public String getFirstPfsnName() {
        return firstPfsnName;
    }

    public void setFirstPfsnName(String firstPfsnName) {
        this.firstPfsnName = firstPfsnName;
    }

    public String getSecondPfsnName() {
        return secondPfsnName;
    }

    public void setSecondPfsnName(String secondPfsnName) {
        this.secondPfsnName = secondPfsnName;
    }

    /**
     * firstPfsnLevel, firstPfsnName and secondPfsnName are independent Strings. Nothing ties them
     * to zsbpc1bkyx1zy1 or zsbpc1bkyx2zy1 above, so keeping them consistent is up to the caller.
     */
    private String firstPfsnLevel;
    private String firstPfsnName;
    private String secondPfsnName;
    public String getExaminationCode() {
        return examinationCode;
    }

    public void setExaminationCode(String examinationCode) {
        this.examinationCode = examinationCode;
    }

    public String getExaminationTime() {
        return examinationTime;
    }

    public void setExaminationTime(String examinationTime) {
        this.examinationTime = examinationTime;
    }

    public String getExaminationDataStatus() {
        return examinationDataStatus;
    }

    public void setExaminationDataStatus(String examinationDataStatus) {
        this.examinationDataStatus = examinationDataStatus;
    }

    public String getEducationCheck() {
        return educationCheck;
    }

    public void setEducationCheck(String educationCheck) {
        this.educationCheck = educationCheck;
    }

    /**
     * Like the other status Strings, examinationDataStatus accepts any value, including null.
     */
    private String examinationDataStatus;

    public String getExaminationAgeStatus() {
        return examinationAgeStatus;
    }

    public void setExaminationAgeStatus(String examinationAgeStatus) {
        this.examinationAgeStatus = examinationAgeStatus;
    }

    public String getExaminationPhotoStatus() {
        return examinationPhotoStatus;
    }

    public void setExaminationPhotoStatus(String examinationPhotoStatus) {
        this.examinationPhotoStatus = examinationPhotoStatus;
    }

    public String getExaminationPoorCountiesStatus() {
        return examinationPoorCountiesStatus;
    }

    public void setExaminationPoorCountiesStatus(String examinationPoorCountiesStatus) {
        this.examinationPoorCountiesStatus = examinationPoorCountiesStatus;
    }

    public int getAppraisalCount() {
        return appraisalCount;
    }

    public void setAppraisalCount(int appraisalCount) {
        this.appraisalCount = appraisalCount;
    }

    /**
     * Public with no getter or setter, so code reads and writes it directly. It defaults to false,
     * and clone() copies its current value, so a cloned record starts with the same selection.
     */
    public boolean isSelected;

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getZsbpc1bkyx2zy1() {
        return zsbpc1bkyx2zy1;
    }

    public void setZsbpc1bkyx2zy1(String zsbpc1bkyx2zy1) {
        this.zsbpc1bkyx2zy1 = zsbpc1bkyx2zy1;
    }

    public String getZsbpc1bkyx2() {
        return zsbpc1bkyx2;
    }

    public void setZsbpc1bkyx2(String zsbpc1bkyx2) {
        this.zsbpc1bkyx2 = zsbpc1bkyx2;
    }

    public String getZsbpc1bkyx1zy1() {
        return zsbpc1bkyx1zy1;
    }

    public void setZsbpc1bkyx1zy1(String zsbpc1bkyx1zy1) {
        this.zsbpc1bkyx1zy1 = zsbpc1bkyx1zy1;
    }

    public String getZsbpc1bkyx1() {
        return zsbpc1bkyx1;
    }

    public void setZsbpc1bkyx1(String zsbpc1bkyx1) {
        this.zsbpc1bkyx1 = zsbpc1bkyx1;
    }

    public String getExaminationFeeStatus() {
        return examinationFeeStatus;
    }

    public void setExaminationFeeStatus(String examinationFeeStatus) {
        this.examinationFeeStatus = examinationFeeStatus;
    }

    /**
     * Stored as a String even though it answers a yes-or-no question, so any value, including
     * null, is accepted.
     */
    private String examinationFeeStatus; //是否缴费成功

    public String getTaCityCode() {
        return taCityCode;
    }

    public void setTaCityCode(String taCityCode) {
        this.taCityCode = taCityCode;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getFirstUnvsName() {
        return firstUnvsName;
    }

    public void setFirstUnvsName(String firstUnvsName) {
        this.firstUnvsName = firstUnvsName;
    }

    public String getSecondUnvsName() {
        return secondUnvsName;
    }

    public void setSecondUnvsName(String secondUnvsName) {
        this.secondUnvsName = secondUnvsName;
    }

    /**
     * firstUnvsName and secondUnvsName are set on their own and never derived from the zsbpc1bkyx1
     * or zsbpc1bkyx2 codes, so a name and its code can disagree.
     */
    private String firstUnvsName;
    private String secondUnvsName;

    /**
     * Named getIsRprUpdate rather than isRprUpdate because the field is a String, so bean
     * introspection sees a property called isRprUpdate.
     */
    public String getIsRprUpdate() {
        return isRprUpdate;
    }

    public void setIsRprUpdate(String isRprUpdate) {
        this.isRprUpdate = isRprUpdate;
    }

    public String getFailResult() {
        return failResult;
    }

    public void setFailResult(String failResult) {
        this.failResult = failResult;
    }

    public String getExaminationConfirmLocation() {
        return examinationConfirmLocation;
    }

    public void setExaminationConfirmLocation(String examinationConfirmLocation) {
        this.examinationConfirmLocation = examinationConfirmLocation;
    }

    public String getProfessionalName() {
        return professionalName;
    }

    public void setProfessionalName(String professionalName) {
        this.professionalName = professionalName;
    }

    public int getNetReportId() {
        return netReportId;
    }

    public void setNetReportId(int netReportId) {
        this.netReportId = netReportId;
    }

    public int getNetReportDataId() {
        return netReportDataId;
    }

    public void setNetReportDataId(int netReportDataId) {
        this.netReportDataId = netReportDataId;
    }

    public String getPassword() {
        return password;
    }

    /**
     * The parameter is named psw but is stored straight into password with no other processing.
     */
    public void setPassword(String psw) {
        this.password = psw;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getEducationName() {
        return educationName;
    }

    public void setEducationName(String educationName) {
        this.educationName = educationName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getMemberUid() {
        return memberUid;
    }

    public void setMemberUid(String memberUid) {
        this.memberUid = memberUid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getZjlxdm() {
        return zjlxdm;
    }

    public void setZjlxdm(String zjlxdm) {
        this.zjlxdm = zjlxdm;
    }

    public String getZjlxname() {
        return zjlxname;
    }

    public void setZjlxname(String zjlxname) {
        this.zjlxname = zjlxname;
    }

    public String getZjdm() {
        return zjdm;
    }

    public void setZjdm(String zjdm) {
        this.zjdm = zjdm;
    }

    public String getXbdm() {
        return xbdm;
    }

    public void setXbdm(String xbdm) {
        this.xbdm = xbdm;
    }

    public String getXbname() {
        return xbname;
    }

    public void setXbname(String xbname) {
        this.xbname = xbname;
    }

    public String getMzdm() {
        return mzdm;
    }

    public void setMzdm(String mzdm) {
        this.mzdm = mzdm;
    }

    public String getMzname() {
        return mzname;
    }

    public void setMzname(String mzname) {
        this.mzname = mzname;
    }

    public String getZzmmdm() {
        return zzmmdm;
    }

    public void setZzmmdm(String zzmmdm) {
        this.zzmmdm = zzmmdm;
    }

    public String getZzmmname() {
        return zzmmname;
    }

    public void setZzmmname(String zzmmname) {
        this.zzmmname = zzmmname;
    }

    public String getZydm() {
        return zydm;
    }

    public void setZydm(String zydm) {
        this.zydm = zydm;
    }

    public String getZyname() {
        return zyname;
    }

    public void setZyname(String zyname) {
        this.zyname = zyname;
    }

    public String getKslbdm() {
        return kslbdm;
    }

    public void setKslbdm(String kslbdm) {
        this.kslbdm = kslbdm;
    }

    public String getKslbname() {
        return kslbname;
    }

    public void setKslbname(String kslbname) {
        this.kslbname = kslbname;
    }

    public String getByxx() {
        return byxx;
    }

    public void setByxx(String byxx) {
        this.byxx = byxx;
    }

    public String getByzy() {
        return byzy;
    }

    public void setByzy(String byzy) {
        this.byzy = byzy;
    }

    public String getByzshm() {
        return byzshm;
    }

    public void setByzshm(String byzshm) {
        this.byzshm = byzshm;
    }

    public String getByrq() {
        return byrq;
    }

    public void setByrq(String byrq) {
        this.byrq = byrq;
    }

    public String getKqxl() {
        return kqxl;
    }

    public void setKqxl(String kqxl) {
        this.kqxl = kqxl;
    }

    public String getKqxlname() {
        return kqxlname;
    }

    public void setKqxlname(String kqxlname) {
        this.kqxlname = kqxlname;
    }

    public String getCsrq() {
        return csrq;
    }

    public void setCsrq(String csrq) {
        this.csrq = csrq;
    }

    public String getWyyzdm() {
        return wyyzdm;
    }

    public void setWyyzdm(String wyyzdm) {
        this.wyyzdm = wyyzdm;
    }

    public String getWyyzname() {
        return wyyzname;
    }

    public void setWyyzname(String wyyzname) {
        this.wyyzname = wyyzname;
    }

    public String getHkdm() {
        return hkdm;
    }

    public void setHkdm(String hkdm) {
        this.hkdm = hkdm;
    }

    public String getHkname() {
        return hkname;
    }

    public void setHkname(String hkname) {
        this.hkname = hkname;
    }

    public String getJhlbdm() {
        return jhlbdm;
    }

    public void setJhlbdm(String jhlbdm) {
        this.jhlbdm = jhlbdm;
    }

    public String getJhlbname() {
        return jhlbname;
    }

    public void setJhlbname(String jhlbname) {
        this.jhlbname = jhlbname;
    }

    public String getXqdm() {
        return xqdm;
    }

    public void setXqdm(String xqdm) {
        this.xqdm = xqdm;
    }

    public String getYzbm() {
        return yzbm;
    }

    public void setYzbm(String yzbm) {
        this.yzbm = yzbm;
    }

    public String getLxdh() {
        return lxdh;
    }

    public void setLxdh(String lxdh) {
        this.lxdh = lxdh;
    }

    public String getXqname() {
        return xqname;
    }

    public void setXqname(String xqname) {
        this.xqname = xqname;
    }

    public String getKmzdm() {
        return kmzdm;
    }

    public void setKmzdm(String kmzdm) {
        this.kmzdm = kmzdm;
    }

    public String getKmzname() {
        return kmzname;
    }

    public void setKmzname(String kmzname) {
        this.kmzname = kmzname;
    }

    public String getTxdz() {
        return txdz;
    }

    public void setTxdz(String txdz) {
        this.txdz = txdz;
    }

    public String getLxsj() {
        return lxsj;
    }

    public void setLxsj(String lxsj) {
        this.lxsj = lxsj;
    }

    public String getXm() {
        return xm;
    }

    public void setXm(String xm) {
        this.xm = xm;
    }

    /**
     * Returns 0 when status was never set.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
