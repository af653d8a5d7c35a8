// Stand-in for the school's fee endpoints (part of the school-server stand-in, see SchoolServer): a child's
// challans with the outstanding balance, the challans by academic year, the finance policies, the report
// definitions, and the report viewer, which answers with the challan as a one-page PDF.
package schoolserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static schoolserver.SchoolServer.eq;

class FeeRoutes {

    static void register(SchoolServer s) {
        // Newest first, with what is still owed on all of them.
        s.route("FeeChallan", r -> {
            JsonArray list = new JsonArray();
            double balance = 0;
            for (JsonObject c : challans(s, r)) {
                list.add(c);
                double paid = c.get("sMFeecollectionhdr").isJsonNull() ? 0 : c.getAsJsonObject("sMFeecollectionhdr").get("paidamount").getAsDouble();
                balance += c.get("amount").getAsDouble() - paid;
            }
            JsonObject answer = new JsonObject();
            answer.add("challanDetail", list);
            answer.addProperty("balanceamount", balance);
            return answer;
        });
        // One entry per academic year, the oldest first.
        s.route("AcademicFeeHistory", r -> {
            List<JsonObject> challans = challans(s, r);
            JsonArray years = new JsonArray();
            for (int i = challans.size() - 1; i >= 0; i--) {
                JsonObject c = challans.get(i);
                JsonObject year = years.size() == 0 ? null : years.get(years.size() - 1).getAsJsonObject();
                if (year == null || !year.get("SMAcademicYear").equals(c.get("SMAcademicYear"))) {
                    year = new JsonObject();
                    year.add("SMAcademicYear", c.get("SMAcademicYear"));
                    year.add("challanDetail", new JsonArray());
                    years.add(year);
                }
                year.getAsJsonArray("challanDetail").add(c);
            }
            return years;
        });
        s.route("FinancePolicy", r -> s.where("financepolicies", eq("entityid", r.param("entityid"))));
        // An unknown code answers no data.
        s.route("Finance_Report", r -> s.find("reports", eq("code", r.param("code"))));
        // The viewer's query: report name && filled route && entity && report text && access token && [] && 1.
        s.files("/WebForms/", r -> {
            String[] part = r.queryString.split("&&");
            if (!s.tokens.containsKey(part[4])) throw new SchoolServer.ApiError(401, "Session expired, please sign in again.");
            if (s.find("reports", eq("reportname", part[0])) == null) throw new SchoolServer.ApiError(404, "No such report.");
            Map<String, String> route = new HashMap<>();
            for (String pair : part[1].substring(part[1].indexOf('?') + 1).split("&")) {
                route.put(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
            }
            JsonObject c = s.find("feechallans", row -> eq("challanno", route.get("challanno")).test(row) && eq("studentid", route.get("studentid")).test(row));
            if (c == null) throw new SchoolServer.ApiError(404, "No such challan.");
            JsonObject student = s.find("students", eq("id", route.get("studentid")));
            List<String> lines = new ArrayList<>();
            lines.add("Fee Challan " + c.get("challanno").getAsString());
            lines.add("Student: " + student.get("firstname").getAsString() + " (" + student.get("studentno").getAsString() + ")");
            lines.add("Period: " + c.getAsJsonObject("SMPerioddtl").get("stxt").getAsString() + ", " + c.getAsJsonObject("SMAcademicYear").get("stxt").getAsString());
            for (JsonElement line : c.getAsJsonArray("feelines")) {
                lines.add(line.getAsJsonObject().get("stxt").getAsString() + ": Rs. " + line.getAsJsonObject().get("amount").getAsString());
            }
            lines.add("Amount: Rs. " + c.get("amount").getAsString());
            lines.add("Due date: " + c.get("duedate").getAsString());
            return new SchoolServer.Raw("application/pdf", pdf(lines));
        });
    }

    /** The student's challans (the guardian's child only), newest first. */
    private static List<JsonObject> challans(SchoolServer s, SchoolServer.Request r) {
        if (s.find("students", row -> eq("id", r.param("studentid")).test(row) && eq("guardianid", r.param("guardianid")).test(row)) == null) {
            throw new SchoolServer.ApiError(404, "Student not found.");
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement row : s.where("feechallans", eq("studentid", r.param("studentid")))) {
            list.add(0, row.getAsJsonObject());
        }
        return list;
    }

    /** A one-page PDF 1.4 with the lines in Helvetica. */
    static byte[] pdf(List<String> lines) {
        StringBuilder text = new StringBuilder("BT /F1 12 Tf 16 TL 50 800 Td\n");
        for (String line : lines) {
            text.append('(').append(line.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") '\n");
        }
        text.append("ET");
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = pdf.length();
        pdf.append(xref).append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }
}
