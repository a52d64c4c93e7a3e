// Stand-in server (see StandInServer): lessons by type and the older learning screens' trains,
// courses and education plans.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

final class LessonEndpoints {
    private LessonEndpoints() {
    }

    static void register(StandInServer s) {
        JsonObject data = s.data;

        // education plans (older learning centre): list, detail with counted lessons, one lesson, learn
        s.on("/person/education/list", c -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : Endpoints.mine(data, "educations", c)) {
                out.add(counted(e.getAsJsonObject()));
            }
            return Store.page(out, c.form);
        });
        s.on("/person/education/info", c -> counted(found(Store.byField(
                Endpoints.mine(data, "educations", c), "educationId", c.get("educationId")))));
        s.on("/person/education/lessonInfo", c -> withoutCode(educationLesson(data, c)));
        s.on("/person/education/educationLessonInfo", c -> withoutCode(educationLesson(data, c)));
        s.on("/person/education/sign", c -> {
            JsonObject lesson = educationLesson(data, c);
            if (!lesson.has("signCode") || !lesson.get("signCode").getAsString().equals(c.get("qrCode"))) {
                throw new StandInServer.Failure(1103, "签到码无效");
            }
            lesson.addProperty("isLearn", 1);
            lesson.addProperty("signStatus", 3);
            return null;
        });
        s.on("/person/education/learn", c -> {
            educationLesson(data, c).addProperty("isLearn", 1);
            return null;
        });

        // where the caller stopped watching a lesson's video
        s.on("/coursePerson/videoTime", c -> {
            LearnEndpoints.record(data, LearnEndpoints.lesson(data, c.get("classHourId")), c.userId())
                    .addProperty("lastVideoTime", Store.longOf(c.get("lastVideoTime"), 0));
            return null;
        });

        // an offline lesson: its place and time, and whether signing in is open now (0 not yet, 1 open, 2 over, 3 signed)
        s.on("/coursePerson/educationLessonInfo", c -> {
            JsonObject lesson = LearnEndpoints.withState(data, LearnEndpoints.lesson(data, c.get("classHourId")), c.userId());
            if (lesson.get("signStatus").getAsInt() != 3 && lesson.has("startTime")) {
                long now = System.currentTimeMillis();
                lesson.addProperty("signStatus", now < lesson.get("startTime").getAsLong() ? 0
                        : now > lesson.get("endTime").getAsLong() ? 2 : 1);
            }
            return lesson;
        });

        // homework: the task with the caller's submitted answer (status 100 open, 101 submitted, 102 graded)
        s.on("/homework/info", c -> {
            JsonObject work = found(Store.byField(StandInServer.array(data, "homeworks"), "homeworkId", c.get("homeworkId"))).deepCopy();
            JsonObject answer = answer(data, c, false);
            if (answer != null) {
                for (String key : answer.keySet()) {
                    work.add(key, answer.get(key));
                }
            }
            return work;
        });
        s.on("/homework/submit", c -> {
            found(Store.byField(StandInServer.array(data, "homeworks"), "homeworkId", c.get("homeworkId")));
            if (c.get("content") == null && c.get("material") == null) {
                throw new StandInServer.Failure(1201, "作业内容为空");
            }
            JsonObject answer = answer(data, c, true);
            answer.addProperty("status", 101);
            answer.addProperty("content", c.get("content"));
            answer.add("material", c.get("material") == null ? null : JsonParser.parseString(c.get("material")));
            // the homework's class hours count as learned for the caller
            List<JsonObject> lessons = new ArrayList<>();
            for (JsonElement course : StandInServer.array(data, "courses")) {
                LearnEndpoints.collectLessons(course.getAsJsonObject().getAsJsonArray("courseCatalogs"), lessons);
            }
            for (JsonObject lesson : lessons) {
                if (lesson.has("homeworkId") && lesson.get("homeworkId").getAsString().equals(c.get("homeworkId"))) {
                    LearnEndpoints.record(data, lesson, c.userId()).addProperty("isLearn", 1);
                }
            }
            return null;
        });

        // a practical: its detail with the caller's uploaded videos; saving replaces them and awaits review (101)
        s.on("/realiaVideo/info", c -> withDomain(found(Store.byField(Endpoints.mine(data, "realiaVideos", c), "realiaVideoId", c.get("realiaVideoId"))), c));
        s.on("/realiaVideo/edit", c -> {
            JsonObject practical = found(Store.byField(Endpoints.mine(data, "realiaVideos", c), "realiaVideoId", c.get("realiaVideoId")));
            practical.add("materialVOS", JsonParser.parseString(c.get("materialVOS")));
            practical.addProperty("teacherRealiaStatus", 101);
            return null;
        });

        // the caller's practicals of a course of a train
        s.on("/train/course/info/realia", c -> Store.page(Store.filter(Endpoints.mine(data, "realiaVideos", c), c.form, "courseId"), c.form));

        // a realia matter's steps, contents and images
        s.on("/realiaMatter/info", c -> found(Store.byField(StandInServer.array(data, "realiaMatters"), "realiaMatterId", c.get("realiaMatterId"))));

        // courses and trains of the older screens
        s.on("/course/list", c -> Store.page(StandInServer.array(data, "courseInfos"), c.form));
        s.on("/course/info", c -> courseInfo(data, c));
        s.on("/train/course/info", c -> courseInfo(data, c));
        s.on("/train/info", c -> found(Store.byField(StandInServer.array(data, "trains"), "trainStaffId", c.get("trainStaffId"))));
        s.on("/train/lesson/data/isdeleted", c -> {
            section(data, c.get("lessonId"));
            return null;
        });
        s.on("/train/lesson/learn", c -> {
            section(data, c.get("lessonId")).addProperty("isLearned", 1);
            return null;
        });
        s.on("/train/lesson/last/learn", c -> {
            for (JsonElement e : StandInServer.array(data, "courseInfos")) {
                if (findSection(e.getAsJsonObject().getAsJsonArray("sections"), c.get("lessonId")) != null) {
                    e.getAsJsonObject().addProperty("lastLearnLessonId", Store.longOf(c.get("lessonId"), 0));
                }
            }
            return null;
        });
    }

    /** The item, or a refusal when there is none. */
    static JsonObject found(JsonObject item) throws StandInServer.Failure {
        if (item == null) {
            throw new StandInServer.Failure(404, "访问的资源不存在或已被删除");
        }
        return item;
    }

    /** A copy of the item where "{domain}" in its addresses stands for this server's address. */
    static JsonObject withDomain(JsonObject item, StandInServer.Call c) {
        return JsonParser.parseString(item.toString().replace("{domain}", "http://" + c.headers.get("host"))).getAsJsonObject();
    }

    static JsonObject withoutCode(JsonObject lesson) {
        JsonObject out = lesson.deepCopy();
        out.remove("signCode");
        return out;
    }

    /** The caller's answer to the form's homework (made when asked to). */
    static JsonObject answer(JsonObject data, StandInServer.Call c, boolean make) {
        for (JsonElement e : Endpoints.mine(data, "homeworkAnswers", c)) {
            if (e.getAsJsonObject().get("homeworkId").getAsString().equals(c.get("homeworkId"))) {
                return e.getAsJsonObject();
            }
        }
        if (!make) {
            return null;
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("personId", c.userId());
        answer.addProperty("homeworkId", Store.longOf(c.get("homeworkId"), 0));
        StandInServer.array(data, "homeworkAnswers").add(answer);
        return answer;
    }

    /** An education plan with its lessons counted, per sub phase and in all, learned and not. */
    static JsonObject counted(JsonObject education) {
        int all = 0;
        int learned = 0;
        for (JsonElement major : education.getAsJsonArray("educationPhases")) {
            for (JsonElement sub : major.getAsJsonObject().getAsJsonArray("educationSubPhases")) {
                JsonObject subPhase = sub.getAsJsonObject();
                JsonArray lessons = subPhase.getAsJsonArray("educationLessons");
                int subLearned = Store.filter(lessons, Endpoints.form("isLearn", "1"), "isLearn").size();
                subPhase.addProperty("lessonNumber", lessons.size());
                subPhase.addProperty("learnLessonNumber", subLearned);
                all += lessons.size();
                learned += subLearned;
            }
        }
        education.addProperty("lessonNumber", all);
        education.addProperty("learnLessonNumber", learned);
        return education;
    }

    /** The caller's education lesson named by the form's educationLessonId. */
    static JsonObject educationLesson(JsonObject data, StandInServer.Call c) throws StandInServer.Failure {
        for (JsonElement e : Endpoints.mine(data, "educations", c)) {
            for (JsonElement major : e.getAsJsonObject().getAsJsonArray("educationPhases")) {
                for (JsonElement sub : major.getAsJsonObject().getAsJsonArray("educationSubPhases")) {
                    JsonObject lesson = Store.byField(sub.getAsJsonObject().getAsJsonArray("educationLessons"),
                            "educationLessonId", c.get("educationLessonId"));
                    if (lesson != null) {
                        return lesson;
                    }
                }
            }
        }
        throw new StandInServer.Failure(404, "访问的资源不存在或已被删除");
    }

    /** A course with its lesson count (leaves of type 101). */
    static JsonObject courseInfo(JsonObject data, StandInServer.Call c) throws StandInServer.Failure {
        JsonObject course = found(Store.byField(StandInServer.array(data, "courseInfos"), "courseId", c.get("courseId")));
        course.addProperty("lessonCount", countLessons(course.getAsJsonArray("sections")));
        return course;
    }

    static int countLessons(JsonArray sections) {
        int count = 0;
        for (JsonElement e : sections) {
            JsonArray children = e.getAsJsonObject().getAsJsonArray("children");
            count += children != null && children.size() > 0 ? countLessons(children)
                    : e.getAsJsonObject().get("type").getAsInt() == 101 ? 1 : 0;
        }
        return count;
    }

    static JsonObject section(JsonObject data, String id) throws StandInServer.Failure {
        for (JsonElement e : StandInServer.array(data, "courseInfos")) {
            JsonObject found = findSection(e.getAsJsonObject().getAsJsonArray("sections"), id);
            if (found != null) {
                return found;
            }
        }
        throw new StandInServer.Failure(404, "课目已被删除");
    }

    static JsonObject findSection(JsonArray sections, String id) {
        if (sections == null) {
            return null;
        }
        JsonObject here = Store.byField(sections, "sectionId", id);
        for (int i = 0; here == null && i < sections.size(); i++) {
            here = findSection(sections.get(i).getAsJsonObject().getAsJsonArray("children"), id);
        }
        return here;
    }
}
