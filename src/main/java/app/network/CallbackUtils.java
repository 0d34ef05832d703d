/*
 * A final holder for one static callback helper that takes a listener and a raw response string.
 */
package app.network;

public final class CallbackUtils {

    public static void deliverRawString(ResponseListener responseListener, String response) {

    }

}
