// Stand-in for the app's backend service: its MineA endpoints, served by BackendServer on 127.0.0.1.
package sx.map.com.stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The "mine" area, part a: the profile card and its edits (member fields, delivery address,
 * phone), orders with their details and agreements and the repaid notice, settings (notice
 * switches, version), value-added services, the refund state, and the points shop (points,
 * tasks, products, redemption orders, history and rules), the enrolment documents' stored
 * paths ("memberPaths"). Lists are kept per member uid in the
 * seed's keys (minea.json); the submits change them.
 */
public class MineAEndpoints implements BackendServer.Endpoints {

    private static final String API = "sapp/sapp-api/";
    private static final String SHOP = "services/sapp/app/";

    @Override
    public void register(BackendServer server) {
        // ---- profile card (MineFragment) ----
        server.handle(API + "center/getProfessionWithStudyByMemberNew", r -> {
            JSONArray out = new JSONArray();
            for (Object o : byMember(server, "mineProfessions", r.member(server))) {
                JSONObject major = new JSONObject(new java.util.LinkedHashMap<>((JSONObject) o));
                // the days left of the service, from today to its end; past its end the service is over (state "5")
                long left = java.time.temporal.ChronoUnit.DAYS.between(
                        java.time.LocalDate.now(), java.time.LocalDate.parse(major.getString("serviceEndTime")));
                major.put("distanceServiceEndDays", String.valueOf(left));
                if (left < 0) major.put("serviceState", "5");
                out.add(major);
            }
            return out;
        });
        server.handle(API + "member/isOverdue", r -> {
            JSONObject member = r.member(server);
            for (Object o : server.list("mineOrders")) {
                JSONObject order = (JSONObject) o;
                if (uid(member).equals(order.getString("memberUid")) && order.getIntValue("isOverdueState") == 1) {
                    JSONObject state = new JSONObject();
                    state.put("isOverdueState", 1);
                    state.put("ordersSn", order.getString("orderSn"));
                    return state;
                }
            }
            JSONObject state = new JSONObject();
            state.put("isOverdueState", 0);
            return state;
        });
        server.handle(API + "member/isOverdue/update", r -> {
            JSONObject order = order(server, r.member(server), r.param("orderSn"));
            order.put("isOverdueState", 0);
            JSONObject state = new JSONObject();
            state.put("isOverdueState", 0);
            state.put("ordersSn", order.getString("orderSn"));
            return state;
        });

        // ---- profile edits ----
        server.handle(API + "member/editMemberMessage", r -> {
            JSONObject member = r.member(server);
            if (r.param("userId") != null && !r.param("userId").isEmpty() && !r.param("userId").equals(uid(member))) {
                throw new BackendServer.Failure("500", "无权修改他人信息");
            }
            if (r.body.containsKey("userName") && r.param("userName").trim().isEmpty()) {
                throw new BackendServer.Failure("500", "昵称不能为空");
            }
            for (String key : new String[]{"userName", "trueName", "userSex", "brithDay", "nationality",
                    "provinceName", "cityName", "signature", "iconUrl", "idCard"}) {
                if (r.body.containsKey(key)) {
                    member.put(key, r.param(key));
                }
            }
            return null;
        });
        server.handle(API + "receive/address/info", r -> mapOf(server, "mineAddresses").get(uid(r.member(server))));
        server.handle(API + "receive/address/saveOrUpdate", r -> {
            JSONObject member = r.member(server);
            String name = r.param("receiveName");
            String phone = r.param("receivePhone");
            String address = r.param("receiveAddress");
            if (empty(name) || empty(phone) || empty(address)) {
                throw new BackendServer.Failure("500", "请完善收货信息");
            }
            JSONObject info = new JSONObject();
            info.put("receiveName", name);
            info.put("receivePhone", phone);
            info.put("receiveAddress", address);
            mapOf(server, "mineAddresses").put(uid(member), info);
            return info;
        });
        server.handle(API + "receive/address/del", r -> {
            mapOf(server, "mineAddresses").remove(uid(r.member(server)));
            return null;
        });
        server.handle(API + "member/upatePhoneApp", r -> {
            JSONObject member = r.member(server);
            String newPhone = r.param("newPhone");
            JSONObject codes = server.data.getJSONObject("smsCodes");
            String sent = codes == null ? null : codes.getString(newPhone);
            if (sent == null || !sent.equals(r.param("phoneCode"))) {
                throw new BackendServer.Failure("500", "验证码错误");
            }
            for (Object o : server.list("members")) {
                if (newPhone.equals(((JSONObject) o).getString("cellphone"))) {
                    throw new BackendServer.Failure("500", "该手机号已注册");
                }
            }
            member.put("cellphone", newPhone);
            codes.remove(newPhone);
            return null;
        });

        // ---- orders ----
        server.handle(API + "order/myOrderList", r -> {
            JSONObject member = r.member(server);
            JSONArray out = new JSONArray();
            for (Object o : server.list("mineOrders")) {
                JSONObject order = (JSONObject) o;
                if (uid(member).equals(order.getString("memberUid"))) {
                    JSONObject row = new JSONObject(true);
                    row.put("orderSn", order.getString("orderSn"));
                    row.put("orderState", order.getString("orderState"));
                    row.put("paidAmount", order.getString("paidAmount"));
                    row.put("isOverdueState", order.getIntValue("isOverdueState"));
                    row.put("orderItemList", order.getJSONArray("orderItemList"));
                    out.add(row);
                }
            }
            return out;
        });
        server.handle(API + "order/qryOrderDetailByStudent", r -> {
            JSONObject member = r.member(server);
            JSONObject order = order(server, member, r.param("orderSn"));
            JSONObject detail = new JSONObject(true);
            detail.putAll(order.getJSONObject("detail"));
            detail.put("orderSn", order.getString("orderSn"));
            detail.put("paidAmount", order.getString("paidAmount"));
            detail.put("isOverdueState", order.getIntValue("isOverdueState"));
            detail.put("memberName", member.getString("trueName"));
            detail.put("memberPhone", member.getString("cellphone"));
            return detail;
        });
        server.handle(API + "agreement/myAgreementByOrderUidNew", r -> {
            JSONObject member = r.member(server);
            JSONArray out = new JSONArray();
            for (Object o : server.list("mineAgreements")) {
                if (uid(member).equals(((JSONObject) o).getString("memberUid"))) out.add(o);
            }
            return out;
        });

        // ---- settings ----
        server.handle(API + "setUpNoticeInfo/queryNoticeInfoList", r -> {
            JSONObject member = r.member(server);
            JSONArray out = new JSONArray();
            JSONObject states = mapOf(server, "mineNoticeSettings").getJSONObject(uid(member));
            for (int type = 0; type <= 4; type++) {
                JSONObject notice = new JSONObject();
                notice.put("noticeType", type);
                notice.put("state", states == null || !states.containsKey(String.valueOf(type))
                        || states.getBooleanValue(String.valueOf(type)));
                out.add(notice);
            }
            return out;
        });
        server.handle(API + "setUpNoticeInfo/setUpNotice", r -> {
            JSONObject member = r.member(server);
            int type = Integer.parseInt(r.param("noticeType"));
            if (type < 0 || type > 4) throw new BackendServer.Failure("500", "通知类型错误");
            JSONObject settings = mapOf(server, "mineNoticeSettings");
            JSONObject states = settings.getJSONObject(uid(member));
            if (states == null) {
                states = new JSONObject();
                settings.put(uid(member), states);
            }
            states.put(String.valueOf(type), "1".equals(r.param("operationType")));
            return null;
        });
        // the stored newest version, offered ("haveNewVersion" 1) when above the version the app sends
        server.handle(API + "setup/checkVersion", r -> {
            JSONObject version = server.data.getJSONObject("appVersion");
            if (version == null) {
                return new JSONObject();
            }
            JSONObject answer = version.clone();
            answer.put("haveNewVersion", newer(version.getString("newestVersionNo"), r.param("localVersionNo")) ? "1" : "0");
            return answer;
        });

        // ---- value-added services, refund ----
        server.handle(SHOP + "added/services", r -> server.list("addedServices"));
        server.handle("sapp/refundOrders/getRefundOrdersState", r -> {
            JSONObject state = mapOf(server, "mineRefundStates").getJSONObject(uid(r.member(server)));
            return state == null ? new JSONObject() : state; // no refund: a state with none of its fields
        });

        // ---- images for review ----
        server.handle("services/sapp/sappImageAudit/getAllSappImageTypes", r -> server.list("imageAuditTypes"));
        server.handle("services/sapp/sappImageAudit/insert", r -> {
            JSONObject member = r.member(server);
            String levelId = r.body.getString("levelId");
            boolean known = false;
            for (Object o : server.list("imageAuditTypes")) known |= ((JSONObject) o).getString("id").equals(levelId);
            if (!known) throw new BackendServer.Failure("500", "请选择图片类型");
            JSONArray images = r.body.getJSONArray("imgList");
            if (images == null || images.isEmpty()) throw new BackendServer.Failure("500", "请上传图片");
            JSONObject audit = new JSONObject(true);
            audit.put("memberUid", uid(member));
            audit.put("levelId", levelId);
            audit.put("imgList", images);
            audit.put("auditState", 0);
            audit.put("createTime", now());
            server.list("imageAudits").add(audit);
            return null;
        });

        // ---- scholarship ----
        String SCHOLAR = "services/sapp/scholarship/";
        server.handle(SCHOLAR + "getDeclareRule", r -> server.data.getJSONObject("scholarshipRule"));
        server.handle(SCHOLAR + "permissionToApply", r -> {
            JSONObject out = new JSONObject();
            JSONArray allowed = server.data.getJSONArray("scholarshipMembers");
            out.put("success", allowed != null && allowed.contains(uid(r.member(server))));
            return out;
        });
        server.handle(SCHOLAR + "scholarshipList", r -> {
            JSONObject member = r.member(server);
            JSONArray out = new JSONArray();
            for (Object o : server.list("scholarshipApplications")) {
                if (uid(member).equals(((JSONObject) o).getString("memberUid"))) out.add(o);
            }
            return out;
        });
        server.handle(SCHOLAR + "professionForApply", r -> byMember(server, "scholarshipProfessions", r.member(server)));
        server.handle(SCHOLAR + "courseListForApply", r -> {
            JSONArray out = new JSONArray();
            for (Object o : byMember(server, "scholarshipCourses", r.member(server))) {
                if (((JSONObject) o).getString("professionId").equals(r.param("professionId"))) out.add(o);
            }
            return out;
        });
        server.handle(SCHOLAR + "applyForScholarship", r -> {
            JSONObject member = r.member(server);
            JSONArray allowed = server.data.getJSONArray("scholarshipMembers");
            if (allowed == null || !allowed.contains(uid(member))) throw new BackendServer.Failure("500", "暂无申请资格");
            for (String key : new String[]{"bankCardNumber", "bankName", "cardName", "idCard"}) {
                if (empty(r.body.getString(key))) throw new BackendServer.Failure("500", "请完善银行卡信息");
            }
            for (Object o : server.list("scholarshipApplications")) {
                JSONObject existing = (JSONObject) o;
                if (uid(member).equals(existing.getString("memberUid")) && existing.getIntValue("professionId") == r.body.getIntValue("professionId")
                        && existing.getIntValue("scholarshipType") == r.body.getIntValue("scholarshipType")
                        && existing.getIntValue("approveStatus") != 4 && existing.getIntValue("approveStatus") != 3) {
                    throw new BackendServer.Failure("500", "已有进行中的申请");
                }
            }
            JSONObject app = new JSONObject(true);
            app.putAll(r.body);
            // the list reads the names of the profession applied for, as offered to the member
            for (Object o : byMember(server, "scholarshipProfessions", member)) {
                JSONObject p = (JSONObject) o;
                if (p.getIntValue("professionId") == r.body.getIntValue("professionId")) {
                    app.put("professionName", p.getString("professionName"));
                    app.put("levelTypeName", p.getString("levelTypeName"));
                    app.put("classTypeName", p.getString("classTypeName"));
                }
            }
            app.put("id", server.list("scholarshipApplications").size() + 1);
            app.put("memberUid", uid(member));
            app.put("approveStatus", 0);
            app.put("createDate", now());
            server.list("scholarshipApplications").add(app);
            JSONObject ok = new JSONObject();
            ok.put("success", true);
            return ok;
        });
        server.handle(SCHOLAR + "revokeScholarship", r -> {
            JSONObject member = r.member(server);
            for (Object o : server.list("scholarshipApplications")) {
                JSONObject app = (JSONObject) o;
                if (uid(member).equals(app.getString("memberUid")) && String.valueOf(app.getIntValue("id")).equals(r.param("id"))) {
                    if (app.getIntValue("approveStatus") != 0) throw new BackendServer.Failure("500", "该申请已进入审核，不能撤销");
                    app.put("approveStatus", 4);
                    JSONObject ok = new JSONObject();
                    ok.put("success", true);
                    return ok;
                }
            }
            throw new BackendServer.Failure("500", "申请不存在");
        });

        // ---- points shop ----
        server.handle(SHOP + "scoreShop/isOpen", r -> {
            JSONObject open = new JSONObject();
            open.put("isOpened", server.data.getBooleanValue("welfareOpen"));
            return open;
        });
        server.handle(SHOP + "memberScore", r -> points(server, r.member(server)));
        server.handle(SHOP + "scoreShop/score/birthday", r -> {
            JSONObject points = points(server, r.member(server));
            if (!points.getBooleanValue("isBirthday")) throw new BackendServer.Failure("500", "今天不是您的生日");
            if (points.getBooleanValue("isReceived")) throw new BackendServer.Failure("500", "生日礼物已领取");
            points.put("memberScore", points.getIntValue("memberScore") + points.getIntValue("giveScore"));
            points.put("isReceived", true);
            log(server, r.member(server), "生日礼物", points.getIntValue("giveScore"));
            JSONObject out = new JSONObject();
            out.put("giveScore", points.getIntValue("giveScore"));
            out.put("birthday", true);
            out.put("received", true);
            return out;
        });
        server.handle(SHOP + "gift/all", r -> page(server.list("welfareProducts"), r, 0));
        server.handle(SHOP + "gift/recomment", r -> {
            JSONArray out = new JSONArray();
            int limit = r.param("pageSize") == null ? 3 : Integer.parseInt(r.param("pageSize"));
            for (Object o : server.list("welfareProducts")) {
                if (((JSONObject) o).getIntValue("recommendedStatus") == 1 && out.size() < limit) out.add(o);
            }
            return out;
        });
        server.handle(SHOP + "order", r -> {
            JSONObject member = r.member(server);
            JSONObject product = product(server, r.param("giftId"));
            int count = r.body.getIntValue("exchangeNum");
            if (count <= 0) throw new BackendServer.Failure("500", "请选择兑换数量");
            if (count > product.getIntValue("remainInventoryNum")) throw new BackendServer.Failure("500", "库存不足");
            JSONObject points = points(server, member);
            int cost = count * product.getIntValue("exchangeScore");
            if (cost > points.getIntValue("memberScore")) throw new BackendServer.Failure("500", "升学币不足");
            points.put("memberScore", points.getIntValue("memberScore") - cost);
            product.put("remainInventoryNum", product.getIntValue("remainInventoryNum") - count);
            product.put("exchangeNum", product.getIntValue("exchangeNum") + count);
            JSONObject order = new JSONObject(true);
            order.put("id", String.valueOf(server.list("welfareOrders").size() + 1));
            order.put("orderNo", "WO" + System.currentTimeMillis());
            order.put("memberUid", uid(member));
            order.put("memberName", member.getString("trueName"));
            order.put("giftName", product.getString("name"));
            order.put("giftType", product.getIntValue("type"));
            order.put("giftExchangeNum", count);
            order.put("giftExchangeScore", product.getIntValue("exchangeScore")); // a unit's points: the app multiplies by the count
            order.put("giftCoverImgs", product.getString("coverImgs"));
            order.put("recipientsName", r.param("recipientsName"));
            order.put("recipientsPhone", r.param("recipientsPhone"));
            order.put("recipientsAddress", r.param("recipientsAddress"));
            order.put("recipientsEmail", r.param("recipientsEmail"));
            order.put("status", 0);
            order.put("giftExchangeTime", isoNow());
            server.list("welfareOrders").add(order);
            log(server, member, "兑换" + product.getString("name"), -cost);
            return order;
        });
        server.handle(SHOP + "order/all", r -> {
            JSONObject member = r.member(server);
            // status -1 lists all; 0 pending, 1 shipped, 2 completed, 3 closed
            int status = r.param("status") == null ? -1 : Integer.parseInt(r.param("status"));
            JSONArray mine = new JSONArray();
            for (Object o : server.list("welfareOrders")) {
                JSONObject order = (JSONObject) o;
                if (uid(member).equals(order.getString("memberUid")) && (status == -1 || order.getIntValue("status") == status)) {
                    mine.add(order);
                }
            }
            return page(mine, r, 0);
        });
        server.handle(SHOP + "order/operate", r -> {
            JSONObject order = welfareOrder(server, r.member(server), r.param("orderNo"));
            if (order.getIntValue("status") != 1) throw new BackendServer.Failure("500", "订单尚未发货");
            order.put("status", 2);
            order.put("completeTime", isoNow());
            return null;
        });
        server.handle(SHOP + "memberScoresLog", r -> {
            JSONObject member = r.member(server);
            String type = r.param("type");
            JSONArray mine = new JSONArray();
            for (Object o : server.list("welfareScoreLogs")) {
                JSONObject log = (JSONObject) o;
                if (!uid(member).equals(log.getString("memberUid"))) continue;
                // type 0: points gained, 1: points spent
                if (empty(type) || type.equals(log.getString("type"))) mine.add(log);
            }
            // newest first, as a history reads (the times are ISO 8601 in UTC, so they sort as text)
            mine.sort((a, b) -> ((JSONObject) b).getString("createTime").compareTo(((JSONObject) a).getString("createTime")));
            return page(mine, r, 0);
        });
        server.handle(SHOP + "memberScoresRule", r -> server.data.get("welfareRule"));
        server.handle(SHOP + "task", r -> {
            JSONObject member = r.member(server);
            JSONArray out = new JSONArray();
            for (Object o : server.list("welfareTasks")) {
                JSONObject task = JSONObject.parseObject(((JSONObject) o).toJSONString());
                // behaviour status: 0 to do, 1 reward waiting, 2 reward received
                for (Object b : task.getJSONArray("behaviorList")) {
                    JSONObject behavior = (JSONObject) b;
                    behavior.put("status", behaviorStatus(server, member, behavior));
                }
                task.put("status", taskStatus(server, member, task));
                out.add(task);
            }
            return out;
        });
        server.handle(SHOP + "task/receive", r -> {
            JSONObject member = r.member(server);
            String key = r.param("receivedKey");
            JSONObject behavior = null;
            JSONObject task = null;
            for (Object o : server.list("welfareTasks")) {
                if (key != null && key.equals(((JSONObject) o).getString("receiveKey"))) task = (JSONObject) o;
                for (Object b : ((JSONObject) o).getJSONArray("behaviorList")) {
                    if (key != null && key.equals(((JSONObject) b).getString("receiveKey"))) behavior = (JSONObject) b;
                }
            }
            if (behavior == null && task == null) throw new BackendServer.Failure("500", "任务不存在");
            JSONObject received = mapOf(server, "welfareTaskReceived");
            JSONObject done = received.getJSONObject(uid(member));
            if (done == null) {
                done = new JSONObject();
                received.put(uid(member), done);
            }
            if (done.getBooleanValue(key)) throw new BackendServer.Failure("500", "奖励已领取");
            // a task's own key claims its extra reward (rewardScore) once all its behaviours' rewards are received
            int status = task != null ? taskStatus(server, member, task) : behaviorStatus(server, member, behavior);
            if (status != 1) throw new BackendServer.Failure("500", "任务尚未完成");
            done.put(key, true);
            int score = task != null ? task.getIntValue("rewardScore") : behavior.getIntValue("behaviorScore");
            JSONObject points = points(server, member);
            points.put("memberScore", points.getIntValue("memberScore") + score);
            log(server, member, task != null ? task.getString("taskName") : behavior.getString("behaviorName"), score);
            return null;
        });
        // a product and a redemption order by the path's last segment (the id, the order number)
        server.handle(SHOP + "gift/*", r -> product(server, r.path.substring(r.path.lastIndexOf('/') + 1)));
        server.handle(SHOP + "order/*", r -> welfareOrder(server, r.member(server), r.path.substring(r.path.lastIndexOf('/') + 1)));
        server.handle(SHOP + "task/point", r -> {
            JSONObject item = new JSONObject();
            item.put("behaviorCode", r.param("behaviorCode"));
            item.put("num", r.param("num"));
            JSONArray items = new JSONArray();
            items.add(item);
            return recordBehaviors(server, r.member(server), items);
        });
        server.handle(SHOP + "task/pointMuti", r -> recordBehaviors(server, r.member(server), r.body.getJSONArray("behaviorCodes")));
        // ---- enrolment documents: the stored path of each of the six, per member
        server.handle(API + "member/queryMemberPath", r -> {
            JSONObject paths = mapOf(server, "memberPaths").getJSONObject(uid(r.member(server)));
            return paths == null ? new JSONObject() : paths;
        });
        server.handle(API + "member/updateMemberPath", r -> {
            JSONObject all = mapOf(server, "memberPaths");
            String me = uid(r.member(server));
            JSONObject changed = new JSONObject();
            for (String field : MEMBER_PATH_FIELDS) {
                if (!empty(r.param(field))) changed.put(field, r.param(field));
            }
            if (changed.isEmpty()) {
                throw new BackendServer.Failure("500", "图片地址不能为空");
            }
            JSONObject paths = all.getJSONObject(me);
            if (paths == null) {
                paths = new JSONObject();
                all.put(me, paths);
            }
            paths.putAll(changed);
            return null;
        });
    }

    /** The enrolment documents' fields, as the app names them (ImageUploadHelper.DocumentType). */
    private static final String[] MEMBER_PATH_FIELDS = {
            "cardPositive", "cardOpposite", "bluePhoto", "diploma", "residencePermit", "admissionTicket"};

    // ---- helpers ----

    static String uid(JSONObject member) {
        return member.getString("uid");
    }

    static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    /** Whether version a (such as "4.8.0") is above version b, part by part; a missing b counts as 0. */
    static boolean newer(String a, String b) {
        String[] x = a.split("\\."), y = empty(b) ? new String[0] : b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i]) : 0, q = i < y.length ? Integer.parseInt(y[i]) : 0;
            if (p != q) {
                return p > q;
            }
        }
        return false;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    /** Now as the points shop's times are read (WelfareDisplay.formatUtcDate): ISO 8601 in UTC. */
    static String isoNow() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        format.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
        return format.format(new Date());
    }

    static synchronized JSONObject mapOf(BackendServer server, String key) {
        JSONObject map = server.data.getJSONObject(key);
        if (map == null) {
            map = new JSONObject();
            server.data.put(key, map);
        }
        return map;
    }

    static JSONArray byMember(BackendServer server, String key, JSONObject member) {
        JSONArray list = mapOf(server, key).getJSONArray(uid(member));
        return list == null ? new JSONArray() : list;
    }

    static JSONObject order(BackendServer server, JSONObject member, String orderSn) {
        for (Object o : server.list("mineOrders")) {
            JSONObject order = (JSONObject) o;
            if (uid(member).equals(order.getString("memberUid")) && order.getString("orderSn").equals(orderSn)) {
                return order;
            }
        }
        throw new BackendServer.Failure("500", "订单不存在");
    }

    static JSONObject welfareOrder(BackendServer server, JSONObject member, String orderNo) {
        for (Object o : server.list("welfareOrders")) {
            JSONObject order = (JSONObject) o;
            if (uid(member).equals(order.getString("memberUid")) && order.getString("orderNo").equals(orderNo)) {
                return order;
            }
        }
        throw new BackendServer.Failure("500", "订单不存在");
    }

    static JSONObject product(BackendServer server, String id) {
        for (Object o : server.list("welfareProducts")) {
            if (((JSONObject) o).getString("id").equals(id)) return (JSONObject) o;
        }
        throw new BackendServer.Failure("500", "商品不存在");
    }

    /**
     * A behaviour's status for the member: 2 once its reward is received, 1 when the member's
     * recorded behaviour reaches its threshold, else 0. A watch behaviour (limitType 0) has its
     * threshold in minutes, and the app reports seconds.
     */
    static int behaviorStatus(BackendServer server, JSONObject member, JSONObject behavior) {
        JSONObject done = mapOf(server, "welfareTaskReceived").getJSONObject(uid(member));
        if (done != null && done.getBooleanValue(behavior.getString("receiveKey"))) return 2;
        JSONObject counts = mapOf(server, "welfareBehaviors").getJSONObject(uid(member));
        int count = counts == null ? 0 : counts.getIntValue(behavior.getString("behaviorCode"));
        if (behavior.getIntValue("limitType") == 0) count /= 60;
        if (count > 0 && count >= behavior.getIntValue("threshold")) return 1;
        return 0;
    }

    /**
     * A task's status for the member: 2 once its extra reward (its own receiveKey) is received, 1 when
     * every behaviour's reward is received and the extra one waits, else 0.
     */
    static int taskStatus(BackendServer server, JSONObject member, JSONObject task) {
        JSONObject done = mapOf(server, "welfareTaskReceived").getJSONObject(uid(member));
        if (done != null && done.getBooleanValue(task.getString("receiveKey"))) return 2;
        for (Object b : task.getJSONArray("behaviorList")) {
            if (behaviorStatus(server, member, (JSONObject) b) != 2) return 0;
        }
        return 1;
    }

    /**
     * Adds each reported behaviour's num to the member's count of that behaviour code, and answers
     * the rewards this made claimable (receiveKey, name, score), as the app's task dialogs read them.
     */
    static synchronized JSONArray recordBehaviors(BackendServer server, JSONObject member, JSONArray items) {
        JSONObject all = mapOf(server, "welfareBehaviors");
        JSONObject counts = all.getJSONObject(uid(member));
        if (counts == null) {
            counts = new JSONObject();
            all.put(uid(member), counts);
        }
        JSONArray reached = new JSONArray();
        for (Object o : items == null ? new JSONArray() : items) {
            JSONObject item = (JSONObject) o;
            String code = item.getString("behaviorCode");
            if (empty(code)) continue;
            JSONArray waiting = new JSONArray();
            for (Object t : server.list("welfareTasks")) {
                for (Object b : ((JSONObject) t).getJSONArray("behaviorList")) {
                    JSONObject behavior = (JSONObject) b;
                    if (code.equals(behavior.getString("behaviorCode")) && behaviorStatus(server, member, behavior) == 0) waiting.add(behavior);
                }
            }
            counts.put(code, counts.getIntValue(code) + item.getIntValue("num"));
            for (Object b : waiting) {
                JSONObject behavior = (JSONObject) b;
                if (behaviorStatus(server, member, behavior) != 1) continue;
                JSONObject receiver = new JSONObject(true);
                receiver.put("receiveKey", behavior.getString("receiveKey"));
                receiver.put("name", behavior.getString("behaviorName"));
                receiver.put("score", behavior.getIntValue("behaviorScore"));
                reached.add(receiver);
            }
        }
        return reached;
    }

    static JSONObject points(BackendServer server, JSONObject member) {
        JSONObject all = mapOf(server, "welfarePoints");
        JSONObject points = all.getJSONObject(uid(member));
        if (points == null) {
            points = new JSONObject();
            points.put("memberScore", 0);
            all.put(uid(member), points);
        }
        points.put("memberUid", uid(member));
        points.put("memberName", member.getString("trueName"));
        // her birthday is today, as the start page reads it
        points.put("isBirthday", java.time.MonthDay.now().equals(LoginEndpoints.birthday(member)));
        return points;
    }

    static void log(BackendServer server, JSONObject member, String title, int score) {
        JSONObject log = new JSONObject(true);
        log.put("memberUid", uid(member));
        log.put("source", title);
        log.put("score", Math.abs(score)); // the amount; type tells gained from spent
        log.put("type", score >= 0 ? 0 : 1);
        log.put("createTime", isoNow());
        server.list("welfareScoreLogs").add(0, log);
    }

    /** One page of a list, by the request's pageNo (from 1) and pageSize. */
    static JSONArray page(JSONArray all, BackendServer.Request r) {
        return page(all, r, 1);
    }

    /** One page of a list; first is the number of the first page (the points shop counts from 0). */
    static JSONArray page(JSONArray all, BackendServer.Request r, int first) {
        int pageNo = (r.param("pageNo") == null ? first : Integer.parseInt(r.param("pageNo"))) - first;
        int pageSize = r.param("pageSize") == null ? 10 : Integer.parseInt(r.param("pageSize"));
        JSONArray out = new JSONArray();
        for (int i = Math.max(0, pageNo) * pageSize; i < all.size() && i < (Math.max(0, pageNo) + 1) * pageSize; i++) out.add(all.get(i));
        return out;
    }
}
