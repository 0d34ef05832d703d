/*
 * Lists PDF entries under a swipe-refresh layout: onCreateView clears items and registers a
 * one-shot read of extras/pdfs/jee in Firebase Realtime Database through SubPdfListCallback, which
 * receives this fragment. Each PdfItem holds an id, link, title and subject number, and PdfAdapter
 * shows the title and a 1-based serial per row, opening the link in a viewer on tap. The shimmer
 * runs while the fragment is resumed.
 */
package in.boosters.rancho.premium.fragment;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import in.boosters.rancho.premium.R;

import app.dialogs.ui.SubPdfListCallback;

import java.util.ArrayList;

public class SubPdfFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
  @BindView(R.id.refresh_layout)
  public SwipeRefreshLayout refreshLayout;
  @BindView(R.id.recycler_view)
  public RecyclerView recyclerView;

  public Context context;
  public PdfAdapter adapter;
  public View rootView;
  public int position;
  public ArrayList<PdfItem> items = new ArrayList<>();
  public ShimmerFrameLayout shimmerView;

  /**
   * An instance method, so an existing fragment is needed to make another; the new one gets the
   * index under "pos".
   */
  public SubPdfFragment newInstance(int position) {
    SubPdfFragment fragment = new SubPdfFragment();
    Bundle bundle = new Bundle();
    bundle.putInt("pos", position);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.fragment_sub_pdf, container, false);
    context = getContext();
    shimmerView = rootView.findViewById(R.id.shimmer_view_container);
    ButterKnife.bind(this, rootView);
    DatabaseReference reference = FirebaseDatabase.getInstance().getReference("extras").child("pdfs").child("jee");

    // Emptied before the read is registered, so entries from an earlier view of this fragment are
    // dropped.
    items.clear();
    reference.addListenerForSingleValueEvent(new SubPdfListCallback(this));

    if (getArguments() != null) {
      // Without arguments position keeps its previous value, 0 for a new fragment.
      position = getArguments().getInt("pos");
    }
    return rootView;
  }

  @Override
  public void onRefresh() {
    // A pull to refresh only turns the gesture off; no data is reloaded here.
    refreshLayout.setEnabled(false);
  }

  @Override
  public void onPause() {
    shimmerView.stopShimmer();
    super.onPause();
  }

  @Override
  public void onResume() {
    super.onResume();
    shimmerView.startShimmer();
  }

  /**
   * A non-static inner class, so each instance holds a reference to the enclosing fragment.
   */
  public class PdfItem {
    public String id;
    public String link;
    public String title;
    public int subject;

    public PdfItem(String id, String link, String title, int subject) {
      this.id = id;
      this.link = link;
      this.title = title;
      this.subject = subject;
    }

    @Override
    public String toString() {
      return "FirebasePDFObject{" +
              "id='" + id + '\'' +
              ", link='" + link + '\'' +
              ", title='" + title + '\'' +
              ", subject=" + subject +
              '}';
    }
  }

  public class PdfAdapter extends RecyclerView.Adapter {
    public Context context;
    public ArrayList<PdfItem> items;

    public PdfAdapter(Context context, ArrayList<PdfItem> items) {
      this.context = context;
      this.items = items;
    }

    public class PdfViewHolder extends RecyclerView.ViewHolder {
      public TextView titleView;
      public TextView serialView;
      public ConstraintLayout holderLayout;

      public PdfViewHolder(@NonNull View itemView) {
        super(itemView);
        holderLayout = itemView.findViewById(R.id.main_holder);
        titleView = itemView.findViewById(R.id.tv_title);
        serialView = itemView.findViewById(R.id.tv_serial);
      }
    }

    /**
     * An empty link shows a download prompt; otherwise the link is parsed into an ACTION_VIEW
     * intent started through the enclosing fragment, and a toast appears if no app can handle it.
     * link must be non-null, since equals is called on it.
     */
    public void openPdf(int position, View view) {
      if (!items.get(position).link.equals("")) {
        try {
          Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(items.get(position).link));
          startActivity(intent);
        } catch (ActivityNotFoundException e) {
          Toast.makeText(context, "Oops, you have to install PDF Viewer first!", Toast.LENGTH_SHORT).show();
        }
      } else {
        Toast.makeText(context, "Oops, you have to download pdf first!", Toast.LENGTH_SHORT).show();
      }
    }

    @Override
    public int getItemCount() {
      return items.size();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
      // The cast holds because onCreateViewHolder returns only PdfViewHolder instances.
      PdfViewHolder vh = (PdfViewHolder) holder;
      vh.titleView.setText(items.get(position).title);
      // The serial is 1-based: position 0 shows "1".
      vh.serialView.setText(String.valueOf(position + 1));
      // The click handler keeps the position it was bound with; a later rebind replaces the
      // listener.
      vh.holderLayout.setOnClickListener(view -> openPdf(position, view));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
      Log.i("JANEDOE", "Oncreate view holder");
      // Inflated against parent for its layout params but not attached; RecyclerView attaches it
      // itself.
      View itemView = LayoutInflater.from(context).inflate(R.layout.item_pdf, parent, false);
      return new PdfViewHolder(itemView);
    }
  }


}
