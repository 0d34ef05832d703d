// Stand-in for the edmodo image cropper's CropImage.ActivityResult: the CropResult carried back in the result Intent.
package lib.cropper.image.core;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.theartofdev.edmodo.cropper.CropImageView;

/**
 * Parcels only a Uri and an Exception, while the library's ActivityResult also parcels crop
 * points, rectangles, rotation and sample size.
 */
public class ImageCropResult extends CropImageView.b implements Parcelable {
    public static final Creator<ImageCropResult> CREATOR = new Creator<ImageCropResult>() {
        @Override
        public ImageCropResult createFromParcel(Parcel in) {
            return new ImageCropResult(in.readParcelable(Uri.class.getClassLoader()), (Exception) in.readSerializable());
        }

        @Override
        public ImageCropResult[] newArray(int size) {
            return new ImageCropResult[size];
        }
    };

    public ImageCropResult(Uri uri, Exception error) {
        super(uri, error);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(d, flags);
        dest.writeSerializable(e);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
