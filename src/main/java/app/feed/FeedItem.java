/*
 * Holds the text one feed row shows, taken from the constructor's first argument.
 */
package app.feed;

public class FeedItem {
    public FeedItem(String text, String branch, String college, String highest){
        this.text = text;
    }
    public String text = "";
}
