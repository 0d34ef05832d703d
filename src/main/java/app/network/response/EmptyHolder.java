/*
 * An empty class with no members, used as a constructor parameter type.
 */
package app.network.response;

public class EmptyHolder {}
