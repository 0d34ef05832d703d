/*
 * Lists extra PDFs of one kind in a two-column grid: notes, solutions (type "hcv") or handbooks.
 * The list is fetched with an authorized request to the EXTRA_PDFS endpoint. onCreate reads the
 * Feature and the type from the intent, builds the adapter on an empty list and starts the
 * request. When the result arrives, the callback sorts the items by title, gives the group
 * matching the type to the adapter, refreshes the grid, and only then attaches the search watcher.
 * The options menu holds a SearchView linked to the system search service.
 */
package in.boosters.rancho.premium.module_EXTRA_PDFS;

import android.app.SearchManager;
import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.SearchView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import in.boosters.rancho.premium.R;
import in.boosters.rancho.premium.activity.support.FeatureBaseActivity;

import java.util.ArrayList;

import app.network.NetworkManager;
import app.network.response.ApiEndpoints;
import app.network.response.ListApi;
import app.network.response.ListCallback;
import app.network.response.ResultCallback;
import app.content.model.Feature;
import app.pdf.model.PdfItem;
import app.pdf.ui.PdfListAdapter;
import app.pdf.ui.PdfSearchWatcher;

import org.json.JSONException;
import org.json.JSONObject;

public class ExtraPdfListActivity extends FeatureBaseActivity {


    public String type;
    public SearchView searchView;
    public ConstraintLayout rootLayout;
    public PdfListAdapter adapter;
    public Context context;
    public RecyclerView recyclerView;
    public ArrayList<PdfItem> pdfItems = new ArrayList<>();
    /**
     * True only when the intent's TYPE is "handbook". It adds "handbook": true to the request body
     * and lets items whose titles match neither notes nor solutions be kept.
     */
    public Boolean handbookOnly = false;
    public Feature feature;
    public EditText searchEditText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_extra_pdf_list);
        context = this;
        rootLayout = findViewById(R.id.mainView);
        // Top padding equal to the status bar height keeps the layout below the status bar.
        rootLayout.setPadding(0, getStatusBarHeight(), 0, 0);
        searchEditText = findViewById(R.id.et_search);

        // Without extras, feature and type stay null; handbookOnly then stays false, and the
        // callback leaves the adapter's items untouched.
        if (getIntent() != null) {
            feature = (Feature) getIntent().getSerializableExtra("FEATURE");
            type = getIntent().getStringExtra("TYPE");
        }
        showFeature(feature);
        if (type != null && type.equals("handbook")) {
            handbookOnly = true;
        }
        adapter = new PdfListAdapter(this, pdfItems, type);
        recyclerView = findViewById(R.id.rv);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setAdapter(adapter);
        try {
            loadPdfs();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        SearchManager searchManager =
                (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        MenuItem searchMenuItem = menu.findItem(R.id.action_search);
        searchView = (SearchView) searchMenuItem.getActionView();
        searchView.setSearchableInfo(
                searchManager.getSearchableInfo(getComponentName()));
        // Lets the expanded search view take the full toolbar width.
        searchView.setMaxWidth(Integer.MAX_VALUE);
        return true;
    }

    public final void loadPdfs() throws JSONException {
        ListApi listApi = ListApi.getInstance();
        ResultCallback resultCallback = new ResultCallback() {
            @Override
            public void onSuccess(Object object) {
                // The result is cast without a check; a result that is not a list of PdfItem fails
                // with ClassCastException when the loop reads it.
                pdfItems = (ArrayList<PdfItem>) object;
                // Split the items by title: notes, solutions and, for handbooks, everything else
                ArrayList<PdfItem> notes = new ArrayList<>();
                ArrayList<PdfItem> solution = new ArrayList<>();
                ArrayList<PdfItem> others = new ArrayList<>();
                for (PdfItem pdfItem : pdfItems) {
                    // Matching looks only for the lowercase and the capitalised word. For example,
                    // "Chapter 3 Notes" is a note, "NOTES" is not, and "Notes with Solutions"
                    // lands in notes because notes is checked first.
                    if (pdfItem.title.contains("notes") || pdfItem.title.contains("Notes"))
                        notes.add(pdfItem);
                    else if (pdfItem.title.contains("Solution") || pdfItem.title.contains("solution"))
                        solution.add(pdfItem);
                    else if (handbookOnly) others.add(pdfItem);
                }
                // Written with the constant first, so a null type is safe here. filteredItems gets
                // its own copy, so search filtering does not change items.
                if ("notes".equals(type)) {
                    adapter.items = notes;
                    adapter.filteredItems = new ArrayList<>(adapter.items);
                }
                else if ("hcv".equals(type)) {
                    adapter.items = solution;
                    adapter.filteredItems = new ArrayList<>(adapter.items);
                }
                else if (handbookOnly) {
                    adapter.items = others;
                    adapter.filteredItems = new ArrayList<>(adapter.items);
                }
                adapter.notifyDataSetChanged();
                // The watcher is attached only after the data has arrived, so searching works on
                // the loaded list.
                searchEditText.addTextChangedListener(new PdfSearchWatcher(ExtraPdfListActivity.this));
            }

            @Override
            public void onFailure(String message) {

            }
        };
        NetworkManager.getInstance(context).isNetworkAvailable();
        JSONObject object = new JSONObject();
        // Otherwise the body is an empty JSON object.
        if (handbookOnly)
            object.put("handbook", true);
        // The result is passed to a ListCallback built from the list API instance and
        // resultCallback above.
        NetworkManager.getInstance(context).sendAuthorizedRequest(1, ApiEndpoints.EXTRA_PDFS, object, new ListCallback(listApi, resultCallback));
    }
}
