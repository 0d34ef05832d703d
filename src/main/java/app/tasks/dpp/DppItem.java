/*
 * Holds an item's title, database id, duration, status and class number. It is filled either from
 * JSON with opt* reads or from a Parcel. writeToParcel and the Parcel constructor must keep the
 * same order, title, dbId, duration, status, cls, or values land in the wrong fields.
 */
package app.tasks.dpp;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class DppItem implements Parcelable {
    public String title;
    public String dbId;
    public int duration;
    public int cls;

    public DppItem(JSONObject jsonObject) {
        title = jsonObject.optString("title");
        // The JSON key is "dbID" in exactly that case; optString gives an empty string if it is
        // absent.
        dbId = jsonObject.optString("dbID");
        duration = jsonObject.optInt("duration");
        status = jsonObject.optInt("status");
        cls = jsonObject.optInt("cls");
    }

    @Override
    public String toString() {
        return "DPP{" +
                "title='" + title + '\'' +
                ", dbID='" + dbId + '\'' +
                ", duration=" + duration +
                ", status=" + status +
                ", cls=" + cls +
                '}';
    }

    /**
     * createFromParcel hands off to the Parcel constructor, which Android calls to rebuild items
     * passed through bundles or intents.
     */
    public static final Creator CREATOR = new Creator() {
        public DppItem createFromParcel(Parcel in) {
            return new DppItem(in);
        }

        public DppItem[] newArray(int size) {
            return new DppItem[size];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(title);
        parcel.writeString(dbId);
        parcel.writeInt(duration);
        parcel.writeInt(status);
        parcel.writeInt(cls);
    }

    public int status;

    public DppItem(Parcel in) {
        title = in.readString();
        dbId = in.readString();
        duration = in.readInt();
        status = in.readInt();
        cls = in.readInt();
    }


    @Override
    public int describeContents() {
        return 0;
    }
}
