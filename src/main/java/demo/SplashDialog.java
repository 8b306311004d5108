package demo;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;

/**
 * A plain full-screen dialog of one colour, shown while the game loads.
 */
public class SplashDialog extends Dialog {

    public SplashDialog(Context context) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        View view = new View(context);
        view.setBackgroundColor(Color.rgb(255, 255, 255));
        setContentView(view);
        setCancelable(false);
    }

    public void showSplash() {
        show();
    }

    public void dismissSplash() {
        dismiss();
    }
}
