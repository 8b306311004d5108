/*
 * Runs the game in a full-screen activity: it starts a GameEngine view, connects the CHPlatform
 * channel SDK for init, login, role reporting, lifecycle and exit, and shows splash, express
 * banner and reward video ads through TTAdSdk. onCreate sets the static app reference and builds
 * the engine. It then inits CHPlatform, whose listener logs in once init returns and reports role
 * records and an event once login succeeds. The static methods openVideo, deleteNativeVideo,
 * setUserInfo and upEvent reach the activity only through app, so they need onCreate to have run
 * first. Ad results go back to the JavaScript side through ConchJNI.RunJS and
 * ExportJavaFunction.CallBackToJS, and the banner's life is coordinated by the shared mNativeView
 * and isShowVideo fields. checkApkUpdate and settingNetwork form a loop through onActivityResult
 * that repeats the update check after the user returns from network settings.
 */
package demo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.ixdevel.mwsdk.CHMethod;
import com.ixdevel.mwsdk.CHPlatform;
import com.ixdevel.mwsdk.EventBean;
import com.ixdevel.mwsdk.ISdkEventListener;
import com.ixdevel.mwsdk.InitResult;
import com.ixdevel.mwsdk.LoginResult;
import com.ixdevel.mwsdk.PayResult;
import com.ixdevel.mwsdk.UserExtraData;

import java.io.InputStream;
import java.util.List;

import layaair.autoupdateversion.AutoUpdateAPK;
import layaair.game.IMarket.IPlugin;
import layaair.game.IMarket.IPluginRuntimeProxy;
import layaair.game.Market.GameEngine;
import layaair.game.browser.ConchJNI;
import layaair.game.browser.ExportJavaFunction;
import layaair.game.config.config;

public class MainActivity extends Activity {
    private static final String TAG = "LayaNative";

    /**
     * Request code that checkApkUpdate passes to settingNetwork for the settings screen;
     * onActivityResult matches it to run the update check again once the user comes back.
     */
    public static final int AR_CHECK_UPDATE = 1;

    /**
     * Set in onCreate before initEngine and before either UI runnable; every static method here
     * dereferences it, so none may run before the activity is created, and a newer instance
     * replaces it.
     */
    public static MainActivity app;

    /**
     * Created and shown at the very start of onCreate, before the engine view is set as content.
     */
    public static SplashDialog mSplashDialog;

    /**
     * Both objects are created in initEngine; mPlugin is reached from lifecycle callbacks only
     * after isLoad is true.
     */
    private IPlugin mPlugin = null;
    private IPluginRuntimeProxy mProxy = null;

    /**
     * Turns true only at the end of initEngine, after the engine view is set; onResume, onPause
     * and onDestroy check it before forwarding to mPlugin.
     */
    boolean isLoad = false;
    boolean isExit = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestFeature must be called before any content is added, and initEngine below calls
        // setContentView, so this window setup has to stay first.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        JSBridge.mMainActivity = this;

        mSplashDialog = new SplashDialog(this);
        mSplashDialog.showSplash();

        MainActivity.app = this;

        initEngine();
        // onCreate already runs on the UI thread, so runOnUiThread runs this body at once instead
        // of posting it; the listener is registered before init so the init result reaches
        // SdkListener.onInitResult, which starts login.
        MainActivity.app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "=11112222=初始化=");
                CHPlatform.getInstance().setSDKListener(new SdkListener());
                CHPlatform.getInstance().init(MainActivity.app);
                CHPlatform.getInstance().onCreate(MainActivity.app);
            }
        });

        //广告适配begin
        // 穿山甲sdk初始化
        TTAdSdk.init(this, new TTAdConfig.Builder()
                .appId(mAPPID)
                .useTextureView(false) // 使用TextureView控件播放视频,默认为SurfaceView
                .appName(GameName)     // 应用名称
                .titleBarTheme(1)      //落地页主题
                .allowShowNotify(true) //是否允许sdk展示通知栏提示
                .allowShowPageWhenScreenLock(true) //是否在锁屏场景支持展示广告落地页
                .debug(true)
                .directDownloadNetworkType(4, 5)      //允许直接下载的网络状态集合
                .supportMultiProcess(false)//是否支持多进程，true支持
                .build());

        //创建TTAdNative对象,用于调用广告请求接口
        TTAdManager ttAdManager = TTAdSdk.getAdManager();
        // mTTAdNative is needed by all three ad loaders and must exist before the runnable below,
        // which loads the splash ad immediately.
        mTTAdNative = ttAdManager.createAdNative(getApplicationContext());
        //请求权限
        TTAdSdk.getAdManager().requestPermissionIfNecessary(this);
        mTTAdNative = ttAdManager.createAdNative(getApplicationContext());

        // Runs inline for the same reason as the init runnable; it starts the splash load and
        // builds ExpressAdSlot, which every later loadExpressAd call reuses.
        MainActivity.app.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                MainActivity.app.loadSplashAd();

                ExpressAdSlot = new AdSlot.Builder()
                // 模板广告需要设置期望个性化模板广告的大小,单位dp
                .setCodeId(NativeID)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(640,150)//期望模板广告view的size,单位dp
                .setImageAcceptedSize(640,150)
                .build();
            }
        });
        //广告适配end

    }

    /**
     * Dispatches an ad request by type on the UI thread: "rewardVideo" loads and plays a reward
     * video, "NativeVideo" loads an express banner, any other type does nothing, and a null type
     * throws NullPointerException from the string switch.
     */
    public static void openVideo(String gold, String fadType){
        Log.e(TAG, "=====videoType===" + fadType);

        switch(fadType) {
            case "rewardVideo":
                MainActivity.app.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MainActivity.app.loadListAd();
                    }
                });
                break;

            case "NativeVideo":
                MainActivity.app.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MainActivity.app.loadExpressAd();
                    }
                });
                break;
        }

    }

    /**
     * Holds the splash ad view so the skip and countdown callbacks can detach it; each splash load
     * reassigns it.
     */
    private static View mView;
    /**
     * isShowVideo is set before the null check. If the express ad has not rendered yet, the flag
     * stays true, and onAdShow removes that view as soon as it appears. The next load clears it.
     */
    public static void deleteNativeVideo(){
        MainActivity.app.isShowVideo = true;
        if(MainActivity.app.mNativeView != null) {
            Log.d(TAG, "=android=移除信息流广告===");

            // Detaching a view has to happen on the UI thread, so the removal is posted;
            // mNativeView and isShowVideo are cleared in that same step so a later render or show
            // sees no banner and no pending close.
            MainActivity.app.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                ViewGroup parent = (ViewGroup)MainActivity.app.mNativeView.getParent();
                parent.removeView(MainActivity.app.mNativeView);
                MainActivity.app.mNativeView = null;
                MainActivity.app.isShowVideo = false;
                Log.d(TAG, "=android=移除信息流广告=成功==");
                }
            });

        }
    }

    //广告适配begin

    //开屏广告加载超时时间
    private static final int AD_TIME_OUT = 3100;
    /**
     * Passed to TTAdSdk as the app id during onCreate.
     */
    private String mAPPID = "YOUR_APP_ID";
    /**
     * Code id for the express banner slot built in onCreate.
     */
    public static String NativeID = "YOUR_NATIVE_AD_ID";
    private String GameName = "天天摆地摊";
    /**
     * Code id for the reward video request in loadListAd.
     */
    private String RewardVideoAdID = "YOUR_REWARD_VIDEO_AD_ID";
    private String InterstitialID = "YOUR_INTERSTITIAL_AD_ID";
    /**
     * Code id for the splash request in loadSplashAd.
     */
    private String SplashID = "YOUR_SPLASH_AD_ID";

    /**
     * Created in onCreate from the application context; loadSplashAd, loadExpressAd and loadListAd
     * all send their requests through it.
     */
    private TTAdNative mTTAdNative;
    /**
     * Built once in onCreate and reused for every express banner request.
     */
    AdSlot ExpressAdSlot;
    /**
     * Latest express ad loaded; each successful load replaces it with the first ad returned.
     */
    private TTNativeExpressAd mTTAd;
    /**
     * Banner view currently attached to the content, or null; set in onRenderSuccess and cleared
     * when deleteNativeVideo or onAdShow detaches it.
     */
    private View mNativeView = null;
    /**
     * Pending close request: set by deleteNativeVideo, reset at the start of each loadExpressAd
     * and after a removal; while it is true, onAdShow detaches the banner it is called for.
     */
    private boolean isShowVideo = false;

    /**
     * Requests a full-screen splash ad with a 1080 by 1920 image size and a 3100 ms timeout; on
     * load its view is laid over the engine view and taken off again on skip or countdown end.
     * Errors and timeout are only logged, so the game stays visible.
     */
    private void loadSplashAd(){
        //创建开屏广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(SplashID)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .build();
        //加载开屏广告
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d(TAG,"Erroe====code"+code);
                Log.d(TAG,"===开屏广告==error="+message);
            }

            @Override
            public void onTimeout() {
                Log.d(TAG,"==开屏广告加载超时=11==");
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                //获取SplashView
                Log.d(TAG,"开屏广告请求成功");
                // A null ad ends the load without adding a view or setting a listener.
                if (ad == null) {
                    return;
                }
                mView = ad.getSplashView();
                // addContentView stacks the splash on top of the engine view set by initEngine;
                // MATCH_PARENT on both axes makes it cover the whole screen.
                if (mView != null) {
                    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
                    lp.gravity = Gravity.CENTER;
                    addContentView(mView, lp);
                }
                //设置SplashView的交互监听器
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        Log.d(TAG,"onAdClicked");
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Log.d(TAG,"onAdShow");
                    }

                    @Override
                    public void onAdSkip() {
                        Log.d(TAG,"===开屏广告跳过=1=");
                        // Both end callbacks detach the static mView, which is the view added in
                        // onSplashAdLoad above.
                        ViewGroup parent = (ViewGroup)mView.getParent();
                        parent.removeView(mView);
                    }

                    @Override
                    public void onAdTimeOver() {
                        Log.d(TAG,"==开屏广告倒计时结束1==onAdTimeOver");
                        ViewGroup parent = (ViewGroup)mView.getParent();
                        parent.removeView(mView);
                    }
                });
            }
        }, AD_TIME_OUT);

    }

    /**
     * Requests one express ad for ExpressAdSlot, so onCreate must have built the slot; on load the
     * ad gets its listener and is rendered, and the view is attached only in onRenderSuccess.
     */
    private void loadExpressAd() {
        // A close requested while no banner was shown or loading does not apply to this one.
        isShowVideo = false;

        //请求广告，调用信息流广告异步请求接口
        mTTAdNative.loadNativeExpressAd(ExpressAdSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e(TAG, "==信息流广告= --> onError: " + code + ", " + message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                Log.e(TAG, "==信息流广告= --> 加载完成: ");
                // A null or empty list is logged and dropped; mTTAd then keeps the previous ad.
                if (ads == null || ads.size() == 0){
                    Log.e(TAG, "==信息流广告= --> 加载异常: ");
                    return;
                }

                // Only the first ad is used, matching the slot's ad count of one.
                mTTAd = ads.get(0);
                bindAdListener(mTTAd);
                // The listener is bound before render so the render and show callbacks reach it.
                mTTAd.render();
            }
        });

    }

    /**
     * Attaches, replaces and removes the banner view through callbacks that work on app's shared
     * mNativeView and isShowVideo.
     */
    private void bindAdListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {

            @Override
            public void onAdClicked(View view, int type) {
            }

            @Override
            public void onAdShow(View view, int type) {
                Log.e(TAG,"==信息流广告= --> 广告展示: "+ type);
                // A close requested before the banner appeared is applied here: the view just
                // shown is detached and both shared fields are reset.
                if(MainActivity.app.isShowVideo){
                    Log.e(TAG,"===需要移除==信息流广告=: "+ type);

                    ViewGroup parent = (ViewGroup)view.getParent();
                    parent.removeView(view);
                    MainActivity.app.isShowVideo = false;
                    MainActivity.app.mNativeView = null;
                }
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                Log.e(TAG,"====信息流广告=渲染失败==msg==:"+ msg + "code:"+code);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                Log.e(TAG,"==信息流广告=渲染成功===:");
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT);
                // Full width, content height, pinned to the bottom right; addContentView places it
                // above the engine view.
                lp.gravity = Gravity.RIGHT | Gravity.BOTTOM;

                // A banner still shown is replaced by this one.
                if (MainActivity.app.mNativeView != null) {
                    ((ViewGroup) MainActivity.app.mNativeView.getParent()).removeView(MainActivity.app.mNativeView);
                }
                // Recording the view before attaching it lets deleteNativeVideo find it later.
                MainActivity.app.mNativeView = view;
                MainActivity.app.addContentView(MainActivity.app.mNativeView, lp);
            }
        });
    }

    /**
     * Requests a reward video for the current tourist id; results go back to the JavaScript side
     * through RunJS, "success|" on reward verify and "false|" on a load or play error, and through
     * hideLoadingPage.
     */
    private void loadListAd(){
        //创建激励视频广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(RewardVideoAdID)
                .setSupportDeepLink(true)
                .setRewardName("增加次数")
                .setExpressViewAcceptedSize(500, 500)
                .setRewardAmount(3)
                .setUserID(MainActivity.app.getTouristId())
                .setMediaExtra("media_extra")
                .setOrientation(1)
                .build();
        //请求广告，调用激励视频广告异步请求接口
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e(TAG,"Callback --> onError: " + code + ", " + message);
                // A load failure reports "false|" and passes the error text to hideLoadingPage in
                // place of "success".
                ConchJNI.RunJS("gameToolsManager.video_Back(\"false|\");");

                MainActivity.app.hideLoadingPage("广告获取失败，请您检查网络");
            }

            @Override
            public void onRewardVideoCached() {
                Log.e(TAG,"Callback --> onRewardVideoCached");
                // Plays the ad stored by onRewardVideoAdLoad, so that callback must have run
                // first; playback starts only here, once the video is cached.
                mttRewardVideoAd.showRewardVideoAd(MainActivity.app);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                Log.e(TAG,"Callback --> onRewardVideoAdLoad===11=加载完成==");
                mttRewardVideoAd = ad;
                // The loading indicator is told to close on load, before the video is cached and
                // shown.
                MainActivity.app.hideLoadingPage("success");
                mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        Log.d(TAG,"Callback --> rewardVideoAd show");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        Log.d(TAG, "Callback --> rewardVideoAd bar click");
                    }

                    @Override
                    public void onAdClose() {
                        Log.d(TAG,"Callback --> rewardVideoAd close");
                    }

                    @Override
                    public void onVideoComplete() {
                        Log.d(TAG,"===视频播放完成回调===");
                    }

                    @Override
                    public void onVideoError() {
                        Log.e(TAG,"Callback --> rewardVideoAd error");
                        // A play error reports "false|" but does not call hideLoadingPage, which
                        // already ran when the ad loaded.
                        ConchJNI.RunJS("gameToolsManager.video_Back(\"false|\");");
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                        String logString = "verify:" + rewardVerify + " amount:" + rewardAmount +
                                " name:" + rewardName;
                        Log.e(TAG,"=奖励验证回调==Callback -111-> " + logString);
                        // The success string is sent whatever rewardVerify holds; the verify
                        // values only go to the log.
                        ConchJNI.RunJS("gameToolsManager.video_Back(\"success|\");");
                    }

                    @Override
                    public void onSkippedVideo() {
                        Log.e(TAG,"Callback --> rewardVideoAd has onSkippedVideo");
                    }
                });
            }
        });

    }

    /**
     * Reward ad from the last successful load; set in onRewardVideoAdLoad and read in
     * onRewardVideoCached.
     */
    private TTRewardVideoAd mttRewardVideoAd;

    /**
     * Posts to the UI thread a callback to the script side for "openVideo" with str, which is
     * "success" after a reward load or an error text on failure.
     */
    public void hideLoadingPage(String str) {
        MainActivity.app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.e(TAG, "===关闭转圈圈=");
                ExportJavaFunction.CallBackToJS(MainActivity.class, "openVideo", str);
            }
        });
    }

    //广告适配end


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.d(TAG, "MainActivity onKeyDown");
        // Back key: a channel with its own exit flow gets exit(true) and the key is consumed;
        // otherwise doGameExit ends the process, so the super call is not reached in that case.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (CHPlatform.getInstance().isSupportMethod(CHMethod.Exit)) {
                CHPlatform.getInstance().exit(true);
                return true;
            } else {
                doGameExit();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Sends a fixed unlock event to CHPlatform together with a fresh role record of data type 1;
     * needs app set by onCreate.
     */
    public static void upEvent(){
        EventBean eventBean = new EventBean();
        eventBean.setEventId("10086");
        eventBean.setEventName("解锁新地区");
        eventBean.setEventDesc("2");
        eventBean.setStageId("上海");
        eventBean.setStageName("解锁新地区");
        eventBean.setEventTypeId("2");
        eventBean.setEventTypeName("unlock");
        eventBean.setEventStatus("1");
        eventBean.setForwardEventId("2");
        eventBean.setEventExt("2");

        CHPlatform.getInstance().event(eventBean, MainActivity.app.createExtraData( 1));

    }
    /**
     * Shared record reused by setUserInfo; each call overwrites its fields before reporting it.
     */
    UserExtraData mExtraData = new UserExtraData();
    /**
     * Builds a new record on each call with the given data type, a role id from getTouristId and
     * fixed values for the rest; enterGame passes 2, cRole 1, updateRole 3 and upEvent 1.
     */
    private UserExtraData createExtraData(int dataType) {
        UserExtraData data = new UserExtraData();
        data.setDataType(dataType);

        // 服务器ID
        data.setServerID("123");
        // 服务器名称
        data.setServerName("999");
        //角色ID
        data.setRoleID(MainActivity.app.getTouristId());
        //角色名称
        data.setRoleName("猫猫大侠");
        //角色等级
        data.setRoleLevel("1");
        //元宝数量
        data.setGameBalance("1");
        //战力
        data.setPower("100");
        data.setExtra("");

        //vip等级
        data.setVipLevel("4");
        //行会名称
        data.setPartyName("无敌联盟");
        //角色创建时间（单位：秒）
        data.setRoleCreateTime("1473141432");
        //帮派id
        data.setPartyId("1100");
        //性别
        data.setGameRoleGender("男");
        //战力
        data.setGameRolePower("38");
        //帮派角色id
        data.setPartyRoleId("11");
        //帮派角色名
        data.setPartyRoleName("帮主");

        //职业id
        data.setProfessionId("38");
        //职业名称
        data.setProfession("法师");
        //好友列表
        data.setFriendlist("无");
        return data;
    }

    /**
     * Fills mExtraData from userInfo plus fixed values, then reports it for nType 1 to 3. Two
     * types are swapped: nType 1 sends data type 2, as enterGame does, nType 2 sends 1, as cRole
     * does, and nType 3 sends 3. Any other nType updates the record but reports nothing.
     */
    public static void setUserInfo(int nType, String userInfo){
        Log.e(TAG, "==玩家信息==" + userInfo);
        // Fields are server id, server name, role id, role name and role level; fewer than five
        // throws ArrayIndexOutOfBoundsException. split drops trailing empties, so
        // "7,East,u42,Hero," yields four fields and fails, while "7,East,u42,Hero,5" sets level
        // "5".
        String[] infoList = userInfo.split(",");
        // 服务器ID
        app.mExtraData.setServerID(infoList[0]);
        // 服务器名称
        app.mExtraData.setServerName(infoList[1]);
        //角色ID
        app.mExtraData.setRoleID(infoList[2]);
        //角色名称
        app.mExtraData.setRoleName(infoList[3]);
        //角色等级
        app.mExtraData.setRoleLevel(infoList[4]);
        //元宝数量
        app.mExtraData.setGameBalance("1");
        //战力
        app.mExtraData.setPower("100");
        app.mExtraData.setExtra("");

        //vip等级
        app.mExtraData.setVipLevel("4");
        //行会名称
        app.mExtraData.setPartyName("无敌联盟");
        //角色创建时间（单位：秒）
        app.mExtraData.setRoleCreateTime("1473141432");
        //帮派id
        app.mExtraData.setPartyId("1100");
        //性别
        app.mExtraData.setGameRoleGender("男");
        //战力
        app.mExtraData.setGameRolePower("38");
        //帮派角色id
        app.mExtraData.setPartyRoleId("11");
        //帮派角色名
        app.mExtraData.setPartyRoleName("帮主");

        //职业id
        app.mExtraData.setProfessionId("38");
        //职业名称
        app.mExtraData.setProfession("法师");
        //好友列表
        app.mExtraData.setFriendlist("无");

        switch (nType) {
            case 1:
                app.mExtraData.setDataType(2);
                CHPlatform.getInstance().setRoleInfo(app.mExtraData);

                break;
            case 2:
                app.mExtraData.setDataType(1);
                CHPlatform.getInstance().setRoleInfo(app.mExtraData);

                break;
            case 3:
                app.mExtraData.setDataType(3);
                CHPlatform.getInstance().setRoleInfo(app.mExtraData);
                break;
        }
    }

    /**
     * Called from onInitResult; the outcome arrives in SdkListener.onLoginResult.
     */
    public void login() {
        Log.d(TAG, "MainActivity login");
        CHPlatform.getInstance().login(MainActivity.app);
    }

    /**
     * enterGame, cRole and updateRole differ only in data type, 2, 1 and 3, and run in that order
     * after a successful login.
     */
    public void enterGame() {
        Log.d(TAG, "MainActivity enterGame");
        CHPlatform.getInstance().setRoleInfo(createExtraData(2));
    }

    public void cRole() {
        Log.d(TAG, "MainActivity updateRole");
        CHPlatform.getInstance().setRoleInfo(createExtraData(1));
    }

    public void updateRole() {
        Log.d(TAG, "MainActivity updateRole");
        CHPlatform.getInstance().setRoleInfo(createExtraData(3));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from the settings screen opened by settingNetwork repeats the update check,
        // which reopens the dialog if the device is still offline; every result is also forwarded
        // to CHPlatform.
        if( requestCode == MainActivity.AR_CHECK_UPDATE ){
            this.checkApkUpdate(MainActivity.this);
        }
        CHPlatform.getInstance().onActivityResult(this,requestCode, resultCode, data);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwarded to the engine only after initEngine has finished.
        if(this.isLoad){
            mPlugin.game_plugin_onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(this.isLoad){
            mPlugin.game_plugin_onPause();
        }
        Log.d(TAG, "MainActivity onPause");
        CHPlatform.getInstance().onPause(this);
    }

    @Override
    public void onStop() {
        super.onStop();

        Log.d(TAG, "MainActivity onStop");
        CHPlatform.getInstance().onStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(this.isLoad){
            mPlugin.game_plugin_onDestory();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.d(TAG, "MainActivity onConfigurationChanged");
        CHPlatform.getInstance().onConfigurationChanged(newConfig);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.d(TAG, "MainActivity onNewIntent");
        CHPlatform.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.d(TAG, "MainActivity onStart");
        CHPlatform.getInstance().onStart(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.d(TAG, "MainActivity onRestart");
        CHPlatform.getInstance().onRestart(this);
    }

    @Override
    public void onBackPressed() {
        Log.d(TAG, "MainActivity onBackPressed");
        if (CHPlatform.getInstance().isSupportMethod(CHMethod.Exit)) {
            CHPlatform.getInstance().exit(true);
        } else {
            doGameExit();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        CHPlatform.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);

    }

    /**
     * Receives CHPlatform callbacks: init leads to login, a successful login to role and event
     * reporting, and the channel's exit confirmation to doGameExit.
     */
    class SdkListener implements ISdkEventListener {

        @Override
        public void onResult(int code, int type, String params) {
            Log.d(TAG, "MainActivity SdkListener_=11==onResult: code_" + type + ", msg_" + params);

            // Codes 1 and 4 are only logged; no other code is acted on here.
            if(code ==1) {
                Log.d(TAG, "==初始化成功回调=");
            }

            if(code ==4) {
                Log.d(TAG, "==登录成功回调==1==");
            }
        }

        @Override
        public void onInitResult(InitResult initResult) {
            Log.d(TAG, "MainActivity SdkListener_onInitResult:" + initResult);
            Log.d(TAG, "ChannelInfo:" + CHPlatform.getInstance().getChannelInfo());

            // Login starts whatever initResult holds.
            MainActivity.app.login();
        }

        @Override
        public void onLoginResult(LoginResult loginResult) {
            Log.d(TAG, "MainActivity SdkListener_==登录成功=onLoginResult:" + loginResult);
            // A failed login stops here, so no role record or event is sent.
            if(!loginResult.isSuccess()){
                Log.d(TAG, "===登录异常====");
                return;
            }

            String userId = loginResult.sdkUserId;
            String token = loginResult.sdkToken;
            String username = loginResult.sdkUserName;
            int hasAdult = loginResult.hasAdult;
            int userAge = loginResult.userAge;

            //玩家登录上报角色信息
            MainActivity.app.enterGame();

            // After enterGame sends type 2, this sends type 1 and updateRole type 3; upEvent
            // follows with its own type 1 record.
            MainActivity.app.cRole();

            MainActivity.app.updateRole();

            MainActivity.upEvent();
        }

        @Override
        public void onSwitchLogin(LoginResult loginResult) {
            Log.d(TAG, "MainActivity SdkListener_onSwitchAccount:" + loginResult);
        }

        @Override
        public void onLogout() {
            Log.d(TAG, "MainActivity SdkListener_onLogout");
        }

        @Override
        public void onPayResult(PayResult payResult) {
            Log.d(TAG, "MainActivity SdkListener_onPayResult:" + payResult);
            if (payResult.isSuccess()) {
                String msg = "支付成功\nCpOrderId：" + payResult.getCpOrder()
                        + "\nSdkOrderId：" + payResult.getSdkOrder()
                        + "\nExtension：" + payResult.getExtension();
            } else {
                String msg = "支付失败\n错误码：" + payResult.getErrorMsg();
            }
        }

        @Override
        public void onExit() {
            Log.d(TAG, "MainActivity SdkListener_onExit");
            // Runs after the channel's exit flow ends; doGameExit then tells CHPlatform
            // exit(false) and ends the process.
            MainActivity.this.doGameExit();
        }
    }

    /**
     * Calls exit(false) on CHPlatform and finishes the activity, then System.exit(0) ends the
     * process at once, so nothing after it runs.
     */
    private void doGameExit() {
        Log.d(TAG, "MainActivity doGameExit");
        CHPlatform.getInstance().exit(false);
        finish();
        System.exit(0);
    }

    /**
     * Creates the proxy and the engine, sets the proxy and options before game_plugin_init, then
     * makes the engine view the content view; isLoad is set last so lifecycle forwarding waits for
     * a complete engine. A second call replaces both objects and the view.
     */
    public void initEngine(){
        this.mProxy     = new RuntimeProxy(this);
        this.mPlugin    = new GameEngine(this);
        this.mPlugin.game_plugin_set_runtime_proxy(this.mProxy);
        this.mPlugin.game_plugin_set_option("localize", "true");
        this.mPlugin.game_plugin_set_option("gameUrl", "http://stand.alone.version/index.js");
        this.mPlugin.game_plugin_init(3);
        this.setContentView(this.mPlugin.game_plugin_get_view());
        this.isLoad = true;
    }

    //判断网络是否已经连接
    public boolean isOpenNetwork(Context context) {
        // When config turns the network check off, the device counts as online without asking
        // ConnectivityManager.
        if(! config.GetInstance().m_bCheckNetwork){
            return true;
        }
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Online means an active network that is both available and connected; no active network
        // gives false.
        if (connManager.getActiveNetworkInfo() != null && connManager.getActiveNetworkInfo().isAvailable() && connManager.getActiveNetworkInfo().isConnected()) {
            return true;
        }

        return false;
    }

    /**
     * Offers the system wireless settings: Yes opens them with nType as the request code so the
     * result returns to onActivityResult, and No cancels the dialog and finishes the activity.
     */
    public void settingNetwork(final Context context, final int nType) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("连接失败，请检查网络或与开发商联系").setMessage("是否对网络进行设置?");
        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = null;
                try {
                    // 获取手机SDK版本号
                    int version = Integer.parseInt(android.os.Build.VERSION.SDK);
                    // API levels above 10 use the standard wireless settings action; older ones
                    // name the settings component directly.
                    if (version > Build.VERSION_CODES.GINGERBREAD_MR1) {
                        intent = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
                    } else {
                        intent = new Intent();
                        ComponentName comp = new ComponentName("com.android.settings", "com.android.settings.WirelessSettings");
                        intent.setComponent(comp);
                        intent.setAction("android.intent.action.VIEW");
                    }

                    ((Activity) context).startActivityForResult(intent, nType);
                } catch (Exception e) {
                    // A failing parse or settings launch is only printed; no result comes back to
                    // onActivityResult then.
                    e.printStackTrace();
                }
            }
        });
        builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                ((Activity) context).finish();
            }
        });
        AlertDialog dialog = builder.create();
        // A touch outside the dialog does not dismiss it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
    /**
     * With network, IsHandleUpdateAPK, defaulting to "0", picks the path: "0" reports 1 at once,
     * any other value runs AutoUpdateAPK and forwards its value. Without network the callback is
     * not called; the settings dialog takes over and onActivityResult restarts the check.
     */
    public void checkApkUpdate(Context context, final ValueCallback<Integer> callback){
        if(this.isOpenNetwork(context)){
            if( ! "0".equals(config.GetInstance().getProperty("IsHandleUpdateAPK", "0") )){
                Log.e("0", "==============Java流程 checkApkUpdate");
                new AutoUpdateAPK(context, new ValueCallback<Integer>() {
                    @Override
                    public void onReceiveValue(Integer integer) {
                        Log.e("", ">>>>>>>>>>>>>>>>>>");
                        callback.onReceiveValue(integer);
                    }
                });
            }
            else{
                Log.e("0", "==============Java流程 checkApkUpdate 不许要自己管理update");
                callback.onReceiveValue(1);
            }
        }
        else{
            //没有网络
            this.settingNetwork(context, MainActivity.AR_CHECK_UPDATE);
        }
    }
    /**
     * Loads /assets/config.ini from the class path into the config singleton first, since the
     * check reads it, then runs initEngine on result 1 and finishes the activity on any other
     * value.
     */
    public void checkApkUpdate(Context context){
        InputStream resourceAsStream = getClass().getResourceAsStream("/assets/config.ini");
        config.GetInstance().init(resourceAsStream);
        checkApkUpdate(context, new ValueCallback<Integer>() {
            @Override
            public void onReceiveValue(Integer integer) {
                if(integer == 1){
                    // 执行初始化引擎的流程：
                    MainActivity.this.initEngine();
                }
                else{
                    MainActivity.this.finish();
                }
            }
        });

    }
    /**
     * Returns the ANDROID_ID setting from the secure settings store for this context.
     */
    private static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
    /**
     * Builds the id from Build.SERIAL, or Build.ID when SERIAL is "unknown", followed by
     * ANDROID_ID: SERIAL "unknown", ID "X1" and ANDROID_ID "a9f" give "X1a9f". Used as the reward
     * ad user id and the role id.
     */
    public String getTouristId (){
// 获取 resid
        String resId = android.os.Build.SERIAL;
        if (resId.equals("unknown")){
            resId = android.os.Build.ID;
        }
// 获取 ANDROID ID
        String aId = MainActivity.getAndroidId(MainActivity.app);
        // 获取 build_id
        String bId = android.os.Build.FINGERPRINT;

        String uid = resId + aId;
        Log.d(TAG, "===游客账号=" + uid);
        return uid;
    }
}
