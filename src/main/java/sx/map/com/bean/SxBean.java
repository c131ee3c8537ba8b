package sx.map.com.bean;

import sx.map.com.net.RSPBean;

/**
 * The older screens' name for the server envelope (code, text, data as JSON text).
 */
public class SxBean extends RSPBean {

    public static SxBean of(RSPBean rsp) {
        SxBean bean = new SxBean();
        if (rsp != null) {
            bean.setCode(rsp.getCode());
            bean.setText(rsp.getText());
            bean.setData(rsp.getData());
        }
        return bean;
    }
}
