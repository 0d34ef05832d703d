/*
 * Holds one notification's title, message, type, link, seen marker and timestamp. The no-argument
 * constructor leaves them null or 0 for the caller to fill through the public fields.
 */
package app.content.model;

public class NotificationModel {

    public String title;
    public String message;
    public int type;
    public String link;
    public int seen;
    public long timestamp;

    public NotificationModel()
    {

    }

    /**
     * Parameter order differs from field order: seen and timestamp come before link.
     */
    public NotificationModel(String title, String message, int type, int seen, long timestamp, String link) {
        this.title = title;
        this.message = message;
        this.type = type;
        this.seen = seen;
        this.timestamp = timestamp;
        this.link = link;
    }

    @Override
    public String toString() {
        return "NotificationModel{" +
                "title='" + title + '\'' +
                ", message='" + message + '\'' +
                ", type=" + type +
                ", link='" + link + '\'' +
                ", seen=" + seen +
                ", timestamp=" + timestamp +
                '}';
    }
}
