// Stand-in for the school's polls and quizzes (part of the school-server stand-in, see SchoolServer): a
// year's polls (feedback questionnaires) or quizzes for a student's class with the student's submission
// as its "paper", a questionnaire's questions and a submission (a quiz is marked against its correct
// answers).
package schoolserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import static schoolserver.SchoolServer.eq;

class QuestionnaireRoutes {

    /** GenEnum.Questionnarestatus.Published. */
    static final int PUBLISHED = 398;
    /** GenEnum.Result_Remarks. */
    static final int PASS = 297, FAIL = 298;
    /** A quiz is passed from this percentage of right answers. */
    static final double PASS_PERCENT = 50;

    static void register(SchoolServer s) {
        s.route("FeedbackQuestionnaire", r -> questionnaires(s, r, true));
        s.route("StudentQuestionnaire", r -> questionnaires(s, r, false));
        s.route("QuestionnaireDtl", r -> s.where("questions", eq("questionnaireid", r.param("questionnaireid"))));
        s.route("Questranshdr", r -> {
            JsonObject sent = r.data();
            JsonObject questionnaire = s.find("questionnaires", eq("id", sent.get("questionnaireid").getAsInt()));
            if (questionnaire == null) throw new SchoolServer.ApiError(404, "Questionnaire not found.");
            if (questionnaire.getAsJsonObject("questionnarestatus").get("id").getAsInt() != PUBLISHED) {
                throw new SchoolServer.ApiError(400, "This questionnaire is closed.");
            }
            if (submission(s, questionnaire.get("id").getAsInt(), sent.get("studentid").getAsString()) != null) {
                throw new SchoolServer.ApiError(400, "This questionnaire has already been submitted.");
            }
            JsonObject saved = sent.deepCopy();
            saved.addProperty("id", s.nextId("questranshdr", "id"));
            if (!questionnaire.get("feedback").getAsBoolean()) mark(s, saved);
            s.table("questranshdr").add(saved);
            return saved;
        });
    }

    /** The year's polls or quizzes of the student's class, each with the student's submission as its paper. */
    private static JsonArray questionnaires(SchoolServer s, SchoolServer.Request r, boolean feedback) {
        JsonObject student = s.find("students", eq("id", r.param("studentid")));
        if (student == null) throw new SchoolServer.ApiError(404, "Student not found.");
        JsonArray list = new JsonArray();
        for (JsonElement e : s.where("questionnaires", eq("acadyearid", r.param("acadyearid")))) {
            JsonObject row = e.getAsJsonObject().deepCopy();
            if (row.get("feedback").getAsBoolean() != feedback || !eq("courseid", student.get("courseid")).test(row)) continue;
            JsonObject submission = submission(s, row.get("id").getAsInt(), r.param("studentid"));
            JsonObject paper = new JsonObject();
            if (submission != null) {
                for (String field : new String[]{"totalq", "correctq", "wrongq", "percentage", "lov"}) {
                    if (submission.has(field)) paper.add(field, submission.get(field));
                }
            }
            row.add("paper", submission == null ? JsonNull.INSTANCE : paper);
            list.add(row);
        }
        return list;
    }

    private static JsonObject submission(SchoolServer s, int questionnaireid, String studentid) {
        return s.find("questranshdr", row -> eq("questionnaireid", questionnaireid).test(row) && eq("studentid", studentid).test(row));
    }

    /** Counts the questions whose chosen answer (response) is one the questions table marks correct. */
    private static void mark(SchoolServer s, JsonObject saved) {
        JsonArray questions = s.where("questions", eq("questionnaireid", saved.get("questionnaireid").getAsInt()));
        int right = 0;
        for (JsonElement q : questions) {
            JsonObject question = q.getAsJsonObject();
            int chosen = chosenAnswer(saved, question.get("id").getAsInt());
            for (JsonElement a : question.getAsJsonArray("questionDtl")) {
                JsonObject answer = a.getAsJsonObject();
                if (answer.get("id").getAsInt() == chosen && answer.get("correct").getAsBoolean()) right++;
            }
        }
        double percentage = questions.size() == 0 ? 0 : right * 100.0 / questions.size();
        saved.addProperty("totalq", questions.size());
        saved.addProperty("correctq", right);
        saved.addProperty("wrongq", questions.size() - right);
        saved.addProperty("percentage", percentage);
        JsonObject lov = new JsonObject();
        lov.addProperty("id", percentage >= PASS_PERCENT ? PASS : FAIL);
        lov.addProperty("stxt", percentage >= PASS_PERCENT ? "Pass" : "Fail");
        saved.add("lov", lov);
    }

    /** The answer id sent with response true for the question, or 0. */
    private static int chosenAnswer(JsonObject saved, int questionid) {
        for (JsonElement d : saved.getAsJsonArray("questransdtls")) {
            JsonObject detail = d.getAsJsonObject();
            if (detail.get("questionid").getAsInt() != questionid) continue;
            for (JsonElement sub : detail.getAsJsonArray("questranssubdtls")) {
                if (sub.getAsJsonObject().get("response").getAsBoolean()) return sub.getAsJsonObject().get("answerid").getAsInt();
            }
        }
        return 0;
    }
}
