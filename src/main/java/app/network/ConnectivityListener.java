/*
 * Interface with no methods, used as the type of the listener that ConnectivityMonitor stores.
 */
package app.network;

public interface ConnectivityListener {

}
