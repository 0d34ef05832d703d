/*
 * Turns the "imageLink" argument into a local file URI, loads it into an SvgPhotoView added to the
 * layout's frame and hides the progress bar; any exception swaps the progress bar for the error
 * text instead.
 */
package in.boosters.rancho.premium.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import in.boosters.rancho.premium.R;
import in.boosters.rancho.premium.widgets.SvgPhotoView;

import java.io.File;

/**
 * Shows one image file from the app's folder on external storage, named by the "imageLink" argument.
 */
public class PhotoViewFragment extends Fragment {
  @BindView(R.id.progress_bar)
  public ProgressBar progressBar;
  @BindView(R.id.tv_error)
  public TextView tvError;

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_photo_view, container, false);
    Context context = getContext();
    ButterKnife.bind(this, view);
    // Container that receives the photo view on success.
    FrameLayout error = view.findViewById(R.id.parent_layout);
    // Without a context or arguments nothing is attempted, so the progress bar stays visible and
    // no error shows.
    if (context != null && getArguments() != null) {
      String imageLink = getArguments().getString("imageLink");
      try {
        // Example: imageLink "https://host/q/a.svg" becomes <external
        // storage>/Android/data/<package>/a.svg, where ImageDownloader stores it. A null
        // imageLink shows the error.
        Uri file = Uri.fromFile(new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + context.getPackageName() + "/" + imageLink.substring(imageLink.lastIndexOf('/') + 1)));
        SvgPhotoView photoView = new SvgPhotoView(context);
        photoView.setLayoutParams(new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        photoView.setImageUri(file);
        // The progress bar is hidden only after the image URI is set, so a throw in setImageUri
        // leaves it for the catch block to hide.
        progressBar.setVisibility(View.GONE);
        error.addView(photoView, new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
      } catch (Exception ex) {
        // Catching Exception covers a failed path build or image load; the view is still returned,
        // with the error text shown.
        ex.printStackTrace();
        progressBar.setVisibility(View.GONE);
        tvError.setVisibility(View.VISIBLE);
      }
    }
    return view;
  }
}
