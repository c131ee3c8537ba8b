/*
 * Records one watched video as a row of the ORMLite table tab_vod. A row holds a generated id, the
 * sdk_id channel, the phone number it was saved under, an optional local file path, watch timing
 * and the live room details. Every field is a column, and every accessor reads or writes its field
 * without checks or conversion. Timing values are plain numbers and text whose units are not fixed
 * in this class, so the code that writes them and the code that reads them must agree on what they
 * mean.
 */
package sx.map.com.data.db.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * Relies on the implicit no-arg constructor that ORMLite calls when it builds objects from rows of
 * tab_vod.
 */
@DatabaseTable(tableName = "tab_vod")
public class OldVod implements Serializable {
    /**
     * 数据库存储自增ID
     */
    @DatabaseField(generatedId = true)
    private int id;
    /**
     * 视频的播放通道
     */
    @DatabaseField(columnName = "sdk_id")
    private String sdk_id;
    /**
     * 保存到手机的号码
     */
    @DatabaseField(columnName = "phone")
    private String phone;
    /**
     * 文件的地址，如果为空则是没有保留观看过此视频
     */
    @DatabaseField(columnName = "file_path")
    private String file_path;
    /**
     * 保存的观看日期
     */
    @DatabaseField(columnName = "watch_date")
    private long watch_date;
    /**
     * 直播开始的日期
     */
    @DatabaseField(columnName = "live_date")
    private String live_date;
    /**
     * 视频总播放长度
     */
    @DatabaseField(columnName = "duration")
    private int duration;
    /**
     * 直播看了多长时间
     */
    @DatabaseField(columnName = "watch_duration_live")
    private int watch_duration_live;
    /**
     * 本地看了多长时间
     */
    @DatabaseField(columnName = "watch_duration_local")
    private int watch_duration_local;
    /**
     * 视频直播的主题 用于列表显示
     */
    @DatabaseField(columnName = "subject")
    private String subject;
    /**
     * 直播观看的网站子域名
     */
    @DatabaseField(columnName = "domain")
    private String domain;

    /**
     * 直播观看的房间号
     */
    @DatabaseField(columnName = "room_number")
    private String room_number;

    /**
     * 直播观看的密码
     */
    @DatabaseField(columnName = "look_pw")
    private String look_pw;

    /**
     * 直播观看的用户名
     */
    @DatabaseField(columnName = "nick_name")
    private String nick_name;

    public String getDomain() {
        return domain;
    }

    public int getDuration() {
        return duration;
    }

    public String getFile_path() {
        return file_path;
    }

    /**
     * Is 0 before ORMLite inserts the row; after the insert it holds the generated key that update
     * and delete use to find the row.
     */
    public int getId() {
        return id;
    }

    public String getLive_date() {
        return live_date;
    }

    public String getLook_pw() {
        return look_pw;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getPhone() {
        return phone;
    }

    public String getRoom_number() {
        return room_number;
    }

    /**
     * The column shares the name sdk_id with the one in tb_fileInfo, but this class makes no link
     * between the two tables.
     */
    public String getSdk_id() {
        return sdk_id;
    }

    public String getSubject() {
        return subject;
    }

    /**
     * watch_date is stored as a long while live_date is a String, so comparing the two needs
     * live_date parsed first.
     */
    public long getWatch_date() {
        return watch_date;
    }

    /**
     * Live and local watch time are separate columns; a total watched time needs both added, and
     * nothing here caps either one at duration.
     */
    public int getWatch_duration_live() {
        return watch_duration_live;
    }

    public int getWatch_duration_local() {
        return watch_duration_local;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * Accepts null or empty without checks and does not look at the file on disk, so readers must
     * test both the value and the file.
     */
    public void setFile_path(String file_path) {
        this.file_path = file_path;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLive_date(String live_date) {
        this.live_date = live_date;
    }

    public void setLook_pw(String look_pw) {
        this.look_pw = look_pw;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRoom_number(String room_number) {
        this.room_number = room_number;
    }

    public void setSdk_id(String sdk_id) {
        this.sdk_id = sdk_id;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setWatch_date(long watch_date) {
        this.watch_date = watch_date;
    }

    public void setWatch_duration_live(int watch_duration_live) {
        this.watch_duration_live = watch_duration_live;
    }

    public void setWatch_duration_local(int watch_duration_local) {
        this.watch_duration_local = watch_duration_local;
    }

    /**
     * Prints every column in field order, so the output carries the same data as the stored row.
     */
    @Override
    public String toString() {
        return "OldVod{" +
                "id=" + id +
                ", sdk_id='" + sdk_id + '\'' +
                ", phone='" + phone + '\'' +
                ", file_path='" + file_path + '\'' +
                ", watch_date=" + watch_date +
                ", live_date='" + live_date + '\'' +
                ", duration=" + duration +
                ", watch_duration_live=" + watch_duration_live +
                ", watch_duration_local=" + watch_duration_local +
                ", subject='" + subject + '\'' +
                ", domain='" + domain + '\'' +
                ", room_number='" + room_number + '\'' +
                ", look_pw='" + look_pw + '\'' +
                ", nick_name='" + nick_name + '\'' +
                '}';
    }
}
