package app.mentorship.payment;

import java.util.ArrayList;

/**
 * Plain data holder; features starts as an empty list rather than null.
 */
public class MentorshipDetails {

    public int sessionCount;
    public String subtitle;
    public String price;
    public String oldPrice;
    public String title;
    public ArrayList<String> features = new ArrayList<>();
    public String packageType;
}
