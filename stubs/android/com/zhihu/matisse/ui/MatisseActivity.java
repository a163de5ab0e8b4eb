// Stand-in for Matisse (com.zhihu.matisse, not served): MatisseActivity, the picker screen. It
// hands on to the system's document picker and, when capture is on, to the camera.
package com.zhihu.matisse.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;
import com.zhihu.matisse.internal.entity.SelectionSpec;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Opens a chooser of the system picker for the spec's MIME types, with the camera as an extra
 * choice when capture is on, and returns the chosen Uris under {@link #EXTRA_RESULT_SELECTION}.
 * A photo taken with the camera comes back as a file Uri of the new photo.
 */
public class MatisseActivity extends Activity {

    public static final String EXTRA_RESULT_SELECTION = "extra_result_selection";

    private static final int REQUEST_PICK = 1;
    private static final String STATE_CAPTURE_PATH = "state_capture_path";

    /** Where the camera is asked to write; null when capture is off. */
    private File captureFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        SelectionSpec spec = SelectionSpec.getInstance();
        if (spec.themeId != 0) {
            setTheme(spec.themeId);
        }
        super.onCreate(savedInstanceState);
        if (spec.orientation != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
            setRequestedOrientation(spec.orientation);
        }
        if (savedInstanceState != null) {
            // The chooser is already open; only the capture file is restored.
            String path = savedInstanceState.getString(STATE_CAPTURE_PATH);
            captureFile = path == null ? null : new File(path);
            return;
        }

        String[] mimeTypes = new String[spec.mimeTypeSet.size()];
        int i = 0;
        for (MimeType mimeType : spec.mimeTypeSet) {
            mimeTypes[i++] = mimeType.toString();
        }
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT)
                .addCategory(Intent.CATEGORY_OPENABLE)
                .setType(commonType(mimeTypes))
                .putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, spec.maxSelectable > 1);
        Intent chooser = Intent.createChooser(pick, null);
        if (spec.capture && spec.captureStrategy != null) {
            chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{captureIntent(spec.captureStrategy)});
        }
        startActivityForResult(chooser, REQUEST_PICK);
    }

    /** "image/*" when every type is an image, else any type. */
    private static String commonType(String[] mimeTypes) {
        String prefix = mimeTypes[0].substring(0, mimeTypes[0].indexOf('/') + 1);
        for (String mimeType : mimeTypes) {
            if (!mimeType.startsWith(prefix)) {
                return "*/*";
            }
        }
        return prefix + "*";
    }

    private Intent captureIntent(CaptureStrategy strategy) {
        // The shared Pictures folder, named from the storage root as FileProvider's external-path is
        File dir = strategy.isPublic
                ? new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES)
                : getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        String stamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        try {
            // Created empty under a new name, so only the camera can make it non-empty
            captureFile = File.createTempFile("JPEG_" + stamp + "_", ".jpg", dir);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        Uri uri = FileProvider.getUriForFile(this, strategy.authority, captureFile);
        return new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, uri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (captureFile != null) {
            outState.putString(STATE_CAPTURE_PATH, captureFile.getPath());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) {
            return;
        }
        ArrayList<Uri> selected = new ArrayList<>();
        if (resultCode == RESULT_OK) {
            int max = SelectionSpec.getInstance().maxSelectable;
            if (captureFile != null && captureFile.length() > 0) {
                // Only the camera writes this file, so a non-empty one means a photo was taken.
                selected.add(Uri.fromFile(captureFile));
            } else if (data != null && data.getClipData() != null) {
                for (int i = 0; i < data.getClipData().getItemCount() && selected.size() < max; i++) {
                    selected.add(data.getClipData().getItemAt(i).getUri());
                }
            } else if (data != null && data.getData() != null) {
                selected.add(data.getData());
            }
        }
        if (captureFile != null && captureFile.length() == 0) {
            captureFile.delete();
        }
        Intent result = new Intent().putParcelableArrayListExtra(EXTRA_RESULT_SELECTION, selected);
        setResult(selected.isEmpty() ? RESULT_CANCELED : RESULT_OK, result);
        finish();
    }
}
