/*
 * Carries only a questionnaire's short text, readable through getStxt.
 */
package com.garroto.sm_parent.Model;

import java.io.Serializable;

public class QuestionnaireModel implements Serializable {

    private String stxt;

    public String getStxt() {
        return stxt;
    }
}
