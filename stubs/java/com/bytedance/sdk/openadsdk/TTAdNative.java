// Stand-in for the ad SDK's ad loader (not the real ad SDK): each load answers on the main
// looper, with an error when there is no connected network, else with stand-in ads. The ads
// are there at once, so a splash load never runs out of its time.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class TTAdNative {
    private static final int ERROR_NO_NETWORK = -1;
    private static final String ERROR_NO_NETWORK_MSG = "network unavailable";

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    TTAdNative(Context context) {
        mContext = context;
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }

    /**
     * The timeout argument and the slot are ignored here, though the real SDK takes the timeout as
     * the splash load's time limit in milliseconds.
     */
    public void loadSplashAd(AdSlot slot, final SplashAdListener listener, int timeout) {
        final boolean online = isNetworkConnected();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (online) {
                    listener.onSplashAdLoad(new TTSplashAd(mContext));
                } else {
                    listener.onError(ERROR_NO_NETWORK, ERROR_NO_NETWORK_MSG);
                }
            }
        });
    }

    public void loadNativeExpressAd(final AdSlot slot, final NativeExpressAdListener listener) {
        final boolean online = isNetworkConnected();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!online) {
                    listener.onError(ERROR_NO_NETWORK, ERROR_NO_NETWORK_MSG);
                    return;
                }
                List<TTNativeExpressAd> ads = new ArrayList<TTNativeExpressAd>();
                for (int i = 0; i < slot.adCount; i++) {
                    ads.add(new TTNativeExpressAd(mContext, slot));
                }
                listener.onNativeExpressAdLoad(ads);
            }
        });
    }

    public void loadRewardVideoAd(AdSlot slot, final RewardVideoAdListener listener) {
        if (!isNetworkConnected()) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(ERROR_NO_NETWORK, ERROR_NO_NETWORK_MSG);
                }
            });
            return;
        }
        final TTRewardVideoAd ad = new TTRewardVideoAd(slot);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onRewardVideoAdLoad(ad);
            }
        });
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onRewardVideoCached();
            }
        });
    }

    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
