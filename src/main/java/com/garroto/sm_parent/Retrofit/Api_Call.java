/*
 * Keeps the relative path of each server call as a string constant, the first group resolved
 * against the sign-in service address and the rest against the school API address; a path with
 * {key} placeholders becomes a full query once each key is filled from the caller's map.
 */
package com.garroto.sm_parent.Retrofit;

/**
 * Relative URLs of the server calls. ApiGeneric.Get_Data replaces each "{key}" with the value
 * the caller put under that key, so the placeholders are spelt exactly as the callers' map keys.
 * POST, PUT and DELETE calls send their data in the body and carry no URL keys.
 */
public class Api_Call {

    // Sign-in service (BaseClass.smurl)
    public static final String Login = "Login";
    /**
     * These three carry no placeholders, so the path is used exactly as written.
     */
    public static final String RequestOTP = "RequestOTP";
    public static final String SignUpGuardian = "SignUpGuardian";
    public static final String PutFirebaseId = "PutFirebaseId";

    // School API (BaseClass.mainurl)
    public static final String GuardianDetail = "GuardianDetail?id={id}";
    /**
     * For example, a map holding guardianid=12 turns this into GuardianStudents?guardianid=12,
     * which is then resolved against the school API address.
     */
    public static final String GuardianStudents = "GuardianStudents?guardianid={guardianid}";
    public static final String Lov = "Lov?type={type}";
    /**
     * SMMessage and SMMessage_pendingCount take the same four keys with the same spelling,
     * typerefenceid included, so one filled map can serve both calls.
     */
    public static final String SMMessage = "SMMessage?entityid={entityid}&msgtypeid={msgtypeid}&typeid={typeid}&typerefenceid={typerefenceid}";
    public static final String SMMessage_UpdateStatus = "SMMessage_UpdateStatus";
    public static final String SMMessage_pendingCount = "SMMessage_pendingCount?entityid={entityid}&msgtypeid={msgtypeid}&typeid={typeid}&typerefenceid={typerefenceid}";
    public static final String SchoolDetail = "SchoolDetail?entityid={entityid}";
    public static final String AcademicYearPeriodList = "AcademicYearPeriodList";
    public static final String AcademicYearDtl = "AcademicYearDtl?entityid={entityid}";
    public static final String All_AcademicYear = "All_AcademicYear?entityid={entityid}";
    /**
     * Placeholder names are matched exactly, so the caller's keys must be monthId and yearId with
     * the capital I; a key spelt monthid would leave this template unfilled.
     */
    public static final String Calendar = "Calendar?entityid={entityid}&monthId={monthId}&yearId={yearId}";
    public static final String MonthWiseGallery = "MonthWiseGallery?entityid={entityid}";
    public static final String Assigment = "Assigment?entityid={entityid}&courseid={courseid}&sectionid={sectionid}";
    public static final String SMAssigmentsubmit = "SMAssigmentsubmit";
    public static final String UploadAttachment = "UploadAttachment";
    public static final String Delete_Attachment = "Delete_Attachment";
    public static final String SubjectAllocation = "SubjectAllocation?entityid={entityid}&courseid={courseid}&sectionid={sectionid}";
    /**
     * This template and ExamSchedulesv2 use the key acdyearid, while FeedbackQuestionnaire and
     * StudentQuestionnaire use acadyearid; each caller must use the spelling of the template it
     * fills.
     */
    public static final String VacationWork = "VacationWork?entityid={entityid}&acdyearid={acdyearid}&eventtypeid={eventtypeid}&subjectid={subjectid}&studentid={studentid}";
    public static final String ClassWork = "ClassWork?entityid={entityid}&courseid={courseid}&sectionid={sectionid}";
    public static final String documentHeading = "documentHeading?topicid={topicid}&typeid={typeid}&languageid={languageid}";
    public static final String SubjectTopics = "SubjectTopics?studentid={studentid}&entityid={entityid}";
    public static final String TimeTable = "TimeTable?entityid={entityid}&courseid={courseid}&sectionid={sectionid}";
    /**
     * The second key here is Id with a capital I, unlike the lower-case id of GuardianDetail.
     */
    public static final String SystemDays = "SystemDays?entityid={entityid}&Id={Id}";
    public static final String ExamSchedulesv2 = "ExamSchedulesv2?entityid={entityid}&studentid={studentid}&acdyearid={acdyearid}";
    public static final String ExamSyallbusdtl = "ExamSyallbusdtl?entityid={entityid}&syllabusid={syllabusid}";
    /**
     * FeeChallan and AcademicFeeHistory both need studentid and guardianid in the same map.
     */
    public static final String FeeChallan = "FeeChallan?studentid={studentid}&guardianid={guardianid}";
    public static final String AcademicFeeHistory = "AcademicFeeHistory?studentid={studentid}&guardianid={guardianid}";
    public static final String FinancePolicy = "FinancePolicy?entityid={entityid}";
    /**
     * Finance_Report is keyed by a code string rather than by an entity, student or guardian id.
     */
    public static final String Finance_Report = "Finance_Report?code={code}";
    public static final String SMPTMrequest = "SMPTMrequest?studentid={studentid}";
    public static final String SMPTMSchedule = "SMPTMSchedule?studentid={studentid}";
    public static final String Updatattendby = "Updatattendby";
    public static final String SMReason = "SMReason?entityid={entityid}";
    public static final String SMStudentleave = "SMStudentleave?studentid={studentid}";
    public static final String Post_SMStudentleave = "Post_SMStudentleave";
    /**
     * FeedbackQuestionnaire and StudentQuestionnaire take the same two keys in opposite order; the
     * filled URL keeps the order written here.
     */
    public static final String FeedbackQuestionnaire = "FeedbackQuestionnaire?acadyearid={acadyearid}&studentid={studentid}";
    public static final String StudentQuestionnaire = "StudentQuestionnaire?studentid={studentid}&acadyearid={acadyearid}";
    public static final String QuestionnaireDtl = "QuestionnaireDtl?questionnaireid={questionnaireid}";
    public static final String Questranshdr = "Questranshdr";
    public static final String SMAttendance = "SMAttendance?studentid={studentid}";
    public static final String SMComplaint = "SMComplaint?guardianid={guardianid}";
    public static final String Post_SMComplaint = "Post_SMComplaint";
    public static final String SMBook = "SMBook?entityid={entityid}&courseid={courseid}";
    public static final String AssessmentHistory = "AssessmentHistory?studentid={studentid}";
    public static final String TestAssessment = "TestAssessment?studentid={studentid}";
}
