/*
 * A runnable whose run does nothing; the controller passed in is neither stored nor used.
 */
package easypay.browser.callbacks;

public class EmptyRunnable implements Runnable {
    public EmptyRunnable(AssistController controller) {
    }

    @Override
    public void run() {}
}
