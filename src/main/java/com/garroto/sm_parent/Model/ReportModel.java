/*
 * A report entry: a route url, a report name, short text and its list of UtreportdtlsModel
 * details. All are read-only, and routeurl is a string with no format check here.
 */
package com.garroto.sm_parent.Model;

import java.io.Serializable;
import java.util.List;

public class ReportModel implements Serializable {

    private String routeurl;
    private String reportname;
    private String stxt;
    private List<UtreportdtlsModel> utreportdtls;

    public String getRouteurl() {
        return routeurl;
    }

    public String getReportname() {
        return reportname;
    }

    public String getStxt() {
        return stxt;
    }

    public List<UtreportdtlsModel> getUtreportdtls() {
        return utreportdtls;
    }
}
