/*
 * Declares an empty interface; implementing it adds no methods.
 */
package app.quiz.callbacks;

public interface QuizMarker {
}
