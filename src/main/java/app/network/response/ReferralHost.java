/*
 * An empty type, used as a constructor parameter by two handlers.
 */
package app.network.response;

public class ReferralHost {
}
