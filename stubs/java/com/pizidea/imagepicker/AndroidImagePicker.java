// Stand-in for the image picker library (com.pizidea.imagepicker): picks one image through the system
// gallery (ACTION_PICK on images), from a headless fragment added to the calling activity so that the
// activity need not forward onActivityResult. The picked image is copied to the app's cache
// (cache/picked/) and handed to the listener as an ImageItem on the main thread; a cancelled pick hands
// an empty list.
package com.pizidea.imagepicker;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.util.Log;

import com.pizidea.imagepicker.bean.ImageItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("deprecation")
public class AndroidImagePicker {
    public static final int REQ_PICK = 0x1A9;
    private static final String FRAGMENT_TAG = "com.pizidea.imagepicker.pick";
    private static final String TAG = "AndroidImagePicker";
    private static AndroidImagePicker instance;

    private OnImagePickCompleteListener listener;

    public interface OnImagePickCompleteListener {
        void onImagePickComplete(List<ImageItem> items);
    }

    public static synchronized AndroidImagePicker getInstance() {
        if (instance == null) {
            instance = new AndroidImagePicker();
        }
        return instance;
    }

    /** Opens the gallery; showCamera is accepted for the callers' sake but the gallery has no camera entry. */
    public void pickSingle(Activity activity, boolean showCamera, OnImagePickCompleteListener listener) {
        this.listener = listener;
        FragmentManager fm = activity.getFragmentManager();
        Fragment old = fm.findFragmentByTag(FRAGMENT_TAG);
        if (old != null) {
            fm.beginTransaction().remove(old).commitAllowingStateLoss();
        }
        fm.beginTransaction().add(new PickFragment(), FRAGMENT_TAG).commitAllowingStateLoss();
        fm.executePendingTransactions();
    }

    /** Forgets the listener (call from the activity's onDestroy). */
    public void onDestroy() {
        listener = null;
    }

    void deliver(List<ImageItem> items) {
        OnImagePickCompleteListener l = listener;
        listener = null;
        if (l != null) {
            l.onImagePickComplete(items);
        }
    }

    static ImageItem copyToCache(Context context, Uri uri) throws IOException {
        long now = System.currentTimeMillis();
        if ("file".equals(uri.getScheme()) && uri.getPath() != null) {
            File f = new File(uri.getPath());
            return new ImageItem(f.getAbsolutePath(), f.getName(), f.length(), now);
        }
        ContentResolver resolver = context.getContentResolver();
        String name = null;
        Cursor c = null;
        try {
            c = resolver.query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
            if (c != null && c.moveToFirst()) {
                name = c.getString(0);
            }
        } catch (RuntimeException e) {
            // no name from the provider
        } finally {
            if (c != null) {
                c.close();
            }
        }
        if (name == null || name.isEmpty()) {
            name = uri.getLastPathSegment() != null ? uri.getLastPathSegment() : "IMG_" + now;
        }
        name = name.replace('/', '_');
        if (!name.contains(".")) {
            name = name + ".jpg";
        }
        File dir = new File(context.getCacheDir(), "picked");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File out = new File(dir, now + "_" + name);
        InputStream in = resolver.openInputStream(uri);
        if (in == null) {
            throw new IOException("cannot open " + uri);
        }
        try (InputStream src = in; OutputStream dst = new FileOutputStream(out)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = src.read(buf)) > 0) {
                dst.write(buf, 0, n);
            }
        }
        return new ImageItem(out.getAbsolutePath(), name, out.length(), now);
    }

    /** Starts the gallery and receives its result; removes itself afterwards. */
    public static class PickFragment extends Fragment {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (savedInstanceState == null) {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setType("image/*");
                startActivityForResult(intent, REQ_PICK);
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode != REQ_PICK) {
                return;
            }
            List<ImageItem> items = new ArrayList<>();
            if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
                try {
                    items.add(copyToCache(getActivity(), data.getData()));
                } catch (IOException | RuntimeException e) {
                    Log.w(TAG, "cannot read picked image " + data.getData(), e);
                }
            }
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
            getInstance().deliver(items.isEmpty() ? Collections.<ImageItem>emptyList() : items);
        }
    }
}
