/*
 * Wraps a list of NewLiveBean records; toString prints the list, each element through
 * NewLiveBean.toString, or null when unset.
 */
package sx.map.com.bean;

import java.util.List;

public class NewLiveRespond {


    private List<NewLiveBean> _livezb;

    public List<NewLiveBean> get_livezb() {
        return _livezb;
    }

    public void set_livezb(List<NewLiveBean> _livezb) {
        this._livezb = _livezb;
    }

    @Override
    public String toString() {
        return "NewLiveRespond{" +
                "_livezb=" + _livezb +
                '}';
    }
}
