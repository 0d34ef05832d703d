package app.payment.checkout;

/**
 * One earlier purchase as listed on the packages screen.
 */
public class Purchase {
    public String planName;
    public String expiry;
    public boolean active;

    public Purchase(String planName, String expiry, boolean active) {
        this.planName = planName;
        this.expiry = expiry;
        this.active = active;
    }
}
