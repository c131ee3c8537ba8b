/*
 * Stores and looks up Vod rows for course rooms through BaseDao. addOrUpdate copies a
 * CoursePlanBean field by field into a new Vod and fills gaps from the current session. The
 * lookups match on sdk_id, on room_number, or on sdk_id together with phone.
 */
package sx.map.com.data.db.dao;

import android.content.Context;
import android.text.TextUtils;

import java.util.List;

import sx.map.com.app.App;
import sx.map.com.bean.CoursePlanBean;
import sx.map.com.data.db.bean.Vod;
import map.com.utils.SessionManager;

public class VideoDao extends BaseDao<Vod> {
    public VideoDao(Context context) {
        super(context);
    }

    public void addOrUpdate(CoursePlanBean bean) {
        Vod vod = new Vod();
        //直播同步数据库
        String genseeNickname = bean.getGenseeNickname();
        // An empty or null Gensee nickname falls back to the nickname kept in the session.
        vod.setNick_name(TextUtils.isEmpty(genseeNickname) ?
                SessionManager.getNickname(App.getInstance()) : genseeNickname);
        vod.setLook_pw(bean.getLookpsd());
        vod.setRoom_number(bean.getNumber());
        String genseeDomain = bean.getGenseeDomain();
        // An empty or null Gensee domain falls back to the student join URL.
        vod.setDomain(TextUtils.isEmpty(genseeDomain) ?
                bean.getStudentJoinUrl() : genseeDomain);
        vod.setLive_date(bean.getDate());
        vod.setSdk_id(bean.getSdk_id());
        vod.setVid(bean.getRecordId());
        vod.setTeacher(bean.getLectruerName());
        vod.setSubject(bean.getCourseTypeName());
        vod.setWeek(bean.getWeek());
        vod.setMajor(bean.getProfessionName());
        vod.setMajorId(bean.getProfessionId());
        vod.setEnd_time(bean.getTimeSlot());
        vod.setClassy(bean.getCourseName());
        vod.setCourseId(bean.getCourseId());
        vod.setCourseType(bean.getDutyType());
        vod.setCoursedutyUid(bean.getCoursedutyUid());
        vod.setCourse_img(bean.getCourseImg());
        // Each row is stamped with the session phone, which getVideoInfoByPhoneId matches
        // alongside sdk_id.
        vod.setPhone(SessionManager.getPhone(App.getInstance()));
        String uid = String.valueOf(bean.getUid());
        vod.setWatchSourceUid(TextUtils.isEmpty(uid) ? "0" : uid);
        addOrUpdate(vod);
    }

    /**
     * 根据 sdkId 删除数据
     */
    public void deleteVideoItem(String sdkId) {
        // Deletes every row whose sdk_id equals the argument, not just the first.
        deleteByColumn("sdk_id", sdkId);
    }

    /**
     * 查询当前直播间的基本属性
     */
    public List<Vod> getVideoInfo(String sdkId) {
        return queryByColumn("sdk_id", sdkId);
    }

    public List<Vod> getVideoInfoByPhoneId(String sdkId, String phone) {
        return queryByTwoColumns("sdk_id", sdkId, "phone", phone);
    }

    /**
     * 根据直播间Id获取当前直播间信息
     */
    public List<Vod> getVideoInfoByRoomNumber(String number) {
        return queryByColumn("room_number", number);
    }

    /**
     * 根据 sdkId获取直播间信息
     */
    public Vod getVideoInfoBySdkId(String sdkId) {
        // A null or empty sdkId returns null without querying; otherwise the first matching row is
        // returned, or null when there is none.
        if (!TextUtils.isEmpty(sdkId)) {
            List<Vod> videoInfo = getVideoInfo(sdkId);
            return videoInfo == null || videoInfo.isEmpty() ? null : videoInfo.get(0);
        }
        return null;
    }
}
