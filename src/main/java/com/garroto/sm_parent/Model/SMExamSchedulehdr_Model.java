/*
 * An exam schedule header: exam name, course, start and end date strings, the academic year and
 * the list of SMExamScheduledtl_Model rows. Only getters are declared.
 */
package com.garroto.sm_parent.Model;

import java.io.Serializable;
import java.util.List;

public class SMExamSchedulehdr_Model implements Serializable {

    private String examName;
    private SMCourse_Model sMCourse;
    /**
     * The dates are unparsed strings. String order matches date order only for formats such as
     * yyyy-MM-dd, so "2024-03-01" sorts before "2024-11-01", but "1/3/2024" would not sort
     * correctly.
     */
    private String startdate;
    private String enddate;
    private SMAcademicYearModel sMAcademicYear;
    private List<SMExamScheduledtl_Model> sMExamScheduledtls;

    public String getExamName() {
        return examName;
    }

    public SMCourse_Model getsMCourse() {
        return sMCourse;
    }

    public String getStartdate() {
        return startdate;
    }

    public String getEnddate() {
        return enddate;
    }

    public SMAcademicYearModel getsMAcademicYear() {
        return sMAcademicYear;
    }

    public List<SMExamScheduledtl_Model> getsMExamScheduledtls() {
        return sMExamScheduledtls;
    }
}
