// Stand-in for the media picker screen: hands on to Android's own content picker (ACTION_GET_CONTENT).
package vn.tungdx.mediapicker.activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import vn.tungdx.mediapicker.MediaItem;
import vn.tungdx.mediapicker.MediaOptions;

/**
 * Stand-in for the media picker screen (vn.tungdx.mediapicker.activities.MediaPickerActivity): it
 * hands on to Android's own content picker (ACTION_GET_CONTENT, images), copies the picked image
 * to the file the options name (the cache dir when none) and answers the picked item.
 * open(Activity, int, MediaOptions) opens it; getMediaItemSelected(Intent) reads the picked items
 * from its result.
 */
public class MediaPickerActivity extends Activity {
    private static final String EXTRA_OPTIONS = "media_options";
    private static final String EXTRA_ITEMS = "media_items";
    private static final int REQUEST_PICK = 1;

    public static void open(Activity activity, int requestCode, MediaOptions options) {
        activity.startActivityForResult(new Intent(activity, MediaPickerActivity.class).putExtra(EXTRA_OPTIONS, options), requestCode);
    }

    @SuppressWarnings("unchecked")
    public static List<MediaItem> getMediaItemSelected(Intent data) {
        return data == null ? null : (List<MediaItem>) data.getSerializableExtra(EXTRA_ITEMS);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE), REQUEST_PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Uri uri = data == null ? null : data.getData();
        if (requestCode != REQUEST_PICK || resultCode != RESULT_OK || uri == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        MediaOptions options = (MediaOptions) getIntent().getSerializableExtra(EXTRA_OPTIONS);
        File file = options != null && options.getCroppedFile() != null ? options.getCroppedFile() : new File(getCacheDir(), "picked.png");
        try {
            File parent = file.getParentFile();
            if (parent != null) parent.mkdirs();
            InputStream in = getContentResolver().openInputStream(uri);
            OutputStream out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            out.close();
            in.close();
            ArrayList<MediaItem> items = new ArrayList<>();
            items.add(new MediaItem(uri.toString(), file.getPath()));
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_ITEMS, items));
        } catch (Exception e) {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
