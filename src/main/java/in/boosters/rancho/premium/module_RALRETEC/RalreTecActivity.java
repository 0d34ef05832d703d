/*
 * Shows the user's study plan as a row of day buttons and, below it, the task list of one day.
 * onCreate checks the "isRalreTecSet" preference. If it is unset, the screen hands over to
 * RalreTecPrimaryActivity; otherwise loadRalreTec fetches the plan with an authorized request. On
 * success, the callback builds one day view per inner list of `plan`, renders the first day's
 * tasks and highlights `selectedDay`. renderTasks and highlightDay both depend on those day views
 * already being in dayListLayout. Each task row opens another feature by its numeric type through
 * the static open helpers, which the day click listener and the reset dialog callback reach with
 * this activity.
 */
package in.boosters.rancho.premium.module_RALRETEC;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ImageViewCompat;

import com.google.android.material.chip.Chip;

import in.boosters.rancho.premium.R;
import in.boosters.rancho.premium.activity.core.BaseActivity;
import in.boosters.rancho.premium.activity.core.MainActivity;
import in.boosters.rancho.premium.fragment.dialog.LoadingDialog;
import in.boosters.rancho.premium.module_DEADLYZONE.DeadlyZoneChooseChapterActivity;
import in.boosters.rancho.premium.module_DPP.activity.DppPreviewActivity;
import in.boosters.rancho.premium.module_EXTRA_PDFS.ExtraPdfListActivity;
import in.boosters.rancho.premium.module_MOCKTESTS.MockTestActivity;
import in.boosters.rancho.premium.module_USEFULVIDEOS.UsefulVideosActivity;

import java.util.ArrayList;
import java.util.HashMap;

import app.data.GlobalMethods;
import app.alert.CustomAlertDialog;
import app.ralretec.api.RalreTecResetCallback;
import app.ralretec.api.RalreTecTask;
import app.ralretec.api.RalreTecItemClickListener;
import app.ralretec.api.DummyOwner;
import app.ralretec.api.RalreTecFetchListener;
import app.content.model.Feature;
import app.content.model.Chapter;
import app.content.model.TagModel;
import app.network.NetworkManager;
import app.network.response.ResultCallback;
import app.network.response.ApiEndpoints;
import app.analytics.RudderManager;
import l.a.a.a.preferences.AppPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class RalreTecActivity extends BaseActivity {
	public Context context;
	public ImageButton changePlanButton;
	public TextView chaptersNameView;
	public ProgressBar progressBar;

	public LinearLayout dayListLayout, taskListLayout;
	public ConstraintLayout rootLayout;

	/**
	 * The outer index is the day and the inner list holds that day's tasks. onSuccess replaces the
	 * whole list, and the same list object is handed to every day click listener.
	 */
	public ArrayList<ArrayList<RalreTecTask>> plan = new ArrayList<>();
	/**
	 * Indexes both `plan` and the children of dayListLayout. It starts at 0, and nothing in this
	 * class assigns it again.
	 */
	public int selectedDay = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_master_plan);

		rootLayout = findViewById(R.id.mainView);
		rootLayout.setPadding(0, getStatusBarHeight(), 0, 0);

		context = this;
		progressBar = findViewById(R.id.progress_bar);
		dayListLayout = findViewById(R.id.ll_days);
		taskListLayout = findViewById(R.id.ll_tasks);
		changePlanButton = findViewById(R.id.ib_changeplan);
		chaptersNameView = findViewById(R.id.tv_chapters_names);

		// A stored value of 0, which is also the default when the key is missing, means no plan is
		// set up. finish() does not end onCreate, so the chapter-names block below still runs in
		// that case.
		if (AppPreferences.getInstance(context).preferences.getInt("isRalreTecSet", 0) == 0) {
			startActivity(new Intent(RalreTecActivity.this, RalreTecPrimaryActivity.class));
			finish();
		} else {
			try {
				// A JSONException from loadRalreTec is only printed, and the progress bar keeps
				// showing.
				loadRalreTec();
			} catch (JSONException e) {
				e.printStackTrace();
			}

			changePlanButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showCreatePlanDialog(RalreTecActivity.this);
				}
			});
		}

		AppPreferences preferences = AppPreferences.getInstance(context);
		ArrayList<String> chaptersNames = new ArrayList<>();
		String ralreTecStrings = preferences.preferences.getString("masterplanstrings", "");
		// For example, a stored "A@B@C" yields the three names A, B and C. An empty or missing
		// value leaves the list empty.
		if (ralreTecStrings != null && !ralreTecStrings.equals("")) {
			// chapter names are stored joined with '@'
			for (String name : ralreTecStrings.split("@"))
				chaptersNames.add(name);
		}

		if (chaptersNames.size() == 0) {
			chaptersNameView.setVisibility(View.GONE);
		} else {
			// This joins the first three names with " . ", so it assumes at least three names were
			// stored whenever any were.
			chaptersNameView.setText(chaptersNames.get(0) + " . " + chaptersNames.get(1) + " . " + chaptersNames.get(2));
		}
	}

	public final void loadRalreTec() throws JSONException {
		DummyOwner owner;
		synchronized (DummyOwner.class) {
			owner = new DummyOwner();
		}

		// One callback serves both outcomes. onSuccess treats `data` as the list of days, and
		// onFailure only shows a toast. Both outcomes hide the progress bar.
		ResultCallback resultCallback = new ResultCallback() {
			@Override
			public void onSuccess(Object data) {

				plan = (ArrayList<ArrayList<RalreTecTask>>) data;

				dayListLayout.removeAllViews();

				// A null or empty plan is treated like an unset plan and sends the user back to
				// the setup screen.
				if (plan == null || plan.size() == 0) {
					startActivity(new Intent(RalreTecActivity.this, RalreTecPrimaryActivity.class));
					finish();
				} else {
					for (int i = 0; i < plan.size(); i++) {
						// Each day row is inflated without a parent. highlightDay later casts
						// every child of dayListLayout to ConstraintLayout, so this layout's root
						// must stay one.
						View item = LayoutInflater.from(context).inflate(R.layout.item_ralretec_day, null);

						TextView titleView = item.findViewById(R.id.tv_title);
						ImageView icon = item.findViewById(R.id.icon);

						// The day's label comes from its first task's duedate, so every day list
						// needs at least one task.
						titleView.setText(plan.get(i).get(0).duedate);

						Log.i("NIMONIA", plan.get(i).toString());

						item.setOnClickListener(new RalreTecItemClickListener(RalreTecActivity.this, i, plan, i));
						dayListLayout.addView(item);
					}

					// The first day's tasks are always rendered, and the highlight is applied only
					// after all day views are added, because highlightDay reads them by position.
					renderTasks(plan.get(0));
					highlightDay(selectedDay);
				}

				progressBar.setVisibility(View.GONE);
			}

			@Override
			public void onFailure(String errorMessage) {
				Toast.makeText(context, "Could not fetch Master Plan. Please try again", Toast.LENGTH_LONG).show();
				progressBar.setVisibility(View.GONE);
			}
		};

		// When offline, no request is sent: onFailure runs at once, showing the toast and hiding
		// the progress bar.
		if (!NetworkManager.getInstance(context).isNetworkAvailable()) {
			resultCallback.onFailure("Internet is not available");
			return;
		}

		RalreTecFetchListener fetchListener = new RalreTecFetchListener(owner, resultCallback);
		// The plan is requested with an empty JSON body. The fetch listener receives both the
		// owner created above and the callback.
		NetworkManager.getInstance(context).sendAuthorizedRequest(1, ApiEndpoints.FETCH_MASTER_PLAN, new JSONObject(), fetchListener);

	}

	/**
	 * Clears the task area and inflates one row per task, in list order. An empty list leaves the
	 * area blank.
	 */
	public final void renderTasks(ArrayList<RalreTecTask> tasks) {
		taskListLayout.removeAllViews();

		for (int i = 0; i < tasks.size(); i++) {
			View item = LayoutInflater.from(context).inflate(R.layout.item_ralretec_task, null);

			TextView taskTitleView = item.findViewById(R.id.tv_task_title);
			TextView durationView = item.findViewById(R.id.tv_duration);
			CardView cardView = item.findViewById(R.id.mainview);
			Chip subjectChip = item.findViewById(R.id.subject_chip);
			View vSpacer1 = item.findViewById(R.id.view_status_1);
			View vSpacer2 = item.findViewById(R.id.view_status_2);
			TextView taskStatus = item.findViewById(R.id.tv_status);

			Chapter chapter = null;

			// Any failure while looking up the chapter is swallowed, leaving `chapter` null and
			// taking the else branch.
			try{
				chapter = GlobalMethods.getInstance(context).getChapter(tasks.get(i).chapterId);
			}catch (Exception e){}

			if(chapter != null){
				subjectChip.setText(chapter.getChapterName());
			}else{

				// An unresolved chapter id is reported as a "crawlingbugs" analytics event with
				// the location, chapter id and username, and the subject chip is hidden.
				HashMap<String, Object> crawlingBugs = new HashMap<>();
				crawlingBugs.put("location", "renderTasks in RalreTecActivity");
				crawlingBugs.put("chapterID", tasks.get(i).chapterId);
				crawlingBugs.put("studentID", AppPreferences.getInstance(context).getUsername());
				RudderManager.getInstance(context);
				RudderManager.track("crawlingbugs", crawlingBugs);

				subjectChip.setVisibility(View.GONE);
			}

			taskTitleView.setText(tasks.get(i).title);
			durationView.setText(tasks.get(i).duration + " mins");

			// The row's position is copied to a local that is never reassigned, because the
			// anonymous listener cannot capture the loop variable `i`, which the loop keeps
			// changing.
			int index = i;

			item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Task types are dispatched as follows: 5 notes, 3 mock test with meta as its
					// id, 6 recommended videos, 4 a toast only, 2 DPP with meta as its id, 7
					// handbooks, 8 Deadly Zone, and 1 the chapter question dialog. Any other type
					// does nothing.
					switch (tasks.get(index).type) {

						case 5:
							openNotes(RalreTecActivity.this);
							break;

						case 3:
							openMockTest(RalreTecActivity.this, tasks.get(index).meta);
							break;

						case 6:
							openUsefulVideos(RalreTecActivity.this);
							break;

						case 4:
							Toast.makeText(context,"Use External Resource to complete this task",Toast.LENGTH_LONG).show();
							break;

						case 2:
							openDpp(RalreTecActivity.this, tasks.get(index).meta);
							break;

						case 7:
							openHandbooks(RalreTecActivity.this);
							break;

						case 8:
							openDeadlyZone(RalreTecActivity.this);
							break;


						case 1:

                            String chapterId = tasks.get(index).chapterId;
                            // Unlike renderTasks, this lookup is not wrapped in a try, and the
                            // result is used right away for logging and analytics.
                            final Chapter chapter = GlobalMethods.getInstance(context).getChapter(chapterId);
                            Log.i("ELAICHI", "Chapter is here : " + chapter.toString());
                            HashMap<String, Object> props = new HashMap<>();
                            props.put("chaptername", chapter.getChapterName());
                            props.put("chapterid", chapter.getQualifiedId());
                            RudderManager.getInstance(context);
                            RudderManager.track("200qchapter_screen", props);
                            // make lists of parameters for LoadingDialog
                            ArrayList<Integer> qlist = new ArrayList<>();
                            ArrayList<Integer> qvisual_ids = new ArrayList<>();
                            qvisual_ids.add(1);
                            qvisual_ids.add(2);
                            qvisual_ids.add(3);
                            qlist.add(1);
                            qlist.add(2);
                            qlist.add(3);
                            qlist.add(5);
                            qlist.add(6);
                            qlist.add(7);
                            ArrayList<String> qvisual_items = new ArrayList<>();
                            ArrayList<Integer> qextra_ids = new ArrayList<>();
                            ArrayList<TagModel> tmodels = new ArrayList<>();
                            // The chapter's tags are copied into a new list before being passed to
                            // LoadingDialog together with the fixed id lists built above.
                            for (TagModel tmodel : chapter.getTagList())
                                tmodels.add(tmodel);

                            // fire loading dialog
                            LoadingDialog pd = new LoadingDialog(qvisual_ids, qlist, qvisual_items, tmodels, qextra_ids, chapter);
                            // pageSize is set before show so that the dialog has it when it is
                            // displayed.
                            pd.pageSize = 1;
                            pd.show(getSupportFragmentManager(), pd.getTag());
                            break;
                    }

				}
			});

			// Status 1 tints both markers yellow and shows "In Progress", and status 2 tints them
			// green and shows "Completed". Any other status keeps the row layout's defaults.
			switch (tasks.get(i).status) {
				case 1:
					vSpacer1.setBackgroundTintList(context.getResources().getColorStateList(R.color.master_task_yellow));
					vSpacer2.setBackgroundTintList(context.getResources().getColorStateList(R.color.master_task_yellow));
					taskStatus.setText("In Progress");
					break;

				case 2:
					vSpacer1.setBackgroundTintList(context.getResources().getColorStateList(R.color.master_task_green));
					vSpacer2.setBackgroundTintList(context.getResources().getColorStateList(R.color.master_task_green));
					taskStatus.setText("Completed");
					break;
			}

			taskListLayout.addView(item);
		}
	}

	/**
	 * Confirming the dialog hands control to RalreTecResetCallback with this activity.
	 */
	public static void showCreatePlanDialog(RalreTecActivity activity) {
		CustomAlertDialog customAlertDialog = CustomAlertDialog.newInstanceWithButton(2, "Would you like to create a new Master Plan?",
				"This will delete your current Master Plan",
				"Yes, I want a new Master Plan", new RalreTecResetCallback(activity));
		// The dialog is shown on the given activity's fragment manager, which lets this static
		// method run from outside the instance.
		customAlertDialog.show(activity.getSupportFragmentManager(), customAlertDialog.getTag());

	}

	/**
	 * This only moves the highlight. It does not render that day's tasks or change selectedDay.
	 */
	public static void selectDay(RalreTecActivity activity, int position) {
		activity.highlightDay(position);
	}

	public static void openUsefulVideos(RalreTecActivity activity) {
		// Each open helper builds a Feature from an id, a title, two flags and a description, sets
		// its icon and hex colour hint, and sends it under "FEATURE" to the target screen.
		Feature feature = new Feature("id14", "Recommended Videos", false, false,
				"• Free Youtube Videos to help you clear concepts and understand them well." +
						"\n•" +
						" These videos are handpicked by our Team of IITians.\n•" +
						" We strongly suggest you watch them all." +
						"");
		feature.icon = R.drawable.ic_feature_useful_videos;
		feature.hint = "#e17055";
		Intent intent = new Intent(activity.context, UsefulVideosActivity.class);
		intent.putExtra("FEATURE", feature);
		activity.startActivity(intent);
	}

	public static void openNotes(RalreTecActivity activity) {
		Feature feature = new Feature("id8", "Notes", false, true,
				"• Concise Notes of Each chapter containing all the Important Concepts and Formulae.\n•" +
						" Read Anywhere. Anywhere.");
		feature.icon = R.drawable.feature_icon_notes;
		feature.hint = "#079992";
		// Notes and handbooks both open ExtraPdfListActivity and differ only in their Feature and
		// their "TYPE" extra ("notes" or "handbook").
		Intent intent = new Intent(activity.context, ExtraPdfListActivity.class);
		intent.putExtra("FEATURE", feature);
		intent.putExtra("TYPE", "notes");
		activity.startActivity(intent);
	}

	public static void openDpp(RalreTecActivity activity, String dppId){
		Intent intent = new Intent(activity.context, DppPreviewActivity.class);
		intent.putExtra("DPP_ID", dppId);
		activity.startActivity(intent);
	}

	public static void openMockTest(RalreTecActivity activity, String testid){
		Intent intent = new Intent(activity.context, MockTestActivity.class);
		intent.putExtra("MOCK_TEST_ID", testid);
		// activity.context is the activity itself, set in onCreate, so this starts the screen the
		// same way as the other helpers.
		activity.context.startActivity(intent);
	}

	public static void openHandbooks(RalreTecActivity activity) {
		Feature feature = new Feature("id19", "Handbooks", true, false,
				"Quick revision of a Chapter. Be as fast as possible");
		feature.icon = R.drawable.ic_feature_handbook;
		feature.hint = "#574b90";
		Intent intent = new Intent(activity.context, ExtraPdfListActivity.class);
		intent.putExtra("FEATURE", feature);
		intent.putExtra("TYPE", "handbook");
		activity.startActivity(intent);
	}

	public static void openDeadlyZone(RalreTecActivity activity) {
		Feature feature = new Feature("id17", "Deadly Zone", true, false,
				"• Take a 10 Question Challenge and check if you are in RED Zone, Yellow Zone or Green Zone." +
						"\n•" +
						" Challenge your friends to take the Deadly zone Challenge too via Whatsapp." +
						"");
		feature.icon = R.drawable.ic_feature_deadly_zone;
		feature.hint = "#FF6B6B";
		Intent intent = new Intent(activity.context, DeadlyZoneChooseChapterActivity.class);
		intent.putExtra("FEATURE", feature);
		activity.startActivity(intent);
	}

	/**
	 * First resets every day row to the unselected colours, then paints the row at `position` as
	 * selected. position must lie between 0 and the number of day rows, exclusive.
	 */
	public final void highlightDay(int position) {
		for (int i = 0; i < dayListLayout.getChildCount(); i++) {
			ConstraintLayout cl = (ConstraintLayout) dayListLayout.getChildAt(i);

			TextView titleView = cl.findViewById(R.id.tv_title);
			ImageView icon = cl.findViewById(R.id.icon);
			ConstraintLayout background = cl.findViewById(R.id.mainview);

			titleView.setTextColor(Color.parseColor("#3862D5"));
			ImageViewCompat.setImageTintList(icon, AppCompatResources.getColorStateList(context, R.color.master_plan_days));
			background.setBackgroundColor(Color.parseColor("#FFFFFF"));
		}

		ConstraintLayout cl = (ConstraintLayout) dayListLayout.getChildAt(position);

		TextView titleView = cl.findViewById(R.id.tv_title);
		ImageView icon = cl.findViewById(R.id.icon);
		ConstraintLayout background = cl.findViewById(R.id.mainview);

		titleView.setTextColor(Color.parseColor("#ffffff"));
		ImageViewCompat.setImageTintList(icon, AppCompatResources.getColorStateList(context, R.color.white));
		background.setBackgroundColor(Color.parseColor("#6B93FF"));
	}

	@Override
	public void onBackPressed() {
		// Going back finishes this screen and always opens MainActivity, instead of returning only
		// to whatever screen lies below this one.
		super.onBackPressed();
		startActivity(new Intent(context, MainActivity.class));
		finish();
	}
}
