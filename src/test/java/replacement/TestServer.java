package replacement;

import java.io.IOException;

/** Starts the replacement server once for the test run, on the port that the app's settings name. */
public final class TestServer {

  private static ReplacementServer server;

  private TestServer() {
  }

  public static synchronized ReplacementServer get() {
    if (server == null) {
      try {
        server = ReplacementServer.start(18080);
      } catch (IOException e) {
        throw new IllegalStateException(e);
      }
    }
    return server;
  }
}
