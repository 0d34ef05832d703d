/*
 * Bottom sheet that shows a PDF stored under this app's folder in external storage. onCreateView
 * reads the "solutionLink" and "id" arguments and builds filePath from them. If that file exists
 * it is shown at once. Otherwise the link, directory and id go into an e.i.o.d, which is wrapped
 * in an e.i.o.a together with three listeners, and d is called with a PdfLoadCallback that later
 * calls displayPdf. displayPdf relies on pdfView and progressBar, so it must only run after
 * onCreateView has looked them up.
 */
package app.pdf.solution;

import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.pdfview.PDFView;

import in.boosters.rancho.premium.R;

import java.io.File;

public class SolutionBottomSheet extends com.google.android.material.bottomsheet.BottomSheetDialogFragment {

    /**
     * Both defaults are overwritten from the arguments in onCreateView.
     */
    public String documentId = "idooasop.pdf";
    public String solutionLink = "";

    public PDFView pdfView;
    public ProgressBar progressBar;
    public String filePath = "";

    public SolutionBottomSheet() {

    }

    /**
     * Static entry point used by PdfLoadCallback; it only delegates to displayPdf.
     */
    public static void showDownloadedPdf(SolutionBottomSheet fragment) {
        fragment.displayPdf();

    }

    /**
     * Passes filePath to pdfView.O, calls P, then swaps the progress bar for the PDF view.
     */
    public final void displayPdf() {
        pdfView.O(filePath);
        pdfView.P();
        progressBar.setVisibility(View.GONE);
        pdfView.setVisibility(View.VISIBLE);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The dialog exists by this point, so its window animation can be set to the
        // customAlertDialog style.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.customAlertDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.solution_bottom_sheet, container, false);

        pdfView =  rootView.findViewById(R.id.pdfView);
        progressBar = rootView.findViewById(R.id.progress_bar);

        // getArguments() must be non-null here, or this throws a NullPointerException.
        solutionLink = getArguments().getString("solutionLink");
        documentId = getArguments().getString("id");

        e.i.f_2.b configBuilder = new e.i.f_2.b();
        configBuilder.e = true;
        e.i.f_2 downloaderConfig = configBuilder.a();
        // Initialised with a config whose e flag is set before any request is built.
        e.i.PRDownloader.initialize(getContext(), downloaderConfig);

        // The directory ends with a slash, so the id is appended directly. For example, with id
        // "ch1.pdf" the path is the external root followed by "/Android/data/<package>/ch1.pdf".
        String directory = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + getContext().getPackageName() + "/";
        filePath = directory + documentId;



        File file = new File(filePath);
        // Only the name is checked; any existing file at that path is shown without fetching
        // again.
        if (file.exists()) {
            displayPdf();
        } else {

            final e.i.o.d request =
                    new e.i.o.d(solutionLink, directory, documentId);


            e.i.o.a downloader = new e.i.o.a(request);

            downloader.m = new SolutionErrorListener(this);
            downloader.n = new SolutionCompleteListener(this);
            downloader.k = new SolutionProgressListener(this);

            downloader.d(new PdfLoadCallback(this));

        }

        return rootView;
    }

}
