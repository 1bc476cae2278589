/*
 * Static helpers for the app's storage folder and user messages. One method builds a folder named
 * after the app_name string resource at the root of external storage, creates it if it is absent,
 * and returns its absolute path. The other shows a long Snackbar on an activity's content view.
 */
package com.telsavex.camera.scaryFace.editor.Ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.design.widget.Snackbar;

import com.telsavex.camera.scaryFace.editor.R;

import java.io.File;

public class FilePath {

    static File dir;
    static File filepath;
    public static Bitmap bitmap = null;

    public static String getFilePath(final Context context) {
        filepath = Environment.getExternalStorageDirectory();
        // Rebuilt on every call, so a change to app_name takes effect at once; for example,
        // app_name "Editor" gives <external root>/Editor.
        dir = new File(filepath.getAbsolutePath() + "/" + context.getString(R.string.app_name) + "/");
        if (!dir.exists()) {
            dir.mkdirs();
        }

        return dir.getAbsolutePath();
    }

    public static void ShowSnackBar(String msg, Activity activity) {
        Snackbar.make(activity.findViewById(android.R.id.content), msg, Snackbar.LENGTH_LONG).show();
    }

}
