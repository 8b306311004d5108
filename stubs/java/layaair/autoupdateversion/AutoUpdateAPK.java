// Stand-in for the LayaAir engine's APK update check (not the real engine): there is never an
// update, so it answers 1 (no update, go on) to the callback at once.
package layaair.autoupdateversion;

import android.content.Context;
import android.webkit.ValueCallback;

public class AutoUpdateAPK {
    public AutoUpdateAPK(Context context, ValueCallback<Integer> callback) {
        callback.onReceiveValue(1);
    }
}
