package app.mentorship.payment;

import java.util.ArrayList;

/**
 * Plain data holder; tags starts as an empty list rather than null.
 */
public class MentorshipDetails {

    public int count;
    public String subtitle;
    public String startDate;
    public String endDate;
    public String title;
    public ArrayList<String> tags = new ArrayList<>();
    public String description;
}
