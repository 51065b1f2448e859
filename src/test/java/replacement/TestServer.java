package replacement;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.util.function.BooleanSupplier;

/** Starts the replacement server once for the test run, on the port that the app's settings name. */
public final class TestServer {

  private static ReplacementServer server;

  private TestServer() {
  }

  /**
   * Also lets ButterKnife's clicks through again: its click listener turns clicks off until the main looper runs a
   * runnable it posts, and a test that ended right after a click would leave them off for the next test.
   */
  public static synchronized ReplacementServer get() {
    enableClicks();
    if (server == null) {
      try {
        server = ReplacementServer.start(18080);
      } catch (IOException e) {
        throw new IllegalStateException(e);
      }
    }
    return server;
  }

  /** Turns ButterKnife's clicks back on (see {@link #get()}). */
  public static void enableClicks() {
    ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
  }

  /**
   * Runs the main looper until the condition holds, letting background threads (network, timers) work in
   * between; gives up after ten seconds and returns the last answer.
   */
  public static boolean waitUntil(BooleanSupplier condition) {
    for (int i = 0; i < 200; i++) {
      shadowOf(Looper.getMainLooper()).idle();
      if (condition.getAsBoolean()) {
        return true;
      }
      SystemClock.sleep(50); // moves Robolectric's clock only: the real wait is below
      try {
        Thread.sleep(50);
      } catch (InterruptedException e) {
        Thread.currentThread().interrupt();
      }
    }
    shadowOf(Looper.getMainLooper()).idle();
    return condition.getAsBoolean();
  }
}
