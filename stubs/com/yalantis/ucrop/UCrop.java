// Stand-in for the uCrop library (com.yalantis.ucrop): scales the picked picture to fit the given bounds,
// writes it to the destination and hands the destination back to the activity's onActivityResult
// (request code 69; result code 96 when the picture could not be read or written).
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;

public class UCrop {
    private static final String EXTRA_OUTPUT_URI = "cropOutput";

    private final Uri source;
    private final Uri destination;
    private int maxWidth;
    private int maxHeight;

    private UCrop(Uri source, Uri destination) {
        this.source = source;
        this.destination = destination;
    }

    public static UCrop a(Uri source, Uri destination) {
        return new UCrop(source, destination);
    }

    /**
     * The largest width and height of the result.
     */
    public UCrop a(int width, int height) {
        this.maxWidth = width;
        this.maxHeight = height;
        return this;
    }

    /**
     * The destination of a finished crop.
     */
    public static Uri a(Intent intent) {
        return intent.getParcelableExtra(EXTRA_OUTPUT_URI);
    }

    public void a(Activity activity) {
        int resultCode = Activity.RESULT_OK;
        Intent result = new Intent();
        try {
            crop(activity);
            result.putExtra(EXTRA_OUTPUT_URI, destination);
        } catch (IOException e) {
            resultCode = 96;
        }
        try {
            // no crop screen of its own: the result goes straight to the activity's result path
            Method onActivityResult = Activity.class.getDeclaredMethod(
                    "onActivityResult", int.class, int.class, Intent.class);
            onActivityResult.setAccessible(true);
            onActivityResult.invoke(activity, 69, resultCode, result);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private void crop(Activity activity) throws IOException {
        Bitmap picture;
        try (InputStream in = isFile(source) ? new FileInputStream(source.getPath())
                : activity.getContentResolver().openInputStream(source)) {
            picture = BitmapFactory.decodeStream(in);
        }
        if (picture == null) {
            throw new IOException("not a picture: " + source);
        }
        float scale = 1f;
        if (maxWidth > 0 && maxHeight > 0) {
            scale = Math.min((float) maxWidth / picture.getWidth(), (float) maxHeight / picture.getHeight());
        }
        Bitmap scaled = Bitmap.createScaledBitmap(picture,
                Math.max(1, Math.round(picture.getWidth() * scale)),
                Math.max(1, Math.round(picture.getHeight() * scale)), true);
        OutputStream out;
        if (isFile(destination)) {
            File file = new File(destination.getPath());
            file.getParentFile().mkdirs();
            out = new FileOutputStream(file);
        } else {
            out = activity.getContentResolver().openOutputStream(destination);
        }
        try (OutputStream o = out) {
            if (o == null || !scaled.compress(Bitmap.CompressFormat.JPEG, 90, o)) {
                throw new IOException("cannot write " + destination);
            }
        }
    }

    private static boolean isFile(Uri uri) {
        return uri.getScheme() == null || "file".equals(uri.getScheme());
    }
}
