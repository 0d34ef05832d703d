/*
 * Downloads an image into a per-package folder on external storage and reports the local file Uri
 * to a callback. loadImage names the file after the last path segment of the link. If that file
 * exists, the callback runs at once on the caller's thread. Otherwise an AsyncTask downloads the
 * file and calls back from onPostExecute. The callback must be an SvgImageLoadCallback, because it
 * is cast to that type, and its imageView gets an error image when a step fails.
 */
package app.image.download;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import in.boosters.rancho.premium.R;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import quiz.ui.widget.SvgImageLoadCallback;

public class ImageDownloader {
    /**
     * Created lazily by getInstance, which is synchronized so two threads cannot each build their
     * own instance.
     */
    public static ImageDownloader instance = null;
    public Context context;

    public interface ImageCallback<I>  {
        void onImageLoaded(Uri file);
    }

    public ImageDownloader(Context context) {
        // Keeps the application context rather than the one passed in, so the shared instance does
        // not hold on to an activity.
        this.context = context.getApplicationContext();
    }

    public static synchronized ImageDownloader getInstance(Context context) {
        if (instance == null) instance = new ImageDownloader(context);
        return instance;
    }

    public void loadImage(String imageLink, final ImageCallback callback) {

        // The last path segment becomes the file name, so a link ending in /img/atom.svg is stored
        // as atom.svg.
        final String[]splitName=imageLink.split("/");
        final String fileName=splitName[splitName.length-1];
        final String filePath=Environment.getExternalStorageDirectory().getAbsolutePath()+"/Android/data/"+context.getPackageName()+"/"+fileName;
         // Creates the folder before any download so the later file write has a parent. mkdirs
         // also creates any missing parent folders.
         File dir=new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/Android/data/"+context.getPackageName());
        if(!dir.exists()){
            dir.mkdirs();
        }
        final File imgFile=new File(filePath);
        final Uri uri = Uri.fromFile(imgFile);
        try{
            // An existing file counts as already downloaded and is not fetched again.
            if(!imgFile.exists())
            {
                //download the image and proceed
                new AsyncTask() {

                    // Runs off the main thread, and both the network read and the file write
                    // happen here.
                    @Override
                    public Object doInBackground(Object[] params) {
                        try
                        {

                            Log.i("ATTENTION", "ImageDownloadre imageLink: "+ imageLink);
                            Log.i("ATTENTION", "ImageDownloadre URI : "+ uri);
                            Log.i("ATTENTION", "ImageDownloadre img : "+ imgFile);
                            Log.i("ATTENTION", "ImageDownloadre filename : "+ fileName);
                            Log.i("ATTENTION", "ImageDownloadre filepath : "+ filePath);
                            URL url = new URL(imageLink);
                            // Wrapped by Firebase Performance so the request is measured. This
                            // connection only supplies the content length; the body is read from a
                            // second stream opened on the same URL.
                            URLConnection ucon = (URLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
                            // The buffer is sized from the reported content length. readFully
                            // blocks until exactly that many bytes are read, or throws if the
                            // stream ends first. Without a length (-1, as in a chunked reply) the
                            // body is read to its end instead.
                            int len = ucon.getContentLength();
                            InputStream is = FirebasePerfUrlConnection.openStream(url);

                            byte[] bytes = new byte[Math.max(len, 0)];

                            DataInputStream dis = new DataInputStream(is);
                            dis.readFully(bytes);    //read the bytes from stream
                            if (len < 0) {
                                ByteArrayOutputStream body = new ByteArrayOutputStream();
                                byte[] chunk = new byte[8192];
                                for (int n; (n = dis.read(chunk)) != -1; ) {
                                    body.write(chunk, 0, n);
                                }
                                bytes = body.toByteArray();
                            }
                            dis.close(); //close data input stream;

                            // Creates the file if needed and writes the whole body in one call.
                            File file = new File(filePath);
                            file.createNewFile();
                            DataOutputStream dos = new DataOutputStream(new FileOutputStream(file));
                            dos.write(bytes);
                            dos.flush();
                            dos.close();


                        } catch (Exception e) {
                            // On any failure the callback's imageView shows an error image, and
                            // any error from that attempt is ignored.
                            try {
                                ((SvgImageLoadCallback)callback).imageView.setImageAsset(R.drawable.sad_pokemon,"Image could not be loaded");
                            }catch (Exception q){

                        }

                            Log.e("MainActivity", e.getMessage(), e);
                        }
                        return null;
                    }

                    // Runs on the main thread after doInBackground returns, whether or not the
                    // download succeeded, so the callback receives the path in both cases.
                    @Override
                    public void onPostExecute(Object o) {
                        // Rebuilds the same path that loadImage computed.
                        String filePath=Environment.getExternalStorageDirectory().getAbsolutePath()+"/Android/data/"+context.getPackageName()+"/"+fileName;

                        final Uri uri = Uri.fromFile(new File(filePath));

                       ((SvgImageLoadCallback)callback).onImageLoaded(uri);

                    }

                }.execute();
            }
            else
            {
               ((SvgImageLoadCallback)callback).onImageLoaded(uri);
                Log.i("ATTENTION", "ImageDownloadre : img exists");
            }
        }
        catch(Exception e)
        {
            e.getMessage();
            // Failures on the calling thread end here, including a callback that is not an
            // SvgImageLoadCallback. The error image is attempted, and its own failure is ignored.
            try {
                ((SvgImageLoadCallback)callback).imageView.setImageAsset(R.drawable.sad_pokemon,"Image could not be loaded");
            }catch (Exception q){

            }


        }
    }
}
