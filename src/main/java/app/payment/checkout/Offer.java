/*
 * Holds one offer's title, feature lines and price as plain strings, with a toString for logging.
 */
package app.payment.checkout;

import java.util.ArrayList;

public class Offer {
    public String title;
    public ArrayList<String> features = new ArrayList<>();
    public String price;

    public Offer(String title, ArrayList<String> features, String price) {
        this.title = title;
        // The given list is stored as is and replaces the empty default, so passing null leaves
        // features null.
        this.features = features;
        this.price = price;
    }

    @Override
    public String toString() {
        return "Offer{" +
                "title='" + title + '\'' +
                ", features=" + features +
                ", price='" + price + '\'' +
                '}';
    }
}
