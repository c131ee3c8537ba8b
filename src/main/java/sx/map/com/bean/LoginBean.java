/*
 * Mutable holder for a logged-in user's data: thirteen string fields and one list of strings, each
 * read and written through a get_/set_ pair named after the field, plus a toString that prints all
 * of them. Nothing is checked or defaulted, so any field not yet set stays null.
 */
package sx.map.com.bean;

import java.util.List;

public class LoginBean {

    /**
     * Field names keep their leading underscore, and the getter and setter names repeat it
     * exactly, so _accid is read by get_accid and written by set_accid.
     */
    private String _accid;
    private String _avator;
    private String _baoming_time;
    private String _bot;
    private String _firstlogin;
    private String _imtoken;
    private String _major;
    private String _nickname;
    private String _qm;
    private String _token;
    private String _userid;
    private String _xy_name;
    private String _xy_no;
    private List<String> _classnuid;

    public String get_accid() {
        return _accid;
    }

    public void set_accid(String _accid) {
        this._accid = _accid;
    }

    public String get_avator() {
        return _avator;
    }

    public void set_avator(String _avator) {
        this._avator = _avator;
    }

    public String get_baoming_time() {
        return _baoming_time;
    }

    public void set_baoming_time(String _baoming_time) {
        this._baoming_time = _baoming_time;
    }

    public String get_bot() {
        return _bot;
    }

    public void set_bot(String _bot) {
        this._bot = _bot;
    }

    public String get_firstlogin() {
        return _firstlogin;
    }

    public void set_firstlogin(String _firstlogin) {
        this._firstlogin = _firstlogin;
    }

    public String get_imtoken() {
        return _imtoken;
    }

    public void set_imtoken(String _imtoken) {
        this._imtoken = _imtoken;
    }

    public String get_major() {
        return _major;
    }

    public void set_major(String _major) {
        this._major = _major;
    }

    public String get_nickname() {
        return _nickname;
    }

    public void set_nickname(String _nickname) {
        this._nickname = _nickname;
    }

    public String get_qm() {
        return _qm;
    }

    public void set_qm(String _qm) {
        this._qm = _qm;
    }

    public String get_token() {
        return _token;
    }

    public void set_token(String _token) {
        this._token = _token;
    }

    public String get_userid() {
        return _userid;
    }

    public void set_userid(String _userid) {
        this._userid = _userid;
    }

    public String get_xy_name() {
        return _xy_name;
    }

    public void set_xy_name(String _xy_name) {
        this._xy_name = _xy_name;
    }

    public String get_xy_no() {
        return _xy_no;
    }

    public void set_xy_no(String _xy_no) {
        this._xy_no = _xy_no;
    }

    /**
     * Returns the stored list itself, so changes the caller makes show through this bean; it is
     * null until set_classnuid is called.
     */
    public List<String> get_classnuid() {
        return _classnuid;
    }

    /**
     * Keeps the caller's list by reference rather than copying it, and accepts null.
     */
    public void set_classnuid(List<String> _classnuid) {
        this._classnuid = _classnuid;
    }

    /**
     * Builds one line with every field in declaration order, strings wrapped in single quotes and
     * _classnuid printed through the list's own toString; a null field prints as null, and the
     * output includes both _token and _imtoken.
     */
    @Override
    public String toString() {
        return "LoginBean{" +
                "_accid='" + _accid + '\'' +
                ", _avator='" + _avator + '\'' +
                ", _baoming_time='" + _baoming_time + '\'' +
                ", _bot='" + _bot + '\'' +
                ", _firstlogin='" + _firstlogin + '\'' +
                ", _imtoken='" + _imtoken + '\'' +
                ", _major='" + _major + '\'' +
                ", _nickname='" + _nickname + '\'' +
                ", _qm='" + _qm + '\'' +
                ", _token='" + _token + '\'' +
                ", _userid='" + _userid + '\'' +
                ", _xy_name='" + _xy_name + '\'' +
                ", _xy_no='" + _xy_no + '\'' +
                ", _classnuid=" + _classnuid +
                '}';
    }
}
