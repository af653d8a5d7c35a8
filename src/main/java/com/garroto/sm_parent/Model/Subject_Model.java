/*
 * Serializable, read-only bundle of figures for one subject. It holds the subject and stxt names,
 * a count, and the closed, pending, inProcess and complete tallies. It also holds attended and
 * missed counts, two percentages as strings, two as numbers, and lists of mark details and test
 * details. Nothing here computes or cross-checks these figures; they arrive only through
 * deserialization or reflection.
 */
package com.garroto.sm_parent.Model;

import java.io.Serializable;
import java.util.List;

public class Subject_Model implements Serializable {

    private String subject;
    private String stxt;
    private int count;
    private int closed;
    private int pending;
    private int inProcess;
    private int complete;
    private int attended;
    private int missed;
    /**
     * atndpercentage and mrkspercentage are strings, so no arithmetic in this class ties them to
     * attended, missed or the mark lists.
     */
    private String atndpercentage;
    private String mrkspercentage;
    /**
     * percentage is a float and overallpercentage a double, so they carry different precision; a
     * float keeps only about seven significant digits.
     */
    private float percentage;
    private double overallpercentage;
    private List<MarkDetail_Model> markdetail;
    private List<TestDetailModel> testDetails;
    /** The subject's topics by status: Subject's tabs. */
    private List<TopicStatus_Model> topicstatus;

    public String getSubject() {
        return subject;
    }

    public String getStxt() {
        return stxt;
    }

    public int getCount() {
        return count;
    }

    public int getClosed() {
        return closed;
    }

    public int getPending() {
        return pending;
    }

    public int getInProcess() {
        return inProcess;
    }

    public int getComplete() {
        return complete;
    }

    public int getAttended() {
        return attended;
    }

    public int getMissed() {
        return missed;
    }

    public String getAtndpercentage() {
        return atndpercentage;
    }

    public String getMrkspercentage() {
        return mrkspercentage;
    }

    public float getPercentage() {
        return percentage;
    }

    public double getOverallpercentage() {
        return overallpercentage;
    }

    public List<MarkDetail_Model> getMarkdetail() {
        return markdetail;
    }

    public List<TestDetailModel> getTestDetails() {
        return testDetails;
    }

    public List<TopicStatus_Model> getTopicstatus() {
        return topicstatus;
    }
}
