// Stand-in for the Paytm SDK's PaytmPaymentTransactionCallback: d onTransactionResponse, b networkNotAvailable, c onTransactionCancel, a clientAuthenticationFailed, e someUIErrorOccurred.
package e.y.a;

import android.os.Bundle;

public interface j_2 {
    void a(String inErrorMessage);

    void b();

    void c(String inErrorMessage, Bundle inResponse);

    void d(Bundle inResponse);

    void e(String inErrorMessage);
}
