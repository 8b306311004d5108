// Stand-in for the LayaAir engine's Java-to-script callback (not the real engine): there is no
// script side, so CallBackToJS prints the call and keeps it in callbacks as
// "<class simple name>.<method>(<value>)", where a test can read it.
package layaair.game.browser;

import java.util.ArrayList;
import java.util.List;

public class ExportJavaFunction {
    public static final List<String> callbacks = new ArrayList<String>();

    public static void CallBackToJS(Class<?> cls, String method, Object value) {
        String call = cls.getSimpleName() + "." + method + "(" + value + ")";
        System.out.println("[script] " + call);
        callbacks.add(call);
    }
}
