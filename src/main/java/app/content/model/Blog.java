/*
 * Plain holder for a blog entry's url, title, description and thumbnail, with a flagged marker
 * that defaults to false.
 */
package app.content.model;

public class Blog {
    public String url;
    public String title;
    public String description;
    public String thumbnail;
    public Boolean flagged = false;


    public Blog(String title, String description, String thumbnail, String url) {
        this.url = url;
        this.title = title;
        this.description = description;
        this.thumbnail = thumbnail;
    }

    public Blog()
    {

    }

    /**
     * Leaves all text fields null and only sets flagged to true; the argument is not stored.
     */
    public Blog(String a)
    {
        flagged = true;
    }

    @Override
    public String toString() {
        return "Blog{" +
                "url='" + url + '\'' +
                ", title='" + title + '\'' +
                ", description='" + description + '\'' +
                ", thumbnail='" + thumbnail + '\'' +
                '}';
    }
}
