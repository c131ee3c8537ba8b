/*
 * Maps constant names to key strings, and lookups depend only on the string values. Renaming a
 * field is harmless, but changing a value stops lookups from finding data saved under the old key.
 */
package sx.map.com.constants;

public interface UserPrefKeys {

    String registId = "regist_id";
    String noticeChecked = "notice_isChecked";
    String professionId = "profession_id";
    String uuid = "uuid";
    String isCheckNotice = "is_CHECK_NOTICE";
    String onlyDownloadByWifi = "only_download_by_wifi";
    String phone = "phone";
    /**
     * The stored key is pw, not the field name, just as avatar uses avator and qmKey uses qm.
     */
    String password = "pw";
    String newToken = "new_token";
    String userId = "userid";
    String classNuid = "classnuid";
    String qmKey = "qm";
    String avatar = "avator";
    String age = "age";
    String firstEnterApp = "first_enter_app";
    String nickname = "nickname";
    String city = "city";
    String locationCity = "location_city";
    String birthday = "birthday";
    String nation = "nation";
    String idCard = "id_card";
    String gender = "gender";
    String imAccid = "im_accid";
    String imToken = "im_token";
    String searchHistory = "search_history";
    String province = "province";
    String major = "major";
    String applyDate = "apply_date";
    String name = "name";
    String canGetCourse = "canGetCourse";
    String firstLogin = "first_login";
    String number = "number";
}
