package host;

import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import demo.JSBridge;
import demo.MainActivity;

/**
 * The host's part (not a test; Launcher runs it): the device the app runs on, in Robolectric. It
 * prints the app's log, launches the app, then reads one call a line from standard input: the game
 * script's calls (openVideo TYPE, deleteNativeVideo, setUserInfo N INFO, hideSplash), which it runs
 * on a script thread as the engine's bridge would, and the user's own (back, tap TEXT, relaunch).
 */
@RunWith(RobolectricTestRunner.class)
public class Device {
    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        AppHost host = new AppHost();
        host.launch();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            String[] words = line.trim().split("\\s+", 3);
            System.out.println("[host] > " + line.trim());
            switch (words[0]) {
                case "openVideo":
                    script(() -> MainActivity.openVideo("", words[1]));
                    break;
                case "deleteNativeVideo":
                    script(MainActivity::deleteNativeVideo);
                    break;
                case "setUserInfo":
                    script(() -> MainActivity.setUserInfo(Integer.parseInt(words[1]), words[2]));
                    break;
                case "hideSplash":
                    script(JSBridge::hideSplash);
                    break;
                case "back":
                    host.front().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                    break;
                case "tap":
                    host.tap(line.trim().substring(4));
                    break;
                case "relaunch":
                    host.relaunch();
                    break;
                case "":
                    break;
                default:
                    System.out.println("[host] unknown call: " + words[0]);
            }
            host.settle();
        }
    }

    private static void script(Runnable call) throws InterruptedException {
        Thread thread = new Thread(call, "script");
        thread.start();
        thread.join();
    }
}
