/*
 * Holds one analytics record, copied field by field from a JSON object into public fields, with
 * toString echoing the values under the JSON key names for logging.
 */
package app.dpp.model;

import java.io.Serializable;

import org.json.JSONObject;

public class DppAnalytic implements Serializable {

    public String id;
    public String questionId;
    public int marks;
    public long timeSpent;
    public long started;
    public int remainingTime;

    public int status;

    /**
     * A missing key falls back to the library's default value instead of throwing. The keys are
     * crossed over: the record's own id comes from "_id", while questionId comes from "id".
     */
    public DppAnalytic(JSONObject json) {
        id = json.optString("_id");
        questionId = json.optString("id");
        marks = json.optInt("marks");
        // timeSpent and started are parsed with optLong.
        timeSpent = json.optLong("timeSpent");
        started = json.optLong("started");
        remainingTime = json.optInt("remaining_time");
        status = json.optInt("status");
    }

    @Override
    public String toString() {
        return "DPPAnalytic{" +
                "_id='" + id + '\'' +
                ", id='" + questionId + '\'' +
                ", marks=" + marks +
                ", timespent=" + timeSpent +
                ", started=" + started +
                ", remaining_time=" + remainingTime +
                ", status=" + status +
                '}';
    }
}
