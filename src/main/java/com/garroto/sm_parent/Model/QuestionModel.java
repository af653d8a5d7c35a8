/*
 * A question with its id, short text, a second text field queslangstxt, a file name, points and
 * its QuestionDtlModel rows. The file name and the list stay null when never set, so readers
 * should check them before use.
 */
package com.garroto.sm_parent.Model;

import java.io.Serializable;
import java.util.List;

public class QuestionModel implements Serializable {

    private int id;
    private String stxt;
    private String queslangstxt;
    private String filename;
    private int points;
    private List<QuestionDtlModel> questionDtl;

    public int getId() {
        return id;
    }

    public String getStxt() {
        return stxt;
    }

    public String getQueslangstxt() {
        return queslangstxt;
    }

    public String getFilename() {
        return filename;
    }

    public int getPoints() {
        return points;
    }

    public List<QuestionDtlModel> getQuestionDtl() {
        return questionDtl;
    }
}
