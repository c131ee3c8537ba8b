// Stand-in for the app's backend service: its Videos endpoints, served by BackendServer on 127.0.0.1.
package sx.map.com.stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * The study-tab endpoints: the member's courses and study plan, a course's classes (live, replay and
 * recorded) with their play records, today's lives and the live calendar, knowledge slices, homework
 * and courseware of a class, signed file URLs, the watch logs the players send (which move the play
 * record of the class), lesson evaluations and download records.
 * Data: "studyCourses" (by professionId), "studyPlans" (member uid -> course ids), "courseDuties" (a
 * class's day is "dayOffset" days from today, its times "start"/"end"), "knowledgeSlices", "homeworks"
 * (class uid -> chapters), "evaluateLabels", "examTerms" (a major's exams, the next first: their time points
 * with the courses examined then, each "dayOffset" days from today), and what the app sends: "watchLogs", "playRecords" (member
 * uid -> class uid -> position in ms), "lessonEvaluations", "downloadRecords", "sliceRecords".
 */
public class VideosEndpoints implements BackendServer.Endpoints {

    private static final String API = "sapp/sapp-api/";

    @Override
    public void register(BackendServer server) {
        server.handle(API + "title/haveStudyCourse", r -> {
            JSONObject member = r.member(server);
            JSONObject permission = new JSONObject();
            // bool: whether her study plan holds a course of the major the app names (else of hers)
            String major = r.param("professionId") == null ? majorOf(member) : r.param("professionId");
            JSONArray plan = plan(server, member);
            boolean has = false;
            for (Object o : courses(server, major)) {
                has |= plan.contains(((JSONObject) o).getString("courseId"));
            }
            permission.put("bool", has);
            permission.put("isEnroll", member.getIntValue("status") == 1 ? 1 : 0);
            return permission;
        });
        server.handle("sapp/study/getAllCourse", r -> {
            r.member(server);
            return courses(server, required(r, "professionId"));
        });
        server.handle("sapp/study/plan/getAllCourse", r -> {
            JSONObject member = r.member(server);
            JSONArray plan = plan(server, member);
            JSONArray result = new JSONArray();
            for (Object o : courses(server, required(r, "professionId"))) {
                if (plan.contains(((JSONObject) o).getString("courseId"))) {
                    result.add(o);
                }
            }
            return result;
        });
        BackendServer.Handler choose = r -> {
            JSONObject member = r.member(server);
            JSONArray plan = plan(server, member);
            // the major's next exam term: its days and time points with the courses examined then;
            // the major's courses not examined in it are the other courses
            String major = r.param("professionId") == null ? majorOf(member) : r.param("professionId");
            JSONArray result = new JSONArray();
            java.util.Set<String> examined = new java.util.HashSet<>();
            JSONObject term = examTerm(server, major);
            if (term != null) {
                JSONArray timePoints = new JSONArray();
                for (Object t : term.getJSONArray("timePoints")) {
                    JSONObject point = (JSONObject) t;
                    JSONArray courses = new JSONArray();
                    for (Object id : point.getJSONArray("courseIds")) {
                        JSONObject c = course(server, String.valueOf(id));
                        courses.add(choice(c, plan));
                        examined.add(c.getString("courseId"));
                    }
                    JSONObject timePoint = new JSONObject();
                    timePoint.put("date", today(point.getIntValue("dayOffset"), "MM月dd日"));
                    timePoint.put("timePoint", point.getString("timePoint"));
                    timePoint.put("chooseCourseVOList", courses);
                    timePoints.add(timePoint);
                }
                int first = term.getJSONArray("timePoints").getJSONObject(0).getIntValue("dayOffset");
                JSONObject set = new JSONObject();
                set.put("examTerm", today(first, "yyyy年MM月"));
                set.put("isExamDate", true);
                set.put("examDate", today(first));
                set.put("examTimePointVOList", timePoints);
                result.add(set);
            }
            JSONArray others = new JSONArray();
            for (Object o : courses(server, major)) {
                if (!examined.contains(((JSONObject) o).getString("courseId"))) {
                    others.add(choice((JSONObject) o, plan));
                }
            }
            if (!others.isEmpty()) {
                JSONObject timePoint = new JSONObject();
                timePoint.put("chooseCourseVOList", others);
                JSONArray timePoints = new JSONArray();
                timePoints.add(timePoint);
                JSONObject set = new JSONObject();
                set.put("isExamDate", false);
                set.put("examTimePointVOList", timePoints);
                result.add(set);
            }
            return result;
        };
        server.handle(API + "study/chooseCourseList", choose);
        // action 1 adds the courses to the plan, 2 takes them out
        BackendServer.Handler submit = r -> {
            JSONObject member = r.member(server);
            JSONArray ids = r.body.getJSONArray("courseIdList");
            if (ids == null || ids.isEmpty()) {
                throw new BackendServer.Failure("500", "请至少选择一门课程");
            }
            JSONArray plan = new JSONArray();
            plan.addAll(plan(server, member));
            for (Object id : ids) {
                if (course(server, String.valueOf(id)) == null) {
                    throw new BackendServer.Failure("500", "课程不存在");
                }
                plan.remove(String.valueOf(id));
                if (!"2".equals(r.param("action"))) {
                    plan.add(String.valueOf(id));
                }
            }
            map(server, "studyPlans").put(uid(member), plan);
            return true;
        };
        server.handle(API + "study/submitAnswer", submit);
        server.handle("sapp/study/getTodayStudyLiveCourseList", r -> {
            JSONObject member = r.member(server);
            String today = today(0);
            JSONArray result = new JSONArray();
            for (JSONObject duty : duties(server, member, required(r, "professionId"), null, "1".equals(r.param("selectType")))) {
                if (day(duty).equals(today) && duty.getIntValue("livePlatform") != 3) {
                    result.add(duty);
                }
            }
            return result;
        });
        server.handle("sapp/myStudy/getAppCourseDutyRespVOList", r -> {
            JSONObject member = r.member(server);
            JSONArray result = new JSONArray();
            for (JSONObject duty : duties(server, member, required(r, "professionId"), required(r, "courseId"), false)) {
                // the live classes, of one run (carousel) of the course when the app names it
                if (duty.getIntValue("livePlatform") != 3
                        && (r.param("carouselCount") == null || r.param("carouselCount").equals(duty.getString("carouselCount")))) {
                    result.add(duty);
                }
            }
            return result;
        });
        server.handle("sapp/myStudy/getRecordCourseList", r -> {
            JSONObject member = r.member(server);
            JSONArray result = new JSONArray();
            for (JSONObject duty : duties(server, member, required(r, "professionId"), required(r, "courseId"), false)) {
                if (duty.getIntValue("livePlatform") == 3) {
                    result.add(record(duty));
                }
            }
            return result;
        });
        server.handle("sapp/myStudy/getRecordCourseAndBackPlay", r -> {
            JSONObject member = r.member(server);
            java.util.List<JSONObject> duties = duties(server, member, required(r, "professionId"), required(r, "courseId"), false);
            JSONObject bean = new JSONObject();
            JSONArray records = new JSONArray();
            // the live classes by run (carousel) of the course: the last run is the current one, the others history
            TreeMap<Integer, java.util.List<JSONObject>> runs = new TreeMap<>(java.util.Collections.reverseOrder());
            for (JSONObject duty : duties) {
                if (duty.getIntValue("livePlatform") == 3) {
                    if (records.isEmpty()) {
                        records.add(schedule(java.util.Collections.singletonList(duty)));
                    }
                } else {
                    runs.computeIfAbsent(duty.getIntValue("carouselCount"), k -> new java.util.ArrayList<>()).add(duty);
                }
            }
            JSONArray history = new JSONArray();
            runs.forEach((run, classes) -> {
                if (!bean.containsKey("currentCarouselCountAppCourseDutyRespVO")) {
                    bean.put("currentCarouselCountAppCourseDutyRespVO", schedule(classes));
                } else {
                    history.add(schedule(classes));
                }
            });
            bean.put("historyCarouselCountAppCourseDutyRespVO", history);
            bean.put("lmsCourseRecordDutyListRespVOS", records);
            return bean;
        });
        server.handle("sapp/myStudy/getCourseVideoList", r -> watched(server, r.member(server), slices(server, r.param("professionId"), r.param("courseId"))));
        server.handle(API + "video/getCourseVideoList", r -> watched(server, r.member(server), slices(server, r.param("professionId"), r.param("courseId"))));
        server.handle(API + "video/getCourseSelectList", r -> {
            JSONObject member = r.member(server);
            String major = r.param("professionId") == null ? majorOf(member) : r.param("professionId");
            JSONArray result = new JSONArray();
            for (Object o : courses(server, major)) {
                // num: how many slices the course holds
                JSONObject row = new JSONObject(new java.util.LinkedHashMap<>((JSONObject) o));
                row.put("num", slices(server, major, row.getString("courseId")).size());
                result.add(row);
            }
            return result;
        });
        server.handle("sapp/study/getCalendar", r -> {
            JSONObject member = r.member(server);
            // year -> month -> days that have a class
            TreeMap<String, TreeMap<String, TreeSet<String>>> days = new TreeMap<>();
            for (JSONObject duty : duties(server, member, required(r, "professionId"), null, "1".equals(r.param("selectType")))) {
                String[] ymd = day(duty).split("-");
                days.computeIfAbsent(ymd[0], k -> new TreeMap<>()).computeIfAbsent(ymd[1], k -> new TreeSet<>()).add(ymd[2]);
            }
            JSONArray years = new JSONArray();
            days.forEach((year, months) -> {
                JSONArray mont = new JSONArray();
                months.forEach((month, ds) -> {
                    JSONArray day = new JSONArray();
                    for (String d : ds) {
                        JSONObject o = new JSONObject();
                        o.put("daye", d);
                        day.add(o);
                    }
                    JSONObject m = new JSONObject();
                    m.put("month", month);
                    m.put("day", day);
                    mont.add(m);
                });
                JSONObject y = new JSONObject();
                y.put("year", year);
                y.put("mont", mont);
                years.add(y);
            });
            JSONObject bean = new JSONObject();
            bean.put("livezb", years);
            return bean;
        });
        server.handle("sapp/study/getCalendarCourseDutyRespVOList", r -> {
            JSONObject member = r.member(server);
            String day = required(r, "day");
            JSONArray result = new JSONArray();
            for (JSONObject duty : duties(server, member, required(r, "professionId"), null, "1".equals(r.param("selectType")))) {
                if (day(duty).equals(day)) {
                    result.add(duty);
                }
            }
            return result;
        });
        server.handle(API + "exercises/pullHomeWork", r -> {
            r.member(server);
            String dutyUid = r.param("courseDutyId") != null ? r.param("courseDutyId") : r.param("coursedutyUid");
            JSONObject bean = new JSONObject();
            bean.put("timeStamp", System.currentTimeMillis());
            JSONArray list = map(server, "homeworks").getJSONArray(dutyUid);
            bean.put("brushVoList", list == null ? new JSONArray() : list);
            return bean;
        });
        // Signed, short-lived URLs for private files (courseware on OSS, videos on Qiniu).
        server.handle("file/feign/file/getOssPrivateBucketFilesUrl", r -> sign(server, r, "oss"));
        server.handle("sapp/fileController/qiniu/fileOauth", r -> sign(server, r, "qiniu"));
        server.handle(API + "video/getQiNiuOssPrivateBucketFilesUrl", r -> sign(server, r, "qiniu"));
        server.handle(API + "materials/saveDownloadRecord", r -> {
            JSONObject member = r.member(server);
            JSONObject record = new JSONObject(r.body);
            record.put("memberUid", uid(member));
            record.put("time", System.currentTimeMillis());
            server.list("downloadRecords").add(record);
            return true;
        });
        // Watch logs: every kind is kept; the ones that carry a position move the class's play record.
        server.handle(API + "study/appWatchCourseLog", r -> watchLog(server, r, "appWatchCourseLog"));
        server.handle("sapp/appCourseWatchLog/insert", r -> {
            JSONObject member = r.member(server);
            watchLog(server, r, "appCourseWatchLog");
            String schedule = r.param("watchSchedule");
            String dutyUid = r.param("dutyUid");
            if (dutyUid != null && schedule != null && !"-1".equals(schedule)) {
                JSONObject records = map(server, "playRecords").getJSONObject(uid(member));
                if (records == null) {
                    records = new JSONObject();
                    map(server, "playRecords").put(uid(member), records);
                }
                records.put(dutyUid, Long.parseLong(schedule));
            }
            return true;
        });
        server.handle(API + "lmsCourseRecordDutyWatchLogController/insert", r -> watchLog(server, r, "recordDutyWatchLog"));
        server.handle(API + "study/addAppCacheVideoWatchLog", r -> watchLog(server, r, "cacheVideoWatchLog"));
        server.handle(API + "video/submitCourseVideoRecord", r -> {
            JSONObject member = r.member(server);
            JSONObject record = new JSONObject(r.body);
            record.put("memberUid", uid(member));
            server.list("sliceRecords").add(record);
            return true;
        });
        // evaluate/label (these labels too) is MessageEndpoints'
        server.handle("sapp/appMemberStudyStatistics/insertStudyStatisticals", r -> {
            JSONObject member = r.member(server);
            JSONObject record = new JSONObject(r.body);
            record.put("memberUid", uid(member));
            server.list("studyStatistics").add(record);
            return true;
        });
        server.handle(API + "evaluate/getEvaluAssistantInfo", r -> {
            JSONObject member = r.member(server);
            JSONArray result = new JSONArray();
            for (Object o : server.list("lessonEvaluations")) {
                JSONObject e = (JSONObject) o;
                if (uid(member).equals(e.getString("memberUid")) && String.valueOf(e.get("courseDutyId")).equals(r.param("courseDutyId"))) {
                    result.add(e);
                }
            }
            if (result.isEmpty()) {
                throw new BackendServer.Failure("500", "暂无评价");
            }
            return result;
        });
        server.handle(API + "evaluate/evaluLecturerAndAssistant", r -> {
            JSONObject member = r.member(server);
            String dutyId = required(r, "courseDutyId");
            int star = parseStar(r.param("lecturerStar"));
            for (Object o : server.list("lessonEvaluations")) {
                JSONObject e = (JSONObject) o;
                if (uid(member).equals(e.getString("memberUid")) && dutyId.equals(e.getString("courseDutyId"))) {
                    throw new BackendServer.Failure("500", "您已评价过本节课");
                }
            }
            JSONObject evaluation = new JSONObject();
            evaluation.put("memberUid", uid(member));
            evaluation.put("courseDutyId", dutyId);
            evaluation.put("courseId", r.param("courseId"));
            evaluation.put("lecturerId", r.param("lecturerId"));
            evaluation.put("star", star);
            evaluation.put("evaluationLabels", r.param("lecturerLabels") != null ? r.param("lecturerLabels") : r.param("labels"));
            evaluation.put("evaluationContent", r.param("content"));
            evaluation.put("createDate", today(0));
            evaluation.put("target", 1);
            // a live class's assistants are rated too ("star", "labels"); theirs comes after the lecturer's
            JSONArray assistants = r.body.getJSONArray("assistantIdList");
            JSONObject assistant = null;
            if (assistants != null && !assistants.isEmpty() && r.param("labels") != null && !r.param("labels").isEmpty()) {
                assistant = new JSONObject(new java.util.LinkedHashMap<>(evaluation));
                assistant.remove("lecturerId");
                assistant.put("assistantIdList", assistants);
                assistant.put("star", parseStar(r.param("star")));
                assistant.put("evaluationLabels", r.param("labels"));
                assistant.put("target", 2);
            }
            server.list("lessonEvaluations").add(evaluation);
            if (assistant != null) {
                server.list("lessonEvaluations").add(assistant);
            }
            return true;
        });
        // getExamPaperEntranceStatus is MineBEndpoints'
        // A course's learning materials: the files of its "studyDatums" entry (MineBEndpoints lists the courses).
        server.handle(API + "study/getStudyDatumByCourse", r -> {
            JSONObject member = r.member(server);
            JSONArray result = new JSONArray();
            for (Object o : server.list("studyDatums")) {
                JSONObject datum = (JSONObject) o;
                if (!datum.getString("courseId").equals(required(r, "courseId"))
                        || !datum.getString("professionId").equals(required(r, "professionId"))) {
                    continue;
                }
                for (Object f : datum.getJSONArray("files")) {
                    JSONObject row = new JSONObject(new java.util.LinkedHashMap<>((JSONObject) f));
                    row.put("courseId", datum.getString("courseId"));
                    row.put("courseName", datum.getString("courseName"));
                    row.put("courseImg", datum.getString("courseImg"));
                    row.put("subjectName", datum.getString("courseName"));
                    row.put("freezeState", freezeState(server, member, datum.getString("professionId")));
                    row.put("propertyList", new JSONArray());
                    result.add(row);
                }
            }
            return result;
        });
        // Material types that can be rated: those that have files (a rating may be changed later).
        server.handle(API + "appraise/getMaterialsTypeAppraiseStatus", r -> {
            r.member(server);
            JSONArray ids = r.body.getJSONArray("categoryIds");
            JSONArray result = new JSONArray();
            for (Object id : ids == null ? new JSONArray() : ids) {
                boolean has = false;
                for (Object o : server.list("studyDatums")) {
                    for (Object f : ((JSONObject) o).getJSONArray("files")) {
                        has |= String.valueOf(id).equals(((JSONObject) f).getString("categoryId"));
                    }
                }
                JSONObject status = new JSONObject();
                status.put("categoryId", Integer.parseInt(String.valueOf(id)));
                status.put("status", has ? 1 : 0);
                result.add(status);
            }
            return result;
        });
    }

    /** The member's freeze state in a major ("2" frozen), from her majors. */
    private static String freezeState(BackendServer server, JSONObject member, String professionId) {
        JSONObject majors = server.data.getJSONObject("mineProfessions");
        JSONArray mine = majors == null ? null : majors.getJSONArray(uid(member));
        for (Object o : mine == null ? new JSONArray() : mine) {
            if (professionId.equals(((JSONObject) o).getString("professionId"))) {
                return ((JSONObject) o).getString("freezeState");
            }
        }
        return "0";
    }

    private static int parseStar(String text) {
        try {
            int star = Integer.parseInt(text);
            if (star >= 1 && star <= 5) {
                return star;
            }
        } catch (NumberFormatException ignored) {
            // refused below
        }
        throw new BackendServer.Failure("500", "请为讲师评分");
    }

    private static Object watchLog(BackendServer server, BackendServer.Request r, String kind) {
        JSONObject member = r.member(server);
        JSONObject log = new JSONObject(r.body);
        log.put("kind", kind);
        log.put("memberUid", uid(member));
        server.list("watchLogs").add(log);
        return true;
    }

    /**
     * Signs private file paths: "filePath" / "fileNamePath" give one URL, "filePaths" a map of path to
     * URL. A signed URL is served by this server (the file's bytes) until the run ends.
     */
    private static Object sign(BackendServer server, BackendServer.Request r, String store) {
        r.member(server);
        JSONArray paths = r.body.getJSONArray("filePaths");
        if (paths != null) {
            JSONObject urls = new JSONObject();
            for (Object p : paths) {
                urls.put(String.valueOf(p), signOne(server, String.valueOf(p), store));
            }
            return urls.toJSONString();
        }
        String path = r.param("filePath") != null ? r.param("filePath") : r.param("fileNamePath");
        return signOne(server, path, store);
    }

    private static String signOne(BackendServer server, String path, String store) {
        if (path == null || path.isEmpty()) {
            throw new BackendServer.Failure("500", "文件地址为空");
        }
        if (path.startsWith("http")) {
            return OssEndpoints.presign(server, path); // an object of the OSS stand-in gets a signed URL
        }
        String served = "files/" + store + "/" + (path.startsWith("/") ? path.substring(1) : path);
        byte[] content = ("file " + path + "\n").getBytes(java.nio.charset.StandardCharsets.UTF_8);
        server.handle(served, q -> content);
        return server.baseUrl() + served + "?e=" + (System.currentTimeMillis() / 1000 + 3600);
    }

    private static String required(BackendServer.Request r, String name) {
        String value = r.param(name);
        if (value == null || value.isEmpty()) {
            throw new BackendServer.Failure("500", name + "不能为空");
        }
        return value;
    }

    static String uid(JSONObject member) {
        return member.getString("uid");
    }

    private static String majorOf(JSONObject member) {
        return member.getString("majorId");
    }

    private static JSONObject map(BackendServer server, String key) {
        JSONObject map = server.data.getJSONObject(key);
        if (map == null) {
            map = new JSONObject();
            server.data.put(key, map);
        }
        return map;
    }

    static JSONArray plan(BackendServer server, JSONObject member) {
        JSONArray plan = map(server, "studyPlans").getJSONArray(uid(member));
        return plan == null ? new JSONArray() : plan;
    }

    private static JSONArray courses(BackendServer server, String professionId) {
        JSONArray result = new JSONArray();
        for (Object o : server.list("studyCourses")) {
            if (((JSONObject) o).getString("professionId").equals(professionId)) {
                result.add(o);
            }
        }
        return result;
    }

    private static JSONObject course(BackendServer server, String courseId) {
        for (Object o : server.list("studyCourses")) {
            if (((JSONObject) o).getString("courseId").equals(courseId)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /** A course as the plan's choice list carries it: its tags (exam type, way, credit) and whether it is in the plan. */
    private static JSONObject choice(JSONObject c, JSONArray plan) {
        JSONObject choice = new JSONObject();
        choice.put("courseId", c.getString("courseId"));
        choice.put("courseName", c.getString("courseName"));
        choice.put("courseImg", c.getString("courseImg"));
        choice.put("professionId", c.getString("professionId"));
        JSONObject tag = c.getJSONObject("tag");
        choice.put("examType", tag.getString("examType"));
        choice.put("examWay", tag.getString("examMethod"));
        choice.put("credit", tag.getString("credit"));
        choice.put("isChoice", plan.contains(c.getString("courseId")) ? 1 : 0);
        return choice;
    }

    /** The major's next exam term (the first of "examTerms" for it: its time points, each "dayOffset" days from today), or null. */
    private static JSONObject examTerm(BackendServer server, String professionId) {
        for (Object o : server.list("examTerms")) {
            if (((JSONObject) o).getString("professionId").equals(professionId)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /** When a course is examined (the start of its time point in its major's exams, epoch ms), or null when no exam has it. */
    private static Long examTime(BackendServer server, JSONObject duty) {
        for (Object o : server.list("examTerms")) {
            JSONObject term = (JSONObject) o;
            if (!term.getString("professionId").equals(duty.getString("professionId"))) {
                continue;
            }
            for (Object t : term.getJSONArray("timePoints")) {
                JSONObject point = (JSONObject) t;
                if (point.getJSONArray("courseIds").contains(duty.getString("courseId"))) {
                    return millis(today(point.getIntValue("dayOffset")), point.getString("timePoint").split("-")[0]);
                }
            }
        }
        return null;
    }

    /**
     * The classes of a major (of one course when courseId is given; of the study plan's courses only
     * when planOnly), dated from today and carrying the member's play record, in time order.
     */
    private static java.util.List<JSONObject> duties(BackendServer server, JSONObject member, String professionId,
                                                     String courseId, boolean planOnly) {
        JSONArray plan = plan(server, member);
        JSONObject records = map(server, "playRecords").getJSONObject(uid(member));
        java.util.List<JSONObject> result = new java.util.ArrayList<>();
        for (Object o : server.list("courseDuties")) {
            JSONObject duty = (JSONObject) o;
            if (!duty.getString("professionId").equals(professionId)
                    || courseId != null && !duty.getString("courseId").equals(courseId)
                    || planOnly && !plan.contains(duty.getString("courseId"))) {
                continue;
            }
            JSONObject copy = new JSONObject(new java.util.LinkedHashMap<>(duty));
            String day = today(duty.getIntValue("dayOffset"));
            copy.put("liveStartTime", millis(day, duty.getString("start")));
            copy.put("liveEndTime", millis(day, duty.getString("end")));
            copy.put("timeSlot", duty.getString("start") + "-" + duty.getString("end"));
            copy.put("week", week(duty.getIntValue("dayOffset")));
            Long position = records == null ? null : records.getLong(duty.getString("courseDutyUid"));
            copy.put("watchSchedule", position == null ? "0" : String.valueOf(position));
            copy.put("isWatch", position == null ? 0 : 1);
            // a class with homework ("homeworks") tells how far the member got with it (handed in as classwork)
            String homework = ExamsEndpoints.homeworkStatus(server, uid(member), duty.getString("courseDutyUid"), ExamsEndpoints.TYPE_CLASSWORK);
            if (homework != null) {
                copy.put("operationStatus", homework);
            }
            Long exam = examTime(server, duty);
            if (exam != null) {
                copy.put("examTime", String.valueOf(exam));
            }
            result.add(copy);
        }
        result.sort((a, b) -> a.getString("liveStartTime").compareTo(b.getString("liveStartTime")));
        // 1 on the class of these the member watched last (her latest watch log), which the class list offers to continue;
        // each class's share watched: her latest position in it over its length, as her watch logs tell them (at least 1%)
        TreeSet<String> shown = new TreeSet<>();
        for (JSONObject duty : result) shown.add(duty.getString("courseDutyUid"));
        String last = null;
        java.util.Map<String, Float> shares = new java.util.HashMap<>();
        for (JSONObject log : classWatchLogs(server, member)) {
            if (shown.contains(log.getString("dutyUid"))) {
                last = log.getString("dutyUid");
                long position = log.getLongValue("watchSchedule");
                long length = log.getLongValue("duration");
                if (position > 0 && length > 0) {
                    shares.put(last, Math.max(0.01f, Math.min(position, length) / (float) length));
                }
            }
        }
        for (JSONObject duty : result) {
            duty.put("watchCurrentDutyScheduleStatus", duty.getString("courseDutyUid").equals(last) ? 1 : 0);
            duty.put("watchSchedulePercentage", shares.getOrDefault(duty.getString("courseDutyUid"), 0f));
        }
        return result;
    }

    /** The member's watch logs of classes ("watchLogs" of kind appCourseWatchLog), in the order she sent them. */
    static java.util.List<JSONObject> classWatchLogs(BackendServer server, JSONObject member) {
        java.util.List<JSONObject> logs = new java.util.ArrayList<>();
        for (Object o : server.list("watchLogs")) {
            JSONObject log = (JSONObject) o;
            if ("appCourseWatchLog".equals(log.getString("kind")) && uid(member).equals(log.getString("memberUid"))) {
                logs.add(log);
            }
        }
        return logs;
    }

    /** The class of that uid as the learn record carries it (studyRecord(duty)), or null when there is none. */
    static JSONObject studyRecord(BackendServer server, String dutyUid) {
        for (Object o : server.list("courseDuties")) {
            if (((JSONObject) o).getString("courseDutyUid").equals(dutyUid)) {
                return studyRecord((JSONObject) o);
            }
        }
        return null;
    }

    /**
     * A class ("courseDuties") as the learn record carries it (MineBEndpoints): its names, day and time
     * ("liveTime", yyyy-MM-dd HH:mm) and what its player needs (the Gensee room or the BaijiaYun playback as
     * number / lookpsd / roomId).
     */
    static JSONObject studyRecord(JSONObject duty) {
        JSONObject row = new JSONObject(true);
        for (String key : new String[]{"courseId", "courseName", "courseTypeName", "livePlatform", "professionId", "professionName",
                "lectruerName", "dutyType", "uid", "type", "recordId", "videoUrl", "videoName"}) {
            if (duty.containsKey(key)) row.put(key, duty.get(key));
        }
        row.put("coursedutyUid", duty.getString("courseDutyUid"));
        row.put("sdk_id", duty.getString("sdkId"));
        row.put("lectruerId", duty.getString("lecturerCode"));
        row.put("date", day(duty));
        row.put("liveTime", day(duty) + " " + duty.getString("start"));
        row.put("timeSlot", duty.getString("start") + "-" + duty.getString("end"));
        row.put("week", week(duty.getIntValue("dayOffset")));
        row.put("liveStartTime", String.valueOf(millis(day(duty), duty.getString("start"))));
        row.put("liveEndTime", String.valueOf(millis(day(duty), duty.getString("end"))));
        JSONObject gensee = duty.containsKey("genseePlayBackCourseVO") ? duty.getJSONObject("genseePlayBackCourseVO") : duty.getJSONObject("genseeLiveCourseVO");
        if (gensee != null) {
            for (String key : new String[]{"number", "lookpsd", "genseeDomain", "genseeNickname", "roomId"}) {
                if (gensee.containsKey(key)) row.put(key, gensee.get(key));
            }
        }
        JSONObject baijia = duty.getJSONObject("baiJiaYunPlayBackCourseVO");
        if (baijia != null) {
            row.put("roomId", baijia.getString("roomId"));
            row.put("number", baijia.getString("sessionId"));
            row.put("lookpsd", baijia.getString("token"));
        }
        return row;
    }

    /** One round (carousel) of a course's classes (in time order): its number, the course's exam, lecturer and first class. */
    private static JSONObject schedule(java.util.List<JSONObject> classes) {
        JSONObject first = classes.get(0);
        JSONObject schedule = new JSONObject();
        schedule.put("carouselCount", first.getIntValue("carouselCount"));
        if (first.containsKey("examTime")) {
            schedule.put("examTime", first.getLongValue("examTime"));
        }
        schedule.put("lectruerName", first.getString("lectruerName"));
        schedule.put("liveStartTime", first.getLongValue("liveStartTime"));
        return schedule;
    }

    /** A recorded class as the record list carries it: the class with its recording (a Qiniu file: video type 1). */
    private static JSONObject record(JSONObject duty) {
        JSONObject row = new JSONObject(new java.util.LinkedHashMap<>(duty));
        JSONObject video = new JSONObject();
        video.put("uid", duty.getString("recordId"));
        video.put("videoId", duty.getString("sdkId"));
        video.put("videoUrl", duty.getString("videoUrl"));
        video.put("videoName", duty.getString("videoName"));
        video.put("videoType", 1);
        row.put("lmsCourseRecordRespVO", video);
        return row;
    }

    /**
     * The slices as the member watched them: her latest record of each ("sliceRecords", as the player
     * sends it: lengthOfTime, the position in ms, and state, "1" when seen to the end); "0" and "0" when
     * she has not watched it.
     */
    private static JSONArray watched(BackendServer server, JSONObject member, JSONArray slices) {
        TreeMap<String, JSONObject> latest = new TreeMap<>(); // her last record of each slice, by its id
        for (Object r : server.list("sliceRecords")) {
            JSONObject record = (JSONObject) r;
            if (uid(member).equals(record.getString("memberUid"))) latest.put(record.getString("courseVideoUid"), record);
        }
        JSONArray result = new JSONArray();
        for (Object o : slices) {
            JSONObject row = new JSONObject(new java.util.LinkedHashMap<>((JSONObject) o));
            JSONObject record = latest.get(row.getString("id"));
            row.put("lengthOfTime", record == null ? "0" : record.getString("lengthOfTime"));
            row.put("state", record == null ? "0" : record.getString("state"));
            result.add(row);
        }
        return result;
    }

    private static JSONArray slices(BackendServer server, String professionId, String courseId) {
        JSONArray result = new JSONArray();
        for (Object o : server.list("knowledgeSlices")) {
            JSONObject s = (JSONObject) o;
            if ((courseId == null || s.getString("courseId").equals(courseId))
                    && (professionId == null || s.getString("professionId").equals(professionId))) {
                result.add(s);
            }
        }
        return result;
    }

    private static String today(int offsetDays) {
        return today(offsetDays, "yyyy-MM-dd");
    }

    private static String today(int offsetDays, String pattern) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, offsetDays);
        return new SimpleDateFormat(pattern, Locale.CHINA).format(c.getTime());
    }

    /** A class's day, yyyy-MM-dd. */
    private static String day(JSONObject duty) {
        return today(duty.getIntValue("dayOffset"));
    }

    /** A class's time of day ("HH:mm") on a day (yyyy-MM-dd) in epoch milliseconds, as the app reads times. */
    private static long millis(String day, String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).parse(day + " " + time).getTime();
        } catch (java.text.ParseException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String week(int offsetDays) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, offsetDays);
        return new SimpleDateFormat("EEEE", Locale.CHINA).format(new Date(c.getTimeInMillis()));
    }
}
