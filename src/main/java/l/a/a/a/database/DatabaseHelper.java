/*
 * Opens the SQLite database rancho_db at version 1 and defines its single table, notifications,
 * with an autoincrement id plus title, message, type, seen, timestamp and link columns.
 */
package l.a.a.a.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

    public DatabaseHelper(Context context) {
        super(context, "rancho_db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL("CREATE TABLE notifications(id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "title TEXT,message TEXT,type INTEGER,seen INTEGER,timestamp INTEGER,link TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops the table before recreating it, so all stored notifications are
        // lost on upgrade.
        db.execSQL("DROP TABLE IF EXISTS notifications");
        db.execSQL("CREATE TABLE notifications(id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "title TEXT,message TEXT,type INTEGER,seen INTEGER,timestamp INTEGER,link TEXT)");
    }

}
