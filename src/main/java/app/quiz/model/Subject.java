/*
 * Subjects with a display name and a numeric code. The codes skip 2 and 3, and nameForCode maps a
 * code back to the display name.
 */
package app.quiz.model;

public enum Subject {
  SUBJECTS("", 0), PHYSICS("Physics", 1), MATHS("Maths", 4), PHYSICAL_CHEMISTRY("Physical Chemistry", 5), INORGANIC_CHEMISTRY("Inorganic Chemistry", 6), ORGANIC_CHEMISTRY("Organic Chemistry", 7);

  /**
   * This field hides nothing from Enum: PHYSICS.name is "Physics", while PHYSICS.name() still
   * returns "PHYSICS". It is also not final.
   */
  public String name = "";
  public final int code;

  Subject(String name, int code) {
    this.name = name;
    this.code = code;
  }

  /**
   * An unlisted code, such as 2, leaves the switch and returns the empty name of SUBJECTS.
   */
  public static String nameForCode(int code) {
    switch (code) {
      case 1:
        return PHYSICS.name;
      case 4:
        return MATHS.name;
      case 5:
        return PHYSICAL_CHEMISTRY.name;
      case 6:
        return INORGANIC_CHEMISTRY.name;
      case 7:
        return ORGANIC_CHEMISTRY.name;
    }

    return SUBJECTS.name;
  }
}
