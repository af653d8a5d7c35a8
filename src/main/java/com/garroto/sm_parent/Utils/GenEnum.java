/*
 * Groups fixed lookup values as nested enums, each constant carrying one string or int that other
 * code sends or compares instead of writing the literal. Every enum stores its value in a field
 * set by its constructor and exposes it through a getter. The int values are opaque ids, and
 * several enums reuse the same numbers, so an id alone does not tell which enum it came from.
 */
package com.garroto.sm_parent.Utils;

public class GenEnum {

    /**
     * String codes, each equal to its constant's name.
     */
    public enum lov_type {
        DCTYP("DCTYP"),
        LVUNT("LVUNT");

        String lov;

        lov_type(String lov) {
            this.lov = lov;
        }

        public String getLov() {
            return lov;
        }
    }

    /**
     * Ids run consecutively from Sun to Sat, so adding one to a day's id gives the next day's id
     * up to Sat. This enum is separate from Days below, which holds three-letter strings.
     */
    public enum WeekDays {
        Sun(99),
        Mon(100),
        Tue(101),
        Wed(102),
        Thu(103),
        Fri(104),
        Sat(105);

        int days;

        WeekDays(int days) {
            this.days = days;
        }

        public int getDays() {
            return days;
        }
    }

    /**
     * Each value is a URL stem ending in a slash or an id= parameter.
     */
    public enum DriveLink {
        drivelink("https://drive.google.com/file/d/"),
        downloadlink("https://drive.google.com/uc?export=download&id="),
        openfilelink("https://drive.google.com/uc?id=");

        String file;

        DriveLink(String file) {
            this.file = file;
        }

        public String getFile() {
            return file;
        }
    }

    /**
     * Relative folder paths, each ending in a slash. The full-screen viewer passes the Actual path
     * when loading an image.
     */
    public enum Imagessize {
        Actual("images/Actual/"),
        img16("images/16/"),
        img32("images/32/"),
        img64("images/64/");

        public String imageurl;

        Imagessize(String imageurl) {
            this.imageurl = imageurl;
        }

        public String getImageurl() {
            return imageurl;
        }
    }

    /**
     * Upper-case three-letter day codes. Each value matches its constant name, so name() and
     * getDays() agree.
     */
    public enum Days {
        SUN("SUN"),
        MON("MON"),
        TUE("TUE"),
        WED("WED"),
        THU("THU"),
        FRI("FRI"),
        SAT("SAT");

        String days;

        Days(String days) {
            this.days = days;
        }

        public String getDays() {
            return days;
        }
    }

    /**
     * Test has the smaller id, 589, though it is declared after Exam.
     */
    public enum Examtype {
        Exam(590),
        Test(589);

        int type;

        Examtype(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    /**
     * Shares the ids 77, 78 and 79 with TopicStatus, so values from either enum compare equal as
     * ints.
     */
    public enum CompStatus {
        Pending(77),
        Inprocess(78),
        Complete(79);

        int status;

        CompStatus(int status) {
            this.status = status;
        }

        public int getStatus() {
            return status;
        }
    }

    /**
     * Notification's id, 365, sits outside the 203 to 206 run of the other message types.
     */
    public enum SMMessage_TypeID {
        Circular(203),
        Message(204),
        Parent_Consent(205),
        Invitation(206),
        Notification(365);

        int msgid;

        SMMessage_TypeID(int id) {
            this.msgid = id;
        }

        public int getMsgid() {
            return msgid;
        }
    }

    public enum Result_Remarks {
        Pass(297),
        Fail(298);

        private int remarks;

        Result_Remarks(int val) {
            this.remarks = val;
        }

        public int getRemarks() {
            return remarks;
        }
    }

    /**
     * published uses 398, the same id as Questionnarestatus.Published.
     */
    public enum HomeworkStatus {
        Draft(397),
        published(398);

        int id;

        HomeworkStatus(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }
    }

    /**
     * internal and external are consecutive ids, 533 and 534.
     */
    public enum FileServer {
        internal(533),
        external(534);

        int id;

        FileServer(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }
    }

    public enum TopicType {
        assignment(401),
        test(400);

        int id;

        TopicType(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }
    }

    /**
     * Days here is a LeaveUnit constant, unrelated to the Days enum declared above.
     */
    public enum LeaveUnit {
        Days(255),
        Hours(256);

        int id;

        LeaveUnit(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }
    }

    public enum LeaveRequest {
        Approved(582),
        Reject(583);

        int status;

        LeaveRequest(int id) {
            this.status = id;
        }

        public int getStatus() {
            return status;
        }
    }

    /**
     * Most values are MIME types, and AUD is a wildcard audio type. LNK holds its own name
     * instead.
     */
    public enum FileName {
        DOC("application/vnd.openxmlformats-officedocument.wordprocessingml.document"),
        XLS("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"),
        JPG("image/jpeg"),
        GIF("image/gif"),
        AUD("audio/*"),
        PDF("application/pdf"),
        LNK("LNK");

        String file;

        FileName(String file) {
            this.file = file;
        }

        public String getFile() {
            return file;
        }
    }

    public enum Questionnarestatus {
        Published(398),
        Closed(399);

        int status;

        Questionnarestatus(int status) {
            this.status = status;
        }

        public int getStatus() {
            return status;
        }
    }

    public enum SyllabusType {
        Curriculam(516),
        Custom(517),
        Attachment(616);

        int type;

        SyllabusType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    /**
     * NON carries its own id, 493, like any other constant.
     */
    public enum Link_Activity {
        NON(493),
        Assignment(494),
        Test(495),
        Quiz(496),
        Attachment(501),
        External_Link(502);

        int activity;

        Link_Activity(int activity) {
            this.activity = activity;
        }

        public int getActivity() {
            return activity;
        }
    }

    public enum TopicStatus {
        Pending(77),
        Inprocess(78),
        Complete(79);

        int status;

        TopicStatus(int status) {
            this.status = status;
        }

        public int getStatus() {
            return status;
        }
    }

    /**
     * The enum type and one of its constants are both named Applicable, so outside code writes
     * GenEnum.Applicable.Applicable.
     */
    public enum Applicable {
        Applicable(388),
        NotApplicable(389);

        int id;

        Applicable(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }
    }

    /**
     * The only enum here with a setter. Because enum constants are single shared instances, setId
     * changes the id seen by every caller for the rest of the process.
     */
    public enum Submit_Status {
        Submit(1037),
        Unsubmit(1038);

        int id;

        Submit_Status(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }

    public enum CheckType {
        checked(1031),
        unchecked(1032);

        int id;

        CheckType(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }
    }

    /**
     * The ids are not in constant order: Exempt is 85 while PartialPaid is 305, so ordinal() order
     * and id order differ.
     */
    public enum FeeStatus {
        Unpaid(83),
        Paid(84),
        PartialPaid(305),
        Exempt(85);

        int status;

        FeeStatus(int status) {
            this.status = status;
        }

        public int getStatus() {
            return status;
        }
    }

    public enum MsgStatus {
        Read(392),
        Unread(393);

        int status;

        MsgStatus(int status) {
            this.status = status;
        }

        public int getStatus() {
            return status;
        }
    }

    /**
     * The status id is a public field as well as having a getter, so it can be read either way and
     * also reassigned.
     */
    public enum PTM_Status {
        Pending(228),
        Accepted(229),
        Rejected(230);

        public int statusid;

        PTM_Status(int id) {
            this.statusid = id;
        }

        public int getStatusid() {
            return statusid;
        }
    }

    public enum ComplaintType {
        Parent(170),
        Student(171),
        Driver(172),
        Staff(173),
        Teacher(295);

        public int complaintid;

        ComplaintType(int id) {
            this.complaintid = id;
        }

        public int getComplaintid() {
            return complaintid;
        }
    }

    /**
     * DOC shares 148 with Word and AUD shares 291 with Audio, so looking up a constant by id
     * cannot tell these pairs apart. Camera's 101 also equals WeekDays.Wed.
     */
    public enum File_Type {
        Camera(101),
        Word(148),
        Excel(149),
        JPEG(150),
        GIF(151),
        Audio(291),
        Video(292),
        PDF(293),
        DOC(148),
        AUD(291),
        Link(294);

        public int fileid;

        File_Type(int id) {
            this.fileid = id;
        }

        public int getFileid() {
            return fileid;
        }
    }

    /**
     * Returns a boxed Integer rather than an int, so compare it with equals or by unboxing.
     */
    public enum PersonType {
        Transporter(26),
        Driver(27),
        Guardian(28);

        private Integer pertype;

        PersonType(Integer val) {
            this.pertype = val;
        }

        public Integer getPertype() {
            return pertype;
        }
    }

    /**
     * Lower-case action words, each matching its constant's name when lower-cased.
     */
    public enum View_Action {
        Create("create"),
        View("view"),
        Update("update"),
        Delete("delete");

        String action;

        View_Action(String action) {
            this.action = action;
        }

        public String getAction() {
            return action;
        }
    }

    public enum PTM_Attend_Status {
        Pending(346),
        Attend(347),
        Absent(348);

        int status;

        PTM_Attend_Status(int status) {
            this.status = status;
        }

        public int getStatus() {
            return status;
        }
    }

    public enum SMMessage_UserType {
        Parent(306),
        Student(307),
        Teacher(308),
        Driver(309);

        int msgtype;

        SMMessage_UserType(int type) {
            this.msgtype = type;
        }

        public int getMsgtype() {
            return msgtype;
        }
    }

    public enum MobileMenu {
        mobilemenu("mobilemenu");

        String mobile;

        MobileMenu(String mobile) {
            this.mobile = mobile;
        }

        public String getMobile() {
            return mobile;
        }
    }

    /**
     * Ids jump between groups, from 214 to 217 and later to 551 and 642, so ordinal positions
     * cannot be mapped to ids by arithmetic.
     */
    public enum CNTYP {
        Mobile(210),
        Phone(211),
        FAX(212),
        Email(213),
        Web(214),
        Facebook(217),
        Twitter(218),
        Instagram(219),
        PRO(551),
        Whatsapp(642),
        Googleplus(643),
        Linkedin(644);

        int entyp;

        CNTYP(int entyp) {
            this.entyp = entyp;
        }

        public int getEntyp() {
            return entyp;
        }
    }
}
