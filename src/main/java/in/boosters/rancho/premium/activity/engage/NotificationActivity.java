/*
 * Lists the stored notifications newest first and acts on a tapped one. onCreate reads every row
 * of the notifications table into models and hands the list to the inner adapter. The adapter
 * fills each row with a relative date, the title, the message and an icon chosen by type. A tap on
 * a type 4 notification looks its link up as a chapter and opens a loading dialog; any other type
 * opens the link as a URI in whatever app handles it. Rows whose link is null or empty do nothing
 * on tap.
 */
package in.boosters.rancho.premium.activity.engage;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import in.boosters.rancho.premium.R;
import in.boosters.rancho.premium.activity.core.BaseActivity;
import in.boosters.rancho.premium.fragment.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import app.data.GlobalMethods;
import app.content.model.Chapter;
import app.content.model.NotificationModel;
import app.content.model.TagModel;
import l.a.a.a.database.DatabaseHelper;

public class NotificationActivity extends BaseActivity {

    /**
     * Not annotated for binding, so onCreate looks it up by id after ButterKnife.bind.
     */
    public RecyclerView recyclerView;
    public RecyclerView.Adapter adapter;
    public RecyclerView.LayoutManager layoutManager;
    /**
     * onCreate replaces this with the list just read, and the adapter holds that same list object.
     */
    public List<NotificationModel> notifications = new ArrayList<>();

    @BindView(R.id.ib_back)
    public ImageButton ibBack;
    @BindView(R.id.mainView)
    public ConstraintLayout mainView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        ButterKnife.bind(this);
        recyclerView = findViewById(R.id.rv);
        // Top padding equal to the status bar height keeps the content below the status bar.
        mainView.setPadding(0, getStatusBarHeight(), 0, 0);

        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        DatabaseHelper databaseHelper = new DatabaseHelper(this);
        ArrayList<NotificationModel> data = new ArrayList<>();
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        // DESC order puts the newest timestamp at position 0, which is the top row of the list.
        String selectQuery = "SELECT  * FROM notifications ORDER BY timestamp DESC";
        Cursor cursor = db.rawQuery(selectQuery, null);

        // moveToFirst returns false for an empty table, so data stays empty and the list shows no
        // rows.
        if (cursor.moveToFirst()) {
            do {
                // Columns are looked up by name and passed in the constructor's order: title,
                // message, type, seen, timestamp, link.
                data.add(new NotificationModel(
                                cursor.getString(cursor.getColumnIndex("title")),
                                cursor.getString(cursor.getColumnIndex("message")),
                                cursor.getInt(cursor.getColumnIndex("type")),
                                cursor.getInt(cursor.getColumnIndex("seen")),
                                cursor.getLong(cursor.getColumnIndex("timestamp")),
                                cursor.getString(cursor.getColumnIndex("link"))
                        )
                );
            } while (cursor.moveToNext());
        }

        // Cursor and database are closed once every row is copied into models, so the adapter
        // works only from memory.
        cursor.close();
        db.close();
        notifications = data;
        adapter = new NotificationAdapter(data);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Adapter over a fixed list. As an inner class it can start activities and dialogs through the
     * enclosing activity.
     */
    public class NotificationAdapter extends RecyclerView.Adapter {

        public List<NotificationModel> items;

        public NotificationAdapter(List<NotificationModel> items) {
            this.items = items;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View
                    v =
                    LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.notification_list_item, parent, false);
            RecyclerView.ViewHolder vh = new NotificationViewHolder(v);
            return vh;
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int i) {
            ((NotificationViewHolder) holder).date.setText(DateUtils.getRelativeTimeSpanString(items.get(i).timestamp) + "");
            ((NotificationViewHolder) holder).title.setText(items.get(i).title);
            ((NotificationViewHolder) holder).message.setText(items.get(i).message);
            // An empty or null message hides the view with GONE. The else branch is needed because
            // a recycled holder may still be hidden from an earlier row.
            if (items.get(i).message == null || items.get(i).message.equals("")) {
                ((NotificationViewHolder) holder).message.setVisibility(View.GONE);
            } else {
                ((NotificationViewHolder) holder).message.setVisibility(View.VISIBLE);
            }
            // Types 1 and 4 share the info icon; any type outside 1 to 4 sets no icon here.
            switch (items.get(i).type) {
                case 1:
                    ((NotificationViewHolder) holder).icon
                            .setImageResource(R.drawable.notification_info);
                    break;
                case 2:
                    ((NotificationViewHolder) holder).icon
                            .setImageResource(R.drawable.notification_surprise);
                    break;
                case 3:
                    ((NotificationViewHolder) holder).icon
                            .setImageResource(R.drawable.notification_important);
                    break;
                case 4:
                    ((NotificationViewHolder) holder).icon
                            .setImageResource(R.drawable.notification_info);
                    break;
            }
            ((NotificationViewHolder) holder).mainView.setOnClickListener(v -> handleItemClick(i, v));
        }


        /**
         * Acts only when the link is non-empty. Type 4 treats the link as a chapter id; other
         * types treat it as a URI, so an http link opens in a browser.
         */
        public void handleItemClick(int position, View view) {
            if (items.get(position).link != null && !items.get(position).link.equals("")) {

                try {
                    if (items.get(position).type == 4) {
                        Chapter
                                chapter =
                                GlobalMethods.getInstance(getBaseContext())
                                        .getChapter(items.get(position).link);
                        showLoadingDialog(NotificationActivity.this, chapter);
                    } else {
                        Uri uri = Uri.parse(items.get(position).link);
                        Intent
                                intent =
                                new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    }
                } catch (ActivityNotFoundException e) {
                    // Only startActivity in the URI branch throws this exception; the user sees a
                    // long toast instead of a crash.
                    Toast.makeText(NotificationActivity.this.getApplicationContext(),
                            "No application can handle this request." + " Please install a web browser or check your URL.",
                            Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public class NotificationViewHolder extends RecyclerView.ViewHolder {
            public View mainView;
            public ImageView icon;
            public TextView title;
            public TextView date;
            public TextView message;

            public NotificationViewHolder(View v) {
                super(v);
                icon = (ImageView) v.findViewById(R.id.iv_icon);
                title = (TextView) v.findViewById(R.id.tv_title);
                date = (TextView) v.findViewById(R.id.tv_date);
                message = (TextView) v.findViewById(R.id.tv_message);
                mainView = v.findViewById(R.id.mainView);
            }
        }
    }

    /**
     * Builds the fixed arguments for LoadingDialog: three tag map values, six view types, empty
     * view-data and extra-data lists, and the chapter's tags. It is static, so the activity is
     * passed in to supply its fragment manager. NotificationTransitionActivity repeats the same
     * steps.
     */
    public static void showLoadingDialog(NotificationActivity que, Chapter chapter) {
        ArrayList<Integer> tagMap = new ArrayList<>();
        ArrayList<Integer> viewType = new ArrayList<>();
        ArrayList<String> viewData = new ArrayList<>();
        ArrayList<Integer> extraData = new ArrayList<>();
        ArrayList<TagModel> tagList = new ArrayList<>();

        tagMap.add(1);
        tagMap.add(2);
        tagMap.add(3);

        viewType.add(1);
        viewType.add(2);
        viewType.add(3);
        viewType.add(5);
        viewType.add(6);
        viewType.add(7);

        // The tags are copied into a new list, so the dialog gets a different list object from the
        // chapter's own.
        for (TagModel tag : chapter.getTagList()) {
            tagList.add(tag);
        }

        LoadingDialog loadingDialog = new LoadingDialog(tagMap, viewType,
                viewData,
                tagList,
                extraData,
                chapter);

        // A fragment's tag is still null before it is added, so the dialog is shown without a tag.
        loadingDialog.show(que.getSupportFragmentManager(), loadingDialog.getTag());
    }
}
