/*
 * Shows the question PDF for one daily dose. onCreate reads the title, question link, answer link
 * and id from the "BUNDLE" extra and builds two local file names from the id. If the first file
 * already exists under the app's external data directory, it is opened at once. Otherwise a
 * PdfDownloader fetches it, with its error, complete and progress listeners and its callback each
 * built around this activity. The solution button opens a SolutionBottomSheet that gets the answer
 * link and the second file name.
 */
package in.boosters.rancho.premium.feature_DAILYDOSE;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.pdfview.PDFView;

import app.pdf.PdfViewConfig;
import app.pdf.download.PdfDownloadRequest;
import app.pdf.download.PdfDownloader;
import app.pdf.solution.DailyDoseCompleteListener;
import app.pdf.solution.DailyDoseErrorListener;
import app.pdf.solution.DailyDosePdfCallback;
import app.pdf.solution.DailyDoseProgressListener;
import app.pdf.solution.SolutionBottomSheet;
import app.transition.PdfViewInitializer;

import in.boosters.rancho.premium.R;
import in.boosters.rancho.premium.activity.core.BaseActivity;

import java.io.File;

/**
 * This is where the question paper gets loaded into the pdf viewer library
 */

public class DailyDoseActivity extends BaseActivity {

    /**
     * These are defaults for a start without extras; onCreate replaces all four from the bundle.
     */
    public String pdf1Name = "idooasop.pdf";
    public String pdf2Name = "idooasop.pdf";
    public String questionText = "idooasop.pdf";
    public String answerText = "idooasop.pdf";
    /**
     * Set in onCreate to the download directory plus pdf1Name, and used both for the existence
     * check and to open the cached file.
     */
    public String localPdfPath = "";
    public ConstraintLayout mainView;
    public String pageTitle = "";
    public PDFView pdfView;
    public ProgressBar progressBar;
    public TextView showSolutionView;
    public TextView titleView;
    public ImageButton backButton;

    /**
     * The sheet gets answerText under "solutionLink" and pdf2Name under "id", so for id "42" it
     * receives "42_2.pdf", not the raw id.
     */
    public void onShowSolutionClick(View view) {
        String solutionLink = answerText;
        String id = pdf2Name;
        SolutionBottomSheet solutionBottomSheet = new SolutionBottomSheet();
        Bundle bundle = new Bundle();
        bundle.putString("solutionLink", solutionLink);
        bundle.putString("id", id);
        solutionBottomSheet.setArguments(bundle);

        solutionBottomSheet.show(getSupportFragmentManager(), solutionBottomSheet.getTag());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_daily_dose);

        mainView = findViewById(R.id.mainView);
        // Pads the top by the status bar height so the content starts below it.
        mainView.setPadding(0, getStatusBarHeight(), 0, 0);

        pdfView = findViewById(R.id.pdfView);

        progressBar = findViewById(R.id.progress_bar);

        titleView = findViewById(R.id.tv_title);

        backButton = findViewById(R.id.ib_back);

        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getBundleExtra("BUNDLE");
            pageTitle = bundle.getString("title");
            String question = bundle.getString("question");
            String answer = bundle.getString("answer");
            String id = bundle.getString("id");
            // For id "42" this gives "42_1.pdf" and "42_2.pdf"; a missing id gives "null_1.pdf",
            // because string concatenation writes null as "null".
            pdf1Name = id + "_1.pdf";
            pdf2Name = id + "_2.pdf";
            questionText = question;
            answerText = answer;
        }

        titleView.setText(pageTitle);

        Log.i("DAILYDSE", "pdf1id" + pdf1Name + ":::" + pdf2Name + ":::" + questionText + ":::" + answerText);

        // The cache flag goes into the config before the viewer is initialised, and initialisation
        // happens before any file is opened.
        PdfViewConfig.Builder configBuilder = new PdfViewConfig.Builder();
        configBuilder.enableCache = true;
        PdfViewConfig pdfViewConfig = configBuilder.build();

        PdfViewInitializer.initPdfView(getApplicationContext(), pdfViewConfig);

        // Resolves to "<external storage>/Android/data/<package name>/"; both the cached copy and
        // the download target live here.
        String dirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + getPackageName() + "/";

        localPdfPath = dirPath + pdf1Name;

        File newFile = new File(localPdfPath);

        // A file already on disk is reused with no network call, and the progress bar is hidden
        // right away.
        if (newFile.exists()) {

            pdfView.O(localPdfPath);

            pdfView.P();

            progressBar.setVisibility(View.GONE);

        } else {

            // Saves questionText into dirPath as pdf1Name, so the next open of the same id takes
            // the branch above. All listeners are assigned before download() starts.
            PdfDownloader downloader = new PdfDownloader(new PdfDownloadRequest(questionText, dirPath, pdf1Name));

            downloader.onErrorListener = new DailyDoseErrorListener(this);

            downloader.onCompleteListener = new DailyDoseCompleteListener(this);

            downloader.onProgressListener = new DailyDoseProgressListener(this);

            downloader.download(new DailyDosePdfCallback(this));

        }

        showSolutionView = findViewById(R.id.show_solution);

        showSolutionView.setOnClickListener(this::onShowSolutionClick);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Only logs the new extras; the title, file names and shown PDF stay those from onCreate.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.i("YESINTENTISCOMING", "intent" + intent.getExtras());
    }

}
