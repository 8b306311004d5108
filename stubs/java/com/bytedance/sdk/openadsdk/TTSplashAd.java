// Stand-in for the ad SDK's splash ad (not the real ad SDK): a plain coloured view reading
// "AD n". Once attached to a window it reports onAdShow and counts down a second at a time,
// then reports onAdTimeOver; a tap stops the countdown and reports onAdSkip.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class TTSplashAd {
    private static final int COUNTDOWN_SECONDS = 5;
    private static final int INTERACTION_TYPE = 0;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final TextView mView;
    private AdInteractionListener mListener;
    private int mSecondsLeft = COUNTDOWN_SECONDS;
    private boolean mShown = false;
    private boolean mDone = false;

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            mSecondsLeft--;
            if (mSecondsLeft > 0) {
                mView.setText("AD " + mSecondsLeft);
                mHandler.postDelayed(this, 1000);
            } else {
                mDone = true;
                if (mListener != null) {
                    mListener.onAdTimeOver();
                }
            }
        }
    };

    TTSplashAd(Context context) {
        mView = new TextView(context);
        mView.setBackgroundColor(Color.rgb(200, 80, 0));
        mView.setTextColor(Color.WHITE);
        mView.setTextSize(32);
        mView.setGravity(Gravity.CENTER);
        mView.setText("AD " + COUNTDOWN_SECONDS);
        mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDone) {
                    return;
                }
                mDone = true;
                mHandler.removeCallbacks(mTick);
                if (mListener != null) {
                    mListener.onAdSkip();
                }
            }
        });
        mView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (mShown) {
                    return;
                }
                mShown = true;
                // Posted, so that a listener set right after the view is added still hears it.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mListener != null) {
                            mListener.onAdShow(mView, INTERACTION_TYPE);
                        }
                        mHandler.postDelayed(mTick, 1000);
                    }
                });
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public View getSplashView() {
        return mView;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        mListener = listener;
    }
}
