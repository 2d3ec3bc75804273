/*
 * A plain stand-in for the device that hosts the app: not a device or emulator. It starts the
 * stand-in server, launches the activity that the manifest names MAIN/LAUNCHER under Robolectric,
 * follows the activities the app starts until it settles, prints which one that is and saves a
 * PNG of it to target/launch.png. Run: see the README's start command.
 */
package com.alvara.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.alvara.server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPathFactory;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {
    @Test
    public void launch() throws Exception {
        StubServer server = StubServer.start(Integer.getInteger("alvara.port", 0));
        System.setProperty("alvara.api.root", server.root());
        Activity activity = Robolectric.buildActivity(launcher(), null).setup().get();
        for (int quiet = 0; quiet < 20; quiet++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(100);
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                activity = Robolectric.buildActivity(cls, next).setup().get();
                quiet = 0;
            }
        }
        System.out.println("Settled on: " + activity.getClass().getName());
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/launch.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
        server.stop();
    }

    // The activity whose intent filter has action MAIN and category LAUNCHER
    private static Class<? extends Activity> launcher() throws Exception {
        Element manifest = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new File("src/main/AndroidManifest.xml")).getDocumentElement();
        NodeList activities = manifest.getElementsByTagName("activity");
        for (int i = 0; i < activities.getLength(); i++) {
            Element a = (Element) activities.item(i);
            String filters = XPathFactory.newInstance().newXPath().evaluate(
                    "count(intent-filter[action/@*[local-name()='name']='android.intent.action.MAIN']"
                            + "[category/@*[local-name()='name']='android.intent.category.LAUNCHER'])", a);
            if (!"0".equals(filters)) {
                String name = a.getAttribute("android:name");
                return Class.forName(name.startsWith(".") ? manifest.getAttribute("package") + name : name)
                        .asSubclass(Activity.class);
            }
        }
        throw new IllegalStateException("no MAIN/LAUNCHER activity in the manifest");
    }
}
