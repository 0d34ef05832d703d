// Stand-in for the Paytm SDK's assist controller (only passed to EmptyRunnable).
package easypay.browser.callbacks;

public class AssistController {
}
