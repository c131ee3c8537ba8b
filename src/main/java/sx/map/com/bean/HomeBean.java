/*
 * Models a home-screen payload as four parts: a count kept as text and three lists of nested
 * types, IconsBean, ReviewBean and WebtongzhiBean. Every class here is a field-per-property holder
 * whose getters return the stored reference and whose setters replace it with no checks or copies.
 * The only behaviour is toString: the outer bean prints its lists by calling each element's own
 * toString, so one call on HomeBean renders the whole tree. ReviewBean alone implements
 * Serializable; the outer bean and the other two nested types do not.
 */
package sx.map.com.bean;

import java.io.Serializable;
import java.util.List;

public class HomeBean {

    /**
     * Kept as a String, not a number, so any arithmetic or comparison needs parsing by the caller,
     * and a missing value stays null rather than 0.
     */
    private String count;
    /**
     * Each list field is null until its setter runs; nothing here creates an empty list.
     */
    private List<IconsBean> icons;
    private List<ReviewBean> review;
    private List<WebtongzhiBean> webtongzhi;

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public List<IconsBean> getIcons() {
        return icons;
    }

    public void setIcons(List<IconsBean> icons) {
        this.icons = icons;
    }

    public List<ReviewBean> getReview() {
        return review;
    }

    public void setReview(List<ReviewBean> review) {
        this.review = review;
    }

    public List<WebtongzhiBean> getWebtongzhi() {
        return webtongzhi;
    }

    public void setWebtongzhi(List<WebtongzhiBean> webtongzhi) {
        this.webtongzhi = webtongzhi;
    }

    /**
     * Order is icons, review, webtongzhi, then count in quotes; a null list prints as null, and a
     * list of two icons prints as [IconsBean{...}, IconsBean{...}].
     */
    @Override
    public String toString() {
        return "HomeBean{" +
                "icons=" + icons +
                ", review=" + review +
                ", webtongzhi=" + webtongzhi +
                ", count='" + count + '\'' +
                '}';
    }

    /**
     * Static nested, so instances exist without an outer HomeBean; it holds fourteen String fields
     * with a getter and setter each.
     */
    public static class WebtongzhiBean {
        private String downUrl;
        private String nickname;
        private String noticeId;
        private String noticeTitle;
        private String noticeType;
        private String pgid;
        private String picUrl;
        private String playurl;
        private String sdkId;
        private String source;
        private String token;
        private String zbBsid;
        private String zhujiang;
        private String webUrl;

        public String getDownUrl() {
            return downUrl;
        }

        public void setDownUrl(String downUrl) {
            this.downUrl = downUrl;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getNoticeId() {
            return noticeId;
        }

        public void setNoticeId(String noticeId) {
            this.noticeId = noticeId;
        }

        public String getNoticeTitle() {
            return noticeTitle;
        }

        public void setNoticeTitle(String noticeTitle) {
            this.noticeTitle = noticeTitle;
        }

        public String getNoticeType() {
            return noticeType;
        }

        public void setNoticeType(String noticeType) {
            this.noticeType = noticeType;
        }

        public String getPgid() {
            return pgid;
        }

        public void setPgid(String pgid) {
            this.pgid = pgid;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public String getPlayurl() {
            return playurl;
        }

        public void setPlayurl(String playurl) {
            this.playurl = playurl;
        }

        public String getSdkId() {
            return sdkId;
        }

        public void setSdkId(String sdkId) {
            this.sdkId = sdkId;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getZbBsid() {
            return zbBsid;
        }

        public void setZbBsid(String zbBsid) {
            this.zbBsid = zbBsid;
        }

        public String getZhujiang() {
            return zhujiang;
        }

        public void setZhujiang(String zhujiang) {
            this.zhujiang = zhujiang;
        }

        public String getWebUrl() {
            return webUrl;
        }

        public void setWebUrl(String webUrl) {
            this.webUrl = webUrl;
        }

        /**
         * Lists all fourteen fields in declaration order, each wrapped in single quotes, so a null
         * prints as 'null'.
         */
        @Override
        public String toString() {
            return "WebtongzhiBean{" +
                    "downUrl='" + downUrl + '\'' +
                    ", nickname='" + nickname + '\'' +
                    ", noticeId='" + noticeId + '\'' +
                    ", noticeTitle='" + noticeTitle + '\'' +
                    ", noticeType='" + noticeType + '\'' +
                    ", pgid='" + pgid + '\'' +
                    ", picUrl='" + picUrl + '\'' +
                    ", playurl='" + playurl + '\'' +
                    ", sdkId='" + sdkId + '\'' +
                    ", source='" + source + '\'' +
                    ", token='" + token + '\'' +
                    ", zbBsid='" + zbBsid + '\'' +
                    ", zhujiang='" + zhujiang + '\'' +
                    ", webUrl='" + webUrl + '\'' +
                    '}';
        }
    }

    /**
     * Implements Serializable with no declared serialVersionUID, so the JVM derives one from the
     * class shape; adding, removing or retyping a field changes it and makes earlier serialized
     * instances unreadable. All eight fields are String, which is itself Serializable, so no extra
     * code is needed.
     */
    public static class ReviewBean implements Serializable {
        private String _banhaoid;
        private String _day;
        private String _name;
        private String _type;
        private String _typename;
        private String _udate;
        private String _banhao;
        private String _id;

        public String get_banhaoid() {
            return _banhaoid;
        }

        public void set_banhaoid(String _banhaoid) {
            this._banhaoid = _banhaoid;
        }

        public String get_day() {
            return _day;
        }

        public void set_day(String _day) {
            this._day = _day;
        }

        public String get_name() {
            return _name;
        }

        public void set_name(String _name) {
            this._name = _name;
        }

        public String get_type() {
            return _type;
        }

        public void set_type(String _type) {
            this._type = _type;
        }

        public String get_typename() {
            return _typename;
        }

        public void set_typename(String _typename) {
            this._typename = _typename;
        }

        public String get_udate() {
            return _udate;
        }

        public void set_udate(String _udate) {
            this._udate = _udate;
        }

        public String get_banhao() {
            return _banhao;
        }

        public void set_banhao(String _banhao) {
            this._banhao = _banhao;
        }

        public String get_id() {
            return _id;
        }

        public void set_id(String _id) {
            this._id = _id;
        }

        /**
         * Prints all eight fields in declaration order, each single-quoted.
         */
        @Override
        public String toString() {
            return "ReviewBean{" +
                    "_banhaoid='" + _banhaoid + '\'' +
                    ", _day='" + _day + '\'' +
                    ", _name='" + _name + '\'' +
                    ", _type='" + _type + '\'' +
                    ", _typename='" + _typename + '\'' +
                    ", _udate='" + _udate + '\'' +
                    ", _banhao='" + _banhao + '\'' +
                    ", _id='" + _id + '\'' +
                    '}';
        }
    }

    /**
     * Four String fields; _index holds text, not a number, so ordering by it compares characters
     * and "10" comes before "9".
     */
    public static class IconsBean {
        private String _image;
        private String _index;
        private String _name;
        private String _web_url;

        public String get_image() {
            return _image;
        }

        public void set_image(String _image) {
            this._image = _image;
        }

        public String get_index() {
            return _index;
        }

        public void set_index(String _index) {
            this._index = _index;
        }

        public String get_name() {
            return _name;
        }

        public void set_name(String _name) {
            this._name = _name;
        }

        public String get_web_url() {
            return _web_url;
        }

        public void set_web_url(String _web_url) {
            this._web_url = _web_url;
        }

        /**
         * Prints _image, _index, _name and _web_url in that order, each single-quoted.
         */
        @Override
        public String toString() {
            return "IconsBean{" +
                    "_image='" + _image + '\'' +
                    ", _index='" + _index + '\'' +
                    ", _name='" + _name + '\'' +
                    ", _web_url='" + _web_url + '\'' +
                    '}';
        }
    }
}
