/*
 * Holds a section's name, type, description, note and index. The constructor stores its correct
 * argument as index, and toString gives Object's default class-and-hash form.
 */
package app.tasks.dpp;

import java.util.ArrayList;

public class Section {

    public String name;
    public String description = "";
    public String type;
    public int index;
    public String note = "";

    public Section(String name, ArrayList<String> options, int correct, int temp, String type, String description, String note) {
        this.name = name;
        this.index = correct;
        this.type = type;
        this.description = description;
        this.note = note;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
