/*
 * Keeps the three percentages exactly as given. The class does not enforce lowest ≤ average ≤
 * highest, so readers get values such as 80, 65 and 40 unchanged.
 */
package com.garroto.sm_parent.Model;

import java.io.Serializable;

/**
 * Highest, average and lowest percentages of the class.
 */
public class Overallpercentages_Model implements Serializable {

    private double highestpercentage;
    private double averagepercentage;
    private double lowestpercentage;

    public double getHighestpercentage() {
        return highestpercentage;
    }

    public double getAveragepercentage() {
        return averagepercentage;
    }

    public double getLowestpercentage() {
        return lowestpercentage;
    }
}
