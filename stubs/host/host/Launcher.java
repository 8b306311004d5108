package host;

import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;

import sdkserver.SdkServer;

/**
 * The host's part (not a test): starts the SDK server stand-in with the given options, then runs
 * the app in Robolectric (Device.run) and exits with the app.
 */
public class Launcher {
    public static void main(String[] args) throws Exception {
        SdkServer.main(args);
        Result result = new JUnitCore().run(Request.method(Device.class, "run"));
        result.getFailures().forEach(f -> System.out.println("[host] " + f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
