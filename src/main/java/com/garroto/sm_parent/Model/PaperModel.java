/*
 * Result summary of a paper: total, correct and wrong question counts, a percentage and a
 * lov_Model. The counts are separate ints, and nothing here ties correctq plus wrongq to totalq.
 */
package com.garroto.sm_parent.Model;

import java.io.Serializable;

public class PaperModel implements Serializable {

    private int totalq;
    private int correctq;
    private int wrongq;
    private double percentage;
    private lov_Model lov;

    public int getTotalq() {
        return totalq;
    }

    public int getCorrectq() {
        return correctq;
    }

    public int getWrongq() {
        return wrongq;
    }

    public double getPercentage() {
        return percentage;
    }

    public lov_Model getLov() {
        return lov;
    }
}
