/*
 * Empty class whose instances are passed to MentorResponseHandler's constructor.
 */
package app.network.response;

public class MentorArgs {
}
