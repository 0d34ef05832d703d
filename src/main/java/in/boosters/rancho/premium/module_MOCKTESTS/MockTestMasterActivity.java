/*
 * Lists tests for one feature in a two-column staggered grid and asks MockTestApi to fetch them,
 * with the order of test groups chosen from the TEST_TYPE extra. onCreate binds the views, shows
 * the FEATURE extra through FeatureBaseActivity, attaches a TestListAdapter over the tests list,
 * builds tabOrder, and then starts the fetch with a MockTestListCallback that holds this activity.
 */
package in.boosters.rancho.premium.module_MOCKTESTS;

import android.content.Context;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import in.boosters.rancho.premium.R;
import in.boosters.rancho.premium.activity.support.FeatureBaseActivity;

import java.util.ArrayList;

import app.content.model.Feature;
import app.mocktest.ui.MockTestListCallback;
import app.mocktest.ui.TestListAdapter;
import app.network.response.MockTestApi;
import app.test.model.LeanTest;

import org.json.JSONException;

public class MockTestMasterActivity extends FeatureBaseActivity {

    public Context context;
    @BindView(R.id.rv)
    public RecyclerView rv;

    /**
     * Ordered names of test groups passed to the fetch; it stays empty when TEST_TYPE matches none
     * of the three cases below.
     */
    public ArrayList<String> tabOrder = new ArrayList<>();
    public  ArrayList<LeanTest> tests = new ArrayList<LeanTest>();
    public TestListAdapter adapter;
    public  Feature feature;
    public String testType = "";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mock_test_master);
        context = this;
        // Must come after setContentView, because it looks up rv in the inflated layout.
        ButterKnife.bind(this);
        if (getIntent() != null) {
            feature = (Feature) this.getIntent().getSerializableExtra("FEATURE");
            testType = (String) this.getIntent().getStringExtra("TEST_TYPE");
        }

        showFeature(feature);
        rv.setHasFixedSize(true);
        rv.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        adapter = new TestListAdapter(this, tests);
        rv.setAdapter(adapter);
        /**
         * Init tab order here
         * */

        if(testType.equals("jeemainfullmock")){

             tabOrder.add("mockTests");
             tabOrder.add("chapterTests");
             tabOrder.add("previousTests");
        }
        else if(testType.equals("jeemainchapter")){
             tabOrder.add("chapterTests");
             tabOrder.add("previousTests");
             tabOrder.add("mockTests");
        }

        else if(testType.equals("previousTests")){

            tabOrder.add("previousTests");
            tabOrder.add("mockTests");
            tabOrder.add("chapterTests");
        }

        // A JSONException is printed, and the list stays as it was set up.
        try {
            MockTestApi.getInstance().fetchPreviousPapers(tabOrder, context, new MockTestListCallback(this));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
