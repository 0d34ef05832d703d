/*
 * Reports the outcome of a fetch: a result object on success, or an error message.
 */
package app.network.response;

public interface ResultCallback<I> {

    void onSuccess(Object response);
    void onFailure(String errorMsg);
}
