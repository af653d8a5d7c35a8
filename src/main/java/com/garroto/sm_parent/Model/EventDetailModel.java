/*
 * A mutable holder of an event's name, colour code and date string. All three have setters, and
 * all are kept as plain strings with no format check.
 */
package com.garroto.sm_parent.Model;

import java.io.Serializable;

public class EventDetailModel implements Serializable {

    private String event;
    private String colorcode;
    private String date;

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public String getColorcode() {
        return colorcode;
    }

    public void setColorcode(String colorcode) {
        this.colorcode = colorcode;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
