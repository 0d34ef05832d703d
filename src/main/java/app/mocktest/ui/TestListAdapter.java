/*
 * Lists mock tests as cards and decides, from each test's analysisStatus, how its card looks and
 * what a tap does. Binding shows the name, a questions and minutes line, a take or resume button
 * for statuses 0 and 2, a done icon for 1 and a lock for 3 and 4. A tap on the card body or the
 * button goes through handleTestClick, which opens MockTestActivity with the test id, shows a
 * toast, or shows a dialog leading to PaymentPackageActivity. The tests list is public and is
 * replaced by callers, who then call notifyDataSetChanged.
 */
package app.mocktest.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import app.core.mp4.ColorUtils;

import in.boosters.rancho.premium.R;
import in.boosters.rancho.premium.module_MOCKTESTS.MockTestActivity;
import in.boosters.rancho.premium.module_PAYMENTS.PaymentPackageActivity;

import java.util.ArrayList;

import app.alert.CustomAlertDialog;
import app.quiz.callbacks.QuestionNavListener;
import app.test.model.LeanTest;

public class TestListAdapter extends RecyclerView.Adapter {

    /**
     * Read on every bind and count, so it must be set before the RecyclerView lays out rows.
     */
    public ArrayList<LeanTest> tests;
    /**
     * Used to start activities and build toasts; handleTestClick casts it to AppCompatActivity for
     * status 4, so it must be one there.
     */
    public Context context;

    public TestListAdapter(Context context, ArrayList<LeanTest> tests) {
        this.context = context;
        this.tests = tests;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_test, parent, false);
        return new TestViewHolder(view);
    }

    public final void openTest(String testId) {
        Intent intent = new Intent(context, MockTestActivity.class);
        // The same MOCK_TEST_ID key is used when MockTestSubmitCallback reopens a submitted test.
        intent.putExtra("MOCK_TEST_ID", testId);
        context.startActivity(intent);
    }

    /**
     * Statuses 0, 1 and 2 all open the test, a completed test included. Status 3 only shows a
     * toast and 4 shows the premium dialog. Any other code does nothing.
     */
    public final void handleTestClick(int position) {
        int status = tests.get(position).analysisStatus;
       if (status == 0) {
            openTest(tests.get(position).testId);
        } else if (status == 1) {
            openTest(tests.get(position).testId);
        } else if (status == 2) {
            openTest(tests.get(position).testId);
        } else if (status == 3) {
            Toast.makeText(context, "This Test is Locked", Toast.LENGTH_LONG).show();
        } else if(status == 4){
            // The dialog's onBackClicked opens the payment package screen and its onNextClicked
            // does nothing; the dialog is shown through the activity's support fragment manager
            // under the tag LockedTest.
            CustomAlertDialog.newInstanceWithButton(2, "Locked Test", "Become Rancho Premium user to take the test", "Go Premium", new QuestionNavListener() {
                @Override
                public void onBackClicked() {
                    Intent intent = new Intent(context, PaymentPackageActivity.class);
                    context.startActivity(intent);
                }

                @Override
                public void onNextClicked() {

                }
            }).show(((AppCompatActivity) context).getSupportFragmentManager(), "LockedTest");
            // This toast is shown for status 4 as well as the dialog.
            Toast.makeText(context, "Become Rancho Premium", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        TestViewHolder testViewHolder = (TestViewHolder) holder;
        testViewHolder.titleText.setText(tests.get(position).name);
        // For a test with 90 questions and 180 minutes this reads "90 Questions · 180 Minutes".
        String description = tests.get(position).questionsLength + " Questions · " + tests.get(position).duration + " Minutes";
        testViewHolder.descriptionText.setText(description);
        int status = tests.get(position).analysisStatus;
        // Every branch sets the button, icon, title color and elevation, because a recycled card
        // may still carry another test's state; a status outside 0 to 4 sets none of them, so the
        // card keeps the last look bound to it.
        if (status == 0) {
            Log.i("THISISTHESTATUS", "Executing 0");
            testViewHolder.actionButton.setVisibility(View.VISIBLE);
            testViewHolder.actionButton.setText("Take Test");
            testViewHolder.iconButton.setVisibility(View.GONE);
            testViewHolder.titleText.setTextColor(Color.parseColor("#2d3436"));
            testViewHolder.cardView.setCardElevation(6f);
        } else if (status == 2) {
            Log.i("THISISTHESTATUS", "Executing 2");
            testViewHolder.actionButton.setVisibility(View.VISIBLE);
            testViewHolder.actionButton.setText("Resume Test");
            testViewHolder.iconButton.setVisibility(View.GONE);
            testViewHolder.titleText.setTextColor(Color.parseColor("#2d3436"));
            testViewHolder.cardView.setCardElevation(6f);
        } else if (status == 1) {
            testViewHolder.actionButton.setVisibility(View.GONE);
            testViewHolder.iconButton.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_round_done_2));
            testViewHolder.iconButton.setVisibility(View.VISIBLE);

            testViewHolder.titleText.setTextColor(Color.parseColor("#2d3436"));
            testViewHolder.cardView.setCardElevation(6f);
        }else if(status == 3){
            testViewHolder.actionButton.setVisibility(View.GONE);
            testViewHolder.iconButton.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_lock));
            testViewHolder.iconButton.setVisibility(View.VISIBLE);
            // Only status 3 adds the unlock note; status 4 keeps the plain description.
            description += "\n" + "This test will unlock after you complete the previous test";
            testViewHolder.descriptionText.setText(description);
            testViewHolder.titleText.setTextColor(Color.parseColor("#b2bec3"));
            // Locked cards get a lower elevation than open ones, 4 instead of 6.
            testViewHolder.cardView.setCardElevation(4f);
        }else if(status == 4){
            testViewHolder.actionButton.setVisibility(View.GONE);
            testViewHolder.iconButton.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_lock));
            testViewHolder.iconButton.setVisibility(View.VISIBLE);
            testViewHolder.descriptionText.setText(description);
            testViewHolder.titleText.setTextColor(Color.parseColor("#b2bec3"));
            testViewHolder.cardView.setCardElevation(4f);
        }

        // The card body and the button both lead to handleTestClick with the position captured at
        // bind, which holds because the list is refreshed with notifyDataSetChanged.
        testViewHolder.content.setOnClickListener(v -> {
            handleTestClick(position);
        });

        testViewHolder.actionButton.setOnClickListener(v -> {
            handleTestClick(position);
        });

        // The card color comes from the test name, so it does not depend on the status.
        int color = ColorUtils.getColorForText(tests.get(position).name);

        testViewHolder.cardView.setCardBackgroundColor(color);

    }

    @Override
    public int getItemCount() {
        Log.i("NISHAANHAI", tests.size() + "Is ");
        return tests.size();
    }

    /**
     * Holds the views of one item_test card, found once by id.
     */
    public static class TestViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ConstraintLayout content;
        public TextView titleText, descriptionText;
        public MaterialButton actionButton;
        public ImageButton iconButton;
        public MaterialCardView cardView;

        public TestViewHolder(@NonNull View itemView) {
            super(itemView);
            content = itemView.findViewById(R.id.main_content);
            titleText = itemView.findViewById(R.id.title);
            descriptionText = itemView.findViewById(R.id.tv_description);
            actionButton = itemView.findViewById(R.id.btn);
            iconButton = itemView.findViewById(R.id.icon_right);
            cardView = itemView.findViewById(R.id.cardview);
        }

        @Override
        public void onClick(View v) {

        }
    }

}
