/*
 * Takes a downloaded image file for QuestionViewFactory.loadSvgImage and delivers a view for it to
 * the waiting listener. A URI ending in ".svg" goes into the SvgPhotoView the factory prepared.
 * Any other file gets a new ImageView of the same 420-pixel height, loaded through Glide.
 */
package quiz.ui.widget;

import android.net.Uri;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import app.image.download.ImageDownloader;

import in.boosters.rancho.premium.widgets.SvgPhotoView;

public class SvgImageLoadCallback implements ImageDownloader.ImageCallback
{
    public final QuestionViewFactory owner;
    public final QuestionViewFactory.OnViewReadyListener callback;
    public final SvgPhotoView imageView;

    public SvgImageLoadCallback(QuestionViewFactory owner,SvgPhotoView imageView,QuestionViewFactory.OnViewReadyListener callback)
    {
        this.owner=owner;
        this.imageView=imageView;
        this.callback=callback;
    }
    @Override
    public void onImageLoaded(Uri file) {
        // The extension is the text after the last dot, e.g. "img/q1.svg" gives "svg"; a URI with
        // no dot is compared as a whole.
        String[] path=file.toString().split("\\.");

        if(path[path.length-1].equals("svg"))
        {
            this.imageView.setImageUri(file);
            callback.onReady(this.imageView);
        }
        else
        {
            ImageView imageView=new ImageView(owner.context);
            imageView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) (7 * 60f)));

            try {
                // The view is handed over right after the Glide request starts; if starting it
                // throws, no view is delivered.
                Glide.with(owner.context).load(file).into(imageView);
                callback.onReady(imageView);
            }
            catch (Exception e)
            {

            }
        }
    }
}
