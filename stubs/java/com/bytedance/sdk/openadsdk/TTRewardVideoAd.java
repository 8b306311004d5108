// Stand-in for the ad SDK's reward video (not the real ad SDK): there is no video; showing it
// reports, in order on the main looper, show, complete, reward verified with the slot's reward
// amount and name, and close.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class TTRewardVideoAd {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final AdSlot mSlot;
    private RewardAdInteractionListener mListener;

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);

        void onSkippedVideo();
    }

    TTRewardVideoAd(AdSlot slot) {
        mSlot = slot;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        mListener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mListener.onAdShow();
            }
        });
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mListener.onVideoComplete();
            }
        });
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mListener.onRewardVerify(true, mSlot.rewardAmount, mSlot.rewardName);
            }
        });
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mListener.onAdClose();
            }
        });
    }
}
