/*
 * Question kinds with display labels. The code passed to each constant is discarded by the
 * constructor, so labelForType maps codes to labels through its own switch.
 */
package app.quiz.model;

public enum QuestionType {

  QUESTION_TYPES("", 0), SINGLE_CHOICE("Single Choice", 1), MULTIPLE_CHOICE("Multiple Choice", 2), INTEGER("Integer", 3), PARAGRAPH("Paragraph", 4), ASSERTION_REASON("Assertion Reason", 5), MATRIX("Match the Column", 6), TRUE_FALSE("True-False", 7), SUBJECTIVE("Subjective", 8);

  public String label;

  QuestionType(String label, int code) {
    this.label = label;
  }

  /**
   * Codes 1 to 8 return that type's label. Any other code, including 0 and negatives, returns
   * QUESTION_TYPES's empty label. For example, labelForType(6) returns "Match the Column".
   */
  public static String labelForType(int code) {
    switch (code) {
      case 1:
        return SINGLE_CHOICE.label;
      case 2:
        return MULTIPLE_CHOICE.label;
      case 3:
        return INTEGER.label;
      case 4:
        return PARAGRAPH.label;
      case 5:
        return ASSERTION_REASON.label;
      case 6:
        return MATRIX.label;
      case 7:
        return TRUE_FALSE.label;
      case 8:
        return SUBJECTIVE.label;
      default:
        return QUESTION_TYPES.label;
    }
  }

}
