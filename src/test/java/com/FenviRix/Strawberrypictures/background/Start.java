/*
 * Launches the gallery under Robolectric and waits for the preview image to load. It then lays the
 * window out at 480 by 800, prints its view tree with any text, and draws it into a PNG file under
 * target.
 */
package com.FenviRix.Strawberrypictures.background;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start: launches the launcher activity as a phone would, prints what the screen shows and
 * writes a picture of it to target/screen.png. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void start() throws Exception {
        twink activity = Host.launch();
        ImageView preview = activity.findViewById(R.id.terrace);
        // The preview is filled in asynchronously, so drawing before it has a drawable would
        // capture an empty image.
        Host.waitFor(() -> preview.getDrawable() != null);
        View screen = activity.getWindow().getDecorView();
        // There is no real display, so the decor view is measured and laid out at a fixed 480 by
        // 800 before being printed or drawn.
        screen.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 480, 800);
        print(screen, "");
        Bitmap picture = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        screen.draw(new android.graphics.Canvas(picture));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private void print(View view, String indent) {
        // Text views also show their text in quotes; other views print only their class name.
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + text);
        // Walks the children depth-first, adding two spaces of indent per level.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
