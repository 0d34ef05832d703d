/*
 * Callback for the install referrer connection: when setup reports OK it reads the referrer string
 * with its click and install-begin times in seconds, saves them to preferences with a done flag,
 * and sends them to the server through DoubtService. Whatever the response code, the connection is
 * closed at the end of the callback.
 */
package app.data;

import android.os.RemoteException;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerClient.InstallReferrerResponse;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;

import in.boosters.rancho.premium.app.MyApplication;

import app.network.response.DoubtService;
import app.network.response.ResultCallback;
import l.a.a.a.preferences.AppPreferences;

import org.json.JSONException;

public class InstallReferrerListener implements InstallReferrerStateListener {

    /**
     * Supplies appContext for the preferences and the upload.
     */
    public final MyApplication application;
    public final InstallReferrerClient referrerClient;

    public InstallReferrerListener(MyApplication application, InstallReferrerClient referrerClient) {
        this.application = application;
        this.referrerClient = referrerClient;
    }

    @Override
    public void onInstallReferrerSetupFinished(int responseCode) {
        // Only OK is handled; any other code goes straight to endConnection with nothing stored
        // and the done flag unset.
        switch (responseCode) {
            case InstallReferrerResponse.OK:
                try {
                    ReferrerDetails response = referrerClient.getInstallReferrer();
                    String referrerUrl = response.getInstallReferrer();
                    long referrerClickTime = response.getReferrerClickTimestampSeconds();
                    long appInstallTime = response.getInstallBeginTimestampSeconds();

                    AppPreferences.getInstance(application.appContext).setInstallReferralLink(referrerUrl);
                    AppPreferences.getInstance(application.appContext).setInstallReferralClickTime(referrerClickTime);
                    AppPreferences.getInstance(application.appContext).setInstallReferralInstalltime(appInstallTime);
                    // The done flag is set before the upload and the upload callbacks are empty,
                    // so it records a successful read, not a successful send.
                    AppPreferences.getInstance(application.appContext).setInstallReferrerDone(true);

                    DoubtService.getInstance().sendReferrerDetails(application.appContext, new ResultCallback() {
                        @Override
                        public void onSuccess(Object result) {

                        }

                        @Override
                        public void onFailure(String error) {

                        }
                    });

                } catch (RemoteException e) {
                    // A RemoteException comes from the referrer read itself, so nothing has been
                    // stored when it is caught.
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
        referrerClient.endConnection();
    }

    @Override
    public void onInstallReferrerServiceDisconnected() {
        // nothing to do when the referrer service disconnects
    }
}
