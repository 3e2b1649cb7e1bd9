package com.dornelia.common;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;

import com.common.decrypt_string;
import com.google.android.gms.AdManager;
import com.google.android.gms.Docking;
import com.tendcloud.tenddata.y1;
import com.uniadsdk.plugin.YDUniAdSDK;
import com.uniadsdk.report.td.TDEventContans;
import com.uniadsdk.utils.Consts;
import com.unity3d.player.UnityPlayerActivity;
import com.ydtx.rhsdk.IYDActivitySDKListener;
import com.ydtx.rhsdk.YDSDK;
import com.ydtx.rhsdk.plugin.YDUser;
import com.ydtx.rhsdk.utils.SimplePreference;
import com.ydtx.rhsdk.verify.URealNameInfo;
import com.ydtx.rhsdk.verify.UToken;

import java.io.IOException;

public class MainActivity extends UnityPlayerActivity {

    /**
     * Static, so the instance and static music methods share one player; null means nothing is
     * allocated.
     */
    private static MediaPlayer player;
    private static AssetManager assetManager;
    static boolean bgMusicOn = false;

    protected void onCreate(final Bundle savedInstanceState) {
        // Window features must be requested before super.onCreate sets the content view; after
        // that, the request throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        Docking.fromActivityOnCreate(this);
        // This runs before onResume, so the stored preference has already set bgMusicOn when
        // onResume decides whether to start music.
        checkBgMusic(this);
        setYDRHSDKListener();
        YDSDK.getInstance().onCreate();
        YDUniAdSDK.getInstance().onCreate();
        // A saved state means the activity is being recreated, so the ad SDK is re-initialised
        final String tag = decrypt_string.decrypt(
                new int[]{
                        32801, 116,
                        111, 104,
                        96, 101,
                        114, 101,
                        106 });
        if (savedInstanceState != null) {
            Log.e(tag, decrypt_string.decrypt(
                    new int[]{
                            48855, 57732,
                            60570, 55544,
                            16845, 49708,
                            49160, 60121,
                            60711, 59401,
                            56289, 60121,
                            12058, 60152,
                            12556, 61362,
                            149, 150,
                            180, 163,
                            190, 161,
                            190, 163,
                            174}));
            // On recreation, -1 is stored under KEY_IS_OK before reInit.
            SimplePreference.putInt(Consts.KEY_IS_OK, -1, YDSDK.getInstance().getApplication());
            YDUniAdSDK.getInstance().reInit(this);
        } else {
            Log.e(tag, decrypt_string.decrypt(
                    new int[]{
                            20276, 4199,
                            7545, 10523,
                            45102, 9303,
                            4364, 8821,
                            13631, 49391,
                            7761, 118,
                            117, 87,
                            64, 93,
                            66, 93,
                            64, 77}));
        }
        // Polling sleeps, so it runs on a worker thread; the SDK calls are posted back to the UI
        // thread once polling ends.
        new Thread(new Runnable() {
            @Override
            public void run() {
                int time = 0;
                boolean isOk = false;
                // Poll the stored flag every 500 ms for up to 12 seconds
                while (time < 12000) {
                    // A missing entry reads as 1, so with no stored value the loop ends on its
                    // first pass.
                    int result = SimplePreference.getInt(
                            decrypt_string.decrypt(
                                    new int[]{
                                            54410, 255,
                                            228, 227,
                                            235, 238,
                                            213, 227,
                                            249, 213,
                                            229, 225 }), 1,
                            YDSDK.getInstance().getApplication());
                    if (result == 1) {
                        isOk = true;
                        break;
                    }
                    try {
                        Thread.sleep(500);
                        // Time advances only after a full sleep, so the flag is read at most 24
                        // times (0 to 11500 ms) before giving up.
                        time += 500;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        // An interrupt ends polling early with isOk still false, which takes the
                        // reporting branch.
                        break;
                    }
                }
                final boolean finalIsOk = isOk;
                MainActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Both branches run the same initialisation; only a flag that never
                        // reached 1 also logs the ad-config event.
                        if (finalIsOk) {
                            YDSDK.getInstance().init(MainActivity.this);
                            YDUniAdSDK.getInstance().setContext(MainActivity.this);
                            YDUniAdSDK.getInstance().showFloatingView(MainActivity.this);
                        } else {
                            YDSDK.getInstance().init(MainActivity.this);
                            YDUniAdSDK.getInstance().setContext(MainActivity.this);
                            YDUniAdSDK.getInstance().showFloatingView(MainActivity.this);
                            y1.a(
                                    TDEventContans.TD_EVENT_REQUEST_AD_CONFIG,
                                    decrypt_string.decrypt(
                                            new int[]{
                                                    24294, 149,
                                                    130, 141,
                                                    2104, 53989,
                                                    54115, 15120 }),
                                    decrypt_string.decrypt(
                                            new int[]{
                                                    49358}));
                        }
                    }
                });
            }
        }).start();
    }

    private void setYDRHSDKListener() {
        YDSDK.getInstance().setSDKListener(new IYDActivitySDKListener() {
            public void onSwitchAccount(String data) {
            }

            public void onSwitchAccount() {
            }

            public void onLoginResult(String result) {
            }

            public void onAuthResult(UToken token) {
            }

            public void onLogout() {
            }

            public void onCancelQuitResult() {
            }

            public void onSureQuitResult() {
            }

            public void onRealNameResult(URealNameInfo info) {
            }

            @Override
            public void onResult(int code, String message) {
                String reportName = decrypt_string.decrypt(
                        new int[]{
                                6327, 219,
                                216, 208,
                                222, 217,
                                232, 197,
                                210, 196,
                                194, 219,
                                195});
                // Code 4 reports success (1) with a fixed message and code 5 reports failure (0)
                // with the SDK's message. Other codes report nothing, and reporting errors are
                // swallowed so the callback never throws.
                if (code == 4) {
                    try {
                        String reportMessage = decrypt_string.decrypt(
                                new int[]{
                                        33911, 61964,
                                        56098, 58983,
                                        55016});
                        AdManager.getInstance().doLoginReport(reportName, 1, reportMessage);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (code == 5) {
                    try {
                        AdManager.getInstance().doLoginReport(reportName, 0, message);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        });
    }


    protected void onResume() {
        super.onResume();
        YDSDK.getInstance().onResume();
        YDUniAdSDK.getInstance().onResume();
        // The bgMusicOn flag is only ever set to true, by checkBgMusic, so once the stored
        // preference is on, music restarts on every resume.
        if (bgMusicOn) {
            startMusic(this);
        }

    }

    protected void onPause() {
        super.onPause();
        YDSDK.getInstance().onPause();
        YDUniAdSDK.getInstance().onPause();
        // The player is released here and again in onStop. After it is nulled, the second release
        // is a no-op and the next startMusic builds a fresh player.
        try {
            if (player != null) {
                player.reset();
                player.release();
                player = null;
            }
        } catch (Exception ex) {

        }
    }

    protected void onStop() {
        super.onStop();
        YDSDK.getInstance().onStop();
        YDUniAdSDK.getInstance().onStop();
        try {
            if (player != null) {
                player.reset();
                player.release();
                player = null;
            }
        } catch (Exception ex) {

        }
    }

    protected void onStart() {
        super.onStart();
        YDSDK.getInstance().onStart();
        YDUniAdSDK.getInstance().onStart();
    }

    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        YDSDK.getInstance().onNewIntent(intent);
    }

    protected void onDestroy() {
        super.onDestroy();
        YDSDK.getInstance().onDestroy();
        YDUniAdSDK.getInstance().onDestory();
    }

    protected void onRestart() {
        super.onRestart();
        YDSDK.getInstance().onRestart();
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        YDSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        YDSDK.getInstance().onRequestPermissionResult(requestCode, permissions, grantResults);
    }

    public void onUserInteraction() {
        super.onUserInteraction();
        YDUniAdSDK.getInstance().onScreenTouchEvent();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // ACTION_MOVE is reported here because onUserInteraction covers only the start of a
        // touch.
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            YDUniAdSDK.getInstance().onScreenTouchEvent();
        }
        // Every event is forwarded with its coordinates before normal dispatch, whatever its
        // action.
        YDUniAdSDK.getInstance().onScreenTouchEventXY(ev);
        return super.dispatchTouchEvent(ev);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is routed to exit() through the SDK's main-thread runner. Every key returns
            // false without calling super.
            YDSDK.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    exit();
                }
            });
        }
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Consuming every key release without calling super keeps the superclass from handling
        // back on key-up, so exit() is the only back handling.
        return true;
    }

    public void exit() {
        // Exit runs only when the user plugin reports support for this feature; otherwise back
        // does nothing.
        if (YDUser.getInstance().isSupport(
                decrypt_string.decrypt(
                        new int[]{
                                36068, 129,
                                156, 141,
                                144}))) {
            YDUser.getInstance().exit();
        }
    }

    /**
     * Plays the asset once; unlike startMusic, no completion listener is set, so it does not loop.
     */
    public void prepareMusic() {
        stopMusic(this);
        player = new MediaPlayer();
        assetManager = getAssets();
        try {
            AssetFileDescriptor assetFileDescriptor = assetManager.openFd(
                    decrypt_string.decrypt(
                            new int[]{
                                    41788, 93,
                                    93, 18,
                                    81, 76,
                                    15 }));
            player.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
            assetFileDescriptor.close();
            player.prepare();
            player.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void stopMusic(Context context) {
        if (player != null) {
            player.reset();
            player.release();
            player = null;
        }

    }

    public static void startMusic(Context context) {
        try {
            // An existing player is resumed rather than rebuilt; the asset is opened only when
            // none exists.
            if (player != null) {
                player.start();
            } else {
                player = new MediaPlayer();
                assetManager = context.getAssets();
                AssetFileDescriptor assetFileDescriptor = assetManager.openFd(
                        decrypt_string.decrypt(
                                new int[]{
                                        21809, 80,
                                        80, 31,
                                        92, 65,
                                        2 }));
                player.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
                assetFileDescriptor.close();
                player.prepare();
                player.start();

                // The listener is attached after start. On the first completion it restarts the
                // static player and turns looping on, so later passes loop without another
                // callback.
                player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        player.start();
                        player.setLooping(true);
                    }
                });
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void checkBgMusic(Context context) {
        // The preferences file name starts with the package name, so each installed package keeps
        // its own setting.
        String prefsName = context.getPackageName() + decrypt_string.decrypt(
                new int[]{
                        6974, 16,
                        72, 12,
                        16, 78,
                        82, 95,
                        71, 91,
                        76, 78,
                        76, 91,
                        88, 77});
        SharedPreferences sharedPreferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        String prefKey = decrypt_string.decrypt(
                new int[]{
                        47548, 222,
                        219, 209,
                        201, 207,
                        213, 223});
        // A missing file or key reads as false, which leaves bgMusicOn unchanged and keeps music
        // off.
        if (sharedPreferences.getBoolean(prefKey, false)) {
            bgMusicOn = true;
        }
    }
}
