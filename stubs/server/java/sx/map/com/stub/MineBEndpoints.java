// Stand-in for the app's backend service: its MineB endpoints, served by BackendServer on 127.0.0.1.
package sx.map.com.stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * The "mine" area, part b: the exam centre (identity cards, admission tickets, exam
 * arrangement, grades, graduation forecast, registration links and provinces), complaints (filing,
 * following up, rating), work orders (tracking, urging, applying), class reservations, learning
 * statistics, the help centre (FAQ, search, feedback) and the learning materials of the member's
 * majors ("studyDatums": a course's files, by professionId). Data in the seed's keys (mineb.json),
 * per member uid where it is personal; the submits change it.
 */
public class MineBEndpoints implements BackendServer.Endpoints {

    private static final String API = "sapp/sapp-api/";
    private static final String COMPLAIN = "sapp/complain/";

    @Override
    public void register(BackendServer server) {
        // ---- exam centre ----
        server.handle(API + "exam/getExamIdentityCard", r -> MineAEndpoints.byMember(server, "examIdentityCards", r.member(server)));
        server.handle(API + "exam/queryAdmissionTicket", r -> {
            JSONObject member = r.member(server);
            JSONArray out = new JSONArray();
            for (Object o : server.list("examAdmissionTickets")) {
                if (MineAEndpoints.uid(member).equals(((JSONObject) o).getString("memberId"))) out.add(o);
            }
            return out;
        });
        server.handle(API + "exam/enterAdmissionTicket", r -> {
            JSONObject member = r.member(server);
            if (MineAEndpoints.empty(r.param("certificateNumber"))) throw new BackendServer.Failure("500", "请输入准考证号");
            if (MineAEndpoints.empty(r.param("password"))) throw new BackendServer.Failure("500", "请输入密码");
            JSONObject ticket = null;
            for (Object o : server.list("examAdmissionTickets")) {
                JSONObject t = (JSONObject) o;
                if (MineAEndpoints.uid(member).equals(t.getString("memberId"))
                        && t.getString("departmentUid").equals(r.param("departmentUid"))) ticket = t;
            }
            if (ticket == null) {
                ticket = new JSONObject(true);
                ticket.put("id", "t" + (server.list("examAdmissionTickets").size() + 1));
                ticket.put("memberId", MineAEndpoints.uid(member));
                ticket.put("createDate", MineAEndpoints.now());
                server.list("examAdmissionTickets").add(ticket);
            }
            for (String key : new String[]{"levelTypeUid", "levelTypeName", "departmentUid", "departmentName", "regionUid",
                    "regionName", "certificateNumber", "password", "iconUrl"}) {
                ticket.put(key, r.param(key));
            }
            ticket.put("trueName", member.getString("trueName"));
            ticket.put("idCard", member.getString("idCard"));
            ticket.put("updateDate", MineAEndpoints.now());
            return ticket;
        });
        server.handle(API + "exam/updateIconforAdmissionTicket", r -> {
            JSONObject member = r.member(server);
            for (Object o : server.list("examAdmissionTickets")) {
                JSONObject t = (JSONObject) o;
                if (MineAEndpoints.uid(member).equals(t.getString("memberId")) && t.getString("id").equals(r.param("id"))) {
                    t.put("iconUrl", r.param("iconUrl"));
                    return null;
                }
            }
            throw new BackendServer.Failure("500", "准考证不存在");
        });
        server.handle(API + "exam/queryExamInfo", r -> examRows(server, "examArrangements", r));
        server.handle(API + "exam/queryExamReport", r -> examRows(server, "examReports", r));
        server.handle(API + "exam/graduationPrediction", r -> {
            JSONArray list = MineAEndpoints.byMember(server, "graduationPredictions", r.member(server));
            if (list.isEmpty()) throw new BackendServer.Failure("800001", "仅针对自考");
            return list;
        });
        server.handle(API + "exam/examProvinces", r -> {
            JSONArray out = new JSONArray();
            for (Object o : server.list("examProvinces")) {
                JSONObject p = (JSONObject) o;
                if (r.param("levelType") == null || p.getString("levelType").equals(r.param("levelType"))) out.add(p);
            }
            return out;
        });
        server.handle(API + "exam/examLink", r -> {
            for (Object o : server.list("examLinks")) {
                JSONObject link = (JSONObject) o;
                if (link.getString("provinceId").equals(r.param("provinceId"))
                        && link.getString("operationType").equals(r.param("operationType"))
                        && link.getString("levelType").equals(r.param("levelType"))) {
                    JSONObject out = new JSONObject(true);
                    for (String key : new String[]{"website", "guideUrl", "openDate"}) out.put(key, link.getString(key));
                    return out;
                }
            }
            throw new BackendServer.Failure("500", "该省份暂未开放");
        });
        // the status itself: the app shows the mock-exam entrance when it holds a "0"
        server.handle("services/examv2/api/appExamResource/getExamPaperEntranceStatus",
                r -> server.data.getString("examPaperEntranceStatus"));

        // ---- complaints ----
        server.handle(COMPLAIN + "haveComplainPermission", r -> {
            JSONObject member = r.member(server);
            JSONObject permission = new JSONObject();
            permission.put("serviceExist", server.data.getJSONArray("complainMembers") != null
                    && server.data.getJSONArray("complainMembers").contains(MineAEndpoints.uid(member)));
            permission.put("haveNewMsg", false);
            permission.put("phone", server.data.getString("complainPhone"));
            return permission;
        });
        server.handle(COMPLAIN + "getComplainObjectList", r -> {
            String category = r.param("catagory") == null ? "0" : r.param("catagory");
            String keyword = r.param("keyWord");
            JSONArray out = new JSONArray();
            for (Object o : server.list("complainObjects")) {
                JSONObject item = (JSONObject) o;
                if (!category.equals(item.getString("catagory"))) continue;
                if (!MineAEndpoints.empty(keyword) && !item.getString("content").contains(keyword)) continue;
                out.add(item);
            }
            return out;
        });
        server.handle(COMPLAIN + "submitComplain", r -> {
            JSONObject member = r.member(server);
            if (MineAEndpoints.empty(r.body.getString("objectContent"))) throw new BackendServer.Failure("500", "请选择投诉对象");
            if (MineAEndpoints.empty(r.body.getString("complainTitle"))) throw new BackendServer.Failure("500", "请填写投诉标题");
            if (MineAEndpoints.empty(r.body.getString("content"))) throw new BackendServer.Failure("500", "请填写投诉内容");
            JSONArray complaints = server.list("mineComplaints");
            int id = complaints.size() + 1;
            JSONObject c = new JSONObject(true);
            c.put("id", id);
            c.put("uid", String.format("TS%06d", id));
            c.put("memberUid", MineAEndpoints.uid(member));
            c.put("complainTitle", r.body.getString("complainTitle"));
            c.put("content", r.body.getString("content"));
            c.put("objectContent", r.body.getString("objectContent"));
            c.put("questionContent", join(r.body.getJSONArray("questionContentList")));
            c.put("requirementContent", join(r.body.getJSONArray("requirementContentList")));
            c.put("appealPhone", r.body.getString("appealPhone"));
            c.put("status", 0);
            c.put("createTime", MineAEndpoints.now());
            JSONArray replies = new JSONArray();
            replies.add(reply(1, "发起投诉", r.body.getString("content"), r.body.getJSONArray("attachUrlList")));
            c.put("replyVOList", replies);
            complaints.add(c);
            JSONObject result = new JSONObject();
            result.put("id", id);
            return result;
        });
        server.handle(COMPLAIN + "queryComplainList", r -> {
            JSONObject member = r.member(server);
            JSONArray out = new JSONArray();
            for (Object o : server.list("mineComplaints")) {
                if (MineAEndpoints.uid(member).equals(((JSONObject) o).getString("memberUid"))) out.add(o);
            }
            return out;
        });
        server.handle(COMPLAIN + "queryComplainDetail", r -> complaint(server, r));
        server.handle(COMPLAIN + "complainReply", r -> {
            JSONObject c = complaint(server, r);
            if (c.getIntValue("status") == 2) throw new BackendServer.Failure("500", "投诉已完成，不能追加");
            if (MineAEndpoints.empty(r.body.getString("content"))) throw new BackendServer.Failure("500", "请填写追加内容");
            c.getJSONArray("replyVOList").add(reply(2, "追加投诉", r.body.getString("content"), r.body.getJSONArray("attachUrlList")));
            c.put("status", 0);
            return null;
        });
        server.handle(COMPLAIN + "complainEvaluate", r -> {
            JSONObject c = complaint(server, r);
            if (c.getIntValue("status") != 1) throw new BackendServer.Failure("500", "投诉尚未回复");
            int star = r.body.getIntValue("star");
            if (star < 1 || star > 5) throw new BackendServer.Failure("500", "请选择星级");
            JSONObject rating = reply(4, "已解决", join(r.body.getJSONArray("contentList")), null);
            rating.put("star", star);
            c.getJSONArray("replyVOList").add(rating);
            c.put("status", 2);
            return null;
        });
        server.handle(COMPLAIN + "getComplainStarList", r -> server.list("complainStarTexts"));

        // ---- work orders ----
        server.handle(API + "center/qryCreatableWorkOrders", r -> MineAEndpoints.byMember(server, "creatableWorkOrders", r.member(server)));
        server.handle(API + "center/qryWorkOrdersByStudent", r -> {
            JSONObject member = r.member(server);
            String state = r.param("workOrderState");
            JSONArray out = new JSONArray();
            for (Object o : server.list("workOrders")) {
                JSONObject w = (JSONObject) o;
                if (!MineAEndpoints.uid(member).equals(w.getString("memberUid"))) continue;
                if (MineAEndpoints.empty(state) || "0".equals(state) || state.equals(w.getString("state"))) out.add(row(w));
            }
            return out;
        });
        server.handle(API + "center/workOrdersViewByStudent", r -> {
            JSONObject view = new JSONObject(true);
            view.putAll(workOrder(server, r.member(server), r.param("workOrderSn")));
            // the list shows bizState as text; the detail reads it as a code, "1" while in hand (state "2")
            view.put("bizState", "2".equals(view.getString("state")) ? "1" : "2");
            return view;
        });
        server.handle(API + "center/addRemindByStudent", r -> {
            JSONObject w = workOrder(server, r.member(server), r.param("workOrderSn"));
            if (!"1".equals(w.getString("urgeable"))) throw new BackendServer.Failure("500", "该工单暂不能催单");
            JSONObject log = new JSONObject(true);
            log.put("name", "催单：" + (r.param("remark") == null ? "" : r.param("remark")));
            log.put("value", MineAEndpoints.now());
            w.getJSONArray("workOrderLogs").add(0, log);
            w.put("urgeable", "0");
            return null;
        });
        server.handle(API + "center/createWorkOrderByStudent", r -> {
            JSONObject member = r.member(server);
            int labelId = r.body.getIntValue("workOrderLabelId");
            String label = null, type = null;
            for (Object o : MineAEndpoints.byMember(server, "creatableWorkOrders", member)) {
                JSONObject sale = (JSONObject) o;
                for (Object l : sale.getJSONArray("labelList")) {
                    JSONObject lab = (JSONObject) l;
                    if (lab.getIntValue("uid") == labelId) label = type = lab.getString("labelName");
                    JSONArray subs = lab.getJSONArray("subLabels");
                    if (subs != null) {
                        for (Object s : subs) {
                            if (((JSONObject) s).getIntValue("uid") == labelId) {
                                label = ((JSONObject) s).getString("labelName");
                                type = lab.getString("labelName");
                            }
                        }
                    }
                }
            }
            // The service-extension screen sends no label, only the work order's type (workOrderState 2).
            if (labelId == 0 && r.body.getString("workOrderState") != null) {
                label = type = server.data.getJSONObject("workOrderTypes").getString(r.body.getString("workOrderState"));
            }
            if (label == null) throw new BackendServer.Failure("500", "请选择申请原因");
            JSONArray orders = server.list("workOrders");
            JSONObject w = new JSONObject(true);
            w.put("workOrderSn", String.format("WK%06d", orders.size() + 1));
            w.put("memberUid", MineAEndpoints.uid(member));
            w.put("bizCate", type);
            w.put("bizState", "待处理");
            w.put("state", "2");
            w.put("description", r.body.getString("remark"));
            w.put("applyTime", MineAEndpoints.now());
            w.put("urgeable", "1");
            JSONArray logs = new JSONArray();
            JSONObject log = new JSONObject(true);
            log.put("name", "提交申请");
            log.put("value", MineAEndpoints.now());
            logs.add(log);
            w.put("workOrderLogs", logs);
            JSONArray options = new JSONArray();
            JSONObject option = new JSONObject(true);
            option.put("name", "申请原因");
            option.put("value", label);
            options.add(option);
            w.put("asmOption", options);
            orders.add(w);
            return null;
        });

        // ---- class reservations ----
        server.handle(API + "subscribe/queryAllSubscribeCourse", r -> {
            JSONObject member = r.member(server);
            JSONArray list = new JSONArray();
            JSONArray mine = MineAEndpoints.mapOf(server, "subscriptions").getJSONArray(MineAEndpoints.uid(member));
            for (Object o : server.list("subscribeCourses")) {
                list.add(courseRow((JSONObject) o, mine != null && mine.contains(((JSONObject) o).getString("subscribeUid"))));
            }
            JSONObject page = new JSONObject();
            page.put("total", list.size());
            page.put("list", list);
            return page;
        });
        server.handle(API + "subscribe/queryMySubscribeCourse", r -> {
            JSONObject member = r.member(server);
            JSONArray mine = MineAEndpoints.mapOf(server, "subscriptions").getJSONArray(MineAEndpoints.uid(member));
            JSONArray list = new JSONArray();
            for (Object o : server.list("subscribeCourses")) {
                JSONObject course = (JSONObject) o;
                if (mine != null && mine.contains(course.getString("subscribeUid"))) {
                    JSONObject c = new JSONObject(true);
                    c.putAll(course);
                    c.put("reservationStatus", 1);
                    c.put("courseStatus", 3);
                    list.add(c);
                }
            }
            JSONObject pageInfo = new JSONObject();
            pageInfo.put("total", list.size());
            pageInfo.put("list", list);
            JSONObject out = new JSONObject();
            // the reservations the member has left (the app shows "N次")
            out.put("num", String.valueOf(allowance(server, member) - list.size()));
            out.put("myCourseListVOPageInfo", pageInfo);
            return out;
        });
        server.handle(API + "subscribe/subscribeCourse", r -> {
            JSONObject course = subscribeCourse(server, r.param("subscribeUid"));
            JSONArray mine = subscriptions(server, r.member(server));
            if (mine.contains(course.getString("subscribeUid"))) throw new BackendServer.Failure("500", "已预约");
            if (course.getIntValue("num") <= 0) throw new BackendServer.Failure("500", "预约名额已满");
            if (mine.size() >= allowance(server, r.member(server))) throw new BackendServer.Failure("500", "预约次数已用完");
            mine.add(course.getString("subscribeUid"));
            course.put("num", course.getIntValue("num") - 1);
            return courseRow(course, true);
        });
        server.handle(API + "subscribe/cancelSubscribeCourse", r -> {
            JSONObject course = subscribeCourse(server, r.param("subscribeUid"));
            JSONArray mine = subscriptions(server, r.member(server));
            if (!mine.remove(course.getString("subscribeUid"))) throw new BackendServer.Failure("500", "未预约该课程");
            course.put("num", course.getIntValue("num") + 1);
            return courseRow(course, false);
        });

        // ---- learning statistics ----
        // the major's courses (learnStatistics) with their times summed from the member's lessons
        // (lessons) held from beginDate to endDate; the study-plan tab lists the plan's courses
        server.handle("sapp/appMemberStudyStatistics/learn/getLearnRateDetailNew", r -> {
            JSONObject member = r.member(server);
            JSONObject stats = MineAEndpoints.mapOf(server, "learnStatistics").getJSONObject(MineAEndpoints.uid(member));
            JSONObject major = stats == null ? null : stats.getJSONObject(r.param("professionId"));
            if (major == null) return new JSONObject();
            JSONArray all = new JSONArray(), plan = new JSONArray(), courses = new JSONArray();
            for (Object c : major.getJSONArray("respLearnRateDetailNewVOS")) {
                JSONObject course = JSONObject.parseObject(((JSONObject) c).toJSONString());
                JSONArray held = new JSONArray();
                for (Object l : lessons(server, member)) {
                    JSONObject lesson = (JSONObject) l;
                    String day = lesson.getString("liveDate");
                    if (course.getString("courseId").equals(lesson.getString("courseId"))
                            && (MineAEndpoints.empty(r.param("beginDate")) || day.compareTo(r.param("beginDate")) >= 0)
                            && (MineAEndpoints.empty(r.param("endDate")) || day.compareTo(r.param("endDate")) <= 0)) held.add(lesson);
                }
                all.addAll(held);
                boolean inPlan = "1".equals(course.getString("isStudyPlanCourse"));
                if (inPlan) plan.addAll(held);
                int[] times = lessonTimes(held);
                course.put("learningEssentialTime", hours(times[0]));
                course.put("finishedLessonEssentialTime", hours(times[1]));
                course.put("countedLessonEssentialTime", hours(times[2]));
                course.put("countedLessonRate", percent(times[2], times[0]));
                course.put("watchedLessonRate", percent(times[2], times[0]));
                course.put("courseProgress", percent(times[1], times[0]));
                if (inPlan || !"1".equals(r.param("isAddStudyPlan"))) courses.add(course);
            }
            JSONObject overview = JSONObject.parseObject(major.getJSONObject("respMemberStatisticsNewVO").toJSONString());
            for (String variant : new String[]{"", "WithStudyPlan"}) {
                int[] times = lessonTimes(variant.isEmpty() ? all : plan);
                overview.put("learningEssentialTime" + variant, hours(times[0]));
                overview.put("finishedLessonEssentialTime" + variant, hours(times[1]));
                overview.put("watchedLessonEssentialTime" + variant, hours(times[2]));
                overview.put("countedLessonRate" + variant, percent(times[2], times[0]));
            }
            JSONObject out = new JSONObject(true);
            out.put("respMemberStatisticsNewVO", overview);
            out.put("respLearnRateDetailNewVOS", courses);
            return out;
        });
        // a course's classes: the member's lessons (lessons) of the course held from beginDate to endDate, one
        // row per course period (courseTypeName) with its lessons, those begun, and the time watched
        server.handle("sapp/appMemberStudyStatistics/learn/getCourseLearnRateDetailNew", r -> {
            JSONObject member = r.member(server);
            String today = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(new java.util.Date());
            java.util.Map<String, JSONArray> periods = new java.util.LinkedHashMap<>();
            for (Object l : lessons(server, member)) {
                JSONObject lesson = (JSONObject) l;
                String day = lesson.getString("liveDate");
                if (r.param("courseId").equals(lesson.getString("courseId"))
                        && (MineAEndpoints.empty(r.param("professionId")) || r.param("professionId").equals(lesson.getString("professionId")))
                        && (MineAEndpoints.empty(r.param("beginDate")) || day.compareTo(r.param("beginDate")) >= 0)
                        && (MineAEndpoints.empty(r.param("endDate")) || day.compareTo(r.param("endDate")) <= 0)) {
                    periods.computeIfAbsent(lesson.getString("courseTypeName"), k -> new JSONArray()).add(lesson);
                }
            }
            JSONArray classes = new JSONArray();
            for (java.util.Map.Entry<String, JSONArray> period : periods.entrySet()) {
                JSONArray lessons = period.getValue();
                JSONObject first = lessons.getJSONObject(0);
                int begun = 0;
                for (Object l : lessons) {
                    if (((JSONObject) l).getString("liveDate").compareTo(today) <= 0) begun++;
                }
                int[] times = lessonTimes(lessons);
                JSONObject row = new JSONObject(true);
                row.put("courseTypeId", first.getIntValue("courseTypeId"));
                row.put("courseTypeName", period.getKey());
                row.put("isSettedCourseType", first.getIntValue("isSettedCourseType"));
                row.put("courseCount", begun);
                row.put("isFinishedCourse", begun > 0 ? 1 : 0);
                row.put("courseDuration", String.valueOf(lessons.size()));
                row.put("watchDuration", hours(times[2]));
                row.put("countedLessonRate", percent(times[2], times[0]));
                row.put("liveTime", first.getString("liveDate") + "至" + lessons.getJSONObject(lessons.size() - 1).getString("liveDate"));
                classes.add(row);
            }
            JSONObject out = new JSONObject(true);
            out.put("courseId", r.param("courseId"));
            out.put("memberUid", MineAEndpoints.uid(member));
            out.put("watchDetail", classes);
            return out;
        });

        // ---- learn record: the member's watch history: her records ("videoStudyRecords") and each class she
        // has watched since (her watch logs, VideosEndpoints'), left at her last log of it: when she left
        // ("leaveTime"), the minutes she attended ("duration", those of every log added) and where she left
        // the video ("studySchedule", ms) ----
        server.handle(API + "study/getCourseVideoStudyRecord", r -> {
            JSONObject member = r.member(server);
            java.util.Map<String, JSONObject> rows = new java.util.LinkedHashMap<>();
            for (Object o : MineAEndpoints.byMember(server, "videoStudyRecords", member)) {
                JSONObject row = new JSONObject(new java.util.LinkedHashMap<>((JSONObject) o));
                rows.put(row.getString("coursedutyUid"), row);
            }
            for (JSONObject log : VideosEndpoints.classWatchLogs(server, member)) {
                String dutyUid = log.getString("dutyUid");
                JSONObject row = dutyUid == null ? null : rows.computeIfAbsent(dutyUid, k -> VideosEndpoints.studyRecord(server, k));
                if (row == null) {
                    continue;
                }
                row.put("duration", row.getIntValue("duration") + attended(log));
                row.put("leaveTime", log.getString("leaveTime"));
                if (log.getLongValue("watchSchedule") > 0) {
                    row.put("studySchedule", log.getString("watchSchedule"));
                }
            }
            return new JSONArray(new java.util.ArrayList<>(rows.values()));
        });

        // ---- help centre ----
        // classify/getClassify (the help centre's classifies too) is HomeEndpoints'
        server.handle(API + "feedback/getHelperProblemList", r -> {
            JSONArray out = new JSONArray();
            for (Object o : server.list("helpProblems")) {
                JSONObject p = (JSONObject) o;
                if ("1".equals(r.param("isHot")) && !p.getBooleanValue("hot")) continue;
                if (r.param("classifyId") != null && !r.param("classifyId").equals(p.getString("classifyId"))) continue;
                out.add(p);
            }
            return out;
        });
        server.handle(API + "feedback/searchHelperProblem", r -> {
            String keyword = r.param("keyWord");
            if (MineAEndpoints.empty(keyword)) throw new BackendServer.Failure("500", "请输入关键词");
            JSONArray hits = new JSONArray();
            for (Object o : server.list("helpProblems")) {
                JSONObject p = (JSONObject) o;
                if (p.getString("problemName").contains(keyword) || p.getString("problemAnswer").contains(keyword)) hits.add(p);
            }
            return MineAEndpoints.page(hits, r);
        });
        server.handle(API + "feedback/submitFeedback", r -> {
            JSONObject member = r.member(server);
            if (MineAEndpoints.empty(r.body.getString("classifyId"))) throw new BackendServer.Failure("500", "请选择反馈类型");
            if (MineAEndpoints.empty(r.body.getString("feedContent"))) throw new BackendServer.Failure("500", "请填写反馈内容");
            JSONObject f = new JSONObject(true);
            f.putAll(r.body);
            f.put("id", String.valueOf(server.list("feedbacks").size() + 1));
            f.put("memberUid", MineAEndpoints.uid(member));
            f.put("createTime", MineAEndpoints.now());
            server.list("feedbacks").add(f);
            return null;
        });
        // ---- learning materials: per major of the member, its courses that have files
        server.handle(API + "study/getStudyDatumByProfessionNew", r -> {
            JSONArray result = new JSONArray();
            for (Object p : MineAEndpoints.byMember(server, "mineProfessions", r.member(server))) {
                JSONObject major = (JSONObject) p;
                String professionId = major.getString("professionId");
                JSONArray courses = new JSONArray();
                for (Object o : server.list("studyDatums")) {
                    JSONObject datum = (JSONObject) o;
                    JSONArray files = datum.getJSONArray("files");
                    if (!professionId.equals(datum.getString("professionId")) || files == null || files.isEmpty()) continue;
                    JSONObject course = new JSONObject(true);
                    course.put("courseId", datum.getString("courseId"));
                    course.put("courseImg", datum.getString("courseImg"));
                    course.put("courseName", datum.getString("courseName"));
                    course.put("fileNum", String.valueOf(files.size()));
                    course.put("professionId", professionId);
                    courses.add(course);
                }
                JSONObject entry = new JSONObject(true);
                entry.put("professionId", professionId);
                entry.put("professionName", major.getString("professionName"));
                entry.put("levelType", major.getString("levelName"));
                entry.put("freezeState", major.getString("freezeState"));
                entry.put("professionDatumList", courses);
                result.add(entry);
            }
            return result;
        });
        server.handle(API + "feedback/getSappFeedbackSubmit", r -> {
            JSONObject member = r.member(server);
            for (Object o : server.list("feedbacks")) {
                JSONObject f = (JSONObject) o;
                if (!MineAEndpoints.uid(member).equals(f.getString("memberUid")) || !f.getString("id").equals(r.param("id"))) continue;
                // the detail (FeedbackDetail) reads the sent text, pictures and time under its own names
                JSONObject shown = new JSONObject(true);
                shown.putAll(f);
                if (f.containsKey("feedContent")) shown.put("backContent", f.getString("feedContent"));
                if (f.containsKey("feedbackImgs")) shown.put("feedbackImg", f.getString("feedbackImgs"));
                if (f.containsKey("createTime")) shown.put("createDate", f.getDate("createTime").getTime());
                return shown;
            }
            throw new BackendServer.Failure("500", "反馈不存在");
        });
    }

    // ---- helpers ----

    /**
     * The member's lessons: her seeded ones ("learnLessons") and the classes begun (VideosEndpoints'), each as long
     * as it is ("minutes") and watched ("watchedMinutes", at most its length) for the minutes her watch logs of
     * it attended or, when further, up to the farthest point of its video she reached ("watchSchedule", ms).
     */
    private static JSONArray lessons(BackendServer server, JSONObject member) {
        JSONArray lessons = new JSONArray();
        lessons.addAll(MineAEndpoints.byMember(server, "learnLessons", member));
        // by class: the minutes her logs attended, and the farthest minute of its video she reached
        java.util.Map<String, int[]> watching = new java.util.HashMap<>();
        for (JSONObject log : VideosEndpoints.classWatchLogs(server, member)) {
            int[] w = watching.computeIfAbsent(log.getString("dutyUid"), k -> new int[2]);
            w[0] += attended(log);
            w[1] = Math.max(w[1], (int) (log.getLongValue("watchSchedule") / 60000));
        }
        for (Object o : server.list("courseDuties")) {
            JSONObject record = VideosEndpoints.studyRecord((JSONObject) o);
            if (record.getLongValue("liveStartTime") > new java.util.Date().getTime()) continue; // not begun yet
            int minutes = (int) ((record.getLongValue("liveEndTime") - record.getLongValue("liveStartTime")) / 60000);
            int[] w = watching.getOrDefault(record.getString("coursedutyUid"), new int[2]);
            JSONObject lesson = new JSONObject(true);
            lesson.put("professionId", ((JSONObject) o).getString("professionId"));
            lesson.put("courseId", record.getString("courseId"));
            lesson.put("courseTypeName", record.getString("courseTypeName"));
            lesson.put("liveDate", record.getString("date"));
            lesson.put("minutes", minutes);
            lesson.put("watchedMinutes", Math.min(Math.max(w[0], w[1]), minutes));
            lessons.add(lesson);
        }
        return lessons;
    }

    /** The minutes a watch log attended, from its joinTime to its leaveTime. */
    private static int attended(JSONObject log) {
        java.text.SimpleDateFormat time = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.CHINA);
        try {
            return (int) ((time.parse(log.getString("leaveTime")).getTime() - time.parse(log.getString("joinTime")).getTime()) / 60000);
        } catch (java.text.ParseException e) {
            throw new BackendServer.Failure("500", "观看时间有误");
        }
    }

    /** Minutes of the lessons: in all, of those held by today, and watched. */
    private static int[] lessonTimes(JSONArray lessons) {
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(new java.util.Date());
        int[] times = new int[3];
        for (Object o : lessons) {
            JSONObject lesson = (JSONObject) o;
            times[0] += lesson.getIntValue("minutes");
            if (lesson.getString("liveDate").compareTo(today) <= 0) times[1] += lesson.getIntValue("minutes");
            times[2] += lesson.getIntValue("watchedMinutes");
        }
        return times;
    }

    private static String hours(int minutes) {
        return minutes / 60 + "小时" + minutes % 60 + "分钟";
    }

    private static String percent(int part, int whole) {
        return (whole == 0 ? 0 : part * 100 / whole) + "%";
    }

    /** The member's rows of an exam list, for the chosen level and department when given. */
    private static JSONArray examRows(BackendServer server, String key, BackendServer.Request r) {
        JSONObject member = r.member(server);
        JSONArray out = new JSONArray();
        for (Object o : server.list(key)) {
            JSONObject row = (JSONObject) o;
            if (!MineAEndpoints.uid(member).equals(row.getString("memberUid"))) continue;
            if (r.param("departmentUid") != null && !r.param("departmentUid").equals(row.getString("departmentUid"))) continue;
            out.add(row);
        }
        return out;
    }

    private static JSONObject complaint(BackendServer server, BackendServer.Request r) {
        JSONObject member = r.member(server);
        int id = r.body.getIntValue("id");
        for (Object o : server.list("mineComplaints")) {
            JSONObject c = (JSONObject) o;
            if (c.getIntValue("id") == id && MineAEndpoints.uid(member).equals(c.getString("memberUid"))) return c;
        }
        throw new BackendServer.Failure("500", "投诉不存在");
    }

    private static JSONObject reply(int type, String status, String content, JSONArray attachUrls) {
        JSONObject reply = new JSONObject(true);
        reply.put("replyType", type);
        reply.put("replyStatus", status);
        reply.put("content", content);
        reply.put("createTime", MineAEndpoints.now());
        reply.put("attachUrl", attachUrls == null ? new JSONArray() : attachUrls);
        return reply;
    }

    private static String join(JSONArray parts) {
        if (parts == null) return "";
        StringBuilder out = new StringBuilder();
        for (Object p : parts) {
            if (out.length() > 0) out.append("、");
            out.append(p);
        }
        return out.toString();
    }

    private static JSONObject row(JSONObject w) {
        JSONObject row = new JSONObject(true);
        for (String key : new String[]{"workOrderSn", "bizCate", "bizState", "description", "applyTime"}) row.put(key, w.get(key));
        return row;
    }

    private static JSONObject workOrder(BackendServer server, JSONObject member, String sn) {
        for (Object o : server.list("workOrders")) {
            JSONObject w = (JSONObject) o;
            if (w.getString("workOrderSn").equals(sn) && MineAEndpoints.uid(member).equals(w.getString("memberUid"))) return w;
        }
        throw new BackendServer.Failure("500", "工单不存在");
    }

    private static JSONObject subscribeCourse(BackendServer server, String uid) {
        for (Object o : server.list("subscribeCourses")) {
            if (((JSONObject) o).getString("subscribeUid").equals(uid)) return (JSONObject) o;
        }
        throw new BackendServer.Failure("500", "课程不存在");
    }

    /** A class as the lists show it to a member: num is the places left. */
    private static JSONObject courseRow(JSONObject stored, boolean reserved) {
        JSONObject course = new JSONObject(true);
        course.putAll(stored);
        // courseStatus: 0 full, 1 open for reservation, 3 reserved and cancelable
        course.put("reservationStatus", reserved ? 1 : 0);
        if (reserved) course.put("courseStatus", 3);
        else if (course.getIntValue("num") <= 0) course.put("courseStatus", 0);
        return course;
    }

    /** How many classes the member may have reserved at once ("subscribeAllowances", by uid). */
    private static int allowance(BackendServer server, JSONObject member) {
        return MineAEndpoints.mapOf(server, "subscribeAllowances").getIntValue(MineAEndpoints.uid(member));
    }

    private static JSONArray subscriptions(BackendServer server, JSONObject member) {
        JSONObject all = MineAEndpoints.mapOf(server, "subscriptions");
        JSONArray mine = all.getJSONArray(MineAEndpoints.uid(member));
        if (mine == null) {
            mine = new JSONArray();
            all.put(MineAEndpoints.uid(member), mine);
        }
        return mine;
    }
}
