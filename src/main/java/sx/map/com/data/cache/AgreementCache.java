package sx.map.com.data.cache;

import android.content.Context;

import com.alibaba.fastjson.JSON;

import java.util.List;

import map.com.utils.SharedPrefsUtils;
import sx.map.com.bean.RegisterAgreementBean;

/**
 * Keeps the last registration agreements the server sent (name and address of each), in
 * SharedPreferences share_data.
 */
public class AgreementCache {

    private static final String KEY = "register_agreements";

    public static void save(Context context, List<RegisterAgreementBean> agreements) {
        SharedPrefsUtils.putShareValue(context, KEY, JSON.toJSONString(agreements));
    }

    public static List<RegisterAgreementBean> load(Context context) {
        String json = (String) SharedPrefsUtils.getShareValue(context, KEY, "");
        return json.isEmpty() ? null : JSON.parseArray(json, RegisterAgreementBean.class);
    }
}
