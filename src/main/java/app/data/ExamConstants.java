/*
 * Holds fixed lookup tables of question types, subject names and matching short names, plus one
 * contact string fetched by key when the class is first initialized.
 */
package app.data;

public class ExamConstants {
    public static final String supportPhoneAndWhatsapp = e.p.c.y.g_2.d().e("support_phone_and_whatsapp_number");

    public static final String[] questionTypes = new String[]{
            "Single Choice",
            "Multiple Choice",
            "Integer",
            "Paragraph",
            "Assertion & Reason",
            "Matrix",
            "True-False",
            "Subjective"
    };

    /**
     * Positions line up with subjectShortNames, so index 2 gives "Physical Chemistry" here and
     * "PC" there.
     */
    public static final String[] subjectNames = {
            "Physics",//0
            "Maths",//1
            "Physical Chemistry",
            "Inorganic Chemistry",
            "Organic Chemistry"//4
    };

    public static final String[] subjectShortNames = {
            "Phys",
            "Math",
            "PC",
            "IOC",
            "OC"
    };
}
