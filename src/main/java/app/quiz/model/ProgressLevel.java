/*
 * The int given to each level is not stored by the constructor, so it cannot be read back.
 */
package app.quiz.model;

public enum ProgressLevel {

  NONE(0), PARTIALLY(1), ALL(2);

  ProgressLevel(int i) {

  }
}
