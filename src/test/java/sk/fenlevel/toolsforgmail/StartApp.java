package sk.fenlevel.toolsforgmail;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import sk.fenlevel.toolsforgmail.app.main.MainActivity;

/**
 * The start command (README), not a test: Robolectric runs the App and the launcher activity with
 * the host's part done by Host (the Google account given as -Daccount on the device, the Gmail
 * replacement running, the account chooser answered with that account), follows the screens the app
 * opens, then prints the visible texts of the screen it reaches and writes target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        String account = System.getProperty("account", Host.ANN);
        Host host = new Host().withAccounts(account);
        Activity screen = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (Activity next = Host.follow(screen); next != null; next = Host.follow(screen)) {
            screen = next;
            if (screen.getClass().getSimpleName().equals("CreateAccountActivity")) {
                Host.pickAccount(screen, account);
            }
        }
        System.out.println("Account on the device: " + account);
        System.out.println("Screen reached: " + screen.getClass().getName());
        for (String text : Host.visibleTexts(screen)) {
            System.out.println("  " + text);
        }
        View root = screen.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/start-screen.png");
        host.stop();
    }
}
