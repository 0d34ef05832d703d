/*
 * Watches connectivity broadcasts. The constructor prepares an IntentFilter for connectivity
 * changes and an inner receiver, and keeps the context and listener that the receiver reads. On
 * each broadcast the receiver asks the system ConnectivityManager for the active network and works
 * out whether it is connected. In either state it requires the stored listener to be a non-null
 * DashboardFragment.
 */
package app.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import in.boosters.rancho.premium.module_TASKS.DashboardFragment;

public class ConnectivityMonitor {

    public Context context;
    public ConnectivityReceiver receiver;
    public ConnectivityListener listener;
    public IntentFilter filter;

    public ConnectivityMonitor(Context context, ConnectivityListener listener) {
        filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        this.context = context;

        this.listener = listener;
        receiver = new ConnectivityReceiver();

    }

    public class ConnectivityReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The service is fetched through the monitor's stored context, not the one passed to
            // onReceive.
            ConnectivityManager manager = (ConnectivityManager) ConnectivityMonitor.this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo network = manager.getActiveNetworkInfo();
            // A null active network counts as not connected.
            boolean connected = network != null && network.isConnected();

            // The listener has to be the dashboard, whatever the connection state
            if (connected){
                // The cast runs before the null test, so a listener of another type fails with
                // ClassCastException instead.
                if ((DashboardFragment) ConnectivityMonitor.this.listener == null) {
                    throw new NullPointerException();
                }
            }
            else if ((DashboardFragment) ConnectivityMonitor.this.listener == null) {
                throw new NullPointerException();
            }
        }

    }

}
