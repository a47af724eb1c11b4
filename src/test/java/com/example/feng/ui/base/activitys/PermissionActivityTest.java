/*
 * Tests the avatar change on the profile screen. A tap asks for permissions, a grant opens the
 * camera dialog, and a capture or gallery pick is handed to the uCrop screen. The crop result
 * comes back to the avatar through the "onCrop" listener. Each step is driven by hand through
 * Robolectric shadows: permission results, intents started for a result, and activity results. The
 * @Before method realigns the folders so that FileStorage's static path and FileProvider's cached
 * roots match this test's folders. Pictures are solid-colour PNGs so the avatar can be checked by
 * pixel colour, and a text file checks the crop error toast.
 */
package com.example.feng.ui.base.activitys;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.widget.ImageView;
import android.widget.TextView;

import com.abc.toutiao.AppTest;
import com.abc.toutiao.R;
import com.abc.toutiao.main.mine.info.MineInfoActivity;
import com.example.feng.core.config.listener.Listener;
import com.example.feng.core.config.listener.ListenerRegistry;
import com.example.feng.core.utils.file.FileStorage;
import com.example.feng.ui.AppResources;
import com.example.feng.ui.camera.CameraResult;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;
import com.yalantis.ucrop.view.UCropView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static com.abc.toutiao.main.mine.MemberKit.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// real picture decoding, so a file that is no picture fails the crop
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PermissionActivityTest extends AppTest {

    /** Green, as no picture of the stand-in server is (their channels are 0x20 and up); JPEG keeps it near. */
    private static final int PICTURE = 0xFF00A000;

    /**
     * Every uri passed to onCrop, in order. It is an instance field, so each test starts with an
     * empty list.
     */
    private final List<Object> crops = new ArrayList<>();

    /**
     * Robolectric gives each test new app folders, while FileStorage.directory and FileProvider's
     * roots keep what the first test that used them saw (static, as in one app process): this test's
     * external files folder is set back to FileStorage's, and FileProvider reads its roots again.
     */
    @Before
    public void sameAppFolders() throws ReflectiveOperationException {
        // FileStorage.directory lies three levels below the public storage root, so that root is
        // set to its great-grandparent and paths under it resolve as before.
        ShadowEnvironment.setExternalStoragePublicDirectory(
                FileStorage.directory.getParentFile().getParentFile().getParentFile().toPath());
        // Reflection is needed because sCache is private. A rename in the support library would
        // fail here with NoSuchFieldException.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** The profile screen, its info loaded; its own "onCrop" listener still gets the crops, which are counted here. */
    private MineInfoActivity screen() {
        login();
        MineInfoActivity screen = start(MineInfoActivity.class);
        // The screen's own listener is fetched only after the info has loaded. The replacement
        // records each uri and then forwards it, so the screen still updates the avatar.
        waitFor(() -> ((TextView) screen.findViewById(R.id.et_info_name)).length() > 0);
        Listener<Object> own = ListenerRegistry.getInstance().getListener("onCrop");
        ListenerRegistry.getInstance().register("onCrop", (Listener<Object>) uri -> {
            crops.add(uri);
            own.onEvent(uri);
        });
        return screen;
    }

    /** A tap on the avatar asks for the permissions with code 15; this answers them. */
    private static void answer(MineInfoActivity screen, int result) {
        tap(screen.findViewById(R.id.iv_info_head));
        // The shadow records the permission request instead of showing a system prompt.
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        assertEquals(15, asked.requestCode);
        assertTrue(Arrays.asList(asked.requestedPermissions).contains(Manifest.permission.CAMERA));
        // Every requested permission gets the same answer, delivered straight to the screen as the
        // system would deliver it.
        int[] results = new int[asked.requestedPermissions.length];
        Arrays.fill(results, result);
        screen.onRequestPermissionsResult(15, asked.requestedPermissions, results);
    }

    /** Permission granted, then a tap in the camera dialog it opens; returns the request it starts. */
    private static ShadowActivity.IntentForResult pick(MineInfoActivity screen, int entry) {
        answer(screen, PackageManager.PERMISSION_GRANTED);
        tap(ShadowDialog.getLatestDialog().findViewById(entry));
        // This removes the intent from the shadow's queue, so the next call in crop sees the crop
        // request rather than this one.
        return shadowOf(screen).getNextStartedActivityForResult();
    }

    /**
     * The crop screen that the profile started: the user confirms the crop once the picture shows
     * (a file that is no picture closes it by itself); its result goes back to the profile.
     */
    private static void crop(MineInfoActivity screen, boolean confirm) {
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(UCrop.REQUEST_CROP, request.requestCode);
        // The crop screen is started by hand from the intent the profile screen issued.
        UCropActivity cropScreen = start(UCropActivity.class, request.intent);
        if (confirm) {
            UCropView view = cropScreen.findViewById(com.yalantis.ucrop.R.id.ucrop);
            // Waits until the picture has decoded before choosing the crop menu item.
            waitFor(() -> view.getCropImageView().getDrawable() != null);
            shadowOf(cropScreen).clickMenuItem(com.yalantis.ucrop.R.id.menu_crop);
        }
        // Both paths must end with the crop screen finishing. Without confirm, it must close by
        // itself because its input did not decode.
        waitFor(cropScreen::isFinishing);
        // The crop screen's result code and intent are handed to the profile screen as its
        // activity result.
        shadowOf(screen).receiveResult(request.intent, shadowOf(cropScreen).getResultCode(),
                shadowOf(cropScreen).getResultIntent());
    }

    private static void write(File file, boolean picture) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (picture) {
                // An 800x600 source, filled with one colour so that any pixel of the result can be
                // checked.
                Bitmap bitmap = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(PICTURE);
                // PNG is lossless, so the quality argument of 100 has no effect here.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } else {
                out.write("not a picture".getBytes());
            }
        }
    }

    @Test
    public void avatarTapCameraPhotoIsCroppedIntoTheAvatar() throws IOException {
        MineInfoActivity screen = screen();
        ShadowActivity.IntentForResult capture = pick(screen, AppResources.Id.tv_dialog_camera_take);
        // The camera capture is started with request code 11; the gallery uses 12.
        assertEquals(11, capture.requestCode);
        // The photo is written where CameraResult expects the camera to leave it, before the
        // result arrives.
        write(new File(CameraResult.getInstance().getPath()), true);
        // The capture result carries no data intent; the photo is found through the path written
        // above.
        shadowOf(screen).receiveResult(capture.intent, Activity.RESULT_OK, null);
        crop(screen, true);

        assertEquals(1, crops.size());
        try (FileInputStream in = new FileInputStream(((Uri) crops.get(0)).getPath())) {
            Bitmap cropped = BitmapFactory.decodeStream(in);
            // The 800x600 source must come back as 400x300.
            assertEquals("400x300", cropped.getWidth() + "x" + cropped.getHeight());
        }
        ImageView avatar = screen.findViewById(R.id.iv_info_head);
        waitFor(() -> {
            // The pixel at (10, 10) must look like PICTURE: green near 0xA0 (160), above the 128
            // threshold, with red and blue under 16 to allow for compression.
            int shown = ((BitmapDrawable) avatar.getDrawable()).getBitmap().getPixel(10, 10);
            return Color.red(shown) < 16 && Color.green(shown) > 128 && Color.blue(shown) < 16;
        });
    }

    @Test
    public void deniedHintsAndGalleryCropsOrToastsAnError() throws IOException {
        MineInfoActivity screen = screen();
        answer(screen, PackageManager.PERMISSION_DENIED);
        // A denial shows a hint dialog with a confirm button.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(AppResources.Id.tv_dialog_hint_sure));

        // a gallery hands over its picture as a content:// Uri
        File picture = new File(screen.getCacheDir(), "picked.png");
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // The resolver opens the file afresh on each read, so rewriting it later changes what the
        // next pick receives.
        shadowOf(screen.getContentResolver()).registerInputStreamSupplier(picked, () -> {
            try {
                return new FileInputStream(picture);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
        write(picture, true);
        ShadowActivity.IntentForResult gallery = pick(screen, AppResources.Id.tv_dialog_camera_photo);
        assertEquals(12, gallery.requestCode);
        shadowOf(screen).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(picked));
        crop(screen, true);
        assertEquals(1, crops.size());
        // The crop output is a real file on disk.
        assertTrue(new File(((Uri) crops.get(0)).getPath()).isFile());

        // The same content uri now serves text, so the crop screen closes by itself, the error
        // toast appears and the count of crops stays at 1.
        write(picture, false);
        gallery = pick(screen, AppResources.Id.tv_dialog_camera_photo);
        shadowOf(screen).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(picked));
        crop(screen, false);
        assertEquals("剪裁出错", toast());
        assertEquals(1, crops.size());
    }
}
