/*
 * Holds one PDF entry read from JSON, taking id, title, link and description from keys of the same
 * names, and prints all four in toString for logging.
 */
package app.pdf.model;

import org.json.JSONObject;

public class PdfItem {
    public String id = "";
    public String title = "";
    public String description = "";
    public String link = "";

    /**
     * A key missing from the JSON falls back to the opt default instead of throwing.
     */
    public PdfItem(JSONObject json) {
        id = json.optString("id");
        title = json.optString("title");
        link = json.optString("link");
        description = json.optString("description");
    }

    @Override
    public String toString() {
        return "PDF{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", description='" + description + '\'' +
                ", link='" + link + '\'' +
                '}';
    }
}
