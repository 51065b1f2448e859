/*
 * Resolves the manifest's launcher activities and picks the first one whose class name starts with
 * the chosen package prefix. It then keeps building each activity and waiting for it to start
 * another activity in the app's own package, until one starts none. After that it waits two more
 * seconds, prints the final screen and any dialog it owns, and draws both into one picture. The
 * final assertion fails the run if the screen it stopped on is already finishing.
 */
package cn.dalravia.lqt.mvp.login;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import replacement.TestServer;

/**
 * The README's start command, not a test (surefire's default includes don't match the name):
 * {@code mvn -B test -Dtest=StartApp [-Dlauncher=citizen]}. Starts the replacement server, builds the
 * manifest's launcher activity (LQT by default, the citizen home with -Dlauncher=citizen), follows the
 * screens it opens to the one it stays on, prints that screen's activity and visible texts and saves
 * target/start-&lt;screen&gt;.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

  @Test
  public void start() throws Exception {
    TestServer.get();
    Application app = RuntimeEnvironment.getApplication();
    Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
    // The launcher property picks the citizen package prefix; any other value, or none, picks the
    // LQT prefix.
    String prefix = "citizen".equals(System.getProperty("launcher")) ? "com.renvitro." : "cn.dalravia.";
    Intent intent = null;
    // Every launcher is printed, but only the first one with a matching prefix is used.
    for (ResolveInfo info : app.getPackageManager().queryIntentActivities(main, 0)) {
      System.out.println("launcher: " + info.activityInfo.name);
      if (intent == null && info.activityInfo.name.startsWith(prefix)) {
        intent = new Intent(main).setClassName(app, info.activityInfo.name);
      }
    }
    if (intent == null) {
      throw new IllegalStateException("no launcher activity in the manifest starts with " + prefix);
    }
    Activity screen = null;
    // Each activity may start the next one, so splash, launcher and login are followed until a
    // screen starts nothing.
    while (intent != null) {
      System.out.println("start: " + intent.getComponent().getClassName());
      screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
          .setup().get();
      Intent[] next = new Intent[1];
      // Intents aimed at other packages are consumed and skipped, so only a screen of this app
      // continues the chain.
      TestServer.waitUntil(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null && own(next[0]));
      // If the wait ended without an intent of this app, the chain stops on the current screen.
      intent = next[0] != null && own(next[0]) ? next[0] : null;
    }
    // A deadline 2,000,000,000 ns, or 2 s, ahead lets work posted after the last screen opened
    // finish before the screen is read.
    long settle = System.nanoTime() + 2000000000L;
    TestServer.waitUntil(() -> System.nanoTime() > settle);

    System.out.println("screen: " + screen.getClass().getName());
    View decor = screen.getWindow().getDecorView();
    for (String text : Screens.list(decor)) {
      System.out.println("  " + text);
    }
    Dialog dialog = ShadowDialog.getLatestDialog();
    // Only a showing dialog owned by the final screen counts, so a dialog left over from an
    // earlier screen is neither printed nor drawn.
    boolean dialogShown = dialog != null && dialog.isShowing() && dialog.getOwnerActivity() == screen;
    if (dialogShown) {
      System.out.println("dialog:");
      for (String text : Screens.of(dialog)) {
        System.out.println("  " + text);
      }
    }
    // At xhdpi, 2 px per dp, the 360 by 640 dp screen is 720 by 1280 pixels.
    Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bitmap);
    decor.draw(canvas);
    if (dialogShown) {
      View top = dialog.getWindow().getDecorView();
      // Half-transparent black dims the screen beneath the dialog.
      canvas.drawColor(0x80000000);
      // Centres the dialog: a 600 px wide dialog on a 720 px bitmap is shifted right by 60 px.
      canvas.translate((bitmap.getWidth() - top.getWidth()) / 2f, (bitmap.getHeight() - top.getHeight()) / 2f);
      top.draw(canvas);
    }
    File png = new File("target", "start-" + screen.getClass().getSimpleName() + ".png");
    // Creates target first so the FileOutputStream can open the file.
    png.getParentFile().mkdirs();
    try (OutputStream out = new FileOutputStream(png)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    System.out.println("picture: " + png.getAbsolutePath());
    assertFalse(screen.isFinishing());
  }

  /**
   * Intents without an explicit component are never counted as the app's own.
   */
  private static boolean own(Intent intent) {
    return intent.getComponent() != null && intent.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName());
  }
}
