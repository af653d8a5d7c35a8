/*
 * One answer row: its id, answer text, points and a correct flag. All are read-only, and correct
 * defaults to false.
 */
package com.garroto.sm_parent.Model;

import java.io.Serializable;

public class QuestionDtlModel implements Serializable {

    private int id;
    private String answer;
    private int points;
    private boolean correct;

    public int getId() {
        return id;
    }

    public String getAnswer() {
        return answer;
    }

    public int getPoints() {
        return points;
    }

    public boolean isCorrect() {
        return correct;
    }
}
