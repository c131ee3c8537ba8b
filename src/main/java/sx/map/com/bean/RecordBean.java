/*
 * Wraps a list of TikuBean entries, each holding two counts as strings.
 */
package sx.map.com.bean;

import java.util.List;

public class RecordBean {


    private List<TikuBean> _tiku;

    public List<TikuBean> get_tiku() {
        return _tiku;
    }

    public void set_tiku(List<TikuBean> _tiku) {
        this._tiku = _tiku;
    }

    /**
     * A separate nested class from QuestionBankModule.TikuBean despite the same name; it carries
     * only _pcount and _tcount, so the two are not interchangeable.
     */
    public static class TikuBean {
        private String _pcount;
        private String _tcount;

        public String get_pcount() {
            return _pcount;
        }

        public void set_pcount(String _pcount) {
            this._pcount = _pcount;
        }

        public String get_tcount() {
            return _tcount;
        }

        public void set_tcount(String _tcount) {
            this._tcount = _tcount;
        }
    }
}
