/*
 * Fragment that shows LeanTest items in a two-column grid through a TestListAdapter, with a click
 * handler that opens DppPreviewActivity. The adapter and its tests list are created once in
 * onCreate, before any view exists. onCreateView inflates the layout, binds rvMain and tvNoDpp,
 * and attaches that same adapter, so a recreated view reuses the adapter.
 */
package in.boosters.rancho.premium.module_MOCKTESTS;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import in.boosters.rancho.premium.R;
import in.boosters.rancho.premium.module_DPP.activity.DppPreviewActivity;
import in.boosters.rancho.premium.module_DPP.adapter.DppMainAdapter;

import java.util.ArrayList;

import app.mocktest.ui.TestListAdapter;
import app.tasks.dpp.DppItem;
import app.test.model.LeanTest;

public class TestListFragment extends Fragment implements DppMainAdapter.ItemClickListener {

    public Context context;
    @BindView(R.id.rv_main)
    public RecyclerView rvMain;
    @BindView(R.id.tv_no_dpp)
    public TextView tvNoDpp;

    public ArrayList<LeanTest> tests = new ArrayList<LeanTest>();
    public TestListAdapter adapter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Taken in onCreate, once the fragment is attached, and used for the adapter, the grid
        // layout manager and the click intent.
        context = getContext();
        adapter = new TestListAdapter(context, tests);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_test_list, container, false);
        // Binding must follow inflation, because rvMain and tvNoDpp are found inside v.
        ButterKnife.bind(this, v);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);
        rvMain.setLayoutManager(gridLayoutManager);
        rvMain.setAdapter(adapter);

        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Ignores position and item; every click starts DppPreviewActivity with the same TEST_ID
     * extra.
     */
    @Override
    public void onItemClick(int position, DppItem item) {
        Intent intent = new Intent(context, DppPreviewActivity.class);
        intent.putExtra("TEST_ID", "ida");
        startActivity(intent);
    }


}
