/*
 * Holds one live-session record as 21 private string fields, each with a getter and setter, and a
 * toString that prints them all. Nothing here validates, parses or converts a value: times, URLs
 * and tokens are stored and returned exactly as set, and null stays null.
 */
package sx.map.com.bean;

public class NewLiveBean {

    /**
     * Fields, accessors and toString all follow the same alphabetical order; a new field appears
     * in toString only if it is also added there by hand.
     */
    private String _banhao;
    private String _beizhu;
    private String _downToken;
    private String _downUrl;
    /**
     * Kept as a raw string, like _start; nothing checks that the end comes after the start.
     */
    private String _end;
    private String _id;
    private String _laiyuan;
    private String _lookpsd;
    private String _mokuai;
    private String _nickname;
    private String _photo;
    /**
     * _playUrl and _playurl are two separate fields that differ only in case; setting one leaves
     * the other unchanged, and each has its own accessor pair.
     */
    private String _playUrl;
    private String _playurl;
    private String _sdk_id;
    private String _source;
    private String _start;
    private String _title;
    /**
     * _token and _downToken are independent values; nothing here ties either one to _playUrl or
     * _downUrl.
     */
    private String _token;
    private String _week;
    private String _zb_bsid;
    private String _zhujiang;

    public String get_banhao() {
        return _banhao;
    }

    public void set_banhao(String _banhao) {
        this._banhao = _banhao;
    }

    public String get_beizhu() {
        return _beizhu;
    }

    public void set_beizhu(String _beizhu) {
        this._beizhu = _beizhu;
    }

    public String get_downToken() {
        return _downToken;
    }

    public void set_downToken(String _downToken) {
        this._downToken = _downToken;
    }

    public String get_downUrl() {
        return _downUrl;
    }

    public void set_downUrl(String _downUrl) {
        this._downUrl = _downUrl;
    }

    public String get_end() {
        return _end;
    }

    public void set_end(String _end) {
        this._end = _end;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String get_laiyuan() {
        return _laiyuan;
    }

    public void set_laiyuan(String _laiyuan) {
        this._laiyuan = _laiyuan;
    }

    public String get_lookpsd() {
        return _lookpsd;
    }

    public void set_lookpsd(String _lookpsd) {
        this._lookpsd = _lookpsd;
    }

    public String get_mokuai() {
        return _mokuai;
    }

    public void set_mokuai(String _mokuai) {
        this._mokuai = _mokuai;
    }

    public String get_nickname() {
        return _nickname;
    }

    public void set_nickname(String _nickname) {
        this._nickname = _nickname;
    }

    public String get_photo() {
        return _photo;
    }

    public void set_photo(String _photo) {
        this._photo = _photo;
    }

    public String get_playUrl() {
        return _playUrl;
    }

    public void set_playUrl(String _playUrl) {
        this._playUrl = _playUrl;
    }

    /**
     * Returns the lowercase-u field, not _playUrl, so read through the accessor that matches the
     * field that was filled.
     */
    public String get_playurl() {
        return _playurl;
    }

    public void set_playurl(String _playurl) {
        this._playurl = _playurl;
    }

    public String get_sdk_id() {
        return _sdk_id;
    }

    public void set_sdk_id(String _sdk_id) {
        this._sdk_id = _sdk_id;
    }

    public String get_source() {
        return _source;
    }

    public void set_source(String _source) {
        this._source = _source;
    }

    public String get_start() {
        return _start;
    }

    public void set_start(String _start) {
        this._start = _start;
    }

    public String get_title() {
        return _title;
    }

    public void set_title(String _title) {
        this._title = _title;
    }

    public String get_token() {
        return _token;
    }

    public void set_token(String _token) {
        this._token = _token;
    }

    public String get_week() {
        return _week;
    }

    public void set_week(String _week) {
        this._week = _week;
    }

    public String get_zb_bsid() {
        return _zb_bsid;
    }

    public void set_zb_bsid(String _zb_bsid) {
        this._zb_bsid = _zb_bsid;
    }

    public String get_zhujiang() {
        return _zhujiang;
    }

    public void set_zhujiang(String _zhujiang) {
        this._zhujiang = _zhujiang;
    }

    /**
     * Builds the text by concatenation in declaration order and wraps every value in single
     * quotes, so a null field prints as 'null', the same as the string "null"; every field, the
     * token fields included, appears. Example: only _id set to "7" gives
     * "NewLiveBean{_banhao='null', ..., _id='7', ...}".
     */
    @Override
    public String toString() {
        return "NewLiveBean{" +
                "_banhao='" + _banhao + '\'' +
                ", _beizhu='" + _beizhu + '\'' +
                ", _downToken='" + _downToken + '\'' +
                ", _downUrl='" + _downUrl + '\'' +
                ", _end='" + _end + '\'' +
                ", _id='" + _id + '\'' +
                ", _laiyuan='" + _laiyuan + '\'' +
                ", _lookpsd='" + _lookpsd + '\'' +
                ", _mokuai='" + _mokuai + '\'' +
                ", _nickname='" + _nickname + '\'' +
                ", _photo='" + _photo + '\'' +
                ", _playUrl='" + _playUrl + '\'' +
                ", _playurl='" + _playurl + '\'' +
                ", _sdk_id='" + _sdk_id + '\'' +
                ", _source='" + _source + '\'' +
                ", _start='" + _start + '\'' +
                ", _title='" + _title + '\'' +
                ", _token='" + _token + '\'' +
                ", _week='" + _week + '\'' +
                ", _zb_bsid='" + _zb_bsid + '\'' +
                ", _zhujiang='" + _zhujiang + '\'' +
                '}';
    }
}
