/*
 * Holds a list of picture URL strings with _show and _type text values, plus a toString that
 * prints all three.
 */
package sx.map.com.bean;

import java.util.ArrayList;

public class HolidaysPicBean {

    /**
     * Typed as ArrayList rather than List, so the setter accepts only ArrayList instances and the
     * getter hands back ArrayList-specific methods.
     */
    private ArrayList<String> _pic_url;
    private String _show;
    private String _type;

    public ArrayList<String> get_pic_url() {
        return _pic_url;
    }

    public void set_pic_url(ArrayList<String> _pic_url) {
        this._pic_url = _pic_url;
    }

    public String get_show() {
        return _show;
    }

    public void set_show(String _show) {
        this._show = _show;
    }

    public String get_type() {
        return _type;
    }

    public void set_type(String _type) {
        this._type = _type;
    }

    /**
     * Prints _show and _type in single quotes, then the list through ArrayList.toString, e.g.
     * _pic_url=[a, b]; a null field prints as null.
     */
    @Override
    public String toString() {
        return "HolidaysPicBean{" +
                "_show='" + _show + '\'' +
                ", _type='" + _type + '\'' +
                ", _pic_url=" + _pic_url +
                '}';
    }
}
