// Stand-in for the Freshchat chat SDK's MethodNotAllowedException (not served here): unchecked, as its callers catch
// it around a method that declares nothing; this stand-in never throws it.
package com.freshchat.consumer.sdk.exception;

public class MethodNotAllowedException extends RuntimeException {
}
