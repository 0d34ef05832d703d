/*
 * Builds the views that question screens are made of: KaTeX views for text with math, downloaded
 * images, option cards, matrix items and tag chips. createKatexView and createOptionView run text
 * through the same delimiter normalisation. Images are never returned directly; they are handed to
 * an OnViewReadyListener once SvgImageLoadCallback has picked a view type for the downloaded file.
 * A failure while building a KaTeX view reports the question through QuestionsApi and returns an
 * empty view instead.
 */
package quiz.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.chip.Chip;
import com.judemanutd.katexview.KatexView;

import app.image.download.ImageDownloader;
import app.network.response.QuestionsApi;
import app.network.response.ResultCallback;

import in.boosters.rancho.premium.R;
import in.boosters.rancho.premium.widgets.AppCardView;
import in.boosters.rancho.premium.widgets.SvgPhotoView;

public class QuestionViewFactory {
    public Context context;
    public QuestionViewFactory(Context context)
    {
        this.context=context;
    }
    /**
     * Receives an image view once it is ready, so callers add it to their layout from inside this
     * callback.
     */
    public interface OnViewReadyListener{
        void onReady(View view);
    }
    public void loadSvgImage(String url, OnViewReadyListener callback)
    {
                try {
                    SvgPhotoView imageView = new SvgPhotoView(context);
                    // Full width with a fixed height of 7 * 60 = 420 pixels.
                    imageView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) (7 * 60f)));


                    // With no usable URL (null, empty or the literal "null"), a hidden view is
                    // delivered at once, so the callback fires even without a download.
                    if(url==null||url.equals("null")|url.equals("")) {
                        imageView.setVisibility(View.GONE);
                        callback.onReady(imageView);
                        return;
                    }
                  // The downloader hands the local file to SvgImageLoadCallback, which chooses
                  // between this SVG view and a plain ImageView.
                  ImageDownloader.getInstance(context).loadImage(url,new SvgImageLoadCallback(this,imageView,callback));

                }catch (Exception e)
                {

                }
    }

    public KatexView createKatexView(String text, String id)
    {
        KatexView katexView;
        try {
            // Null becomes empty so the replacements below run on any input.
            if (text == null || text.equals(""))
                text = "";
            // Two passes turn every math delimiter into $$. "$x$" becomes "$$x$$", and "$$x$$"
            // first collapses to "$x$" and then also ends as "$$x$$".
            String latext = text.replace("$$", "$");
            latext = latext.replace("$", "$$");
            // Doubled backslashes are reduced to one, and an escaped equals sign becomes a plain
            // one.
            latext=latext.replace("\\\\","\\");
            latext=latext.replace("\\=","=");
            katexView = new KatexView(context);
            katexView.setText(latext);
            katexView.setLayoutParams(new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));

        }
        catch (Exception e)
        {
            // On failure an empty KaTeX view is returned so callers can still add it, and the
            // question id is reported with code 1.
            katexView=new KatexView(context);
            try
            {
                QuestionsApi.getInstance().reportQuestion(id, context, 1, new ResultCallback() {
                    @Override
                    public void onSuccess(Object response) {

                    }

                    @Override
                    public void onFailure(String errMessage) {

                    }
                });
            }
            catch (Exception r)
            {

            }

        }
        return katexView;
    }
    /**
     * Wraps optional text and image in a matrix row. Format 1 labels id 3 as "3)", format 2 as
     * "C)", and any other format keeps the layout's label text.
     */
    public View createMatrixItem(int id,String text,String url,int format,String qid)
    {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.layout_matrix_item, null);
        TextView index = view.findViewById(R.id.index);
        if (format == 1)
            index.setText((id) + ")");
        else if (format == 2)
            index.setText(getOptionLetter(id) + ")");
        LinearLayout group = view.findViewById(R.id.ll_matrix_item);

        if(text!=null&&!text.equals("")&&!text.equals("null")) {
            group.addView(createKatexView(text,qid));
        }
        if(url!=null&&!url.equals("")&&!url.equals("null")) {
            loadSvgImage(url, pview->{group.addView(pview); });
        }
        return view;
    }

    public AppCardView createOptionView(int id, String text, String url, String qid)
    {
        // Same delimiter normalisation as createKatexView; text must not be null here, since
        // replace is called on it directly.
        String finaltext = text.replace("$$", "$");
        finaltext = finaltext.replace("$", "$$");
        finaltext=finaltext.replace("\\\\","\\");
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        AppCardView appCardView = (AppCardView)inflater.inflate(R.layout.layout_option, null);
        LinearLayout option = appCardView.findViewById(R.id.ll);
        TextView serialNumber =  appCardView.findViewById(R.id.option_serial_number);
        ImageView selectedIndicator = appCardView.findViewById(R.id.indicator_selected_answer);
        // INVISIBLE rather than GONE keeps the indicator's space reserved in the card.
        selectedIndicator.setVisibility(View.INVISIBLE);
        option.setClickable(false);
        serialNumber.setText(getOptionLetter(id) + ".");
        if(finaltext!=null&&!finaltext.equals("")) {
            KatexView katexView = new KatexView(context);
            katexView.setText(finaltext);
            katexView.setLayoutParams(new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            option.addView(katexView);
        }
        if(url!=null&&!url.equals("")) {
            loadSvgImage(url, view->{option.addView(view); });
        }

        return appCardView;
    }
    public Chip createTagChip(String text)
    {
        Chip chip=new Chip(context);
        chip.setText(text);
        return chip;
    }
    /**
     * Maps 1 to "A" through 17 to "Q"; 0, negatives and anything above 17 give "Z".
     */
    public String getOptionLetter(int num) {
        String result;
        switch (num) {
            case 1:
                result = "A";
                break;
            case 2:
                result = "B";
                break;
            case 3:
                result = "C";
                break;
            case 4:
                result = "D";
                break;
            case 5:
                result = "E";
                break;
            case 6:
                result = "F";
                break;
            case 7:
                result = "G";
                break;
            case 8:
                result = "H";
                break;
            case 9:
                result = "I";
                break;
            case 10:
                result = "J";
                break;
            case 11:
                result = "K";
                break;
            case 12:
                result = "L";
                break;
            case 13:
                result = "M";
                break;
            case 14:
                result = "N";
                break;
            case 15:
                result = "O";
                break;
            case 16:
                result = "P";
                break;
            case 17:
                result = "Q";
                break;
            default:
                result = "Z";
        }
        return result;
    }
}
