/*
 * Shows one subject's tasks: a horizontal strip of numbered task summaries and the subtasks of one
 * task. Choosing a subject, from the tab view or the saved preference, sets subjectId.
 * loadAllTasks then fetches the summaries, and when that response still matches the current
 * subject, loadCurrentTasks fetches the current tasks through TaskLoadCallback. showTask draws a
 * task's subtask rows with completion marks taken from taskProgress. Tapping a mark changes its
 * look at once and sends a status update that SubtaskToggleCallback handles, and updateTaskSummary
 * recomputes a strip item's status. The connectivity receiver is registered in onStart and removed
 * in onStop.
 */
package in.boosters.rancho.premium.module_TASKS;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.chip.Chip;

import com.bumptech.glide.Glide;

import in.boosters.rancho.premium.R;
import in.boosters.rancho.premium.activity.upcomingfeatures.VideoPlayerActivity;
import in.boosters.rancho.premium.module_DPP.activity.DppPreviewActivity;
import in.boosters.rancho.premium.ui.MySubjectSelectionTabView;

import java.util.ArrayList;
import java.util.HashMap;

import app.tasks.TaskNumberAdapter;
import app.data.GlobalMethods;
import app.dashboard.callbacks.SubtaskToggleCallback;
import app.dashboard.callbacks.TaskLoadCallback;
import app.dialogs.ui.SwitchToPremiumFragment;
import app.network.ConnectivityListener;
import app.network.ConnectivityMonitor;
import app.network.NetworkManager;
import app.network.response.ResultCallback;
import app.network.response.TaskMapHandler;
import app.network.response.TaskListHandler;
import app.network.response.SingleTaskHandler;
import app.network.response.TaskStatusUpdater;
import app.network.response.ApiEndpoints;
import app.quiz.callbacks.QuizMarker;
import l.a.a.a.preferences.AppPreferences;
import app.content.model.AnalyticTask;
import app.content.model.SubTask;
import app.content.model.Task;
import app.content.model.TaskNumItem;

import org.json.JSONException;
import org.json.JSONObject;

public class DashboardFragment extends Fragment implements ConnectivityListener,QuizMarker {
    public Context context;

    @BindView(R.id.chip_cls)
    public Chip chip_cls;

    @BindView(R.id.chip_chapter)
    public Chip chip_chapter;

    public ConnectivityMonitor cm;

    @BindView(R.id.subject_selection_tab)
    public MySubjectSelectionTabView mySubjectSelectionTabView;

    @BindView(R.id.tv_task_serial)
    public TextView tv_task_serial;

    @BindView(R.id.ll_tasks)
    public LinearLayout ll_tasks;


    /**
     * In this class only selectedTask is written, by loadTask's response.
     */
    public Task selectedTask;
    public Task firstTask;
    public Task previousTask;
    public Task nextTask;
    public Task pendingTask;
    public Task lastTask;

    public AnalyticTask weeklyProgress;
    public AnalyticTask monthlyProgress;
    public AnalyticTask subjectProgress;
    public AnalyticTask overallProgress;
    /**
     * Analytic data for the task on screen; showTask reads its analyticSubTasks, so it must be set
     * before showTask runs.
     */
    public AnalyticTask taskProgress;
    public AnalyticTask dailyProgress;

    /**
     * Subject id sent to the server: 1 physics, 4 maths, 5 pc, 6 ioc, 7 oc, as mapped from the tab
     * names below.
     */
    public int subjectId;

    public ShimmerFrameLayout shimmerView;

    public View rootView;
    public RecyclerView taskNumbersView;
    /**
     * Strip items indexed by task order minus one; loadAllTasks replaces this list and makes
     * adapter.items point to the same object.
     */
    public ArrayList<TaskNumItem> taskSummaries;
    public TaskNumberAdapter taskNumberAdapter;

    public RecyclerView.SmoothScroller smoothScroller ;
    public AppPreferences prefs;

    /**
     * Scrolls the number strip to the tapped task's number.
     */
    public void onTaskHeaderClick(Task t, View v){
        scrollToTask(t.order);
    }

    /**
     * Type 1 with an empty url opens SwitchToPremiumFragment with the subtask's title and
     * description. Type 1 with a url starts VideoPlayerActivity, passing the url as VIDEOURL. Type
     * 2 opens DppPreviewActivity with dbId. Any other type does nothing.
     */
    public void onSubtaskClick(SubTask d,View v){

        if(d.type == 1){
            if(d.url.equals("")){
                SwitchToPremiumFragment switchToPremiumFragment = new SwitchToPremiumFragment();
                switchToPremiumFragment.title = d.title;
                switchToPremiumFragment.description = d.desc;
                switchToPremiumFragment.show(getFragmentManager(),switchToPremiumFragment.getTag());
            }else {
                Intent i = new Intent(getActivity(), VideoPlayerActivity.class);
                i.putExtra("VIDEOURL", d.url);
                startActivity(i);
            }
        }else if(d.type == 2){
            Intent i = new Intent(getActivity(), DppPreviewActivity.class);
            i.putExtra("DPP_ID",d.dbId);
            startActivity(i);
        }
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_dashboard,container,false);
        ButterKnife.bind(this,rootView);
        LottieAnimationView c = rootView.findViewById(R.id.celebration);

        context = getContext();
        // Default subject until the saved preference is read further down.
        subjectId = 1;


        shimmerView = (ShimmerFrameLayout)rootView.findViewById(R.id.shimmer_view_container);

        // cm is created only when there is a context, and onStart and onStop use it.
        if(context != null)
            cm = new ConnectivityMonitor(context, this);


        mySubjectSelectionTabView.setMySubjectSelectionTabViewListener(subject -> {

            Log.i("YEAAGAYA",subject);

            shimmerView.startShimmer();
            shimmerView.setVisibility(View.VISIBLE);


            // Old subtask rows are removed at once so the previous subject's task is not shown
            // while the new one loads.
            ll_tasks.removeAllViews();

            // A subject string not listed here leaves subjectId unchanged, so the same subject is
            // loaded again.
            switch (subject) {
                case "maths":
                    subjectId = 4;
                    break;
                case "physics":
                    subjectId = 1;
                    break;
                case "ioc":
                    subjectId = 6;
                    break;
                case "oc":
                    subjectId = 7;
                    break;
                case "pc":
                    subjectId = 5;
                    break;
            }

            // prefs is assigned further down in onCreateView; this listener relies on that having
            // happened before it runs.
            prefs.setLastSubjectSelected(subjectId);

            try {
                loadAllTasks();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });


        prefs = AppPreferences.getInstance(context);

        // Reads the saved subject, defaulting to 1 (physics in the mapping above).
        subjectId = prefs.preferences.getInt("lastSubjectSelected", 1);

        CoordinatorLayout coordinatorLayout = rootView.findViewById(R.id.engagement_view);

        taskNumbersView = rootView.findViewById(R.id.rv_task_numbers);
        taskSummaries = new ArrayList<>();
        // The fragment is the adapter's listener; showTask casts adapter.listener back to
        // DashboardFragment.
        taskNumberAdapter = new TaskNumberAdapter(taskSummaries,this);
        taskNumbersView.setAdapter(taskNumberAdapter);
        taskNumbersView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

        // SNAP_TO_START makes the target number scroll to the left edge of the strip.
        smoothScroller = new LinearSmoothScroller(context) {
            @Override public int getHorizontalSnapPreference() {
                return SNAP_TO_START;
            }
        };
        try {
            // The first load uses the subject restored from preferences.
            loadAllTasks();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Makes the tab view show the restored subject.
        mySubjectSelectionTabView.setSubject(subjectId);

        return rootView;
    }

    /**
     * Shimmer runs only while the fragment is resumed; onResume starts it again.
     */
    @Override public void onPause() {
        shimmerView.stopShimmer();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        shimmerView.startShimmer();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered with cm's own context and unregistered in onStop, so the two calls stay
        // paired.
        cm.context.registerReceiver(cm.receiver, cm.filter);

    }

    @Override
    public void onStop() {
        super.onStop();
        cm.context.unregisterReceiver(cm.receiver);
    }

    /**
     * On success, taskProgress is set before showTask because showTask reads its analyticSubTasks
     * for subtask status.
     */
    public void loadTask(String taskId) throws JSONException {

        TaskStatusUpdater taskStatusUpdater = TaskStatusUpdater.getInstance();

        ResultCallback listener = new ResultCallback() {
            @Override
            public void onSuccess(Object data) {

                // The response map holds the task under TASK and its analytic data under ANALTASK.
                HashMap<String,Object> result = (HashMap)data;
                selectedTask = (Task)result.get("TASK");
                taskProgress = (AnalyticTask)result.get("ANALTASK");

                showTask(DashboardFragment.this, selectedTask);
            }

            @Override
            public void onFailure(String error) {
            }
        };
        // The return value is not used; the request is sent either way.
        NetworkManager.getInstance(context).isNetworkAvailable();


        JSONObject data = new JSONObject();
        data.put("subject", subjectId);
        data.put("taskID", taskId);

        NetworkManager.getInstance(context).sendAuthorizedRequest(1, ApiEndpoints.TASK, data, new SingleTaskHandler(taskStatusUpdater,listener));

    }



    /**
     * Task orders start at 1 and adapter positions start at 0, so order 3 scrolls to position 2.
     */
    public final void scrollToTask(final int position) {
        Log.i("SCROLLINGTO", "Ineg" + position);

        smoothScroller.setTargetPosition(position-1);
        taskNumbersView.getLayoutManager().startSmoothScroll(smoothScroller);
    }


    /**
     * status is the subtask's state when showTask built its row. A 0 draws it completed and any
     * other value draws it incomplete, before the server replies. Only types 0 and 1 respond.
     * Because status is captured when the row is built, repeated taps pass the same value until
     * the row is drawn again.
     */
    public void onSubtaskMarkerClick(SubTask task, int status, ImageView marker, TextView text, Task parentTask, LottieAnimationView celebration , View e) {
        if(task.type == 0||task.type == 1) {
            if (status == 0) {
                marker.setImageResource(R.drawable.subtask_completed);
                text.setPaintFlags(text.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                // The same colour as the incomplete text but with alpha 0x88, so the text is drawn
                // at about half opacity.
                text.setTextColor(Color.parseColor("#880a3d62"));
            } else {
                marker.setImageResource(R.drawable.subtask_incompleted);
                text.setPaintFlags(text.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
                text.setTextColor(Color.parseColor("#0a3d62"));
            }

            try {
                // Sends the subject, the parent task id and the subtask id; SubtaskToggleCallback
                // gets the views so it can update them once the reply arrives.
                TaskStatusUpdater.getInstance().updateTaskStatus(subjectId, parentTask.taskId, task.id, context, new SubtaskToggleCallback(this,marker,text,task,parentTask,celebration));
            } catch (JSONException error) {
                error.printStackTrace();
            }


        }
    }

    public final void loadAllTasks() throws JSONException {

        TaskStatusUpdater taskStatusUpdater = TaskStatusUpdater.getInstance();
        // Captured so that onSuccess can drop a response that arrives after the user has switched
        // subjects.
        int subject = subjectId;
        Context ctx = getContext();
        ResultCallback listener = new ResultCallback() {



            @Override
            public void onSuccess(Object data) {

                if (subject != subjectId)
                    return;

                // Clearing the old list also clears adapter.items, which is the same object; then
                // both point to the new list, so edits made by updateTaskSummary show up in the
                // strip.
                taskSummaries.clear();
                taskSummaries = (ArrayList<TaskNumItem>)data;
                taskNumberAdapter.items.clear();
                taskNumberAdapter.items = taskSummaries;
                taskNumberAdapter.notifyDataSetChanged();
                try {
                    // Current tasks are requested only after the strip has been filled for this
                    // subject.
                    loadCurrentTasks(DashboardFragment.this);
                } catch (JSONException error) {
                    error.printStackTrace();
                }
            }

            @Override
            public void onFailure(String error) {

            }
        };

        NetworkManager.getInstance(ctx).isNetworkAvailable();


        JSONObject data = new JSONObject();
        data.put("subject", subject);

        NetworkManager.getInstance(ctx).sendAuthorizedRequest(1, ApiEndpoints.ALL_TASKS, data, new TaskListHandler(taskStatusUpdater, new ArrayList<>(), listener));


    }


    /**
     * Static, taking the fragment, so that callbacks can call it; it reads subjectId and context
     * from the fragment when it is called.
     */
    public static void loadCurrentTasks(DashboardFragment fragment) throws JSONException {

        TaskStatusUpdater taskStatusUpdater = TaskStatusUpdater.getInstance();
        int subject = fragment.subjectId;
        Context context = fragment.context;
        TaskLoadCallback listener = new TaskLoadCallback(fragment);

        // When offline the listener is told and no request is sent.
        if(!NetworkManager.getInstance(context).isNetworkAvailable()){
            listener.onFailure("Internet is not available");
            return;
        }


        JSONObject data = new JSONObject();
        data.put("subject", subject);

        NetworkManager.getInstance(context).sendAuthorizedRequest(1, ApiEndpoints.CURRENT_TASKS, data, new TaskMapHandler(taskStatusUpdater, listener));


    }

    /**
     * A null task is ignored. A detached fragment returns before its inflater and views are
     * touched. taskProgress must be non-null.
     */
    public static void showTask(DashboardFragment fragment,Task task) {

        if(task != null){
            if(!fragment.isAdded())
                return;

            // Removes the previously shown task's rows before the new ones are added.
            fragment.ll_tasks.removeAllViews();

            fragment.tv_task_serial.setText("Task " + task.order);

            // Highlight the task number and scroll the number strip to it
            TaskNumberAdapter adapter = fragment.taskNumberAdapter;
            adapter.selectedTask = task.order;
            adapter.notifyDataSetChanged();
            ((DashboardFragment) adapter.listener).scrollToTask(adapter.selectedTask);

            fragment.chip_cls.setText("Class " + task.cls);

            // Tapping the header scrolls the strip back to this task's number.
            fragment.tv_task_serial.setOnClickListener(v -> fragment.onTaskHeaderClick(task, v));

            for(int i = 0 ; i < task.subTasks.size(); i++){
                SubTask d = task.subTasks.get(i);

                View subView = fragment.getLayoutInflater().inflate(R.layout.subtask,null);

                TextView titleView = subView.findViewById(R.id.tv_title);
                TextView subtitleView = subView.findViewById(R.id.tv_subtitle);
                ImageView markerView = subView.findViewById(R.id.iv_marker);
                LottieAnimationView markerViewCelebration = subView.findViewById(R.id.animation);
                ImageView thumbnailView = subView.findViewById(R.id.iv_thumbnail);
                ImageView playIcon = subView.findViewById(R.id.iv_play);

                String title = d.title;
                titleView.setText(title);
                // A duration of 0 gives no subtitle; a duration of 15 gives "~ 15mins".
                String duration = d.duration !=0 ? "~ " +  d.duration + "mins" :"";

                // When the duration is empty, the subtitle keeps whatever text the layout gives
                // it.
                if(!duration.isEmpty()){
                    subtitleView.setText(duration);
                }

                // Type 2 rows get a fixed thumbnail without a play icon; type 1 rows show a play
                // icon and use the default image when the thumbnail is empty.
                if(d.type == 2) {
                    playIcon.setVisibility(View.GONE);
                    thumbnailView.setImageResource(R.drawable.default_dpp_thumnail);

                }else if(d.type == 1){
                    playIcon.setVisibility(View.VISIBLE);
                    if(d.thumbnail.equals("")){
                        thumbnailView.setImageResource(R.drawable.default_video_thumbnail);
                    }else {
                        // Load the thumbnail through an image request manager bound to this fragment
                        Glide.with(fragment).load(d.thumbnail).into(thumbnailView);
                    }
                }

                subView.setOnClickListener(v -> fragment.onSubtaskClick(d ,v));

                // Stays 0 (incomplete) when no analytic entry has this subtask's id.
                int s = 0;

                // Look up the completion status of this subtask
                for(int j = 0; j < fragment.taskProgress.analyticSubTasks.size(); j++){
                    AnalyticTask.AnalyticSubTask analScoordTask = fragment.taskProgress.analyticSubTasks.get(j);
                    Log.i("TASHANA",analScoordTask.id + " : " + d.id);
                    // The first analytic entry with a matching id decides the status.
                    if(analScoordTask.id.equals(d.id)){
                        s = analScoordTask.status;
                        break;
                    }
                }

                if(s == 0){
                    markerView.setImageResource( R.drawable.subtask_incompleted);
                    titleView.setPaintFlags(titleView.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
                    titleView.setTextColor(Color.parseColor("#0a3d62"));
                }else{
                    titleView.setPaintFlags(titleView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    markerView.setImageResource( R.drawable.subtask_completed);
                    titleView.setTextColor(Color.parseColor("#880a3d62"));
                }

                // Copied into an effectively final local so the lambda can capture it.
                int status = s;
                markerView.setOnClickListener(e -> fragment.onSubtaskMarkerClick(d,status,markerView,titleView, task, markerViewCelebration ,e));

                fragment.ll_tasks.addView(subView);

                //Add divider lines between subtasks
                if(i < task.subTasks.size() - 1){
                    View headerView = fragment.getLayoutInflater().inflate(R.layout.fine_divider_line, null);
                    fragment.ll_tasks.addView(headerView);
                }

            }

            try {
                // The chip shows the chapter name looked up for this subject and chapter. A null
                // or empty name hides the chip, and an exception leaves the chip as it was.
                String c = GlobalMethods.getInstance(fragment.context).getChapterName(fragment.subjectId,task.chapter);
                if( c!=null && !c.equals("")){
                    fragment.chip_chapter.setText(c);
                    fragment.chip_chapter.setVisibility(View.VISIBLE);
                }else{
                    fragment.chip_chapter.setVisibility(View.GONE);
                }
            }catch (Exception e){

            }
        }
    }

    /**
     * Counts analytic subtasks with status 1 against the task's number of subtasks. All done gives
     * 1, some done gives 2 and none gives 0, so 2 of 5 gives 2. A task with no subtasks counts as
     * complete because 0 equals 0. The strip item is found at order minus 1.
     */
    public static void updateTaskSummary(DashboardFragment fragment, Task t, AnalyticTask at){

        int total = t.subTasks.size();
        int completed = 0;
        for(int i = 0; i < at.analyticSubTasks.size(); i++)
            if(at.analyticSubTasks.get(i).status == 1)
                completed++;

        if(completed == total) {
            fragment.taskSummaries.get(t.order - 1).status = 1;
        }else if(completed > 0){
            fragment.taskSummaries.get(t.order - 1).status = 2;
        }else{
            fragment.taskSummaries.get(t.order - 1).status = 0;
        }

        fragment.taskNumberAdapter.notifyDataSetChanged();
    }
}
