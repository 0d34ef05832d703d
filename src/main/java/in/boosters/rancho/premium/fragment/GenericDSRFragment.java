/*
 * Shows one category of questions in a list, chosen by an integer code in the arguments.
 * onCreateView maps the code to a DsrType, wires a QuickLinkAdapter over the questions and
 * analytics lists, and calls loadForType; onStart calls it again on every start. loadBookmarks
 * posts a resource name and offset, and its callback either fills the adapter or shows a
 * type-specific empty message. onPause empties the question list shortly after pausing, and
 * onResume restarts the shimmer.
 */
package in.boosters.rancho.premium.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.shimmer.ShimmerFrameLayout;

import app.dialogs.ui.GenericDsrScrollListener;
import app.network.NetworkManager;
import app.network.response.ApiEndpoints;
import app.network.response.QuestionsApi;
import app.network.response.QuestionsCallback;
import app.network.response.ResultCallback;
import app.tasks.QuickLinkAdapter;
import app.content.model.Question;
import app.content.model.QuestionAnalytics;

import in.boosters.rancho.premium.R;
import in.boosters.rancho.premium.activity.core.QuestionPreviewActivity;
import in.boosters.rancho.premium.activity.support.QuickLinksDSRActivity;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GenericDSRFragment extends Fragment implements QuickLinkAdapter.QuickLinkListener {
  @BindView(R.id.recycler_view)
  public RecyclerView recyclerView;
  @BindView(R.id.tv_empty_list)
  public TextView tvEmptyList;
  /**
   * Built in onCreateView; each successful response replaces its lists.
   */
  public QuickLinkAdapter adapter;
  public Context context;
  public QuickLinksDSRActivity.DsrType quickLinkType;
  /**
   * False until the first onResume, so only later resumes make the shimmer visible again.
   */
  public boolean resumed = false;
  public ArrayList<Question> questions = new ArrayList<>();
  public ArrayList<QuestionAnalytics> analytics = new ArrayList<>();
  public ShimmerFrameLayout shimmerView;
  /**
   * Sent as the offset of every request; it starts at 0 and this class never changes it.
   */
  public int type = 0;

  /**
   * The code stored here is read back by the switch in onCreateView, which accepts only 0 to 4, so
   * DsrType codes must match that mapping.
   */
  public static GenericDSRFragment newInstance(QuickLinksDSRActivity.DsrType type) {
    GenericDSRFragment fragment = new GenericDSRFragment();
    Bundle bundle = new Bundle();
    bundle.putInt("type", type.code);
    fragment.setArguments(bundle);
    return fragment;
  }

  /**
   * analytics must be non-null, because the log line calls toString on it before the activity
   * starts; both objects travel as Serializable extras under "question" and "questionanalytics".
   */
  @Override
  public void onItemClick(Question question, QuestionAnalytics analytics, int position) {
    Intent intent = new Intent(context, QuestionPreviewActivity.class);
    Bundle bundle = new Bundle();
    bundle.putSerializable("question", question);
    bundle.putSerializable("questionanalytics", analytics);
    Log.i("BUNDLEME", question.toString() + " : " + analytics.toString());
    intent.putExtras(bundle);
    startActivity(intent);
  }

  /**
   * Example: type "stars" and start 0 send {"resource":"stars","offset":0}, and the reply reaches
   * the handler below through QuestionsCallback.
   */
  public final void loadBookmarks(String type, int start) throws JSONException {
    QuestionsApi questionsApi = QuestionsApi.getInstance();
    ResultCallback resultCallback = new ResultCallback() {
      @Override
      public void onSuccess(Object response) {
        // The result map carries a question list and an analytics list; both fields are replaced,
        // and the adapter is given the same list objects.
        HashMap<String, Object> finalResults = (HashMap<String, Object>) response;
        questions = (ArrayList<Question>) finalResults.get("QUESTION_ARRAY");
        analytics = (ArrayList<QuestionAnalytics>) finalResults.get("QUESTION_ANALYTICS_ARRAY");
        // A null or empty question list takes the empty branch.
        if (questions != null && questions.size() != 0) {
          shimmerView.stopShimmer();
          shimmerView.setVisibility(View.GONE);
          recyclerView.setVisibility(View.VISIBLE);
          adapter.questions = questions;
          adapter.questionAnalytics = analytics;
          adapter.notifyDataSetChanged();
          Log.i("GALLA", "is not null");
        } else {
          recyclerView.setVisibility(View.GONE);
          shimmerView.stopShimmer();
          shimmerView.setVisibility(View.GONE);
          // The generic text remains only for DOUBT; each of the other four types overwrites it
          // below.
          tvEmptyList.setText("No Questions Found");
          tvEmptyList.setVisibility(View.VISIBLE);

          if (quickLinkType == QuickLinksDSRActivity.DsrType.STAR) {
            tvEmptyList.setText("No Starred Questions");
          } else if (quickLinkType == QuickLinksDSRActivity.DsrType.REMARK) {
            tvEmptyList.setText("No Remarked Questions");
          } else if (quickLinkType == QuickLinksDSRActivity.DsrType.SOLVED) {
            tvEmptyList.setText("No Solved Doubts");
          } else if (quickLinkType == QuickLinksDSRActivity.DsrType.UNSOLVED) {
            tvEmptyList.setText("No Pending Doubts");
          }
        }

      }

      // On failure the shimmer is hidden, and any current rows or else the empty text are shown.
      @Override
      public void onFailure(String statsError) {
        shimmerView.stopShimmer();
        shimmerView.setVisibility(View.GONE);
        if (questions == null || questions.isEmpty()) {
          recyclerView.setVisibility(View.GONE);
          tvEmptyList.setText("No Questions Found");
          tvEmptyList.setVisibility(View.VISIBLE);
        } else {
          recyclerView.setVisibility(View.VISIBLE);
        }
      }
    };
    NetworkManager.getInstance(context).isNetworkAvailable();
    JSONObject jsonObject = new JSONObject();
    jsonObject.put("resource", type);
    jsonObject.put("offset", start);
    String baseUrl = ApiEndpoints.baseUrl;
    NetworkManager.getInstance(context).sendAuthorizedRequest(1, "https://app-server.example/app/users/fetchBookmarks", jsonObject, new QuestionsCallback(questionsApi, resultCallback));
  }

  /**
   * Picks the resource name for each type, with the type field as offset; DOUBT matches no branch
   * and so starts no request.
   */
  public final void loadForType(QuickLinksDSRActivity.DsrType type) throws JSONException {
    if (type == QuickLinksDSRActivity.DsrType.STAR) {
      loadBookmarks("stars", this.type);
    } else if (type == QuickLinksDSRActivity.DsrType.REMARK) {
      loadBookmarks("remarks", this.type);
    } else if (type == QuickLinksDSRActivity.DsrType.SOLVED) {
      loadBookmarks("solved_doubts", this.type);
    } else if (type == QuickLinksDSRActivity.DsrType.UNSOLVED) {
      loadBookmarks("unsolved_doubts", this.type);
    }
  }

  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_dsr_generic, container, false);
    // Binding must come before recyclerView and tvEmptyList are used below.
    ButterKnife.bind(this, view);
    context = getContext();
    shimmerView = view.findViewById(R.id.shimmer_view_container);
    // This local shadows the field; without arguments it stays 0, which maps to DOUBT.
    int type = 0;
    if (getArguments() != null) type = getArguments().getInt("type");
    switch (type) {
      case 0:
        quickLinkType = QuickLinksDSRActivity.DsrType.DOUBT;
        break;
      case 1:
        quickLinkType = QuickLinksDSRActivity.DsrType.STAR;
        break;
      case 2:
        quickLinkType = QuickLinksDSRActivity.DsrType.REMARK;
        break;
      case 3:
        quickLinkType = QuickLinksDSRActivity.DsrType.SOLVED;
        break;
      case 4:
        quickLinkType = QuickLinksDSRActivity.DsrType.UNSOLVED;
        break;
      default:
        throw new RuntimeException("Illegal QuickLinkType: " + type);
    }
    Log.i("SOOKHIHAI", "In InitView : " + questions.toString());
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
    linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    recyclerView.setLayoutManager(linearLayoutManager);

    // SOLVED and UNSOLVED lists get no scroll listener; the other types pass this fragment to
    // GenericDsrScrollListener.
    if (quickLinkType != QuickLinksDSRActivity.DsrType.SOLVED && quickLinkType != QuickLinksDSRActivity.DsrType.UNSOLVED) {
      recyclerView.addOnScrollListener(new GenericDsrScrollListener(this));
    }
    // The adapter starts on the fragment's current lists, which are empty on first creation.
    adapter = new QuickLinkAdapter(context, questions, analytics);
    adapter.listener = this;

    recyclerView.setAdapter(adapter);
    adapter.notifyDataSetChanged();


    // A JSONException while building the request body is swallowed, so no request goes out and the
    // view is still returned.
    if (getArguments() != null) {
      try {
        loadForType(quickLinkType);
      } catch (JSONException e) {
      }
    }
    return view;
  }

  @Override
  public void onPause() {
    super.onPause();
    // After 120 ms the shared question list is cleared and the adapter refreshed, so a later
    // onStart fetch begins from an empty list.
    new Handler().postDelayed(() -> {
      questions.clear();
      adapter.notifyDataSetChanged();
    }, 120);
    shimmerView.stopShimmer();
  }

  @Override
  public void onResume() {
    super.onResume();
    // On the first resume the shimmer's visibility is left as it is; only later resumes show it
    // again.
    if (resumed) {
      shimmerView.startShimmer();
      shimmerView.setVisibility(View.VISIBLE);
    }
    resumed = true;
    shimmerView.startShimmer();
  }

  @Override
  public void onStart() {
    super.onStart();
    try {
      // Runs on every start, including the first, which also follows the fetch made in
      // onCreateView.
      loadForType(quickLinkType);
    } catch (JSONException e) {
    }
  }
}
