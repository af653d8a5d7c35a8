/*
 * Tests ApiGeneric's two jobs on every server call: Ret_String fills an Api_Call URL template from
 * a key/value map, and Return_Response turns a Retrofit Response into a JsonConvert_Model. For a
 * 200 the test expects the loosely parsed data to be re-read as the requested class or Type. For
 * any other status it expects the data left null and the code and errors filled in. The helpers
 * params, filled, ok and error build the inputs that the @Test methods feed to the shared
 * ApiGeneric.
 */
package com.garroto.sm_parent.Retrofit;

import com.garroto.sm_parent.Model.Error_Model;
import com.garroto.sm_parent.Model.JsonConvert_Model;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;

import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * ApiGeneric's URL templates and its reading of responses, which every server call goes through.
 */
public class ApiGenericTest {

    /**
     * Each test uses only this instance's two methods and passes everything in as arguments.
     */
    private final ApiGeneric apiGeneric = new ApiGeneric();

    /**
     * Reads the arguments as key, value, key, value. An odd count throws
     * ArrayIndexOutOfBoundsException on the missing value. LinkedHashMap keeps the order given.
     */
    private static LinkedHashMap<String, String> params(String... keysAndValues) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    /** The url with every key given a value; fails if a placeholder is left unfilled. */
    private String filled(String url, String... keys) {
        // Every key gets the same value "7", so this checks only that each placeholder is matched,
        // not what it is filled with.
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        for (String key : keys) {
            map.put(key, "7");
        }
        String result = apiGeneric.Ret_String(url, map);
        // A leftover "{" means some placeholder in the template had no key in the map. The failure
        // message shows the template and what it became.
        assertFalse(url + " left " + result, result.contains("{"));
        return result;
    }

    @Test
    public void retString_replacesPlaceholdersAndIgnoresOtherKeys() {
        // Each of the four keys replaces its placeholder in place, e.g. typerefenceid 42 gives
        // "&typerefenceid=42".
        assertEquals("SMMessage_pendingCount?entityid=5&msgtypeid=0&typeid=307&typerefenceid=42",
                apiGeneric.Ret_String(Api_Call.SMMessage_pendingCount,
                        params("entityid", "5", "msgtypeid", "0", "typeid", "307", "typerefenceid", "42")));
        // A key with no placeholder is dropped; an empty map leaves the url as it is.
        assertEquals("GuardianDetail?id=3", apiGeneric.Ret_String(Api_Call.GuardianDetail, params("id", "3", "other", "9")));
        // A template with no placeholders comes back unchanged when the map is empty.
        assertEquals("AcademicYearPeriodList", apiGeneric.Ret_String(Api_Call.AcademicYearPeriodList, params()));
    }

    @Test
    public void retString_fillsEveryTemplateWithItsCallersKeys() {
        // Each line pairs a template with the keys its callers pass. A placeholder spelled
        // differently from the caller's key, such as a case difference, fails here.
        filled(Api_Call.GuardianDetail, "id");
        filled(Api_Call.Lov, "type");
        filled(Api_Call.SMMessage, "entityid", "msgtypeid", "typeid", "typerefenceid");
        filled(Api_Call.SchoolDetail, "entityid");
        filled(Api_Call.AcademicYearDtl, "entityid");
        filled(Api_Call.All_AcademicYear, "entityid");
        filled(Api_Call.Calendar, "entityid", "monthId", "yearId");
        filled(Api_Call.Assigment, "entityid", "courseid", "sectionid");
        filled(Api_Call.VacationWork, "entityid", "acdyearid", "eventtypeid", "subjectid", "studentid");
        filled(Api_Call.documentHeading, "topicid", "typeid", "languageid");
        filled(Api_Call.SubjectTopics, "studentid", "entityid");
        filled(Api_Call.TimeTable, "entityid", "courseid", "sectionid");
        filled(Api_Call.SystemDays, "entityid", "Id");
        filled(Api_Call.ExamSchedulesv2, "entityid", "studentid", "acdyearid");
        filled(Api_Call.ExamSyallbusdtl, "entityid", "syllabusid");
        filled(Api_Call.FeeChallan, "studentid", "guardianid");
        filled(Api_Call.AcademicFeeHistory, "studentid", "guardianid");
        filled(Api_Call.FinancePolicy, "entityid");
        filled(Api_Call.Finance_Report, "code");
        filled(Api_Call.SMReason, "entityid");
        filled(Api_Call.FeedbackQuestionnaire, "acadyearid", "studentid");
        filled(Api_Call.StudentQuestionnaire, "studentid", "acadyearid");
        filled(Api_Call.QuestionnaireDtl, "questionnaireid");
    }

    /** A 200 as the Gson converter delivers it: data read loosely (maps, lists, doubles). */
    @SuppressWarnings("rawtypes")
    private static Response ok(String json) {
        // Gson reads "data" into untyped maps and lists. A number such as "code":3 inside data
        // becomes 3.0 in a map, which is why Return_Response has to re-read it as the requested
        // type.
        return Response.success(new Gson().fromJson(json, JsonConvert_Model.class));
    }

    @SuppressWarnings("rawtypes")
    private static Response error(int code, String body) {
        // Retrofit's Response.error rejects a code below 400 with IllegalArgumentException, so
        // only error statuses can be built here.
        return Response.error(code, ResponseBody.create(MediaType.parse("application/json"), body));
    }

    @Test
    @SuppressWarnings("rawtypes")
    public void returnResponse_rereadsA200BodyAsTheRequestedType() {
        // An object in data comes back as an Error_Model, and errors stays null on success.
        JsonConvert_Model one = apiGeneric.Return_Response(ok("{\"data\":{\"description\":\"Ali\",\"code\":3},\"code\":200}"),
                Error_Model.class);
        assertEquals(200, one.getCode());
        assertEquals("Ali", ((Error_Model) one.getData()).getDescription());
        assertNull(one.getErrors());

        // The anonymous TypeToken subclass keeps the generic List<Error_Model> type, so
        // Return_Response also accepts a java.lang.reflect.Type and not only a Class.
        JsonConvert_Model list = apiGeneric.Return_Response(ok("{\"data\":[{\"description\":\"a\",\"code\":1},{\"description\":\"b\",\"code\":2}],\"code\":200}"),
                new TypeToken<List<Error_Model>>() {
                }.getType());
        List<Error_Model> items = (List<Error_Model>) list.getData();
        assertEquals(2, items.size());
        assertEquals("b", items.get(1).getDescription());

        // A string of digits asked for as String.class stays the text "123456" and is not turned
        // into a number.
        JsonConvert_Model text = apiGeneric.Return_Response(ok("{\"data\":\"123456\",\"code\":200}"), String.class);
        assertEquals("123456", text.getData());
    }

    @Test
    @SuppressWarnings("rawtypes")
    public void returnResponse_putsANon200IntoErrorsAndCode() {
        // The server's error shape is read into errors with the HTTP status as code, and data is
        // left null.
        JsonConvert_Model refused = apiGeneric.Return_Response(
                error(400, "{\"errors\":[{\"description\":\"Invalid OTP\",\"code\":400}],\"code\":400}"), Error_Model.class);
        assertEquals(400, refused.getCode());
        assertNull(refused.getData());
        assertEquals(1, refused.getErrors().size());
        assertEquals("Invalid OTP", ((Error_Model) refused.getErrors().get(0)).getDescription());

        // A body that is not the server's error shape becomes one error with its text or the status.
        JsonConvert_Model down = apiGeneric.Return_Response(error(500, "Server down"), Error_Model.class);
        assertEquals(500, down.getCode());
        assertEquals("Server down", ((Error_Model) down.getErrors().get(0)).getDescription());

        // With an empty 401 body there is no text to use, so the description only has to mention
        // the status 401.
        JsonConvert_Model expired = apiGeneric.Return_Response(error(401, ""), Error_Model.class);
        assertEquals(401, expired.getCode());
        assertTrue(((Error_Model) expired.getErrors().get(0)).getDescription().contains("401"));
    }
}
