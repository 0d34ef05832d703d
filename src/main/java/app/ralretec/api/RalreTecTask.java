/*
 * Holds one task of a day as parsed by the RalreTec fetch listeners. The constructor sets every
 * field, and toString prints them all.
 */
package app.ralretec.api;

public class RalreTecTask {

    public int status = 0;
    public String title;
    public String duedate;
    public int duration = 0;
    public String chapterId;
    public String meta;
    public int type;

    /**
     * meta comes before type in the argument order, and the fetch listeners pass them in that
     * order.
     */
    public RalreTecTask(
            int status,
            String title,
            String duedate,
            int duration,
            String chapterId,
            String meta,
            int type) {

        this.status = status;
        this.title = title;
        this.duedate = duedate;
        this.duration = duration;
        this.chapterId = chapterId;
        this.meta = meta;
        this.type = type;
    }

    @Override
    public String toString() {

        // The label reads chapterID, which matches the JSON key, while the field itself is named
        // chapterId.
        return "RalreTecTask{" +
                "status=" + status +
                ", title='" + title + '\'' +
                ", duedate='" + duedate + '\'' +
                ", duration=" + duration +
                ", chapterID='" + chapterId + '\'' +
                ", meta='" + meta + '\'' +
                ", type=" + type +
                '}';
    }
}
