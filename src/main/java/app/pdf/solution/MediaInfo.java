/*
 * Plain holder for five mutable public strings: label, url, heading, imageUrl and tag. The
 * constructor sets all of them without checks.
 */
package app.pdf.solution;

public class MediaInfo {

    public String label;
    public String url;
    public String heading;
    public String imageUrl;
    public String tag;

    public MediaInfo(String label, String url, String heading, String imageUrl, String tag) {
        this.label = label;
        this.url = url;
        this.heading = heading;
        this.imageUrl = imageUrl;
        this.tag = tag;
    }

}
