// Stand-in for the Paytm SDK's TransactionManager: no gateway can be reached here, so e() (startTransaction) answers unpaid: the callback gets a TXN_FAILURE response. Only a test may change that answer (answerForTests).
package e.y.a;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class o_2 {
    private static Bundle testAnswer;

    public final d order;
    public final j_2 callback;

    public o_2(d order, j_2 callback) {
        this.order = order;
        this.callback = callback;
    }

    /**
     * For tests only: the response the next transactions report (null: TXN_FAILURE again).
     */
    public static void answerForTests(Bundle response) {
        testAnswer = response;
    }

    public void e(Activity activity, int requestCode) {
        Bundle response = testAnswer;
        if (response == null) {
            response = new Bundle();
            response.putString("ORDERID", order.orderId);
            response.putString("MID", order.mid);
            response.putString("TXNAMOUNT", order.amount);
            response.putString("STATUS", "TXN_FAILURE");
            response.putString("RESPMSG", "Payment gateway not available");
        }
        final Bundle answer = response;
        new Handler(Looper.getMainLooper()).post(() -> callback.d(answer));
    }
}
