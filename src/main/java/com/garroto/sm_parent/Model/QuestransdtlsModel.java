/*
 * An outgoing per-question record: the question id, points, a line index and a list of
 * QuestranssubdtlsModel rows. Only setters are declared, so values go in but nothing here reads
 * them back.
 */
package com.garroto.sm_parent.Model;

import java.io.Serializable;
import java.util.List;

public class QuestransdtlsModel implements Serializable {

    private int questionid;
    private int points;
    /**
     * lineindex is a plain int and is not checked against anything in this class.
     */
    private int lineindex;
    private List<QuestranssubdtlsModel> questranssubdtls;

    public void setQuestionid(int questionid) {
        this.questionid = questionid;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public void setLineindex(int lineindex) {
        this.lineindex = lineindex;
    }

    public void setQuestranssubdtls(List<QuestranssubdtlsModel> questranssubdtls) {
        this.questranssubdtls = questranssubdtls;
    }
}
