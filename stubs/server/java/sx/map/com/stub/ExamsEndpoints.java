// Stand-in for the app's backend service: its Exams endpoints, served by BackendServer on 127.0.0.1.
package sx.map.com.stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;

/**
 * Chapter exercises, past papers ("brush"), wrong answers and favourites, faulty-question reports
 * and mock exams. An exercise course ("exerciseCourses") belongs to the study course studyCourseId
 * and is chosen (精选) while the member's study plan holds that course. The question bank is data "exercises" (each with its chapter or paper id, its
 * options and the right option letters in choiceConsultAnswer); chapters, brush papers and their
 * per-type scores are "chapters" / "brushPapers". What a member answers is kept in "answerSheets"
 * (one per member, paper, paper type and mode), graded here on submit from the question bank;
 * wrongly answered questions go to "mistakes", starred ones to "collections". Mock exams are
 * "examPapers" (their modules are streamed as server-sent events), finished exams "examRecords".
 */
public class ExamsEndpoints implements BackendServer.Endpoints {

    private static final String API = "sapp/sapp-api/";
    private static final String EXAM = "services/examv2/api/appExamResource/";
    /** PracticeSource ordinals the app sends as paperType. */
    static final int TYPE_BRUSH = 0;
    static final int TYPE_CLASSWORK = 1;
    private static final int TYPE_COLLECTION = 3;
    private static final int TYPE_ERROR = 4;
    /** ExerciseAction ordinals the app sends as operationStatus. */
    private static final int RESET = 0;
    private static final int SAVE = 1;
    private static final int SUBMIT = 2;

    @Override
    public void register(BackendServer server) {
        server.handle(API + "exercises/new/pullExercisesCourseList", r -> courseList(server, r));
        server.handle(API + "exercises/pullChapterTypeList", r -> {
            String professionId = r.param("professionId");
            JSONArray out = new JSONArray();
            for (JSONObject type : objects(server.list("chapterTypes"))) {
                if (professionId == null || professionId.equals(type.getString("professionId"))) {
                    out.add(type);
                }
            }
            return out;
        });
        server.handle(API + "exercises/pullChapterList", r -> chapterList(server, r));
        server.handle(API + "exercises/pullExercisesList", r -> exercisesList(server, r));
        server.handle(API + "exercises/pullBatchExercisesList", r -> {
            member(server, r);
            JSONArray out = new JSONArray();
            JSONArray ids = r.body.getJSONArray("paperIds");
            for (Object id : ids == null ? new JSONArray() : ids) {
                JSONObject chapter = chapter(server, String.valueOf(id));
                if (chapter != null) {
                    out.add(paperExercises(server, chapter));
                }
            }
            return out;
        });
        server.handle(API + "exercises/pullAnswerRecordList", r -> {
            String memberId = member(server, r);
            int paperType = r.body.getIntValue("paperType");
            JSONObject out = new JSONObject();
            if (paperType == TYPE_COLLECTION || paperType == TYPE_ERROR) {
                // The paper is a course: the member's record of each question of the book, starred or not.
                out.put("exercisesRecordList", bookRecords(server, memberId, marked(server, memberId, r.param("paperId"), paperType)));
                return out;
            }
            JSONObject homework = classwork(server, memberId, paperType, r.param("paperId"));
            JSONObject sheet = homework != null ? homework : sheet(server, memberId, r.param("paperId"), paperType, r.body.getIntValue("paperModel"), false);
            out.put("exercisesRecordList", sheet == null ? new JSONArray() : sheet.getJSONArray("records"));
            out.put("obtainScore", sheet == null ? 0 : sheet.getIntValue("obtainScore"));
            out.put("useTime", sheet == null ? 0 : sheet.getIntValue("useTime"));
            return out;
        });
        server.handle(API + "exercises/saveOrSubmitAnswer", r -> submit(server, r));
        server.handle(API + "exercises/pullScoreReport", r -> {
            String memberId = member(server, r);
            JSONObject sheet = classwork(server, memberId, r.body.getIntValue("paperType"), r.param("paperId"));
            for (int model = 0; model <= 2 && sheet == null; model++) {
                JSONObject s = sheet(server, memberId, r.param("paperId"), r.body.getIntValue("paperType"), model, false);
                if (s != null && s.getIntValue("operationStatus") == SUBMIT) {
                    sheet = s;
                }
            }
            if (sheet == null) {
                throw new BackendServer.Failure("500", "暂无成绩报告");
            }
            return scoreReport(server, sheet);
        });
        server.handle(API + "exercises/pullBrushCourseList", r -> {
            String memberId = member(server, r);
            JSONArray out = new JSONArray();
            for (JSONObject course : objects(server.list("brushCourses"))) {
                if (!course.getString("professionId").equals(r.param("professionId"))) {
                    continue;
                }
                JSONObject row = copy(course);
                int total = 0;
                int done = 0;
                for (JSONObject paper : papersOf(server, course.getString("courseId"))) {
                    total += questionsOf(server, paper.getString("chapterId")).size();
                    done += answeredCount(server, memberId, paper.getString("chapterId"));
                }
                row.put("totalTitleNum", total);
                row.put("completeTitleNum", done);
                out.add(row);
            }
            return out;
        });
        server.handle(API + "exercises/pullBrushList", r -> {
            String memberId = member(server, r);
            JSONArray list = new JSONArray();
            for (JSONObject paper : papersOf(server, r.param("courseId"))) {
                JSONObject row = copy(paper);
                row.put("chapterTotalNum", questionsOf(server, paper.getString("chapterId")).size());
                row.put("chapterCompleteNum", answeredCount(server, memberId, paper.getString("chapterId")));
                row.put("operationStatus", status(server, memberId, paper.getString("chapterId"), TYPE_BRUSH));
                list.add(row);
            }
            JSONObject out = new JSONObject();
            out.put("brushVoList", list);
            return out;
        });
        // a class's homework ("homeworks", by class), as its lesson asks before the practice starts
        server.handle(API + "title/getBrushPaper", r -> {
            member(server, r);
            JSONObject paper = homework(server, r.param("courseDutyId"));
            if (paper == null) {
                throw new BackendServer.Failure("500", "暂无课后作业");
            }
            List<JSONObject> questions = questionsOf(server, paper.getString("chapterId"));
            int total = 0;
            for (JSONObject q : questions) {
                total += scoreOf(paper, q.getIntValue("exercisesTypeId"));
            }
            JSONObject out = new JSONObject();
            out.put("exerciseCount", questions.size());
            out.put("exerciseValue", total);
            out.put("adviseTime", paper.getIntValue("adviseTime"));
            return out;
        });
        server.handle(API + "exercises/pullCollectOrMistakeList", r -> {
            String memberId = member(server, r);
            JSONArray marks = server.list(r.body.getIntValue("type") == 1 ? "mistakes" : "collections");
            JSONArray courses = new JSONArray();
            int total = 0;
            int today = 0;
            for (JSONObject course : objects(server.list("exerciseCourses"))) {
                if (!course.getString("professionId").equals(r.param("professionId"))) {
                    continue;
                }
                int n = 0;
                for (JSONObject mark : objects(marks)) {
                    if (mark.getString("memberId").equals(memberId) && course.getString("courseId").equals(mark.getString("courseId"))) {
                        n++;
                        if (isToday(mark.getLongValue("time"))) {
                            today++;
                        }
                    }
                }
                if (n > 0) {
                    JSONObject row = new JSONObject();
                    row.put("courseId", course.getString("courseId"));
                    row.put("courseName", course.getString("courseName"));
                    row.put("exercisesNumber", n);
                    courses.add(row);
                    total += n;
                }
            }
            JSONObject out = new JSONObject();
            out.put("collectOrMistakeCourseList", courses);
            out.put("totalNumber", total);
            out.put("todayNumber", today);
            return out;
        });
        server.handle(API + "exercises/removeCollectOrMistakeList", r -> {
            String memberId = member(server, r);
            JSONArray marks = server.list(r.body.getIntValue("type") == TYPE_ERROR ? "mistakes" : "collections");
            Set<String> courseIds = new HashSet<>();
            JSONArray ids = r.body.getJSONArray("courseIdList");
            for (Object id : ids == null ? new JSONArray() : ids) {
                courseIds.add(String.valueOf(id));
            }
            marks.removeIf(o -> memberId.equals(((JSONObject) o).getString("memberId"))
                    && courseIds.contains(((JSONObject) o).getString("courseId")));
            return null;
        });
        server.handle(API + "title/submitErrorCorrection", r -> {
            String memberId = member(server, r);
            JSONArray types = r.body.getJSONArray("correctionTypeIds");
            if (types == null || types.isEmpty() || r.param("remark") == null || r.param("remark").trim().isEmpty()
                    || question(server, r.param("exercisesId")) == null) {
                throw new BackendServer.Failure("500", "请选择错误类型并描述该错误");
            }
            JSONObject report = copy(r.body);
            report.put("memberId", memberId);
            report.put("time", System.currentTimeMillis());
            server.list("errorCorrections").add(report);
            return null;
        });

        // Ratings of a chapter type (evaluateTarget 4) or a material type (3): the label sets per
        // star are data "appraiseLabels", a member's ratings "appraises" (one per course, target and item).
        server.handle(API + "appraise/getAppraiseLables", r -> {
            JSONArray out = new JSONArray();
            for (JSONObject label : objects(server.list("appraiseLabels"))) {
                if (label.getIntValue("evaluateTarget") == r.body.getIntValue("evaluateTarget")) {
                    out.add(label);
                }
            }
            return out;
        });
        server.handle(API + "appraise/getHistoryAppraiseLables", r -> {
            JSONObject found = appraise(server, member(server, r), r.param("courseId"), r.body.getIntValue("evaluateTarget"), r.param("id"));
            // no rating yet: an empty one
            return found == null ? new JSONObject() : found.getJSONObject("bean");
        });
        server.handle(API + "appraise/insertChapterLabelAppraise", r -> saveAppraise(server, r, 4, r.param("labelNo")));
        server.handle(API + "appraise/insertMaterialsTypeAppraise", r -> saveAppraise(server, r, 3, r.param("categoryId")));

        server.handle(EXAM + "getExamPapers", r -> {
            JSONObject member = r.member(server);
            JSONArray out = new JSONArray();
            for (JSONObject paper : objects(server.list("examPapers"))) {
                if (paper.getString("professionId").equals(member.getString("majorId"))) {
                    out.add(paperRow(paper));
                }
            }
            return out;
        });
        server.handle(EXAM + "pushExamPaper", r -> {
            r.member(server);
            JSONObject paper = examPaper(server, r.body.getIntValue("examPaperId"));
            if (paper == null || status(paper) != 2) {
                throw new BackendServer.Failure("500", "考试未开始或已结束");
            }
            // One event per module, then a last one (breakStatue -1) that carries the module count.
            StringBuilder stream = new StringBuilder();
            JSONArray modules = paper.getJSONArray("modules");
            int id = 0;
            for (JSONObject module : objects(modules)) {
                event(stream, ++id, module);
            }
            JSONObject last = new JSONObject();
            last.put("breakStatue", -1);
            last.put("size", modules.size());
            event(stream, ++id, last);
            return stream.toString().getBytes(StandardCharsets.UTF_8);
        });
        server.handle(EXAM + "addMemberExamRecords", r -> {
            JSONObject member = r.member(server);
            JSONObject paper = examPaper(server, r.body.getIntValue("examPaperId"));
            if (paper == null) {
                throw new BackendServer.Failure("500", "试卷不存在");
            }
            JSONObject record = new JSONObject();
            record.put("memberId", member.getString("uid"));
            record.put("examPaperId", paper.getIntValue("id"));
            record.put("url", r.param("url"));
            record.put("time", System.currentTimeMillis());
            server.list("examRecords").add(record);
            return null;
        });
        server.handle(EXAM + "getMemberExamRecords", r -> {
            JSONObject member = r.member(server);
            JSONArray out = new JSONArray();
            List<JSONObject> records = objects(server.list("examRecords"));
            Collections.reverse(records);
            for (JSONObject record : records) {
                JSONObject paper = examPaper(server, record.getIntValue("examPaperId"));
                if (paper != null && record.getString("memberId").equals(member.getString("uid"))) {
                    JSONObject row = paperRow(paper);
                    row.put("exerciseSnapshotUrl", record.getString("url"));
                    // the history row shows startTime as the time the member sat the paper
                    row.put("startTime", utc(record.getLongValue("time")));
                    out.add(row);
                }
            }
            return out;
        });
    }

    // ---- exercises ----

    private static JSONObject courseList(BackendServer server, BackendServer.Request r) {
        String memberId = member(server, r);
        JSONArray courses = new JSONArray();
        for (JSONObject course : objects(server.list("exerciseCourses"))) {
            if (!course.getString("professionId").equals(r.param("professionId"))) {
                continue;
            }
            JSONObject row = copy(course);
            // chosen (精选) when the member's study plan holds the study course it belongs to
            row.put("isChoice", VideosEndpoints.plan(server, r.member(server)).contains(course.getString("studyCourseId")) ? 1 : 0);
            int total = 0;
            int done = 0;
            int practised = 0;
            for (JSONObject chapter : objects(server.list("chapters"))) {
                if (chapter.getString("courseId").equals(course.getString("courseId"))) {
                    String chapterId = chapter.getString("chapterId");
                    total += questionsOf(server, chapterId).size();
                    done += answered(sheet(server, memberId, chapterId, 2, 1, false));
                    practised += answered(sheet(server, memberId, chapterId, 2, 0, false));
                }
            }
            row.put("totalTitleNum", total);
            row.put("completeTitleNum", done);
            row.put("practiceCompleteTitleNum", practised);
            courses.add(row);
        }
        JSONObject out = new JSONObject();
        out.put("respPullExercisesCourseVos", courses);
        out.put("brushCourseAmount", countBrushCourses(server, r.param("professionId")));
        return out;
    }

    private static int countBrushCourses(BackendServer server, String professionId) {
        int n = 0;
        for (JSONObject course : objects(server.list("brushCourses"))) {
            if (course.getString("professionId").equals(professionId)) {
                n++;
            }
        }
        return n;
    }

    private static JSONArray chapterList(BackendServer server, BackendServer.Request r) {
        String memberId = member(server, r);
        int model = r.body.getIntValue("paperModel");
        JSONArray out = new JSONArray();
        for (JSONObject chapter : objects(server.list("chapters"))) {
            if (chapter.getString("courseId").equals(r.param("courseId"))
                    && (r.param("chapterTypeId") == null || chapter.getString("chapterTypeId").equals(r.param("chapterTypeId")))) {
                JSONObject row = copy(chapter);
                String chapterId = chapter.getString("chapterId");
                JSONObject sheet = sheet(server, memberId, chapterId, 2, model, false);
                row.put("chapterTotalNum", questionsOf(server, chapterId).size());
                row.put("chapterCompleteNum", answered(sheet));
                row.put("operationStatus", sheet == null ? 0 : sheet.getIntValue("operationStatus"));
                out.add(row);
            }
        }
        return out;
    }

    private static JSONObject exercisesList(BackendServer server, BackendServer.Request r) {
        String memberId = member(server, r);
        int paperType = r.body.getIntValue("paperType");
        String paperId = r.param("paperId");
        if (paperType == TYPE_COLLECTION || paperType == TYPE_ERROR) {
            // The paper is a course: the member's starred or wrongly answered questions of it.
            JSONObject out = new JSONObject();
            out.put("chapterId", paperId);
            List<String> marked = marked(server, memberId, paperId, paperType);
            out.put("exercisesList", syncChanges(server, memberId, paperId, r.body.getLongValue("timeStamp"), marked));
            out.put("chapterTotalNum", marked.size());
            out.put("timeStamp", syncState(server, memberId, paperId).getLongValue("timeStamp"));
            return out;
        }
        JSONObject homework = classwork(server, memberId, paperType, paperId);
        JSONObject chapter = chapter(server, homework == null ? paperId : homework.getString("paperId"));
        if (chapter == null) {
            throw new BackendServer.Failure("500", "试卷不存在");
        }
        return paperExercises(server, chapter);
    }

    /** The ids of the member's starred (paper type 3) or wrongly answered (4) questions of a course. */
    private static List<String> marked(BackendServer server, String memberId, String courseId, int paperType) {
        List<String> marked = new ArrayList<>();
        for (JSONObject mark : objects(server.list(paperType == TYPE_ERROR ? "mistakes" : "collections"))) {
            if (mark.getString("memberId").equals(memberId) && courseId.equals(mark.getString("courseId"))
                    && question(server, mark.getString("exercisesId")) != null) {
                marked.add(mark.getString("exercisesId"));
            }
        }
        return marked;
    }

    /**
     * The member's record of each question: the latest one of the sheets of chapters and papers (a
     * blank one for a question never answered), isCollection 1 when the question is starred.
     */
    private static JSONArray bookRecords(BackendServer server, String memberId, List<String> ids) {
        JSONArray out = new JSONArray();
        for (String id : ids) {
            JSONObject q = question(server, id);
            JSONObject latest = null;
            long at = Long.MIN_VALUE;
            for (JSONObject s : objects(server.list("answerSheets"))) {
                int type = s.getIntValue("paperType");
                if (!memberId.equals(s.getString("memberId")) || type == TYPE_COLLECTION || type == TYPE_ERROR
                        || s.getLongValue("time") < at) {
                    continue;
                }
                for (JSONObject record : objects(s.getJSONArray("records"))) {
                    if (id.equals(record.getString("exercisesId"))) {
                        latest = record;
                        at = s.getLongValue("time");
                    }
                }
            }
            JSONObject record = latest == null ? new JSONObject() : copy(latest);
            if (latest == null) {
                record.put("exercisesId", id);
                record.put("parentId", q.getString("parentId") == null ? "" : q.getString("parentId"));
                record.put("exercisesTypeId", q.getIntValue("exercisesTypeId"));
                record.put("answerContentList", new JSONArray());
                record.put("isCorrect", 2);
            }
            boolean starred = false;
            for (JSONObject m : objects(server.list("collections"))) {
                starred |= memberId.equals(m.getString("memberId")) && id.equals(m.getString("exercisesId"));
            }
            record.put("isCollection", starred ? 1 : 0);
            out.add(record);
        }
        return out;
    }

    /**
     * The app keeps a course's starred and wrong questions under the course id alike, and sends the
     * time stamp of its last pull. "exerciseSyncs" holds per member and course the stamp last handed
     * out and the question ids the app then got; when the app sends that stamp, only the difference
     * goes out (changeType 1 added, 0 removed), else all of the list and a removal of every other
     * question of the course.
     */
    private static JSONArray syncChanges(BackendServer server, String memberId, String courseId, long since, List<String> ids) {
        JSONObject state = syncState(server, memberId, courseId);
        JSONArray held = state.getLongValue("timeStamp") == since && since != 0 ? state.getJSONArray("ids") : null;
        JSONArray out = new JSONArray();
        for (String id : ids) {
            if (held == null || !held.contains(id)) {
                out.add(exerciseRow(server, question(server, id)));
            }
        }
        for (JSONObject q : objects(server.list("exercises"))) {
            String id = q.getString("exercisesId");
            JSONObject chapter = chapter(server, q.getString("chapterId"));
            if (!ids.contains(id) && (held == null ? chapter != null && courseId.equals(chapter.getString("courseId")) : held.contains(id))) {
                JSONObject row = exerciseRow(server, q);
                row.put("changeType", 0);
                out.add(row);
            }
        }
        state.put("timeStamp", Math.max(System.currentTimeMillis(), state.getLongValue("timeStamp") + 1));
        state.put("ids", new JSONArray(new ArrayList<>(ids)));
        return out;
    }

    private static JSONObject syncState(BackendServer server, String memberId, String courseId) {
        for (JSONObject s : objects(server.list("exerciseSyncs"))) {
            if (s.getString("memberId").equals(memberId) && s.getString("courseId").equals(courseId)) {
                return s;
            }
        }
        JSONObject s = new JSONObject();
        s.put("memberId", memberId);
        s.put("courseId", courseId);
        s.put("ids", new JSONArray());
        server.list("exerciseSyncs").add(s);
        return s;
    }

    private static JSONObject paperExercises(BackendServer server, JSONObject chapter) {
        JSONObject out = new JSONObject();
        out.put("chapterId", chapter.getString("chapterId"));
        out.put("chapterName", chapter.getString("chapterName"));
        out.put("chapterOrders", chapter.getIntValue("order"));
        JSONArray list = new JSONArray();
        for (JSONObject q : questionsOf(server, chapter.getString("chapterId"))) {
            list.add(exerciseRow(server, q));
        }
        out.put("chapterTotalNum", list.size());
        out.put("exercisesList", list);
        return out;
    }

    /** A question as the app reads it: changeType 1 (add or update) and its score. */
    private static JSONObject exerciseRow(BackendServer server, JSONObject q) {
        JSONObject row = copy(q);
        row.put("changeType", 1);
        row.put("parentId", q.getString("parentId") == null ? "" : q.getString("parentId"));
        row.put("scoreValue", scoreOf(chapter(server, q.getString("chapterId")), q.getIntValue("exercisesTypeId")));
        return row;
    }

    /** Stores the answers; a submit grades them from the question bank. */
    private static JSONObject submit(BackendServer server, BackendServer.Request r) {
        String memberId = member(server, r);
        JSONObject body = r.body;
        String paperId = body.getString("paperId");
        int paperType = body.getIntValue("paperType");
        int status = body.getIntValue("operationStatus");
        JSONObject homework = classwork(server, memberId, paperType, paperId); // 重新做题 on a free course's report
        JSONObject sheet = homework != null ? homework : sheet(server, memberId, paperId, paperType, body.getIntValue("paperModel"), true);
        if (status == SAVE && sheet.getIntValue("operationStatus") == SUBMIT) {
            // A star set or taken off while a handed-in paper is reviewed comes as a save of that
            // question alone: only its star changes, the paper stays handed in with its answers.
            for (JSONObject answer : objects(body.getJSONArray("submitExercisesList"))) {
                for (JSONObject record : objects(sheet.getJSONArray("records"))) {
                    if (record.getString("exercisesId").equals(answer.getString("exercisesId"))) {
                        record.put("isCollection", answer.getIntValue("isCollection"));
                    }
                }
                mark(server, "collections", memberId, question(server, answer.getString("exercisesId")), answer.getIntValue("isCollection") == 1, false);
            }
            JSONObject out = new JSONObject();
            out.put("bool", true);
            return out;
        }
        JSONArray records = new JSONArray();
        int obtained = 0;
        for (JSONObject answer : objects(body.getJSONArray("submitExercisesList"))) {
            JSONObject q = question(server, answer.getString("exercisesId"));
            if (q == null) {
                continue;
            }
            JSONObject record = new JSONObject();
            record.put("exercisesId", q.getString("exercisesId"));
            record.put("parentId", answer.getString("parentId"));
            record.put("exercisesTypeId", q.getIntValue("exercisesTypeId"));
            record.put("isCollection", answer.getIntValue("isCollection"));
            JSONArray given = status == RESET ? new JSONArray() : answer.getJSONArray("answerContentList");
            record.put("answerContentList", given == null ? new JSONArray() : given);
            int correct = grade(q, record.getJSONArray("answerContentList"), answer.getIntValue("isCorrect"));
            record.put("isCorrect", correct);
            records.add(record);
            if (correct == 1) {
                obtained += scoreOf(chapter(server, q.getString("chapterId")), q.getIntValue("exercisesTypeId"));
            }
            mark(server, "collections", memberId, q, answer.getIntValue("isCollection") == 1, false);
            if (correct == 0) {
                mark(server, "mistakes", memberId, q, true, true);
            }
        }
        sheet.put("records", records);
        sheet.put("operationStatus", status);
        sheet.put("handedIn", sheet.getBooleanValue("handedIn") || status == SUBMIT);
        sheet.put("useTime", status == RESET ? 0 : body.getIntValue("useTime"));
        sheet.put("obtainScore", obtained);
        sheet.put("totalScore", body.getIntValue("totalScore")); // the questions' values as the app added them up
        sheet.put("time", System.currentTimeMillis());
        JSONObject out = new JSONObject();
        out.put("bool", true);
        if (status == SUBMIT) {
            out.put("scoreReportVo", scoreReport(server, sheet));
        }
        return out;
    }

    /**
     * 1 right, 0 wrong, 2 not answered. Choice and judge questions are right when the chosen
     * option ids are exactly the options named in choiceConsultAnswer; fill-in answers must equal
     * fillConsultAnswer; short answers can't be graded and keep the member's own mark.
     */
    static int grade(JSONObject q, JSONArray given, int selfMark) {
        if (given == null || given.isEmpty()) {
            return 2;
        }
        int type = q.getIntValue("exercisesTypeId");
        if (type == 1 || type == 2 || type == 3) {
            Set<String> right = new HashSet<>();
            String letters = q.getString("choiceConsultAnswer");
            for (JSONObject option : objects(q.getJSONArray("answerOptionList"))) {
                if (letters != null && letters.contains(option.getString("optionItem"))) {
                    right.add(option.getString("answerId"));
                }
            }
            Set<String> chosen = new HashSet<>();
            for (Object o : given) {
                chosen.add(String.valueOf(o));
            }
            return chosen.equals(right) ? 1 : 0;
        }
        if (type == 4) {
            String expected = q.getString("fillConsultAnswer");
            return expected != null && expected.trim().equals(String.valueOf(given.get(0)).trim()) ? 1 : 0;
        }
        return selfMark == 1 ? 1 : 0;
    }

    private static JSONObject scoreReport(BackendServer server, JSONObject sheet) {
        String paperId = sheet.getString("paperId");
        int total = 0;
        for (JSONObject q : questionsOf(server, paperId)) {
            total += scoreOf(chapter(server, paperId), q.getIntValue("exercisesTypeId"));
        }
        // ranking: the share (in %) of other members' submitted sheets of this paper with a lower score.
        int others = 0;
        int beaten = 0;
        for (JSONObject s : objects(server.list("answerSheets"))) {
            if (s != sheet && paperId.equals(s.getString("paperId")) && s.getIntValue("operationStatus") == SUBMIT
                    && !s.getString("memberId").equals(sheet.getString("memberId"))) {
                others++;
                if (s.getIntValue("obtainScore") < sheet.getIntValue("obtainScore")) {
                    beaten++;
                }
            }
        }
        JSONObject out = new JSONObject();
        out.put("obtainScore", sheet.getIntValue("obtainScore"));
        out.put("totalScore", total);
        out.put("useTime", sheet.getIntValue("useTime"));
        out.put("ranking", others == 0 ? 100 : beaten * 100 / others);
        return out;
    }

    private static void mark(BackendServer server, String key, String memberId, JSONObject q, boolean on, boolean keep) {
        JSONArray marks = server.list(key);
        JSONObject found = null;
        for (JSONObject m : objects(marks)) {
            if (m.getString("memberId").equals(memberId) && m.getString("exercisesId").equals(q.getString("exercisesId"))) {
                found = m;
            }
        }
        if (on && found == null) {
            JSONObject chapter = chapter(server, q.getString("chapterId"));
            JSONObject m = new JSONObject();
            m.put("memberId", memberId);
            m.put("exercisesId", q.getString("exercisesId"));
            m.put("courseId", chapter == null ? null : chapter.containsKey("courseId") ? chapter.getString("courseId") : homeworkCourse(server, chapter.getString("chapterId")));
            m.put("time", System.currentTimeMillis());
            marks.add(m);
        } else if (!on && found != null && !keep) {
            marks.remove(found);
        }
    }

    /** The exercise course of a class's homework paper: the one of the class's study course ("courseDuties"), or null. */
    private static String homeworkCourse(BackendServer server, String chapterId) {
        String dutyUid = null;
        for (java.util.Map.Entry<String, Object> papers : server.data.getJSONObject("homeworks").entrySet()) {
            for (JSONObject c : objects((JSONArray) papers.getValue())) {
                if (c.getString("chapterId").equals(chapterId)) {
                    dutyUid = papers.getKey();
                }
            }
        }
        for (JSONObject duty : objects(server.list("courseDuties"))) {
            if (duty.getString("courseDutyUid").equals(dutyUid)) {
                for (JSONObject course : objects(server.list("exerciseCourses"))) {
                    if (course.getString("studyCourseId").equals(duty.getString("courseId"))) {
                        return course.getString("courseId");
                    }
                }
            }
        }
        return null;
    }

    private static JSONObject sheet(BackendServer server, String memberId, String paperId, int paperType, int model, boolean create) {
        for (JSONObject s : objects(server.list("answerSheets"))) {
            if (s.getString("memberId").equals(memberId) && s.getString("paperId").equals(paperId)
                    && s.getIntValue("paperType") == paperType && s.getIntValue("paperModel") == model) {
                return s;
            }
        }
        if (!create) {
            return null;
        }
        JSONObject s = new JSONObject();
        s.put("memberId", memberId);
        s.put("paperId", paperId);
        s.put("paperType", paperType);
        s.put("paperModel", model);
        s.put("records", new JSONArray());
        server.list("answerSheets").add(s);
        return s;
    }

    private static int answered(JSONObject sheet) {
        int n = 0;
        for (JSONObject record : objects(sheet == null ? null : sheet.getJSONArray("records"))) {
            if (record.getIntValue("isCorrect") != 2) {
                n++;
            }
        }
        return n;
    }

    /** Answered questions of a brush paper over all modes (paper type 0). */
    private static int answeredCount(BackendServer server, String memberId, String paperId) {
        int n = 0;
        for (int model = 0; model <= 2; model++) {
            n = Math.max(n, answered(sheet(server, memberId, paperId, 0, model, false)));
        }
        return n;
    }

    /** A class's homework paper (the first of "homeworks" for the class), or null if it has none. */
    private static JSONObject homework(BackendServer server, String dutyUid) {
        JSONArray papers = server.data.getJSONObject("homeworks").getJSONArray(dutyUid);
        return papers == null || papers.isEmpty() ? null : papers.getJSONObject(0);
    }

    /**
     * A free course's 查看作业 asks for a CLASSWORK paper by the course id: that is the member's
     * latest handed-in homework of the course's lessons ("giveCoursePlans", each class's "homeworks"),
     * also once reset by the report's 重新做题 (which goes on in that sheet).
     * Null for any other paper, or when none is handed in.
     */
    private static JSONObject classwork(BackendServer server, String memberId, int paperType, String courseId) {
        if (paperType != TYPE_CLASSWORK || chapter(server, courseId) != null) {
            return null;
        }
        Set<String> papers = new HashSet<>();
        for (JSONObject plan : objects(server.list("giveCoursePlans"))) {
            JSONObject paper = plan.getString("courseId").equals(courseId) ? homework(server, plan.getString("coursedutyUid")) : null;
            if (paper != null) {
                papers.add(paper.getString("chapterId"));
            }
        }
        JSONObject latest = null;
        for (JSONObject s : objects(server.list("answerSheets"))) {
            if (s.getString("memberId").equals(memberId) && papers.contains(s.getString("paperId"))
                    && s.getBooleanValue("handedIn")
                    && (latest == null || s.getLongValue("time") > latest.getLongValue("time"))) {
                latest = s;
            }
        }
        return latest;
    }

    /** How far a member got with a class's homework handed in as paperType (status), or null when the class has none. */
    static String homeworkStatus(BackendServer server, String memberId, String dutyUid, int paperType) {
        JSONObject paper = homework(server, dutyUid);
        return paper == null ? null : String.valueOf(status(server, memberId, paper.getString("chapterId"), paperType));
    }

    /** How far a member got with a paper of a type (PracticeSource ordinal), over all modes: 0 not begun or reset, 2 handed in. */
    private static int status(BackendServer server, String memberId, String paperId, int paperType) {
        int status = 0;
        for (int model = 0; model <= 2; model++) {
            JSONObject s = sheet(server, memberId, paperId, paperType, model, false);
            status = Math.max(status, s == null ? 0 : s.getIntValue("operationStatus"));
        }
        return status;
    }

    private static int scoreOf(JSONObject chapter, int type) {
        if (chapter == null) {
            return 0;
        }
        switch (type) {
            case 1:
                return chapter.getIntValue("singleChoiceValue");
            case 2:
                return chapter.getIntValue("multipleChoiceValue");
            case 3:
                return chapter.getIntValue("judgeValue");
            case 4:
                return chapter.getIntValue("gapFillingValue");
            case 5:
                return chapter.getIntValue("essayValue");
            default:
                return 0;
        }
    }

    /** A chapter, a brush paper or a class's homework (the papers of "homeworks", by class). */
    private static JSONObject chapter(BackendServer server, String id) {
        for (String key : new String[]{"chapters", "brushPapers"}) {
            for (JSONObject c : objects(server.list(key))) {
                if (c.getString("chapterId").equals(id)) {
                    return c;
                }
            }
        }
        for (Object papers : server.data.getJSONObject("homeworks").values()) {
            for (JSONObject c : objects((JSONArray) papers)) {
                if (c.getString("chapterId").equals(id)) {
                    return c;
                }
            }
        }
        return null;
    }

    private static List<JSONObject> papersOf(BackendServer server, String courseId) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject p : objects(server.list("brushPapers"))) {
            if (p.getString("courseId").equals(courseId)) {
                out.add(p);
            }
        }
        return out;
    }

    private static List<JSONObject> questionsOf(BackendServer server, String chapterId) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject q : objects(server.list("exercises"))) {
            if (q.getString("chapterId").equals(chapterId)) {
                out.add(q);
            }
        }
        return out;
    }

    private static JSONObject question(BackendServer server, String exercisesId) {
        for (JSONObject q : objects(server.list("exercises"))) {
            if (q.getString("exercisesId").equals(exercisesId)) {
                return q;
            }
        }
        return null;
    }

    private static String member(BackendServer server, BackendServer.Request r) {
        return r.member(server).getString("uid");
    }

    private static JSONObject appraise(BackendServer server, String memberId, String courseId, int target, String itemId) {
        for (JSONObject a : objects(server.list("appraises"))) {
            if (a.getString("memberId").equals(memberId) && a.getIntValue("evaluateTarget") == target
                    && a.getString("courseId").equals(courseId) && a.getString("itemId").equals(itemId)) {
                return a;
            }
        }
        return null;
    }

    /** Stores a rating whose star and labels are among the label set of that star. */
    private static Object saveAppraise(BackendServer server, BackendServer.Request r, int target, String itemId) {
        String memberId = member(server, r);
        JSONObject level = null;
        for (JSONObject label : objects(server.list("appraiseLabels"))) {
            if (label.getIntValue("evaluateTarget") == target && label.getString("star").equals(r.param("appraiseScoreKey"))) {
                level = label;
            }
        }
        String chosen = r.param("appraiseLables");
        if (level == null || itemId == null || chosen == null || chosen.isEmpty()) {
            throw new BackendServer.Failure("500", "请选择评价标签");
        }
        for (String label : chosen.split(",")) {
            if (!("," + level.getString("labels") + ",").contains("," + label + ",")) {
                throw new BackendServer.Failure("500", "评价标签无效");
            }
        }
        JSONObject a = appraise(server, memberId, r.param("courseId"), target, itemId);
        if (a == null) {
            a = new JSONObject();
            a.put("memberId", memberId);
            a.put("evaluateTarget", target);
            a.put("courseId", r.param("courseId"));
            a.put("itemId", itemId);
            server.list("appraises").add(a);
        }
        JSONObject bean = new JSONObject();
        bean.put("id", itemId);
        bean.put("star", level.getIntValue("star"));
        bean.put("starName", level.getString("starName"));
        bean.put("labels", chosen);
        bean.put("appraiseContent", r.param("appraiseContent"));
        a.put("bean", bean);
        return null;
    }

    // ---- mock exams ----

    private static JSONObject examPaper(BackendServer server, int id) {
        for (JSONObject p : objects(server.list("examPapers"))) {
            if (p.getIntValue("id") == id) {
                return p;
            }
        }
        return null;
    }

    /** A paper without its questions, with status 1 not yet open, 2 open now, 3 over. */
    private static JSONObject paperRow(JSONObject paper) {
        JSONObject row = copy(paper);
        row.remove("modules");
        row.remove("professionId");
        row.put("status", status(paper));
        return row;
    }

    /** The papers' times: ISO 8601 in UTC. */
    private static SimpleDateFormat utcFormat() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.CHINA);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }

    private static String utc(long time) {
        return utcFormat().format(new java.util.Date(time));
    }

    static int status(JSONObject paper) {
        long now = System.currentTimeMillis();
        SimpleDateFormat format = utcFormat();
        try {
            if (now < format.parse(paper.getString("startTime")).getTime()) {
                return 1;
            }
            return now > format.parse(paper.getString("endTime")).getTime() ? 3 : 2;
        } catch (ParseException e) {
            throw new BackendServer.Failure("500", "试卷时间有误");
        }
    }

    private static void event(StringBuilder stream, int id, JSONObject module) {
        JSONObject frame = new JSONObject();
        frame.put("type", "examModule");
        frame.put("payload", JSON.toJSONString(module));
        stream.append("id: ").append(id).append('\n').append("data: ").append(frame.toJSONString()).append("\n\n");
    }

    // ---- helpers ----

    private static boolean isToday(long time) {
        Calendar a = Calendar.getInstance();
        Calendar b = Calendar.getInstance();
        b.setTimeInMillis(time);
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    /** A copy to hand out, so what the app gets never changes the data. */
    private static JSONObject copy(JSONObject o) {
        return o.clone();
    }

    private static List<JSONObject> objects(JSONArray array) {
        List<JSONObject> out = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.size(); i++) {
                out.add(array.getJSONObject(i));
            }
        }
        return out;
    }
}
