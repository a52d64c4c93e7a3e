// Stand-in server (see StandInServer): the learning centre's courses, lessons, certificates and tests.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

final class LearnEndpoints {
    private LearnEndpoints() {
    }

    static void register(StandInServer s) {
        JsonObject data = s.data;

        // the caller's courses with their progress, and the courses open to the caller not yet applied for
        s.on("/coursePerson/list", c -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : Endpoints.mine(data, "coursePersons", c)) {
                out.add(withProgress(data, e.getAsJsonObject(), c.userId(), false));
            }
            return Store.page(out, c.form);
        });
        s.on("/coursePerson/courseList", c -> {
            JsonArray open = new JsonArray();
            for (JsonElement e : Endpoints.mine(data, "courseAssignments", c)) {
                if (applied(data, c, e.getAsJsonObject().get("courseAssignmentId").getAsString()) == null) {
                    open.add(e);
                }
            }
            return Store.page(open, c.form);
        });
        s.on("/coursePerson/apply", c -> {
            JsonObject assignment = Store.byField(Endpoints.mine(data, "courseAssignments", c), "courseAssignmentId", c.get("courseAssignmentId"));
            if (assignment == null) {
                throw new StandInServer.Failure(1101, "课程不存在");
            }
            if (applied(data, c, c.get("courseAssignmentId")) != null) {
                throw new StandInServer.Failure(1102, "已报名该课程");
            }
            JsonArray persons = StandInServer.array(data, "coursePersons");
            JsonObject person = new JsonObject();
            person.addProperty("coursePersonId", nextId(persons, "coursePersonId"));
            person.addProperty("personId", c.userId());
            for (String key : new String[]{"courseAssignmentId", "courseId", "name", "startTime", "endTime", "images"}) {
                person.add(key, assignment.get(key));
            }
            person.addProperty("status", 100);
            person.addProperty("allotStatus", assignment.get("status").getAsInt());
            persons.add(person);
            return null;
        });
        s.on("/coursePerson/info", c -> {
            JsonObject person = Store.byField(Endpoints.mine(data, "coursePersons", c), "coursePersonId", c.get("coursePersonId"));
            if (person == null) {
                throw new StandInServer.Failure(1101, "课程不存在");
            }
            return withProgress(data, person, c.userId(), true);
        });
        // a lesson with the caller's state; learning and signing in are stored per caller
        s.on("/coursePerson/lessonInfo", c -> withState(data, lesson(data, c.get("classHourId")), c.userId()));
        s.on("/coursePerson/learn", c -> {
            record(data, lesson(data, c.get("classHourId")), c.userId()).addProperty("isLearn", 1);
            return null;
        });
        s.on("/coursePerson/sign", c -> {
            JsonObject lesson = lesson(data, c.get("classHourId"));
            if (!lesson.has("signCode") || !lesson.get("signCode").getAsString().equals(c.get("qrCode"))) {
                throw new StandInServer.Failure(1103, "签到码无效");
            }
            JsonObject record = record(data, lesson, c.userId());
            record.addProperty("signStatus", 3);
            record.addProperty("isLearn", 1);
            return null;
        });
        s.on("/material/info", c -> {
            JsonObject material = Store.byField(StandInServer.array(data, "materials"), "materialId", c.get("materialId"));
            if (material == null) {
                throw new StandInServer.Failure(1104, "资料不存在");
            }
            return LessonEndpoints.withDomain(material, c);
        });

        // certificates: listing them marks them read
        s.on("/certificateRecord/list", c -> {
            JsonArray mine = Endpoints.mine(data, "certificateRecords", c);
            for (JsonElement e : mine) {
                e.getAsJsonObject().addProperty("read", 1);
            }
            return Store.page(mine, c.form);
        });

        // papers: the list and the details carry the caller's attempts and the state the time gives
        s.on("/answer/paper/list/staff", c -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : Store.filter(Endpoints.mine(data, "papers", c), c.form, "examRegionType")) {
                out.add(paperFor(data, e.getAsJsonObject(), c));
            }
            return Store.page(out, c.form);
        });
        s.on("/paper/info", c -> paperFor(data, paper(data, c.get("paperId")), c));
        s.on("/answer/paper/status/check", c -> {
            JsonObject status = new JsonObject();
            JsonObject last = null;
            for (JsonElement e : attempts(data, c, c.get("paperId"))) {
                last = e.getAsJsonObject();
            }
            status.addProperty("paperSuccessType", last == null ? 102 : last.get("paperSuccessType").getAsInt());
            return status;
        });
        s.on("/answer/paper/lesson/start", c -> {
            JsonObject paper = paperFor(data, paper(data, c.get("paperId")), c);
            if (paper.get("examStatusType").getAsInt() != 101) {
                throw new StandInServer.Failure(1105, "不在考试时间内");
            }
            if (paper.get("haveExamCount").getAsInt() >= paper.get("trainCount").getAsInt()) {
                throw new StandInServer.Failure(1106, "考试次数已用完");
            }
            JsonArray answerPapers = StandInServer.array(data, "answerPapers");
            JsonObject attempt = new JsonObject();
            attempt.addProperty("answerPaperId", nextId(answerPapers, "answerPaperId"));
            attempt.addProperty("paperId", paper.get("id").getAsLong());
            attempt.addProperty("personId", c.userId());
            attempt.addProperty("dataId", Store.longOf(c.get("dataId"), 0));
            answerPapers.add(attempt);
            paper.add("answerPaperId", attempt.get("answerPaperId"));
            return paper;
        });
        // grades the answers against the seeded right ones and stores the attempt; a passed course test (examRegionType 104)
        // marks its class hour (the dataId the attempt was started with) learned for the caller
        s.on("/answer/paper/result", c -> {
            JsonObject attempt = attempt(data, c);
            if (attempt.has("questionVOS")) {
                throw new StandInServer.Failure(1107, "试卷已提交");
            }
            JsonObject paper = paper(data, attempt.get("paperId").getAsString());
            JsonArray sent = JsonParser.parseString(String.valueOf(c.get("questionVOS"))).getAsJsonArray();
            JsonArray graded = new JsonArray();
            int score = 0;
            int right = 0;
            for (JsonElement e : paper.getAsJsonArray("questionVOS")) {
                JsonObject question = e.getAsJsonObject().deepCopy();
                JsonObject answer = Store.byField(sent, "questionId", question.get("answerQuestionId").getAsString());
                if (answer != null) {
                    question.add("answer", answer.get("answer"));
                    if (isRight(question)) {
                        score += question.get("score").getAsInt();
                        right++;
                    }
                }
                graded.add(question);
            }
            boolean pass = paper.get("type").getAsInt() == 100
                    ? right >= paper.get("successQuestion").getAsInt() : score >= paper.get("successScore").getAsInt();
            if (pass && paper.get("examRegionType").getAsInt() == 104) {
                record(data, lesson(data, attempt.get("dataId").getAsString()), c.userId()).addProperty("isLearn", 1);
            }
            attempt.add("questionVOS", graded);
            attempt.addProperty("score", score);
            attempt.addProperty("paperSuccessType", pass ? 100 : 101);
            attempt.addProperty("examTime", Store.longOf(c.get("examTime"), 0));
            attempt.addProperty("endTime", System.currentTimeMillis());
            return null;
        });
        s.on("/answer/paper/info", c -> {
            JsonObject attempt = attempt(data, c);
            if (!attempt.has("questionVOS")) {
                throw new StandInServer.Failure(1111, "试卷未提交");
            }
            JsonObject out = paper(data, attempt.get("paperId").getAsString()).deepCopy();
            for (String key : attempt.keySet()) {
                out.add(key, attempt.get(key));
            }
            return out;
        });
    }

    /** The course person as the lists and the detail show it: learned and total lessons (and the catalogue). */
    static JsonObject withProgress(JsonObject data, JsonObject person, long userId, boolean catalogs) {
        JsonObject out = person.deepCopy();
        JsonObject course = Store.byField(StandInServer.array(data, "courses"), "courseId", person.get("courseId").getAsString());
        JsonArray tree = course.getAsJsonArray("courseCatalogs").deepCopy();
        List<JsonObject> lessons = new ArrayList<>();
        collectLessons(tree, lessons);
        int learned = 0;
        for (JsonObject lesson : lessons) {
            JsonObject state = withState(data, lesson, userId);
            learned += state.get("isLearn").getAsInt();
            lesson.add("isLearn", state.get("isLearn"));
            if (state.has("lastVideoTime")) {
                lesson.add("lastVideoTime", state.get("lastVideoTime"));
            }
            lesson.remove("signCode");
        }
        out.addProperty("classHourNumber", lessons.size());
        out.addProperty("classHourLearn", learned);
        if (catalogs) {
            out.add("courseCatalogs", tree);
        }
        return out;
    }

    static void collectLessons(JsonArray catalogs, List<JsonObject> into) {
        for (JsonElement e : catalogs) {
            JsonObject catalog = e.getAsJsonObject();
            if (catalog.has("classHours")) {
                for (JsonElement lesson : catalog.getAsJsonArray("classHours")) {
                    into.add(lesson.getAsJsonObject());
                }
            }
            if (catalog.has("children")) {
                collectLessons(catalog.getAsJsonArray("children"), into);
            }
        }
    }

    static JsonObject lesson(JsonObject data, String classHourId) throws StandInServer.Failure {
        List<JsonObject> lessons = new ArrayList<>();
        for (JsonElement course : StandInServer.array(data, "courses")) {
            collectLessons(course.getAsJsonObject().getAsJsonArray("courseCatalogs"), lessons);
        }
        for (JsonObject lesson : lessons) {
            if (lesson.get("classHourId").getAsString().equals(classHourId)) {
                return lesson;
            }
        }
        throw new StandInServer.Failure(1108, "课时不存在");
    }

    /** The lesson (without its sign-in code) with the caller's learned and sign-in state. */
    static JsonObject withState(JsonObject data, JsonObject lesson, long userId) {
        JsonObject out = lesson.deepCopy();
        out.remove("signCode");
        out.addProperty("isLearn", 0);
        out.addProperty("signStatus", 0);
        JsonObject record = find(data, lesson, userId);
        if (record != null) {
            for (String key : record.keySet()) {
                out.add(key, record.get(key));
            }
        }
        return out;
    }

    static JsonObject find(JsonObject data, JsonObject lesson, long userId) {
        for (JsonElement e : StandInServer.array(data, "classHourRecords")) {
            JsonObject r = e.getAsJsonObject();
            if (r.get("personId").getAsLong() == userId && r.get("classHourId").equals(lesson.get("classHourId"))) {
                return r;
            }
        }
        return null;
    }

    static JsonObject record(JsonObject data, JsonObject lesson, long userId) {
        JsonObject record = find(data, lesson, userId);
        if (record == null) {
            record = new JsonObject();
            record.addProperty("personId", userId);
            record.add("classHourId", lesson.get("classHourId"));
            StandInServer.array(data, "classHourRecords").add(record);
        }
        return record;
    }

    static JsonObject applied(JsonObject data, StandInServer.Call c, String courseAssignmentId) {
        return Store.byField(Endpoints.mine(data, "coursePersons", c), "courseAssignmentId", courseAssignmentId);
    }

    static long nextId(JsonArray items, String field) {
        long max = 0;
        for (JsonElement e : items) {
            max = Math.max(max, e.getAsJsonObject().get(field).getAsLong());
        }
        return max + 1;
    }

    static JsonObject paper(JsonObject data, String paperId) throws StandInServer.Failure {
        JsonObject paper = Store.byField(StandInServer.array(data, "papers"), "id", paperId);
        if (paper == null) {
            throw new StandInServer.Failure(1109, "试卷不存在");
        }
        return paper;
    }

    /** The paper as the caller sees it before answering: no right answers, attempts made, state by the time. */
    static JsonObject paperFor(JsonObject data, JsonObject paper, StandInServer.Call c) {
        JsonObject out = paper.deepCopy();
        for (JsonElement q : out.getAsJsonArray("questionVOS")) {
            q.getAsJsonObject().remove("resultList");
        }
        long now = System.currentTimeMillis();
        long start = paper.get("startTime").getAsLong();
        long end = paper.get("endTime").getAsLong();
        out.addProperty("examStatusType", start > now ? 100 : end > 0 && end < now ? 102 : 101);
        out.addProperty("haveExamCount", attempts(data, c, paper.get("id").getAsString()).size());
        return out;
    }

    /** The caller's submitted attempts at a paper. */
    static JsonArray attempts(JsonObject data, StandInServer.Call c, String paperId) {
        JsonArray out = new JsonArray();
        for (JsonElement e : Store.filter(Endpoints.mine(data, "answerPapers", c), Endpoints.form("paperId", paperId), "paperId")) {
            if (e.getAsJsonObject().has("questionVOS")) {
                out.add(e);
            }
        }
        return out;
    }

    static JsonObject attempt(JsonObject data, StandInServer.Call c) throws StandInServer.Failure {
        JsonObject attempt = Store.byField(Endpoints.mine(data, "answerPapers", c), "answerPaperId", c.get("answerPaperId"));
        if (attempt == null) {
            throw new StandInServer.Failure(1110, "答卷不存在");
        }
        return attempt;
    }

    /** A choice is right when it holds the right options; a sorting question also needs their order. */
    static boolean isRight(JsonObject question) {
        JsonArray answer = question.getAsJsonArray("answer");
        JsonArray right = question.getAsJsonArray("resultList");
        if (answer == null || answer.size() != right.size()) {
            return false;
        }
        if (question.get("type").getAsInt() == 103) {
            return answer.equals(right);
        }
        Set<String> a = new HashSet<>();
        Set<String> r = new HashSet<>();
        answer.forEach(x -> a.add(x.getAsString()));
        right.forEach(x -> r.add(x.getAsString()));
        return a.equals(r);
    }
}
