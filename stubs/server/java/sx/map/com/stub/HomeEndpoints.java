// Stand-in for the app's backend service: its Home endpoints, served by BackendServer on 127.0.0.1.
package sx.map.com.stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.function.Predicate;

/**
 * The home feed endpoints: banners, article classifies, articles with their likes, collections,
 * comments and replies, open courses with their daily lives and reservations, the exam countdown,
 * the exam-entry registration data (with its phone check and remarks), the free courses a member
 * may claim, the course search list and the annual report. Data (home.json): "homeBanners",
 * "homeClassifies", "articles", "articleThumbs"/"articleCollects" ({articleId, memberId}),
 * "articleComments" ({commentId, articleId, parentId, memberId, content, createDate}),
 * "commentThumbs" ({commentId, memberId}), "openCourses", "openCourseReservations",
 * "examCountdowns", "netReportData" (by memberUid; "phoneCode" is the code the server sent),
 * "giveCourses", "receivedGiveCourses", "annualReports"; the course search reads the member's majors'
 * courses of the study tab ("studyCourses", "studyPlans"). Who follows whom is
 * the community's data "follows" ({memberId, followId}).
 */
public class HomeEndpoints implements BackendServer.Endpoints {

    private static final String API = "sapp/sapp-api/";
    private final Random random = new Random();

    @Override
    public void register(BackendServer server) {
        // ---- feed
        server.handle(API + "banner/getIndexBanner", r -> server.list("homeBanners"));
        server.handle(API + "classify/getClassify", r -> {
            // type 0: the home feed's classifies; the help centre asks the same path for its own
            String type = r.param("classifyType");
            List<JSONObject> result = filter(server.list("homeClassifies"), c -> type == null || type.equals(c.getString("classifyType")));
            result.addAll(filter(server.list("helpClassifies"), c -> type == null || type.equals(c.getString("classifyType"))));
            return result;
        });
        server.handle(API + "article/getArticleList", r -> {
            String memberId = memberIdOrNull(server, r);
            List<JSONObject> all = filter(server.list("articles"), a -> a.getString("classifyId").equals(r.param("classifyId")));
            List<JSONObject> rows = page(all, intParam(r, "pageNo", 1), intParam(r, "pageSize", 10));
            if (rows.isEmpty()) {
                throw new BackendServer.Failure("500", "没有文章了");
            }
            JSONArray result = new JSONArray();
            for (JSONObject article : rows) {
                JSONObject row = articleView(server, article, memberId);
                row.put("totalRecordNum", String.valueOf(all.size()));
                result.add(row);
            }
            return result;
        });
        server.handle(API + "article/queryMyCollectArticle", r -> {
            String me = r.member(server).getString("uid");
            // the member's collections, latest first, of the articles still online
            List<JSONObject> collected = new ArrayList<>();
            for (JSONObject c : filter(server.list("articleCollects"), c -> me.equals(c.getString("memberId")))) {
                collected.addAll(0, filter(server.list("articles"), a -> a.getString("id").equals(c.getString("articleId"))));
            }
            JSONArray result = new JSONArray();
            for (JSONObject article : page(collected, intParam(r, "pageNum", 1), intParam(r, "pageSize", 10))) {
                result.add(articleView(server, article, me));
            }
            return result;
        });
        server.handle(API + "article/getArticleContent", r -> {
            JSONObject article = article(server, r.param("articleId"));
            article.put("readNum", article.getIntValue("readNum") + 1);
            return articleView(server, article, r.member(server).getString("uid"));
        });
        server.handle(API + "article/getArticleComment", r -> {
            JSONObject member = r.member(server);
            article(server, r.param("articleId"));
            String parentId = r.param("commentId");
            List<JSONObject> all = filter(server.list("articleComments"), c -> c.getString("articleId").equals(r.param("articleId"))
                    && (parentId == null ? c.getString("parentId") == null : parentId.equals(c.getString("parentId"))));
            all.sort((a, b) -> b.getString("createDate").compareTo(a.getString("createDate")));
            List<JSONObject> rows = page(all, intParam(r, "pageNum", 1), intParam(r, "pageSize", 10));
            if (parentId == null && all.isEmpty()) {
                return null;
            }
            JSONArray list = new JSONArray();
            for (JSONObject c : rows) {
                list.add(commentView(server, c, member.getString("uid"), parentId == null));
            }
            JSONObject result = new JSONObject();
            result.put("total", String.valueOf(all.size()));
            result.put("size", rows.size());
            result.put("list", list);
            return result;
        });
        server.handle(API + "article/getThumbsUpList", r -> {
            String me = r.member(server).getString("uid");
            article(server, r.param("articleId"));
            List<JSONObject> thumbs = filter(server.list("articleThumbs"), t -> t.getString("articleId").equals(r.param("articleId")));
            JSONArray list = new JSONArray();
            for (JSONObject t : page(thumbs, intParam(r, "pageNum", 1), intParam(r, "pageSize", 10))) {
                JSONObject who = member(server, t.getString("memberId"));
                JSONObject row = new JSONObject();
                row.put("memberId", t.getString("memberId"));
                row.put("genseeNickname", who == null ? "" : who.getString("userName"));
                row.put("iconUrl", who == null ? "" : who.getString("iconUrl"));
                row.put("signature", who == null ? "" : who.getString("signature"));
                row.put("followState", followState(server, me, t.getString("memberId")));
                list.add(row);
            }
            JSONObject result = new JSONObject();
            result.put("total", String.valueOf(thumbs.size()));
            result.put("list", list);
            return result;
        });
        // type 0/4 like/unlike (the article, or the comment commentId), 1/5 collect/uncollect, 2 share, 3 comment
        server.handle(API + "article/newVersionThumbsUp", r -> {
            String me = r.member(server).getString("uid");
            String articleId = r.param("articleId");
            JSONObject article = article(server, articleId);
            String commentId = r.param("commentId");
            String type = r.param("type");
            JSONObject reply = new JSONObject();
            reply.put("bool", true);
            switch (type == null ? "" : type) {
                case "0":
                case "4":
                    if (commentId == null) {
                        toggle(server.list("articleThumbs"), "articleId", articleId, me, "0".equals(type));
                    } else {
                        comment(server, commentId);
                        toggle(server.list("commentThumbs"), "commentId", commentId, me, "0".equals(type));
                    }
                    return reply;
                case "1":
                case "5":
                    toggle(server.list("articleCollects"), "articleId", articleId, me, "1".equals(type));
                    return reply;
                case "2":
                    article.put("shareNum", String.valueOf(article.getIntValue("shareNum") + 1));
                    return reply;
                case "3":
                    String content = r.param("content");
                    if (content == null || content.trim().isEmpty()) {
                        throw new BackendServer.Failure("500", "评论内容不能为空");
                    }
                    if (commentId != null) {
                        comment(server, commentId);
                    }
                    JSONObject c = new JSONObject();
                    c.put("commentId", "c" + System.nanoTime());
                    c.put("articleId", articleId);
                    c.put("parentId", commentId);
                    c.put("memberId", me);
                    c.put("content", content);
                    c.put("createDate", now());
                    server.list("articleComments").add(c);
                    reply.put("commentId", c.getString("commentId"));
                    return reply;
                default:
                    throw new BackendServer.Failure("500", "参数错误");
            }
        });

        // ---- open courses
        server.handle(API + "open/openCourseBanner", r -> {
            JSONArray result = new JSONArray();
            for (JSONObject c : filter(server.list("openCourses"), c -> c.getBooleanValue("banner"))) {
                JSONObject row = new JSONObject();
                row.put("id", c.getIntValue("id"));
                row.put("imgUrl", c.getString("courseImg"));
                result.add(row);
            }
            return result;
        });
        server.handle(API + "open/getDailyOpenCourse", r -> {
            String me = memberIdOrNull(server, r);
            // the next live that has not ended, else the last one
            List<JSONObject> daily = dailyLives(server);
            List<JSONObject> coming = daily.stream().filter(c -> liveStatus(c) != 1).collect(java.util.stream.Collectors.toList());
            return daily.isEmpty() ? null
                    : openCourseView(server, coming.isEmpty() ? daily.get(daily.size() - 1) : coming.get(0), me);
        });
        server.handle(API + "open/getAllDailyOpenCourse", r -> {
            String me = memberIdOrNull(server, r);
            List<JSONObject> daily = dailyLives(server);
            JSONArray list = new JSONArray();
            for (JSONObject c : page(daily, intParam(r, "pageNum", 1), intParam(r, "pageSize", 10))) {
                list.add(openCourseView(server, c, me));
            }
            JSONObject result = new JSONObject();
            result.put("total", daily.size());
            result.put("list", list);
            return result;
        });
        server.handle(API + "open/getAllOpenCourse", r -> {
            List<JSONObject> all = filter(server.list("openCourses"), c -> !c.getBooleanValue("daily"));
            JSONArray list = new JSONArray();
            for (JSONObject c : page(all, intParam(r, "pageNum", 1), intParam(r, "pageSize", 10))) {
                JSONObject row = new JSONObject();
                row.put("id", c.getIntValue("id"));
                row.put("courseName", c.getString("courseName"));
                row.put("courseImg", c.getString("courseImg"));
                row.put("playFrequency", c.getString("playFrequency"));
                list.add(row);
            }
            JSONObject result = new JSONObject();
            result.put("total", all.size());
            result.put("list", list);
            return result;
        });
        server.handle(API + "open/getOpenCourseDetail", r -> {
            String me = r.member(server).getString("uid");
            JSONObject c = openCourse(server, r.param("id"));
            JSONObject row = openCourseView(server, c, me);
            row.put("liveStatus", String.valueOf(row.getIntValue("liveStatus")));
            row.put("courseType", String.valueOf(c.getIntValue("courseType")));
            return row;
        });
        server.handle(API + "open/reserveOpenCourse", r -> {
            String me = r.member(server).getString("uid");
            JSONObject c = openCourse(server, r.param("id"));
            if (liveStatus(c) != 2) {
                throw new BackendServer.Failure("500", "该课程已开始，无需预约");
            }
            if (reserved(server, c.getString("id"), me)) {
                throw new BackendServer.Failure("500", "您已预约过该课程");
            }
            JSONObject reservation = new JSONObject();
            reservation.put("courseId", c.getString("id"));
            reservation.put("memberId", me);
            server.list("openCourseReservations").add(reservation);
            JSONObject result = new JSONObject();
            result.put("isSuccess", true);
            return result;
        });
        server.handle(API + "open/submitTimesOfPlay", r -> {
            JSONObject c = openCourse(server, r.param("id"));
            c.put("playFrequency", String.valueOf(c.getIntValue("playFrequency") + 1));
            return null;
        });

        // ---- exam countdown and exam-entry registration data
        server.handle(API + "banner/examinationCountDown", r -> server.list("examCountdowns"));
        server.handle("sapp/netReportData/get/netReportData", r -> {
            String me = r.member(server).getString("uid");
            return filter(server.list("netReportData"), d -> me.equals(d.getString("memberUid")));
        });
        server.handle("sapp/netReportData/send/phoneCode", r -> {
            JSONObject report = netReport(server, r);
            report.put("phoneCode", String.format(Locale.ROOT, "%06d", random.nextInt(1_000_000)));
            return null;
        });
        server.handle("sapp/netReportData/check/phoneCode", r -> {
            JSONObject report = netReport(server, r);
            String sent = report.getString("phoneCode");
            if (sent == null || !sent.equals(r.param("code"))) {
                throw new BackendServer.Failure("500", "验证码错误");
            }
            report.remove("phoneCode");
            report.put("status", 3);
            return null;
        });
        server.handle("sapp/netReportData/insert/netReportDataRemarks", r -> {
            JSONObject report = netReport(server, r);
            String remarks = r.param("remarks");
            if (remarks == null || remarks.trim().isEmpty()) {
                throw new BackendServer.Failure("500", "请填写需要修改的信息");
            }
            JSONObject row = new JSONObject();
            row.put("netReportId", report.getIntValue("netReportId"));
            row.put("remarks", remarks);
            row.put("createTime", now());
            server.list("netReportRemarks").add(row);
            return null;
        });

        // ---- free courses
        server.handle(API + "giveCourse/queryGiveCourseList", r -> {
            JSONObject me = r.member(server);
            if (me.getIntValue("canGetCourse") != 1) {
                throw new BackendServer.Failure("500", "暂无可领取的课程");
            }
            JSONArray levels = new JSONArray();
            for (int i = 0; i < server.list("giveCourses").size(); i++) {
                JSONObject level = (JSONObject) server.list("giveCourses").getJSONObject(i).clone();
                level.remove("trialCode");
                levels.add(level);
            }
            return levels;
        });
        server.handle(API + "giveCourse/receiveGiveCourse", r -> {
            JSONObject me = r.member(server);
            if (me.getIntValue("canGetCourse") != 1) {
                throw new BackendServer.Failure("500", "您已领取过免费课程");
            }
            JSONArray chosen = r.body.getJSONArray("list");
            if (chosen == null || chosen.isEmpty()) {
                throw new BackendServer.Failure("500", "请选择课程");
            }
            List<JSONObject[]> picked = new ArrayList<>();
            for (int i = 0; i < chosen.size(); i++) {
                JSONObject[] levelAndCourse = giveCourse(server, chosen.getJSONObject(i).getIntValue("id"));
                JSONObject level = levelAndCourse[0];
                // "1": claimed as it is; otherwise with the level's trial code
                if (!"1".equals(level.getString("needTrialCode"))
                        && !level.getString("trialCode").equals(r.param("trialCode"))) {
                    throw new BackendServer.Failure("500", "请输入正确的试学码");
                }
                picked.add(levelAndCourse);
            }
            for (JSONObject[] levelAndCourse : picked) {
                JSONObject course = levelAndCourse[1];
                JSONObject row = new JSONObject();
                row.put("memberId", me.getString("uid"));
                row.put("courseId", course.getString("courseId"));
                row.put("courseName", course.getString("courseName"));
                row.put("period", course.getIntValue("periodValidity"));
                JSONObject level = levelAndCourse[0];
                JSONArray labels = new JSONArray();
                labels.add(level.getString("levelName"));
                labels.add(level.getString("professionName"));
                row.put("labels", labels);
                JSONArray terms = new JSONArray();
                for (Object term : level.getJSONArray("examTerms")) {
                    JSONObject t = new JSONObject();
                    t.put("examTerm", term);
                    terms.add(t);
                }
                row.put("examTerms", terms);
                row.put("receiveTime", now());
                server.list("receivedGiveCourses").add(row);
            }
            me.put("canGetCourse", 0);
            return null;
        });
        server.handle(API + "giveCourse/getMyGiveCourseList", r -> {
            String me = r.member(server).getString("uid");
            return filter(server.list("receivedGiveCourses"), c -> me.equals(c.getString("memberId")));
        });

        // the lessons of a free course the member claimed ("/sapp/...": the app asks with a leading slash)
        BackendServer.Handler freeCoursePlans = r -> {
            String me = r.member(server).getString("uid");
            String courseId = r.param("courseId");
            if (filter(server.list("receivedGiveCourses"),
                    c -> me.equals(c.getString("memberId")) && c.getString("courseId").equals(courseId)).isEmpty()) {
                throw new BackendServer.Failure("500", "您未领取该课程");
            }
            List<JSONObject> plans = new ArrayList<>();
            for (JSONObject p : filter(server.list("giveCoursePlans"), p -> p.getString("courseId").equals(courseId))) {
                // a lesson with homework ("homeworks", by class) tells how far the member got with it
                String homework = ExamsEndpoints.homeworkStatus(server, me, p.getString("coursedutyUid"), ExamsEndpoints.TYPE_BRUSH);
                JSONObject plan = p.clone();
                if (homework != null) {
                    plan.put("operationStatus", homework);
                }
                plans.add(plan);
            }
            return plans;
        };
        server.handle(API + "study/getCoursePlanDetailList", freeCoursePlans);

        // ---- course search, annual report
        server.handle("sapp/search/getAllCourse", r -> {
            JSONObject member = r.member(server);
            JSONArray plan = VideosEndpoints.plan(server, member);
            JSONArray result = new JSONArray();
            // the courses of her majors (the study tab's "studyCourses"), each with its tag, chosen
            // (学习中) when her study plan holds it; one the data gives no tag has an empty tag (no labels)
            for (Object p : MineAEndpoints.byMember(server, "mineProfessions", member)) {
                String major = ((JSONObject) p).getString("professionId");
                for (JSONObject c : filter(server.list("studyCourses"), c -> major.equals(c.getString("professionId")))) {
                    JSONObject row = c.clone();
                    JSONObject tag = row.getJSONObject("tag") == null ? new JSONObject() : row.getJSONObject("tag").clone();
                    if (plan.contains(row.getString("courseId"))) {
                        tag.put("chooseCourse", 1);
                    }
                    row.put("tag", tag);
                    result.add(row);
                }
            }
            return result;
        });
        server.handle(API + "learningReport/isOpenAnnualReport", r -> {
            String me = r.member(server).getString("uid");
            JSONObject result = new JSONObject();
            result.put("success", !filter(server.list("annualReports"), a -> me.equals(a.getString("memberUid"))).isEmpty());
            return result;
        });
        server.handle(API + "learningReport/annualReport", r -> {
            String me = r.member(server).getString("uid");
            List<JSONObject> reports = filter(server.list("annualReports"), a -> me.equals(a.getString("memberUid")));
            if (reports.isEmpty()) {
                throw new BackendServer.Failure("500", "暂无年度报告");
            }
            return reports.get(0);
        });
    }

    // ------------------------------------------------------------------ helpers

    static List<JSONObject> filter(JSONArray list, Predicate<JSONObject> keep) {
        List<JSONObject> result = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            JSONObject o = list.getJSONObject(i);
            if (keep.test(o)) {
                result.add(o);
            }
        }
        return result;
    }

    /** The row whose key holds id; refused with the given code and text when there is none. */
    static JSONObject one(JSONArray list, String key, String id, String code, String text) {
        List<JSONObject> found = filter(list, o -> id != null && id.equals(o.getString(key)));
        if (found.isEmpty()) {
            throw new BackendServer.Failure(code, text);
        }
        return found.get(0);
    }

    static <T> List<T> page(List<T> all, int pageNum, int pageSize) {
        int from = Math.max(0, (pageNum - 1) * pageSize);
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + pageSize)));
    }

    static int intParam(BackendServer.Request r, String name, int fallback) {
        String v = r.param(name);
        try {
            return v == null || v.isEmpty() ? fallback : Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            throw new BackendServer.Failure("500", "参数错误: " + name);
        }
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }

    static String memberIdOrNull(BackendServer server, BackendServer.Request r) {
        JSONObject member = r.token == null ? null : server.sessions.get(r.token);
        return member == null ? null : member.getString("uid");
    }

    static JSONObject member(BackendServer server, String uid) {
        List<JSONObject> found = filter(server.list("members"), m -> m.getString("uid").equals(uid));
        return found.isEmpty() ? null : found.get(0);
    }

    /** "0" not followed, "1" me following them, "2" following each other. */
    static String followState(BackendServer server, String me, String other) {
        boolean mine = follows(server, me, other);
        return !mine ? "0" : follows(server, other, me) ? "2" : "1";
    }

    static boolean follows(BackendServer server, String who, String whom) {
        return who != null && !filter(server.list("follows"),
                f -> who.equals(f.getString("memberId")) && whom.equals(f.getString("followId"))).isEmpty();
    }

    /** Adds or removes the pair (key = id, memberId = me); adding twice or removing what is absent is refused. */
    static void toggle(JSONArray list, String key, String id, String me, boolean add) {
        List<JSONObject> existing = filter(list, o -> id.equals(o.getString(key)) && me.equals(o.getString("memberId")));
        if (add) {
            if (!existing.isEmpty()) {
                throw new BackendServer.Failure("500", "请勿重复操作");
            }
            JSONObject row = new JSONObject();
            row.put(key, id);
            row.put("memberId", me);
            list.add(row);
        } else {
            if (existing.isEmpty()) {
                throw new BackendServer.Failure("500", "请勿重复操作");
            }
            list.removeAll(existing);
        }
    }

    private static JSONObject article(BackendServer server, String id) {
        return one(server.list("articles"), "id", id, "800010", "该文章已下架");
    }

    private static JSONObject comment(BackendServer server, String id) {
        return one(server.list("articleComments"), "commentId", id, "500", "该评论已删除");
    }

    private static JSONObject articleView(BackendServer server, JSONObject article, String me) {
        JSONObject row = new JSONObject();
        row.putAll(article);
        // the page to share outside the app: the article's page without the app's flag
        row.put("articleContentUrlForH5", article.getString("articleContentUrl"));
        String id = article.getString("id");
        row.put("readNum", String.valueOf(article.getIntValue("readNum")));
        row.put("thumbsupNum", String.valueOf(filter(server.list("articleThumbs"), t -> id.equals(t.getString("articleId"))).size()));
        row.put("commentNum", String.valueOf(filter(server.list("articleComments"), c -> id.equals(c.getString("articleId"))).size()));
        row.put("haveThumbsup", me != null && !filter(server.list("articleThumbs"),
                t -> id.equals(t.getString("articleId")) && me.equals(t.getString("memberId"))).isEmpty() ? "1" : "0");
        row.put("haveCollect", me != null && !filter(server.list("articleCollects"),
                t -> id.equals(t.getString("articleId")) && me.equals(t.getString("memberId"))).isEmpty() ? "1" : "0");
        String classifyId = article.getString("classifyId");
        List<JSONObject> classy = filter(server.list("homeClassifies"), c -> c.getString("id").equals(classifyId));
        row.put("classifyName", classy.isEmpty() ? "" : classy.get(0).getString("classifyName"));
        return row;
    }

    private static JSONObject commentView(BackendServer server, JSONObject c, String me, boolean withReplies) {
        JSONObject row = new JSONObject();
        String id = c.getString("commentId");
        JSONObject who = member(server, c.getString("memberId"));
        row.put("commentId", id);
        row.put("memberId", c.getString("memberId"));
        row.put("genseeNickname", who == null ? "" : who.getString("userName"));
        row.put("iconUrl", who == null ? "" : who.getString("iconUrl"));
        row.put("content", c.getString("content"));
        row.put("createDate", c.getString("createDate"));
        row.put("currentDate", now());
        List<JSONObject> thumbs = filter(server.list("commentThumbs"), t -> id.equals(t.getString("commentId")));
        row.put("thumbsUpCount", String.valueOf(thumbs.size()));
        row.put("haveThumbsup", thumbs.stream().noneMatch(t -> me.equals(t.getString("memberId"))) ? "0" : "1");
        List<JSONObject> replies = filter(server.list("articleComments"), r -> id.equals(r.getString("parentId")));
        row.put("commentCount", String.valueOf(replies.size()));
        if (withReplies) {
            JSONArray second = new JSONArray();
            for (JSONObject reply : page(replies, 1, 2)) {
                JSONObject writer = member(server, reply.getString("memberId"));
                JSONObject s = new JSONObject();
                s.put("commentId", reply.getString("commentId"));
                s.put("memberId", reply.getString("memberId"));
                s.put("genseeNickname", writer == null ? "" : writer.getString("userName"));
                s.put("content", reply.getString("content"));
                second.add(s);
            }
            row.put("secondArticleCommentVOList", second);
        }
        return row;
    }

    private static List<JSONObject> dailyLives(BackendServer server) {
        List<JSONObject> daily = filter(server.list("openCourses"), c -> c.getBooleanValue("daily"));
        daily.sort((a, b) -> a.getString("liveStartTime").compareTo(b.getString("liveStartTime")));
        return daily;
    }

    private static JSONObject openCourse(BackendServer server, String id) {
        return one(server.list("openCourses"), "id", id, "500", "该公开课不存在");
    }

    private static boolean reserved(BackendServer server, String courseId, String me) {
        return me != null && !filter(server.list("openCourseReservations"),
                o -> courseId.equals(o.getString("courseId")) && me.equals(o.getString("memberId"))).isEmpty();
    }

    private static long time(String text) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).parse(text).getTime();
        } catch (ParseException e) {
            throw new IllegalStateException(e);
        }
    }

    /** 0 live now, 1 ended, 2 not started, by the clock. */
    private static int liveStatus(JSONObject c) {
        long now = System.currentTimeMillis();
        if (now < time(c.getString("liveStartTime"))) {
            return 2;
        }
        return now < time(c.getString("liveEndTime")) ? 0 : 1;
    }

    private static JSONObject openCourseView(BackendServer server, JSONObject c, String me) {
        JSONObject row = new JSONObject();
        row.putAll(c);
        row.put("id", c.getIntValue("id"));
        row.put("liveStatus", liveStatus(c));
        row.put("liveStartTimeStamp", time(c.getString("liveStartTime")));
        row.put("reservationStatus", reserved(server, c.getString("id"), me) ? 1 : 0);
        row.put("openClassDetailH5Url", "https://h5.app.example/openCourse/detail?id=" + c.getString("id"));
        return row;
    }

    private static JSONObject netReport(BackendServer server, BackendServer.Request r) {
        String me = r.member(server).getString("uid");
        String id = r.param("netReportId");
        List<JSONObject> found = filter(server.list("netReportData"),
                d -> me.equals(d.getString("memberUid")) && String.valueOf(d.getIntValue("netReportId")).equals(id));
        if (found.isEmpty()) {
            throw new BackendServer.Failure("500", "报名信息不存在");
        }
        return found.get(0);
    }

    /** The level and the course of a free course, by the course's id. */
    private static JSONObject[] giveCourse(BackendServer server, int id) {
        for (int i = 0; i < server.list("giveCourses").size(); i++) {
            JSONObject level = server.list("giveCourses").getJSONObject(i);
            JSONArray courses = level.getJSONArray("courseList");
            for (int j = 0; courses != null && j < courses.size(); j++) {
                if (courses.getJSONObject(j).getIntValue("id") == id) {
                    return new JSONObject[]{level, courses.getJSONObject(j)};
                }
            }
        }
        throw new BackendServer.Failure("500", "课程不存在");
    }
}
