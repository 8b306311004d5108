// Stand-in for the ad SDK's express (template) ad (not the real ad SDK): render() gives a plain
// coloured view through onRenderSuccess, and onAdShow follows once that view is attached.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class TTNativeExpressAd {
    private static final int INTERACTION_TYPE = 0;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Context mContext;
    private final AdSlot mSlot;
    private ExpressAdInteractionListener mListener;

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    TTNativeExpressAd(Context context, AdSlot slot) {
        mContext = context;
        mSlot = slot;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        mListener = listener;
    }

    public void render() {
        final TextView view = new TextView(mContext);
        view.setBackgroundColor(Color.rgb(0, 120, 60));
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        view.setText("AD");
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                // Posted, so that the view is fully added before a listener may remove it.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mListener.onAdShow(view, INTERACTION_TYPE);
                    }
                });
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mListener.onRenderSuccess(view, mSlot.expressViewWidth, mSlot.expressViewHeight);
            }
        });
    }
}
