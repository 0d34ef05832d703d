/*
 * Shows DPP items in a two-column staggered grid and opens DppPreviewActivity for the item that is
 * tapped. setDppList must be called before onCreate, because onCreate splits the list by cls into
 * firstGroup (11) and secondGroup (12). onCreateView shows a "no DPP" text in place of the grid
 * when the list is empty, and the adapter reports taps back through onItemClick.
 */
package in.boosters.rancho.premium.module_DPP.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import in.boosters.rancho.premium.R;
import in.boosters.rancho.premium.module_DPP.activity.DppPreviewActivity;
import in.boosters.rancho.premium.module_DPP.adapter.DppMainAdapter;

import java.util.ArrayList;

import app.tasks.dpp.DppItem;

public class DppListSubjectFragment extends Fragment implements DppMainAdapter.ItemClickListener {
    public ArrayList<DppItem> dppList = new ArrayList<>();

    /**
     * Keeps the given list itself rather than a copy. Passing null throws NullPointerException at
     * the toString call in the log.
     */
    public void setDppList(ArrayList<DppItem> dppList) {
        this.dppList = dppList;
        Log.i("DPPSTOTOAL", dppList.toString());
    }

    public ArrayList<DppItem> firstGroup = new ArrayList<>();
    public ArrayList<DppItem> secondGroup = new ArrayList<>();

    @BindView(R.id.tv_no_dpp)
    public TextView tvNoDpp;
    @BindView(R.id.rv_main)
    public RecyclerView rvMain;
    public DppMainAdapter adapter;
    public Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // For example, items with cls 11, 12 and 13 go to firstGroup, secondGroup and neither
        // group.
        for (DppItem dppItem : dppList) {
            switch (dppItem.cls) {
                case 11:
                    firstGroup.add(dppItem);
                    break;
                case 12:
                    secondGroup.add(dppItem);
                    break;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_dpp, container, false);
        ButterKnife.bind(this, view);
        context = getContext();
        // The empty check uses the whole list, not the two groups.
        if (dppList.size() == 0) {
            tvNoDpp.setVisibility(View.VISIBLE);
            rvMain.setVisibility(View.GONE);
        } else {
            tvNoDpp.setVisibility(View.GONE);
            rvMain.setVisibility(View.VISIBLE);
        }
        // Two columns stacked vertically; items of different heights pack without gaps.
        StaggeredGridLayoutManager mainStagger = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        rvMain.setLayoutManager(mainStagger);
        adapter = new DppMainAdapter(context, dppList);
        // Taps on items come back to onItemClick below.
        adapter.itemListener = this;
        rvMain.setAdapter(adapter);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onItemClick(int position, DppItem dppItem) {
        Intent intent = new Intent(context, DppPreviewActivity.class);
        // The preview is identified only by the item's dbId, passed under the "DPP_ID" extra.
        intent.putExtra("DPP_ID", dppItem.dbId);
        startActivity(intent);
    }
}
