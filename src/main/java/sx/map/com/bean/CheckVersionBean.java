/*
 * Holds a version check result as a list of TikuBean entries under the name _tiku. Each entry
 * carries six string fields, including an app address, a version and status text. The classes only
 * store and return values; no version comparison or parsing happens here.
 */
package sx.map.com.bean;

import java.util.List;

public class CheckVersionBean {

    private List<TikuBean> _tiku;

    public List<TikuBean> get_tiku() {
        return _tiku;
    }

    public void set_tiku(List<TikuBean> _tiku) {
        this._tiku = _tiku;
    }

    public static class TikuBean {

        /**
         * All six fields are Strings, version and status included, so any numeric or ordered
         * comparison must be done by the reader after parsing.
         */
        private String _appurl;
        private String _appvision;
        private String _introduce;
        private String _v_status;
        private String _ver_type;
        private String _introinfo;

        public String get_appurl() {
            return _appurl;
        }

        public void set_appurl(String _appurl) {
            this._appurl = _appurl;
        }

        public String get_appvision() {
            return _appvision;
        }

        public void set_appvision(String _appvision) {
            this._appvision = _appvision;
        }

        public String get_introduce() {
            return _introduce;
        }

        public void set_introduce(String _introduce) {
            this._introduce = _introduce;
        }

        public String get_v_status() {
            return _v_status;
        }

        public void set_v_status(String _v_status) {
            this._v_status = _v_status;
        }

        public String get_ver_type() {
            return _ver_type;
        }

        public void set_ver_type(String _ver_type) {
            this._ver_type = _ver_type;
        }

        public String get_introinfo() {
            return _introinfo;
        }

        public void set_introinfo(String _introinfo) {
            this._introinfo = _introinfo;
        }
    }
}
