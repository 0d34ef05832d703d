/*
 * Runs a three-step doubt screen: pick a subject, supply a cropped photo or the bundled sample,
 * then send both and list the matching questions. Subject cards and the sample link go through
 * onClick, and the crop screen result comes back through onActivityResult. Each path sets its step
 * flag and calls enableSubmit once both flags are 1. The ask button checks selectedSubject,
 * sampleSelected and imagePath before fetchSolution posts the doubt through DoubtService. That
 * callback either fills the shared adapter lists or calls resetUi, and a tapped question opens
 * QuestionPreviewActivity via onItemClick.
 */
package app.doubt.solver;

import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;
import com.theartofdev.edmodo.cropper.CropImageActivity;
import com.theartofdev.edmodo.cropper.CropImageView;

import lib.cropper.image.core.ImageCropOptions;
import lib.cropper.image.core.ImageCropResult;

import in.boosters.rancho.premium.R;
import in.boosters.rancho.premium.activity.core.QuestionPreviewActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import app.tasks.QuickLinkAdapter;
import app.data.GlobalMethods;
import app.content.model.Question;
import app.content.model.QuestionAnalytics;
import app.network.response.DoubtService;
import app.network.response.ResultCallback;

import org.json.JSONException;

/**
 * Showing doubt resolving screen
 */

public class DoubtFragment extends Fragment implements QuickLinkAdapter.QuickLinkListener, View.OnClickListener {


    /**
     * Shaken by the ask button when no subject has been picked yet.
     */
    public    TextView step1Label;

    /**
     * Subject selectors handled in onClick; sample mode makes them unclickable and resetUi makes
     * them clickable again.
     */
    public CardView physicsCard;
    public CardView chemistryCard;
    public CardView mathsCard;

    public TextView physicsLabel;
    public TextView chemistryLabel;
    public TextView mathsLabel;

    public TextView hintText;
    /**
     * Starts sample mode; it is hidden once the sample is chosen and when a fetch starts, and
     * resetUi shows it again.
     */
    public TextView sampleButton;

    public TextView cameraText;
    public LottieAnimationView cameraAnimation;

    /**
     * Tapping this area launches the crop screen through startCrop.
     */
    public ConstraintLayout smallConstraint;

    /**
     * Shown while fetchSolution waits; the empty-result and failure paths hide them again.
     */
    public TextView solvingText;
    public LottieAnimationView solvingAnimation;
    public MaterialButton askButton;


    /**
     * Step indicators turn green as each step completes, and resetUi turns them grey.
     */
    public TextView step1View;
    public TextView step2View;
    public TextView step3View;

    public View connector12;
    public View connector23;

    public LinearLayout stepsLayout;

    /**
     * Starts out holding the same list objects as questions and questionAnalytics; fetchSolution
     * later swaps in the lists returned by the service.
     */
    public QuickLinkAdapter adapter;

    public ImageView doubtImage;
    public RecyclerView questionList;

    /**
     * 0 means no subject; onClick sets 1, 2 or 4, and the ask button sets 69 just before a sample
     * fetch. The value is sent unchanged to postDoubt.
     */
    public int selectedSubject = 0;

    /**
     * Empty means no image yet; the ask button refuses to fetch in that case unless sample mode is
     * on.
     */
    public String imagePath = "";

    public ArrayList<Question> questions = new ArrayList<>();
    public ArrayList<QuestionAnalytics> questionAnalytics = new ArrayList<>();

    /**
     * Each is 0 or 1; submit becomes enabled only at the moment the second of the two reaches 1.
     */
    public int step1Done = 0, step2Done = 0;
    /**
     * 1 while the sample image is in use; the ask button then skips the image check and overrides
     * the subject.
     */
    public int sampleSelected = 0;

    /**
     * Used only to display the sample; the upload uses the copied file at imagePath.
     */
    public Uri sampleUri;

    @Override
     public void onStart() {
        super.onStart();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are looked up once here and kept in the public fields that the other methods use.
        View view = inflater.inflate(R.layout.fragment_rancho, container, false);

        physicsCard = view.findViewById(R.id.physicsCard);
        chemistryCard = view.findViewById(R.id.chemistryCard);
        mathsCard = view.findViewById(R.id.mathsCard);

        physicsLabel = view.findViewById(R.id.tv_physics);
        chemistryLabel = view.findViewById(R.id.tv_chemistry);
        mathsLabel = view.findViewById(R.id.tv_maths);

        cameraText = view.findViewById(R.id.cameratext);
        doubtImage = view.findViewById(R.id.doubt_image);
        step1Label = view.findViewById(R.id.tv_step_1);

        connector23 = view.findViewById(R.id.connector_2_3);
        connector12 = view.findViewById(R.id.connector_1_2);

        step1View = view.findViewById(R.id.step_1);
        step2View = view.findViewById(R.id.step_2);
        step3View = view.findViewById(R.id.step_3);

        solvingText = view.findViewById(R.id.tv_solving);
        solvingAnimation = view.findViewById(R.id.lottie_anim_view);
        cameraAnimation = view.findViewById(R.id.animationcamera);

        questionList = view.findViewById(R.id.rv);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        questionList.setLayoutManager(linearLayoutManager);

        stepsLayout = view.findViewById(R.id.linearLayout);
        hintText = view.findViewById(R.id.textView9);
        smallConstraint = view.findViewById(R.id.small_constraint);

        askButton = view.findViewById(R.id.btn_ask);
        sampleButton = view.findViewById(R.id.tv_try_sample);
        sampleButton.setOnClickListener(this);
        // The listener field routes row taps back to onItemClick on this fragment.
        adapter = new QuickLinkAdapter(getActivity(), questions, questionAnalytics);
        questionList.setAdapter(adapter);
        adapter.listener = this;

        // The fragment object can outlive its view, so the flags are cleared whenever a new view
        // is built.
        step1Done = 0;
        step2Done = 0;

        physicsCard.setOnClickListener(this);
        chemistryCard.setOnClickListener(this);
        mathsCard.setOnClickListener(this);

        // Checks run in order: subject first, then sample mode, then image. With subject 2 and no
        // photo, the user gets the photo toast and no request is sent.
        askButton.setOnClickListener(view1 -> {
            if (selectedSubject == 0) {
                Animation shake = AnimationUtils.loadAnimation(getActivity(),R.anim.shake);
                step1Label.startAnimation(shake);
                Toast.makeText(getActivity(), "Please select a subject", Toast.LENGTH_LONG).show();
            } else {
                if (sampleSelected == 1) {
                    // Sample mode replaces whatever subject code was set with 69 before sending.
                    selectedSubject = 69;
                    fetchSolution();
                } else {
                    if (imagePath.equals("")) {
                        Toast.makeText(getActivity(), "Please click photo of your doubt", Toast.LENGTH_LONG).show();
                    } else {
                        fetchSolution();
                    }
                }
            }
        });

        smallConstraint.setOnClickListener(view12 -> startCrop());
        return view;
    }

    /**
     * Called only when both step flags are 1; it marks step three green and makes the ask button
     * usable.
     */
    public final void enableSubmit() {
        step3View.setBackground(getResources().getDrawable(R.drawable.tv_round_bg_green));
        step3View.setTextColor(getResources().getColor(R.color.white));
        askButton.setEnabled(true);
        askButton.setBackgroundColor(getResources().getColor(R.color.rancho_green));
    }

    /**
     * Dispatches on view id; the three subject cases differ only in which card is highlighted and
     * which code is stored.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.physicsCard: {
                physicsCard.setCardBackgroundColor(Color.parseColor("#3c6382"));
                chemistryCard.setCardBackgroundColor(Color.parseColor("#ffffff"));
                mathsCard.setCardBackgroundColor(Color.parseColor("#ffffff"));

                physicsLabel.setTextColor(Color.parseColor("#ffffff"));
                chemistryLabel.setTextColor(Color.parseColor("#3c6382"));
                mathsLabel.setTextColor(Color.parseColor("#3c6382"));

                selectedSubject = 1;

                step1View.setBackground(getResources().getDrawable(R.drawable.tv_round_bg_green));
                step1View.setTextColor(getResources().getColor(R.color.white));
                connector12.setBackgroundColor(getResources().getColor(R.color.rancho_green));

                // Checking step2Done here covers the order where the photo was cropped before the
                // subject was picked.
                step1Done = 1;
                if (step2Done == 1) {
                    enableSubmit();
                }
                break;
            }
            case R.id.chemistryCard: {
                physicsCard.setCardBackgroundColor(Color.parseColor("#ffffff"));
                chemistryCard.setCardBackgroundColor(Color.parseColor("#3c6382"));
                mathsCard.setCardBackgroundColor(Color.parseColor("#ffffff"));

                physicsLabel.setTextColor(Color.parseColor("#3c6382"));
                chemistryLabel.setTextColor(Color.parseColor("#ffffff"));
                mathsLabel.setTextColor(Color.parseColor("#3c6382"));

                selectedSubject = 2;

                step1View.setBackground(getResources().getDrawable(R.drawable.tv_round_bg_green));
                step1View.setTextColor(getResources().getColor(R.color.white));
                connector12.setBackgroundColor(getResources().getColor(R.color.rancho_green));

                step1Done = 1;
                if (step2Done == 1) {
                    enableSubmit();
                }
                break;
            }
            case R.id.mathsCard: {
                physicsCard.setCardBackgroundColor(Color.parseColor("#ffffff"));
                chemistryCard.setCardBackgroundColor(Color.parseColor("#ffffff"));
                mathsCard.setCardBackgroundColor(Color.parseColor("#3c6382"));

                physicsLabel.setTextColor(Color.parseColor("#3c6382"));
                chemistryLabel.setTextColor(Color.parseColor("#3c6382"));
                mathsLabel.setTextColor(Color.parseColor("#ffffff"));

                selectedSubject = 4;

                step1View.setBackground(getResources().getDrawable(R.drawable.tv_round_bg_green));
                step1View.setTextColor(getResources().getColor(R.color.white));
                connector12.setBackgroundColor(getResources().getColor(R.color.rancho_green));

                step1Done = 1;
                if (step2Done == 1) {

                    enableSubmit();
                }
                break;
            }
            // Highlights the maths card, stores subject 4 and completes steps one and two in one
            // tap, so submit is enabled without checking any flag.
            case R.id.tv_try_sample: {
                physicsCard.setCardBackgroundColor(Color.parseColor("#ffffff"));
                chemistryCard.setCardBackgroundColor(Color.parseColor("#ffffff"));
                mathsCard.setCardBackgroundColor(Color.parseColor("#3c6382"));

                physicsLabel.setTextColor(Color.parseColor("#3c6382"));
                chemistryLabel.setTextColor(Color.parseColor("#3c6382"));
                mathsLabel.setTextColor(Color.parseColor("#ffffff"));

                selectedSubject = 4;

                step1View.setBackground(getResources().getDrawable(R.drawable.tv_round_bg_green));
                step1View.setTextColor(getResources().getColor(R.color.white));
                connector12.setBackgroundColor(getResources().getColor(R.color.rancho_green));

                step1Done = 1;


                cameraText.setVisibility(View.GONE);
                cameraAnimation.setVisibility(View.GONE);

                // copy the bundled sample image to the app's own files so it has a file path
                try {
                    String dirPath = getContext().getFilesDir() + "/sampleimage";
                    File myDir = new File(dirPath);

                    if (myDir.mkdirs() || myDir.isDirectory()) {

                        InputStream in = null;
                        FileOutputStream out = null;
                        String destinationPath = "";
                        String imageName = "sampledoubtimage.jpg";
                        destinationPath = dirPath + File.separator + imageName;
                        in = getResources().openRawResource(R.raw.sample_doubt);
                        // FileOutputStream truncates any earlier copy, so each tap rewrites the
                        // file from the raw resource.
                        out = new FileOutputStream(destinationPath);
                        byte[] buff = new byte[1024];
                        int read = 0;
                        try {
                            // read returns -1 at end of stream, which ends the loop; each chunk is
                            // at most 1024 bytes.
                            while ((read = in.read(buff)) > 0) {
                                out.write(buff, 0, read);
                            }
                        } finally {
                            // The finally block closes both streams even when a read or write
                            // throws midway.
                            in.close();
                            out.close();
                        }
                    }
                } catch (IOException exception) {
                    exception.printStackTrace();
                }

                // Rebuilds the same destination path the copy wrote to, because destinationPath is
                // scoped to the try block.
                imagePath = new File(getContext().getFilesDir() + "/sampleimage", "sampledoubtimage.jpg").getPath();
                // An android.resource URI lets the ImageView load the raw resource directly for
                // display.
                sampleUri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + GlobalMethods.getInstance(getContext()).context.getPackageName() + "/raw/sample_doubt");
                doubtImage.setVisibility(View.VISIBLE);
                doubtImage.setImageURI(sampleUri);


                step2View.setBackground(getResources().getDrawable(R.drawable.tv_round_bg_green));
                step2View.setTextColor(getResources().getColor(R.color.white));
                connector23.setBackgroundColor(getResources().getColor(R.color.rancho_green));
                step2Done = 1;

                enableSubmit();
                sampleButton.setVisibility(View.GONE);

                // Locks the subject while the sample is active; resetUi unlocks the cards.
                physicsCard.setClickable(false);
                chemistryCard.setClickable(false);
                mathsCard.setClickable(false);
                sampleSelected = 1;
                break;
            }
        }
    }

    /**
     * Disables the ask button and shows the solving indicator before the request, so the request
     * cannot be sent twice while waiting. Results arrive only through the DoubtCallback passed
     * here.
     */
    public final void fetchSolution() {
        askButton.setEnabled(false);
        solvingAnimation.setVisibility(View.VISIBLE);
        solvingText.setVisibility(View.VISIBLE);
        sampleButton.setVisibility(View.GONE);
        try {
            DoubtService.getInstance().postDoubt(imagePath, selectedSubject, getActivity(), new DoubtCallback() {
                @Override
                public void onSuccess(Object data) {
                    // The success data is expected to be a map whose QUESTIONS and AN_QUESTIONS
                    // entries hold the two result lists; the casts are unchecked.
                    HashMap map = (HashMap) data;
                    // Clearing before reassigning also empties the adapter's lists while they are
                    // still the same objects.
                    questions.clear();
                    questionAnalytics.clear();
                    questions = (ArrayList<Question>) map.get("QUESTIONS");
                    questionAnalytics = (ArrayList<QuestionAnalytics>) map.get("AN_QUESTIONS");
                    // An empty result puts every card back to the unselected colours and returns
                    // the screen to its starting state via resetUi.
                    if (questions.size() == 0) {
                        Toast.makeText(getContext(), "oops. No Questions Found", Toast.LENGTH_LONG).show();
                        physicsCard.setCardBackgroundColor(Color.parseColor("#ffffff"));
                        chemistryCard.setCardBackgroundColor(Color.parseColor("#ffffff"));
                        mathsCard.setCardBackgroundColor(Color.parseColor("#ffffff"));

                        physicsLabel.setTextColor(Color.parseColor("#3c6382"));
                        chemistryLabel.setTextColor(Color.parseColor("#3c6382"));
                        mathsLabel.setTextColor(Color.parseColor("#3c6382"));
                        askButton.setEnabled(true);
                        solvingAnimation.setVisibility(View.GONE);
                        solvingText.setVisibility(View.GONE);
                        resetUi();
                    } else {
                        // Hides all input widgets so only the result list stays on screen.
                        hintText.setVisibility(View.GONE);
                        stepsLayout.setVisibility(View.GONE);
                        step1Label.setVisibility(View.GONE);
                        smallConstraint.setVisibility(View.GONE);
                        askButton.setVisibility(View.GONE);
                        // The adapter's list fields are pointed at the new lists, and
                        // notifyDataSetChanged redraws the rows from them.
                        adapter.questions.clear();
                        adapter.questions = questions;
                        adapter.questionAnalytics.clear();
                        adapter.questionAnalytics = questionAnalytics;
                        questionList.setVisibility(View.VISIBLE);
                        adapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onFailure(String error) {
                    // A failure only logs the message, hides the indicator and resets the steps;
                    // no toast is shown.
                    Log.i("HEREARETHEFACTS", "here  njnjnis the response" + error);
                    solvingAnimation.setVisibility(View.GONE);
                    solvingText.setVisibility(View.GONE);
                    resetUi();
                }
            });
        } catch (JSONException e) {
            // postDoubt declares JSONException; here the error is logged and the screen is reset.
            Log.i("HEREARETHEFACTS", "ecve " + e.getMessage());
            e.printStackTrace();
            resetUi();
        }
    }



    /**
     * Packs the validated ImageCropOptions into a bundle under the keys CropImageActivity reads,
     * with the source extra set to null. The result comes back in onActivityResult.
     */
    public final void startCrop() {
        ImageCropOptions options = new ImageCropOptions();
        FragmentActivity activity = getActivity();
        options.validate();
        Intent intent = new Intent();
        intent.setClass(activity, CropImageActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("CROP_IMAGE_EXTRA_SOURCE", null);
        bundle.putParcelable("CROP_IMAGE_EXTRA_OPTIONS", options);
        intent.putExtra("CROP_IMAGE_EXTRA_BUNDLE", bundle);
        // 203 is the crop request code checked in onActivityResult
        startActivityForResult(intent, 203);
    }

    /**
     * Turns all step indicators grey, disables the ask button, hides the chosen image and shows
     * the camera prompt. It also unlocks the cards and clears the step and sample flags.
     * selectedSubject and imagePath keep their current values.
     */
    public final void resetUi() {
        step3View.setBackground(getResources().getDrawable(R.drawable.tv_round_bg));
        step3View.setTextColor(getResources().getColor(R.color.rancho_grey));

        step1View.setBackground(getResources().getDrawable(R.drawable.tv_round_bg));
        step1View.setTextColor(getResources().getColor(R.color.rancho_grey));

        step2View.setBackground(getResources().getDrawable(R.drawable.tv_round_bg));
        step2View.setTextColor(getResources().getColor(R.color.rancho_grey));


        askButton.setEnabled(false);
        askButton.setBackgroundColor(getResources().getColor(R.color.rancho_grey));
        doubtImage.setVisibility(View.GONE);
        cameraAnimation.setVisibility(View.VISIBLE);
        cameraText.setVisibility(View.VISIBLE);

        physicsCard.setClickable(true);
        chemistryCard.setClickable(true);
        mathsCard.setClickable(true);

        step1Done = 0;
        step2Done = 0;

        sampleButton.setVisibility(View.VISIBLE);
        sampleSelected = 0;

    }

    /**
     * Only request code 203 from startCrop is handled; when data is null, result is null.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 203) {
            CropImageView.b result = data != null ? (ImageCropResult) data.getParcelableExtra("CROP_IMAGE_EXTRA_RESULT") : null;
            // -1 is Activity.RESULT_OK; the cropped image's URI path becomes imagePath and is
            // later sent by fetchSolution.
            if (resultCode == -1) {
                cameraText.setVisibility(View.GONE);
                cameraAnimation.setVisibility(View.GONE);
                doubtImage.setVisibility(View.VISIBLE);
                Uri uri = result.d;
                doubtImage.setImageURI(uri);
                imagePath = uri.getPath();

                step2View.setBackground(getResources().getDrawable(R.drawable.tv_round_bg_green));
                step2View.setTextColor(getResources().getColor(R.color.white));
                connector23.setBackgroundColor(getResources().getColor(R.color.rancho_green));
                step2Done = 1;
                // Submit becomes enabled here only if the subject was already chosen; otherwise
                // onClick enables it later.
                if (step1Done == 1) {
                    enableSubmit();
                }
            } else if (resultCode == 204) {
                // On result code 204, the crop exception is logged and a toast is shown; any
                // earlier image and step state stay as they were.
                Exception error = result.e;
                Log.e("DoubtFragment", "Crop failed", error);
                Toast.makeText(getActivity(), "Could not crop the image, please try again", Toast.LENGTH_LONG).show();
            }
        }
    }


    @Override
    public void onItemClick(Question question, QuestionAnalytics questionAnalytics, int position) {
        Intent questionIntent = new Intent(getActivity(), QuestionPreviewActivity.class);
        Bundle b = new Bundle();
        b.putSerializable("question", question);
        b.putSerializable("questionanalytics", questionAnalytics);
        Log.i("BUNDLEME", question.toString() + " : " + questionAnalytics.toString());
        questionIntent.putExtras(b);
        startActivity(questionIntent);
    }

    /**
     * The callback type postDoubt expects from this screen.
     */
    public interface DoubtCallback extends ResultCallback {
    }
}
