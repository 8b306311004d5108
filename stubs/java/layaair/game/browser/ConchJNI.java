// Stand-in for the LayaAir engine's native script bridge (not the real engine): there is no
// script side, so RunJS prints the script and keeps it in scripts, where a test can read it.
package layaair.game.browser;

import java.util.ArrayList;
import java.util.List;

public class ConchJNI {
    public static final List<String> scripts = new ArrayList<String>();

    public static void RunJS(String js) {
        System.out.println("[script] " + js);
        scripts.add(js);
    }
}
