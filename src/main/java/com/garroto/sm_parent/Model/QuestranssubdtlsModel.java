/*
 * One answer row inside a question record: answer id and text, a line index, points, and two flags
 * named correct and response. Only setters exist.
 */
package com.garroto.sm_parent.Model;

import java.io.Serializable;

public class QuestranssubdtlsModel implements Serializable {

    private int answerid;
    private String answer;
    private int lineindex;
    private int points;
    /**
     * correct and response are separate booleans that both default to false, so a row can be
     * marked correct while response stays false.
     */
    private boolean correct;
    private boolean response;

    public void setAnswerid(int answerid) {
        this.answerid = answerid;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setLineindex(int lineindex) {
        this.lineindex = lineindex;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public void setCorrect(boolean correct) {
        this.correct = correct;
    }

    public void setResponse(boolean response) {
        this.response = response;
    }
}
