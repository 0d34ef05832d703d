/*
 * Shows one PDF full-screen, downloading it first when no local copy exists. onCreate reads the
 * link and file id from intent extras, falling back to the field defaults, and derives pdfPath
 * under the app's folder in external storage. It then either calls showPdf at once or starts a
 * PdfDownloader with listener, notify and progress handlers plus a FullPagePdfCallback. Sharing
 * also reads pdfPath, so it only works after onCreate has set it and the file is on disk.
 */
package in.boosters.rancho.premium.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;

import app.download.PdfViewConfig;
import app.download.request.PdfDownloadRequest;
import app.download.request.PdfDownloader;
import app.presentation.FullPagePdfCallback;
import app.presentation.NoopCallback;
import app.presentation.NoopListener;
import app.presentation.ProgressLogger;
import app.transition.PdfDownloads;

import com.pdfview.PDFView;

import in.boosters.rancho.premium.R;
import in.boosters.rancho.premium.activity.core.BaseActivity;

import java.io.File;

public class FullPagePDFActivity extends BaseActivity {
    public String pdfLink = "https://files.example/strategyguide/200-Question-Formula.pdf";

    public String pdfId = "guide-200-question-formula.pdf";
    public ImageButton shareButton;

    public PDFView pdfView;
    public ProgressBar progressBar;
    public String pdfPath = "";


    /**
     * Does nothing unless the file exists. The URI comes from FileProvider with the given
     * authority, which has to match a provider the app declares, and the send intent is offered
     * through a system chooser.
     */
    public void onShareClicked(View view) {
        Intent share = new Intent(Intent.ACTION_SEND);
        File f = new File(this.pdfPath);

        if (f.exists()) {
            share.setType("application/pdf");
            File file = new File(this.pdfPath);
            Uri uri = FileProvider.getUriForFile(this, "in.boosters.rancho.premium.provider", file);
            share.putExtra(Intent.EXTRA_STREAM, uri);
            share.putExtra(Intent.EXTRA_SUBJECT, "Sharing File...");
            share.putExtra(Intent.EXTRA_TEXT, "Sharing File...");

            FullPagePDFActivity pdfActivity = this;
            pdfActivity.startActivity(Intent.createChooser(share, "Share File"));
        }
    }

    public ConstraintLayout mainLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_full_page_p_d_f);

        mainLayout = findViewById(R.id.mainView);
        mainLayout.setPadding(0, getStatusBarHeight(), 0, 0);

        pdfView = findViewById(R.id.pdfView);
        shareButton = findViewById(R.id.btn_share);
        progressBar = findViewById(R.id.progress_bar);
        shareButton.setOnClickListener(this::onShareClicked);

        // Each extra replaces its default only when present, so an intent carrying just one key
        // keeps the other field's default.
        if (getIntent() != null) {
            if (getIntent().hasExtra("PDF_LINK")) {
                this.pdfLink = getIntent().getStringExtra("PDF_LINK");
            }
            if (getIntent().hasExtra("PDF_ID")) {
                this.pdfId = getIntent().getStringExtra("PDF_ID");
            }
        }

        PdfViewConfig.Builder configBuilder = new PdfViewConfig.Builder();
        configBuilder.autoDeleteCachedFileOnFirstPageFail = true;
        PdfViewConfig config = configBuilder.build();

        // Initialization with the built config happens before any download request is created.
        PdfDownloads.initialize(this.getApplicationContext(), config);

        // For file id "guide.pdf" the path is <external storage>/Android/data/<package
        // name>/guide.pdf. The directory and file name are also passed separately to the download
        // request.
        String destinationDirectory = Environment.getExternalStorageDirectory().getAbsolutePath()+ "/Android/data/"+ getPackageName() + "/";
        pdfPath = destinationDirectory + pdfId;
        File pdfFile = new File(pdfPath);
        if (pdfFile.exists()) {//already downloaded
            showPdf();

        } else {

            PdfDownloadRequest request = new PdfDownloadRequest(
                    this.pdfLink,
                    destinationDirectory,
                    pdfId);

            PdfDownloader downloader = new PdfDownloader(request);

            downloader.notifyListener = new NoopListener(this);

            downloader.notifyCallback = new NoopCallback(this);

            downloader.progressCallback = new ProgressLogger(this);

            downloader.start(new FullPagePdfCallback(this));

        }
    }

    /**
     * Static entry point that only forwards to showPdf on the given activity.
     */
    public static void showPdfFor(FullPagePDFActivity _this) {
        _this.showPdf();
    }

    /**
     * Loads the file at pdfPath into the viewer, hides the progress bar, and reveals both the
     * viewer and the share button.
     */
    public final void showPdf() {
        pdfView.fromFile(pdfPath);
        pdfView.show();
        progressBar.setVisibility(View.GONE);
        pdfView.setVisibility(View.VISIBLE);
        shareButton.setVisibility(View.VISIBLE);
    }

}
