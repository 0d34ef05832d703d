/*
 * Result callback that ignores its constructor argument and does nothing on success or failure.
 */
package app.data;

import app.network.response.ResultCallback;

public class NoOpCallback implements ResultCallback {
    public NoOpCallback(GlobalMethods globalMethods) {}
    @Override
    public void onSuccess(Object result) {}
    @Override
    public void onFailure(String errorMessageForUser) {}
}
