package demo;

public class JSBridge {
    public static MainActivity mMainActivity;

    /**
     * Called by the game script once it has loaded: dismisses the splash on the UI thread.
     */
    public static void hideSplash() {
        mMainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MainActivity.mSplashDialog.dismissSplash();
            }
        });
    }
}
