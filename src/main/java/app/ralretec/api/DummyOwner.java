/*
 * Empty class; the RalreTec fetch listeners take an instance of it but never store it.
 */
package app.ralretec.api;

public class DummyOwner {

    public DummyOwner() {

    }
}
