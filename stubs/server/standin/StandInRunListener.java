/*
 * Starts the stand-in server (StandInServer) once for the test JVM, before any Robolectric sandbox
 * exists: surefire's "listener" property names it.
 */
package standin;

import org.junit.runner.Description;
import org.junit.runner.Result;
import org.junit.runner.notification.RunListener;

public class StandInRunListener extends RunListener {
    private StandInServer server;

    @Override
    public void testRunStarted(Description description) throws Exception {
        server = StandInServer.start(System.getProperty("standin.keystore"), "changeit", System.getProperty("standin.key"));
    }

    @Override
    public void testRunFinished(Result result) {
        server.stop();
    }
}
