/*
 * Models a question bank as three nested levels. The module holds class and major ids and a list
 * of TikuBean subjects, each subject holds a list of QmodelBean sections, and each section carries
 * its ids and two counts. Every field is a string or a list, and each accessor keeps the
 * underscore-prefixed field name, so walking the tree means calling get_tiku and then get_qmodel
 * on each entry.
 */
package sx.map.com.bean;

import java.util.List;

public class QuestionBankModule {
    private String _classid_sx;
    private String _majorid_sx;
    /**
     * Null until set_tiku runs, so callers walking the tree need a null check at each list level.
     */
    private List<TikuBean> _tiku;

    public String get_classid_sx() {
        return _classid_sx;
    }

    public void set_classid_sx(String _classid_sx) {
        this._classid_sx = _classid_sx;
    }

    public String get_majorid_sx() {
        return _majorid_sx;
    }

    public void set_majorid_sx(String _majorid_sx) {
        this._majorid_sx = _majorid_sx;
    }

    public List<TikuBean> get_tiku() {
        return _tiku;
    }

    public void set_tiku(List<TikuBean> _tiku) {
        this._tiku = _tiku;
    }

    /**
     * One subject, with its id, its name and its list of sections.
     */
    public static class TikuBean {
        private String _subjectid;
        private String _subject;
        /**
         * Also null until set, and the getter returns this same list.
         */
        private List<QmodelBean> _qmodel;

        public String get_subjectid() {
            return _subjectid;
        }

        public void set_subjectid(String _subjectid) {
            this._subjectid = _subjectid;
        }

        public String get_subject() {
            return _subject;
        }

        public void set_subject(String _subject) {
            this._subject = _subject;
        }

        public List<QmodelBean> get_qmodel() {
            return _qmodel;
        }

        public void set_qmodel(List<QmodelBean> _qmodel) {
            this._qmodel = _qmodel;
        }

        /**
         * One section of a subject, with its section ids and counts.
         */
        public static class QmodelBean {
            private String _sectionid;
            private String _section;
            /**
             * _tcount and _pcount are strings, so comparing or summing them needs parsing first;
             * compared as text, "10" sorts before "9".
             */
            private String _tcount;
            private String _pcount;
            private String _sectionsubjectid;
            /**
             * _p is stored and returned unchanged, and nothing here reads it.
             */
            private String _p;

            public String get_sectionid() {
                return _sectionid;
            }

            public void set_sectionid(String _sectionid) {
                this._sectionid = _sectionid;
            }

            public String get_section() {
                return _section;
            }

            public void set_section(String _section) {
                this._section = _section;
            }

            public String get_tcount() {
                return _tcount;
            }

            public void set_tcount(String _tcount) {
                this._tcount = _tcount;
            }

            public String get_pcount() {
                return _pcount;
            }

            public void set_pcount(String _pcount) {
                this._pcount = _pcount;
            }

            public String get_sectionsubjectid() {
                return _sectionsubjectid;
            }

            public void set_sectionsubjectid(String _sectionsubjectid) {
                this._sectionsubjectid = _sectionsubjectid;
            }

            public String get_p() {
                return _p;
            }

            public void set_p(String _p) {
                this._p = _p;
            }
        }
    }
}
