/*
 * Lists DPPs for five subjects. Each subject has its own DppListSubjectFragment, and
 * DppPagerAdapter serves these fragments as pages of a ViewPager that a BubbleTabBar switches
 * between. Selecting a page converts its position to a subject code and calls fetchDppList. When
 * the results arrive, the callback stores the list, passes it to the matching fragment and calls
 * notifyDataSetChanged. onCreate requests the first page's list directly, and later pages are
 * requested each time they are selected.
 */
package in.boosters.rancho.premium.module_DPP.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.fxn.BubbleTabBar;

import androidx.fragment.app.FragmentStatePagerAdapter;

import app.data.ExamConstants;
import app.dialogs.ui.ErrorQuestionFragment;
import app.content.model.Feature;
import app.tasks.dpp.DppItem;
import app.network.NetworkManager;
import app.network.response.DppListCallback;
import app.network.response.DppService;
import app.network.response.ResultCallback;

import in.boosters.rancho.premium.R;
import in.boosters.rancho.premium.activity.support.FeatureBaseActivity;
import in.boosters.rancho.premium.module_DPP.fragment.DppListSubjectFragment;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class DppListActivity extends FeatureBaseActivity {
    public BubbleTabBar subjectTabBar;
    public DppPagerAdapter pagerAdapter;
    public ViewPager viewPager;

    public DppListSubjectFragment physicsFragment;
    public DppListSubjectFragment ocFragment;
    public DppListSubjectFragment pcFragment;
    public DppListSubjectFragment iocFragment;
    public DppListSubjectFragment mathsFragment;


    /**
     * Each list is replaced by the latest result for its subject code and passed to the matching
     * fragment.
     */
    public ArrayList<DppItem> physicsItems = new ArrayList<>();
    public ArrayList<DppItem> mathsItems = new ArrayList<>();
    public ArrayList<DppItem> iocItems = new ArrayList<>();
    public ArrayList<DppItem> ocItems = new ArrayList<>();
    public ArrayList<DppItem> pcItems = new ArrayList<>();

    /**
     * Holds the subject code of the most recent request.
     */
    public int requestType;

    public Feature feature;

    /**
     * The application context, used to get the NetworkManager instance in fetchDppList.
     */
    public Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dpp_list);

        context = getApplicationContext();

        if (this.getIntent() != null) {
            feature = (Feature) getIntent().getSerializableExtra("FEATURE");
        }

        showFeature(feature);

        // These five instances are the only pages the adapter returns for positions 0 to 4, so
        // calling setDppList on a field reaches the page that is on screen.
        physicsFragment = new DppListSubjectFragment();
        ocFragment = new DppListSubjectFragment();
        pcFragment = new DppListSubjectFragment();
        iocFragment = new DppListSubjectFragment();
        mathsFragment = new DppListSubjectFragment();

        FragmentManager fragmentManager = getSupportFragmentManager();

        subjectTabBar = (BubbleTabBar) findViewById(R.id.subject_tab_bar);
        viewPager = (ViewPager) this.findViewById(R.id.viewpager);
        pagerAdapter = new DppPagerAdapter(fragmentManager);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOffscreenPageLimit(5);

        subjectTabBar.setupBubbleTabBar(viewPager);
        // Uses the same tab-id-to-page mapping as the chapter picker; an unlisted id leaves the
        // page unchanged.
        subjectTabBar.a(new e.m.a() {
            @Override
            public void a(int id) {
                switch (id) {
                    case R.id.physics:
                        viewPager.setCurrentItem(0);
                        break;

                    case R.id.maths:
                        viewPager.setCurrentItem(1);
                        break;

                    case R.id.ioc:
                        viewPager.setCurrentItem(2);
                        break;

                    case R.id.oc:
                        viewPager.setCurrentItem(3);
                        break;

                    case R.id.pc:
                        viewPager.setCurrentItem(4);
                        break;
                }
            }
        });

        // Maps a page position to a request code: 0→1, 1→4, 2→6, 3→7, 4→5. These codes must match
        // the cases in fetchDppList's callback, or the result is dropped.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                Log.i("MMAMSLL", "This is a potision : " + position);

                // Falls back to code 1 for any position outside 0 to 4.
                requestType = 1;

                switch (position) {
                    case 0:
                        requestType = 1;
                        break;
                    case 1:
                        requestType = 4;
                        break;
                    case 2:
                        requestType = 6;
                        break;
                    case 3:
                        requestType = 7;
                        break;
                    case 4:
                        requestType = 5;
                        break;
                }

                // A JSONException from building the request body is only printed, and the page
                // keeps its previous list.
                try {
                    fetchDppList(requestType);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        requestType = 1;
        try {
            fetchDppList(requestType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Sends {"subject": request} through sendAuthorizedRequest, and the response is handled by a
     * DppListCallback built from the DppService instance and resultCallback. Inside onSuccess, the
     * captured request code decides which subject list and fragment receive the result; an
     * unlisted code drops it. onFailure does nothing, so a failed request leaves the earlier list
     * in place. A new request is sent on every page selection, even when that subject's list is
     * already loaded.
     */
    public final void fetchDppList(int request) throws JSONException {
        DppService APIService = DppService.getInstance();

        ResultCallback resultCallback = new ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                // The response is cast to an ArrayList of DppItem without checking, so any other
                // type throws here.
                ArrayList<DppItem> result = (ArrayList<DppItem>) response;
                switch (request) {
                    case 1:
                        physicsItems = result;
                        physicsFragment.setDppList(physicsItems);
                        pagerAdapter.notifyDataSetChanged();
                        break;
                    case 4:
                        mathsItems = result;
                        mathsFragment.setDppList(mathsItems);
                        pagerAdapter.notifyDataSetChanged();
                        break;
                    case 6:
                        iocItems = result;
                        iocFragment.setDppList(iocItems);
                        pagerAdapter.notifyDataSetChanged();
                        break;
                    case 7:
                        ocItems = result;
                        ocFragment.setDppList(ocItems);
                        pagerAdapter.notifyDataSetChanged();
                        break;
                    case 5:
                        pcItems = result;
                        pcFragment.setDppList(pcItems);
                        pagerAdapter.notifyDataSetChanged();
                        break;
                }
            }

            @Override
            public void onFailure(String errorCode) {
            }
        };

        NetworkManager.getInstance(context).isNetworkAvailable();

        final JSONObject object = new JSONObject();
        object.put("subject", request);

        NetworkManager networkManager = NetworkManager.getInstance(context);
        networkManager.sendAuthorizedRequest(1, "https://learning-portal.example/app/users/fetchDPPList", object,
                new DppListCallback(APIService, resultCallback));
    }

    /**
     * A FragmentStatePagerAdapter whose page count is the length of
     * ExamConstants.subjectShortNames, while getItem has fragments only for positions 0 to 4.
     */
    public class DppPagerAdapter extends FragmentStatePagerAdapter {
        public DppPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            return ExamConstants.subjectShortNames.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Positions 0 to 4 take their titles from ExamConstants.subjectNames; any other
            // position is titled "DPP".
            switch (position) {
                case 0:
                    return ExamConstants.subjectNames[position];
                case 1:
                    return ExamConstants.subjectNames[position];
                case 2:
                    return ExamConstants.subjectNames[position];
                case 3:
                    return ExamConstants.subjectNames[position];
                case 4:
                    return ExamConstants.subjectNames[position];
                default:
                    return "DPP";
            }
        }

        @Override
        public Fragment getItem(int position) {
            // Positions 0 to 4 return the held subject fragments, in the same order as the tab
            // mapping; any other position gets a new ErrorQuestionFragment.
            switch (position) {
                case 0:
                    return physicsFragment;
                case 1:
                    return mathsFragment;
                case 2:
                    return iocFragment;
                case 3:
                    return ocFragment;
                case 4:
                    return pcFragment;

                default:
                    return new ErrorQuestionFragment();
            }
        }

        // POSITION_NONE, so pages are rebuilt when the lists change
        @Override
        public int getItemPosition(Object object){
            return -2;
        }
    }
}
