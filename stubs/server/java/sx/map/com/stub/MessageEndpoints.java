// Stand-in for the app's backend service: its Message endpoints, served by BackendServer on 127.0.0.1.
package sx.map.com.stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Messages: the message centre's notice kinds with their unread counts, the notices of a kind
 * (reading marks them read), the teachers to chat with and the class
 * teacher's notices, the community messages (@me, comments, likes, helper), the weekly study
 * reports, and the class-teacher evaluation. Attachments are signed by the videos part's
 * getOssPrivateBucketFilesUrl. Everything is kept per member uid (field memberUid)
 * in the seed's lists (message.json).
 */
public class MessageEndpoints implements BackendServer.Endpoints {

    private static final String PUSH = "sapp/sapp-api/push/";
    private static final String EVALUATE = "sapp/sapp-api/evaluate/";
    /** Notice kinds of the message centre (MessageDataBean.NoticesArrayBean.type). */
    static final int TYPE_CLASS_REMINDER = 0;
    static final int TYPE_ANNOUNCEMENT = 1;
    static final int TYPE_WEEK_REPORT = 2;
    static final int TYPE_CLASS_TEACHER = 8;

    @Override
    public void register(BackendServer server) {
        // ---- the message centre ----
        server.handle(PUSH + "getPushInfo", r -> {
            JSONArray teachers = mine(server, "msgTeachers", r.member(server));
            JSONObject info = new JSONObject();
            info.put("count", String.valueOf(teachers.size()));
            info.put("messageArray", teachers);
            return info;
        });
        server.handle(PUSH + "getNoticePushInfo", r -> {
            JSONObject member = r.member(server);
            JSONArray kinds = new JSONArray();
            addKind(kinds, TYPE_CLASS_REMINDER, "上课提醒", notices(server, member, "0"), "pushTime", "content");
            addKind(kinds, TYPE_ANNOUNCEMENT, "通知公告", notices(server, member, "1"), "pushTime", "title");
            addKind(kinds, TYPE_WEEK_REPORT, "学习周报", newestFirst(mine(server, "msgWeekReports", member), "pushDate"),
                    "pushDate", "copyWriting");
            addKind(kinds, TYPE_CLASS_TEACHER, "班主任通知", newestFirst(mine(server, "msgClassTeacherNotices", member),
                    "verifyTime"), "verifyTime", "content");
            if (kinds.isEmpty()) {
                throw new BackendServer.Failure("500", "您还未报名，暂无通知");
            }
            JSONObject info = new JSONObject();
            info.put("noticesArray", kinds);
            return info;
        });

        // ---- notices of one kind, and their attachments ----
        server.handle(PUSH + "getHistoryPushRecord", r -> {
            JSONObject member = r.member(server);
            String type = r.param("noticeType");
            if (type == null) {
                throw new BackendServer.Failure("500", "缺少通知类型");
            }
            List<JSONObject> all = notices(server, member, type);
            List<JSONObject> page = page(all, number(r.param("pageNo"), 1) - 1, number(r.param("pageSize"), 10));
            JSONArray out = new JSONArray();
            for (JSONObject notice : page) {
                notice.put("read", true);
                JSONObject bean = notice.clone();
                bean.remove("memberUid");
                bean.remove("read");
                bean.remove("noticeType");
                bean.put("totalRecordNum", String.valueOf(all.size()));
                out.add(bean);
            }
            return out;
        });
        // ---- teachers and the class teacher's notices ----
        server.handle("sapp/sapp-api/notfilter/getIMMessageList", r -> {
            JSONObject member = r.member(server);
            List<JSONObject> all = newestFirst(mine(server, "msgClassTeacherNotices", member), "verifyTime");
            JSONObject data = new JSONObject();
            data.put("total", all.size());
            JSONArray list = new JSONArray();
            for (JSONObject notice : page(all, number(r.param("pageNum"), 0), number(r.param("pageSize"), 20))) {
                notice.put("read", true); // the page read is read
                JSONObject bean = notice.clone();
                bean.remove("memberUid");
                bean.remove("read");
                list.add(bean);
            }
            data.put("list", list);
            return data;
        });

        // ---- community messages and weekly reports ----
        server.handle("community/community-api/message/getMessageList", r -> {
            JSONObject member = r.member(server);
            String type = r.param("messageType");
            List<JSONObject> all = new ArrayList<>();
            for (Object o : mine(server, "msgCommunityMessages", member)) {
                if (((JSONObject) o).getString("messageType").equals(type)) {
                    all.add((JSONObject) o);
                }
            }
            all.sort(Comparator.comparing((JSONObject m) -> m.getString("createDate")).reversed());
            return page(all, number(r.param("pageNum"), 1) - 1, number(r.param("pageSize"), 10));
        });
        server.handle(PUSH + "getLearningWeeklyList", r -> {
            List<JSONObject> all = newestFirst(mine(server, "msgWeekReports", r.member(server)), "pushDate");
            List<JSONObject> reports = page(all, number(r.param("pageNum"), 1) - 1, number(r.param("pageSize"), 10));
            JSONArray out = new JSONArray();
            for (JSONObject report : reports) {
                report.put("read", true); // the page read is read
                JSONObject bean = report.clone();
                bean.remove("memberUid");
                bean.remove("read");
                out.add(bean);
            }
            return out;
        });

        // ---- evaluating the class teacher ----
        server.handle(EVALUATE + "checkEnableEvaluation", r -> {
            JSONArray open = new JSONArray();
            for (Object o : mine(server, "msgEvaluations", r.member(server))) {
                JSONObject evaluation = (JSONObject) o;
                if (!evaluation.getBooleanValue("done")) {
                    open.add(evaluation);
                }
            }
            return open;
        });
        // Labels of the class teacher (evaluateTarget 0); the other targets (lecturers, lessons) keep
        // the labels of the lesson evaluation (key evaluateLabels).
        server.handle(EVALUATE + "label", r -> {
            if (!"0".equals(r.param("evaluateTarget"))) {
                return server.list("evaluateLabels");
            }
            return server.list("msgEvaluateLabels");
        });
        server.handle(EVALUATE + "evaluTeacher", r -> {
            JSONObject member = r.member(server);
            int star = number(r.param("star"), 0);
            String labels = r.param("labels");
            if (star < 1 || star > 5) {
                throw new BackendServer.Failure("500", "请选择评分");
            }
            if (labels == null || labels.trim().isEmpty()) {
                throw new BackendServer.Failure("500", "请至少选择一个评价标签");
            }
            for (Object o : mine(server, "msgEvaluations", member)) {
                JSONObject evaluation = (JSONObject) o;
                if (evaluation.getString("teacherUid").equals(r.param("teacherUid"))
                        && evaluation.getString("professionId").equals(r.param("professionId"))) {
                    if (evaluation.getBooleanValue("done")) {
                        throw new BackendServer.Failure("500", "您已评价过该老师");
                    }
                    evaluation.put("done", true);
                    evaluation.put("star", star);
                    evaluation.put("labels", labels);
                    evaluation.put("content", r.param("content"));
                    return null;
                }
            }
            throw new BackendServer.Failure("500", "当前没有需要评价的老师");
        });
    }

    /** One kind of the centre: newest item's text and time, unread = items not yet read. */
    private static void addKind(JSONArray kinds, int type, String title, List<JSONObject> items, String timeKey,
                                String textKey) {
        if (items.isEmpty()) {
            return;
        }
        JSONObject newest = items.get(0);
        int unread = 0;
        for (JSONObject item : items) {
            if (!item.getBooleanValue("read")) {
                unread++;
            }
        }
        JSONObject kind = new JSONObject();
        kind.put("type", type);
        kind.put("title", title);
        String text = newest.getString(textKey);
        kind.put("content", text == null ? "" : text.replaceAll("<[^>]*>", ""));
        long time = millis(newest.getString(timeKey));
        kind.put("date", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new java.util.Date(time)));
        kind.put("timeStamp", time);
        kind.put("id", newest.getString("id"));
        kind.put("unReadNumber", unread);
        kinds.add(kind);
    }

    private static List<JSONObject> notices(BackendServer server, JSONObject member, String noticeType) {
        List<JSONObject> list = new ArrayList<>();
        for (Object o : server.list("msgNotices")) {
            JSONObject notice = (JSONObject) o;
            if (uid(member).equals(notice.getString("memberUid")) && noticeType.equals(notice.getString("noticeType"))) {
                list.add(notice);
            }
        }
        list.sort(Comparator.comparing((JSONObject n) -> n.getString("pushTime")).reversed());
        return list;
    }

    /** The member's entries of a list of the data (field memberUid). */
    private static JSONArray mine(BackendServer server, String key, JSONObject member) {
        JSONArray out = new JSONArray();
        for (Object o : server.list(key)) {
            if (uid(member).equals(((JSONObject) o).getString("memberUid"))) {
                out.add(o);
            }
        }
        return out;
    }

    private static List<JSONObject> newestFirst(JSONArray list, String timeKey) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : list) {
            out.add((JSONObject) o);
        }
        out.sort(Comparator.comparing((JSONObject n) -> String.valueOf(n.get(timeKey))).reversed());
        return out;
    }

    /** Page number (0-based) of the given size. */
    private static <T> List<T> page(List<T> all, int pageIndex, int size) {
        int from = Math.max(0, pageIndex) * Math.max(1, size);
        if (from >= all.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + Math.max(1, size))));
    }

    private static int number(String text, int otherwise) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    /** "yyyy-MM-dd HH:mm[:ss]" or epoch millis as text, to millis. */
    private static long millis(String time) {
        if (time == null) {
            return 0;
        }
        if (time.matches("\\d{12,}")) {
            return Long.parseLong(time);
        }
        for (String pattern : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"}) {
            try {
                return new SimpleDateFormat(pattern, Locale.CHINA).parse(time).getTime();
            } catch (ParseException ignored) {
                // next pattern
            }
        }
        return 0;
    }

    private static synchronized JSONObject mapOf(BackendServer server, String key) {
        JSONObject map = server.data.getJSONObject(key);
        if (map == null) {
            map = new JSONObject();
            server.data.put(key, map);
        }
        return map;
    }

    private static String uid(JSONObject member) {
        return member.getString("uid");
    }
}
