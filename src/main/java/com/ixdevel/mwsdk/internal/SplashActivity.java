/*
 * Shows the ch_splash layout, fades its image from transparent to opaque over 2000 ms, and when
 * the fade ends opens demo.MainActivity by class name and finishes itself. The layout and view ids
 * are looked up by name in the running package, so the host app supplies them.
 */
package com.ixdevel.mwsdk.internal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * 启动页
 */
public class SplashActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getIdentifier returns 0 when the package has no layout named ch_splash.
        int id = getResources().getIdentifier("ch_splash", "layout", getPackageName());
        setContentView(id);
        this.startSplashAnimation();
    }


    private void startSplashAnimation() {
        AlphaAnimation aa = new AlphaAnimation(0.0f, 1.0f);
        aa.setRepeatMode(AlphaAnimation.REVERSE);
        // A repeat count of 0 plays the fade once, so onAnimationEnd fires a single time.
        aa.setRepeatCount(0);
        aa.setDuration(2000);
        int imgId = getResources().getIdentifier("ch_splash_img", "id", getPackageName());
        ImageView imageView = findViewById(imgId);
        // Fallback when ch_splash_img is not in the layout: the first child of the shown
        // ch_splash_layout view is used.
        if (imageView == null) {
            int layout = getResources().getIdentifier("ch_splash_layout", "id", getPackageName());
            RelativeLayout relativeLayout = findViewById(layout);
            imageView = (ImageView) relativeLayout.getChildAt(0);
        }
        imageView.setAnimation(aa);
        aa.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // 这里进行跳转到游戏主界面.
                startLauncher();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    final void startLauncher(){
        try {
            String launchClass = "demo.MainActivity";
            Class<?> cls = Class.forName(launchClass);
            Intent intent = new Intent(this, cls);
            // finish runs only after startActivity succeeds; if the class cannot be loaded, the
            // error is printed and the splash screen stays open.
            startActivity(intent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
