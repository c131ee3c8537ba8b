/*
 * Describes one entry of a page index and builds a list of such entries from JSON text.
 * getIndexBeanList reads the array under "_list" and copies five string keys from each element
 * into a new bean, keeping the array order.
 */
package sx.map.com.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发布资讯索引实体类
 */

public class SendSourceIndexBean {

    private String _icon; // 页面路径
    private String _red; //  是否显示红点 "T":显示 , "F" :不显示
    private String _status;// 是否可以进入页面 T / F
    private String _title;// 页面自定义标题 ,"_type":"0" 时,此字段为空
    private String _type; // 页面类型


    public static List<SendSourceIndexBean> getIndexBeanList(String info) {
        List<SendSourceIndexBean> list = new ArrayList<>();

        // Any JSONException ends the loop at that point, prints its stack trace, and returns the
        // beans already added. For example, a fault in the third element yields a list of two.
        try {
            JSONObject jsonObject = new JSONObject(info);
            // getJSONArray throws when "_list" is missing or is not an array, so in that case the
            // result is an empty list.
            JSONArray jsonArray = jsonObject.getJSONArray("_list");
            for (int i = 0; i < jsonArray.length(); i++) {
                SendSourceIndexBean sourceIndexBean = new SendSourceIndexBean();
                JSONObject object = jsonArray.getJSONObject(i);

                // getString throws on a missing key. The partly filled bean is then dropped,
                // because list.add runs only after all five reads succeed.
                sourceIndexBean.set_icon(object.getString("_icon"));
                sourceIndexBean.set_red(object.getString("_red"));
                sourceIndexBean.set_status(object.getString("_status"));
                sourceIndexBean.set_title(object.getString("_title"));
                sourceIndexBean.set_type(object.getString("_type"));

                list.add(sourceIndexBean);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    public String get_icon() {
        return _icon;
    }

    public String get_red() {
        return _red;
    }

    public String get_status() {
        return _status;
    }

    public String get_title() {
        return _title;
    }

    public String get_type() {
        return _type;
    }

    public void set_icon(String _icon) {
        this._icon = _icon;
    }

    public void set_red(String _red) {
        this._red = _red;
    }

    public void set_status(String _status) {
        this._status = _status;
    }

    public void set_title(String _title) {
        this._title = _title;
    }

    public void set_type(String _type) {
        this._type = _type;
    }
}
