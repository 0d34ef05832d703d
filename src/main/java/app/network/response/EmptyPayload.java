/*
 * Declares a type with no fields or methods; QuestionListHandler's constructor takes one and
 * ignores it.
 */
package app.network.response;

public class EmptyPayload {
}
