/*
 * Describes a payment plan: display strings, the subjects it covers and a list of selectable
 * features.
 */
package app.payment.checkout;

import java.util.ArrayList;

public class PlanDetails {
    public String name, price, duration, badge;
    public ArrayList<String> subjects = new ArrayList<>();
    public ArrayList<Feature> featureList = new ArrayList<>();


    public PlanDetails(String name, String price, String duration, ArrayList<String> subjects, String badge, ArrayList<PlanDetails.Feature> featureList) {
        this.name = name;
        this.price = price;
        this.duration = duration;
        this.subjects = subjects;
        this.badge = badge;
        this.featureList = featureList;
    }

    /**
     * Pairs a label with an int. DurationClickListener and PlanClickListener copy value into the
     * activity's months or years.
     */
    public static class Feature {
        public String name;
        public int value;

        public Feature(String name, int value) {
            this.name = name;
            this.value = value;
        }
    }


}
