// Stand-in for the media picker's options, with its Builder.
package vn.tungdx.mediapicker;

import java.io.File;
import java.io.Serializable;

/**
 * Stand-in for the media picker's options (vn.tungdx.mediapicker.MediaOptions): what may be
 * picked, whether the pick is cropped, and the file the picked image goes to.
 */
public class MediaOptions implements Serializable {
    boolean canSelectPhoto;
    boolean isCropped;
    File croppedFile;

    /** The file the picked image is written to, or null. */
    public File getCroppedFile() {
        return croppedFile;
    }

    public static class Builder {
        private final MediaOptions options = new MediaOptions();

        /** Photos may be picked. */
        public Builder selectPhoto() {
            options.canSelectPhoto = true;
            return this;
        }

        /** The picked image is cropped. */
        public Builder setIsCropped(boolean cropped) {
            options.isCropped = cropped;
            return this;
        }

        /** The file the picked image is written to. */
        public Builder setCroppedFile(File file) {
            options.croppedFile = file;
            return this;
        }

        public MediaOptions build() {
            return options;
        }
    }
}
