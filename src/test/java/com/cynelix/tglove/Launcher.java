package com.cynelix.tglove;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The app's start on this machine (not a test; surefire skips it unless asked for by name): starts
 * the stand-in server, launches MainActivity under Robolectric, prints the texts of the first
 * screen and writes a picture of it to target/screen-main.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class Launcher {

    @Test
    public void start() throws Exception {
        // launch returns only after the first requests are answered, so the printed texts include
        // loaded data.
        MainActivity activity = TestSupport.launch();
        View decor = activity.getWindow().getDecorView();
        for (String text : TestSupport.texts(decor)) {
            System.out.println(text);
        }
        // The qualifiers fix the screen at 360x720dp at xhdpi (x2), so the picture is 720x1440 px.
        // A zero-sized decor would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The target folder must already exist.
        try (FileOutputStream out = new FileOutputStream("target/screen-main.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: target/screen-main.png");
    }
}
