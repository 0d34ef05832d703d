/*
 * A serializable holder for a single public label string.
 */
package app.content.model;

import java.io.Serializable;

public class Label implements Serializable {

    public String label;

    public Label(String label, String labelName) {
        this.label = label;
    }
}
