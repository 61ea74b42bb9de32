// Stand-in for the media picker's picked item.
package vn.tungdx.mediapicker;

import android.content.Context;

import java.io.Serializable;

/**
 * Stand-in for the media picker's picked item (vn.tungdx.mediapicker.MediaItem): the picked
 * content's uri and the file it was copied to; getPathCropped(Context) gives that file's path.
 */
public class MediaItem implements Serializable {
    private final String uriOrigin;
    private final String path;

    public MediaItem(String uriOrigin, String path) {
        this.uriOrigin = uriOrigin;
        this.path = path;
    }

    /** The path of the picked image's file. */
    public String getPathCropped(Context context) {
        return path;
    }
}
