/*
 * Serializable holder for one feature entry: id, title, icon, description and hint, plus favourite
 * and visited flags.
 */
package app.content.model;

import java.io.Serializable;

public class Feature implements Serializable {
    public String id;
    public int icon;
    public String title;
    public Boolean favourite = false;
    public Boolean visited = false;
    public String description = "";
    public String hint = "";

    public Feature(String id, String title, Boolean favourite, Boolean visited, String description) {
        this.id = id;
        this.title = title;
        this.favourite = favourite;
        this.visited = visited;
        this.description = description;
    }

    /**
     * Leaves title null and icon 0, and keeps the field defaults of "" for description and hint.
     */
    public Feature(String id, Boolean favourite, Boolean visited) {
        this.id = id;
        this.favourite = favourite;
        this.visited = visited;
    }

    /**
     * Icon and hint are set only through these setters, since neither constructor takes them; hint
     * is also left out of toString.
     */
    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    @Override
    public String toString() {
        return "Feature{" +
                "id='" + id + '\'' +
                ", icon=" + icon +
                ", title='" + title + '\'' +
                ", isFavourite=" + favourite +
                ", visited=" + visited +
                ", description='" + description + '\'' +
                '}';
    }
}
