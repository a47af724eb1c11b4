/*
 * Launches the main activity under Robolectric and waits until the screen shows either of two
 * expected source names. It then writes all visible text, and a PNG rendering of the window, under
 * target.
 */
package com.abc.toutiao;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * The README's start command: runs the app from its launcher with the stand-in server and writes
 * what the screen shows to target/screen.txt and target/screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher extends AppTest {

    @Test
    public void run() throws Exception {
        MainActivity main = start(MainActivity.class);
        View screen = main.getWindow().getDecorView();
        // Waits on text rather than a fixed time, because the names appear only after the network
        // replies have come through the main looper.
        waitFor(() -> texts(screen).contains("新华网") || texts(screen).contains("人民网"));
        try (OutputStream out = new FileOutputStream("target/screen.txt")) {
            out.write(texts(screen).getBytes(StandardCharsets.UTF_8));
        }
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        // Native graphics mode is what lets draw produce real pixels in the bitmap.
        screen.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: target/screen.txt, target/screen.png");
    }
}
