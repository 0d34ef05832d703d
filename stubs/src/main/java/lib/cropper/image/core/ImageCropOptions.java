// Stand-in for the edmodo image cropper's CropImageOptions: the stand-in crops nothing, so it has no options to hold or check.
package lib.cropper.image.core;

import android.os.Parcel;
import android.os.Parcelable;

public class ImageCropOptions implements Parcelable {
    public static final Creator<ImageCropOptions> CREATOR = new Creator<ImageCropOptions>() {
        @Override
        public ImageCropOptions createFromParcel(Parcel in) {
            return new ImageCropOptions();
        }

        @Override
        public ImageCropOptions[] newArray(int size) {
            return new ImageCropOptions[size];
        }
    };

    public void validate() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
