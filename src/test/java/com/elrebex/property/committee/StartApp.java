package com.elrebex.property.committee;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: `mvn test -Dtest=StartApp` boots the app as the host does (the manifest's Application,
 * then the launcher) with the back-end stand-in on a loopback port, prints the visible texts of the
 * screen it lands on and saves it as target/start-screen.png. -Dstart.role=COMMITTEE_DIRECTOR (or
 * another seeded role) logs in first.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        String role = System.getProperty("start.role", "");
        if (!role.isEmpty()) {
            loginAs(role);
        }
        Activity screen = open(MainActivity.class);
        Intent next = shadowOf(screen).getNextStartedActivity();
        if (screen.isFinishing() && next != null) {
            screen = open(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
        }
        View root = screen.getWindow().getDecorView();
        waitFor("the first requests", () -> true);
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        printTexts(root);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + png.getAbsolutePath());
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
