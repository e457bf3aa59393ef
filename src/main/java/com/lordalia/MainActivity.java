/*
 * Runs a cloud-streamed game session on one of two streaming SDKs, picked when PresenterFactory
 * reports a type string to init. An empty or "hmy" type uses the hmcp TelevisionVideoView, and
 * this activity receives that view's player, UI and status callbacks, relaying most of them to the
 * presenter as numbered plugin messages. Any other type adds a VideoSurface and drives
 * CloudAppManager, whose status codes reach doHWCloud through disposeHWStatus. mSdkType, stored in
 * the factory callback, then steers the lifecycle methods and input dispatch to the active SDK,
 * while the presenter assigned in that same callback is used by nearly every handler.
 */
package com.lordalia;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chinasoft.cas.manager.CloudAppManager;
import com.chinasoft.cas.ui.VideoSurface;
import com.haima.hmcp.HmcpManager;
import com.haima.hmcp.beans.Message;
import com.haima.hmcp.beans.ResolutionInfo;
import com.haima.hmcp.enums.ErrorType;
import com.haima.hmcp.enums.NetWorkState;
import com.haima.hmcp.listeners.HmcpPlayerListener;
import com.haima.hmcp.listeners.HmcpUIListener;
import com.haima.hmcp.utils.StatusCallbackUtil;
import com.haima.hmcp.widgets.HmcpVideoView;
import com.haima.hmcp.widgets.TelevisionVideoView;
import com.lordalia.contract.MainContract;
import com.lordalia.model.HWCloudStatus;
import com.lordalia.pay.virtual.utils.LOG;
import com.lordalia.presenter.HaimaPresenter;
import com.lordalia.presenter.HomePresenter;
import com.lordalia.presenter.PresenterFactory;
import com.lordalia.view.CloudLodingView;
import com.lordalia.view.SplashView;
import com.lordalia.ysdk.api.OnPluginMessageCallback;
import com.lordalia.ysdk.api.YTSSDK;
import com.lordalia.ysdk.business.UMEvent;
import com.lordalia.ysdk.utils.PreferenceUitl;
import com.xy51.yts.stream.BuildConfig;
import com.xy51.yts.stream.R;

import java.text.MessageFormat;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends FragmentActivity implements HmcpPlayerListener, View.OnSystemUiVisibilityChangeListener, HmcpUIListener, MainContract.View {

    public static final String TAG = "sjy";
    private TextView tvBandwidth;
    private TextView tvResolution;
    private TextView tvFps;
    private TextView tvNetDelay;
    private TextView tvPlayTime;
    private TextView cid;
    private RelativeLayout relativeLayout;
    private SplashView cloud_splash_view;
    private CloudLodingView cloud_loading_view;
    private Chronometer chronometer;
    private FrameLayout hwyFrameLayout;
    /**
     * 海马推流 SDK
     */
    private TelevisionVideoView hmcpVideoView;
    /**
     * Last frame rate worked out in onPlayStatus (raw value divided by 5), sent with the periodic
     * 4099 report in onTimerUploadNotify.
     */
    private long fps;
    /**
     * Status code and data string from the most recent HmcpPlayerStatus payload; they keep their
     * old values when a payload fails to parse.
     */
    protected String data;
    protected int status;

    private HomePresenter presenter;
    /**
     * Read only in onSceneChanged, where it picks the label shown after a successful resolution
     * switch: 0 "1080p", 1 高清, 2 标清, 3 流畅.
     */
    private int index;

    /**
     * 华为云推流 SDK
     */
    private VideoSurface casVideoSurface;

    /**
     * Null until the factory callback runs; isHM(null) is true, so lifecycle calls made before
     * then take the hmcp branch and rely on its null check of hmcpVideoView.
     */
    private String mSdkType;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An absent extra counts as true, so the splash is hidden only when a caller passes false
        // explicitly.
        boolean showSplash = getIntent().getBooleanExtra("showSplash", true);
        // Hides the navigation bar right away; the listener registered next re-hides it through
        // setHideVirtualKey whenever the system shows it again.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(this);
        setContentView(R.layout.activity_main_stream);
        tvBandwidth = findViewById(R.id.tv_bandwidth);
        tvResolution = findViewById(R.id.tv_resolution);
        tvFps = findViewById(R.id.tv_fps);
        tvNetDelay = findViewById(R.id.tv_net_delay);
        tvPlayTime = findViewById(R.id.tv_play_time);
        cid = findViewById(R.id.cid);
        relativeLayout = findViewById(R.id.rl_play_time_hint);
        cloud_splash_view = findViewById(R.id.cloud_splash_view);
        chronometer = findViewById(R.id.game_time);
        if (!showSplash) {
            cloud_splash_view.setVisibility(View.GONE);
        }

        // The timeout handler is empty, so a splash timeout triggers no action here.
        cloud_splash_view.setTimeOutListener(new SplashView.TimeOutListener() {
            @Override
            public void onFinish() {

            }
        });

        cloud_loading_view = findViewById(R.id.cloud_loading_view);
        // The loader keeps running until a status callback stops it, such as onError, the queue
        // codes or a failure code in doCallBack or doHWCloud.
        cloud_loading_view.start();

        init();
    }


    /**
     * 初始化不同的SDK
     */
    private void init() {
        // Setup that depends on the SDK waits for onInitSDK, which supplies the type; the
        // presenter, the video view and the plugin callback are all wired inside it.
        PresenterFactory.getInstance(this).initPresenter(new PresenterFactory.OnInitCallback() {
            @Override
            public void onInitSDK(String type) {
                mSdkType = type;
                presenter = PresenterFactory.getInstance(MainActivity.this).getPresenter();
                // The presenter has to come from the factory after it has been initialised,
                // because every later view callback calls into it.
                presenter.initYSDK();

                if (isHM(type)) {
                    hmcpVideoView = findViewById(R.id.gameView);
                    hmcpVideoView.setUIListener(MainActivity.this);
                    hmcpVideoView.setVisibility(View.VISIBLE);
                    // Only a HaimaPresenter is given the view reference; other presenter types are
                    // left without it.
                    if (presenter instanceof HaimaPresenter) {
                        ((HaimaPresenter) presenter).setHmcpVideoView(hmcpVideoView);
                    }
                    setResolution();
                } else {
                    hwyFrameLayout = findViewById(R.id.hw_game_view);
                    hwyFrameLayout.setVisibility(View.VISIBLE);
                    // The null check stops a repeated callback from adding a second surface to the
                    // frame.
                    if (casVideoSurface == null) {
                        casVideoSurface = new VideoSurface(MainActivity.this);
                        hwyFrameLayout.addView(casVideoSurface);
                        casVideoSurface.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                            @Override
                            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                                // Passes the surface's new size in pixels so the cloud can map
                                // input to it; for example a layout from 0,0 to 1920,1080 passes
                                // 1920 and 1080.
                                CloudAppManager.getInstance().screenInputFitting(right - left, bottom - top, false);
                            }
                        });
                    }
                    // Registers for CloudAppManager status codes; they are handled in doHWCloud.
                    disposeHWStatus();
                }
                // The plugin callback is registered for both SDK paths, after the SDK-specific
                // setup.
                onPluginMessage();
            }
        });
    }

    /**
     * @return true表示海马推流SDK   false表示华为云应用推流
     */
    private boolean isHM(String type) {
        // Null and "" both select the hmcp path, as does "hmy"; any other value, such as "hw",
        // selects CloudAppManager.
        return TextUtils.isEmpty(type) || "hmy".equals(type);
    }

    /**
     * Every entry is logged, and the label takes the name of each entry whose defaultChoice is
     * "1", so the last match wins; a null list leaves the label as it was.
     */
    private void setResolution() {
        List<ResolutionInfo> resolutionData = HmcpManager.getInstance().getResolutionDatas();
        if (resolutionData == null) return;
        for (int i = 0; i < resolutionData.size(); i++) {
            LOG.i(TAG, "resolutionData = " + resolutionData.get(i).toString());
            if ("1".equals(resolutionData.get(i).defaultChoice)) {
                tvResolution.setText(resolutionData.get(i).name);
            }
        }

    }

    /***
     * 获取海马推流Video
     * @return
     */
    public HmcpVideoView getHmcpVideo() {
        // Null on the CloudAppManager path and before the init callback has run.
        return hmcpVideoView;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are passed on to YTSSDK after the framework has handled them.
        YTSSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }


    public void onPluginMessage() {
        // Parses code and action from each plugin message; malformed JSON or a missing key throws,
        // and the exception is caught and printed.
        YTSSDK.getInstance().setOnPluginMessageCallback(new OnPluginMessageCallback() {
            @Override
            public void onPluginMessage(String message) {
                LOG.i(TAG, " onPluginMessage = " + message);
                try {
                    JSONObject jsonObject = new JSONObject(message);
                    // 消息的code
                    int code = jsonObject.getInt("code");
                    // 消息的action
                    int action = jsonObject.getInt("action");

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 剩余游戏时间提示
     */
    @Override
    public void timeHint() {
        // Sends plugin message 4101 for the remaining-time hint.
        presenter.sendMsg2Plugin(4101);
    }

    /**
     * 游戏时间结束
     */
    @Override
    public void timeoutEnd() {
        // 通知插件端游戏时间结束
        presenter.sendMsg2Plugin(4102);
        // The 4102 notice is always sent; the hmcp view is torn down only when getYtsFunOpen is
        // true, and the CloudAppManager session is not touched here.
        if (!presenter.getYtsFunOpen()) return;
        if (isHM(mSdkType)) {
            hmcpVideoView.onDestroy();
        }
    }

    @Override
    public void showUsableTime(int usableTime) {
        // Fills the hint text with the number of minutes or units passed in and shows the hint
        // bar.
        tvPlayTime.setText(getString(R.string.play_time_hint, String.valueOf(usableTime)));
        relativeLayout.setVisibility(View.VISIBLE);
        // The timer runs for 3000 ms with empty ticks, so the only effect is hiding the bar three
        // seconds later; each call starts its own timer.
        new CountDownTimer(3 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                relativeLayout.setVisibility(View.GONE);
            }
        }.start();
    }

    /**
     * 码流
     *
     * @param bandwidth
     */
    @Override
    public void onBandwidth(final int bandwidth) {
        // MessageFormat groups digits by locale, so 12345 shows as "12,345KB/s" in an English
        // locale.
        tvBandwidth.setText(MessageFormat.format("{0}KB/s", bandwidth));
    }

    /**
     * 延迟
     *
     * @param videoLatency
     */
    @Override
    public void onVideoLatency(int videoLatency) {
        // Uses the same MessageFormat rules as onBandwidth, so 1500 shows as "1,500/ms".
        tvNetDelay.setText(MessageFormat.format("{0}/ms", videoLatency));

    }

    /**
     * 定时帧率上报
     *
     * @param timerUploadNotify
     */
    @Override
    public void onTimerUploadNotify(int timerUploadNotify) {
        LOG.i(TAG, "定时帧率上报 = " + timerUploadNotify);
        // Sends the last value cached by onPlayStatus together with the notify value, under
        // message code 4099.
        presenter.sendMQTTMessage(4099, fps, timerUploadNotify);
    }

    /**
     * 错误回调
     * 连接失败回调
     *
     * @param errorType
     * @param message
     */
    @Override
    public void onError(ErrorType errorType, String message) {
        LOG.i(TAG, "SDK 启动失败 = " + message);
        // A failed SDK start stops the loader, records a play_stream_error event and sends plugin
        // message 4130.
        cloud_loading_view.stop();
        UMEvent.onEvent(this, "play_stream_error", "SDK 启动失败");
        presenter.sendMsg2Plugin(4130);
    }

    /**
     * 成功
     */
    @Override
    public void onSuccess() {
        LOG.i(TAG, "SDK 启动成功并且开始播流的回调");
        LOG.i(TAG, "cloudId = " + HmcpManager.getInstance().getCloudId());
        // Hides the sdkType label that onResume shows in debug builds, and starts the game-time
        // chronometer.
        cid.setVisibility(View.GONE);
        chronometer.start();
        UMEvent.onEvent(this, "start_play_stream");
    }


    @Override
    public void HmcpPlayerStatus(String status) {
        try {
            // Parses the status JSON and stores it in the status and data fields before
            // dispatching; malformed JSON is only printed.
            JSONObject statusJson = new JSONObject(status);
            this.status = statusJson.getInt(StatusCallbackUtil.STATUS);
            this.data = statusJson.getString(StatusCallbackUtil.DATA);
            doCallBack(this.status, this.data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key except volume up and down is consumed here, so the default key handling,
        // including Back, never sees it.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {

            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Mirrors onKeyDown, so key-up events for non-volume keys are consumed as well.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {

            return super.onKeyUp(keyCode, event);
        }
        return true;
    }


    /**
     * 状态回调处理
     *
     * @param status 状态码
     * @param data   状态码带的数据包
     */
    private void doCallBack(int status, String data) {
        Log.i(TAG, "Status:" + status + "  Data:" + data);
        // Each status is relayed to the plugin first as a type 12288 bundle carrying the code, the
        // data and the stored sdkType; the switch below adds the actions specific to each code.
        String sdkType = PreferenceUitl.getInstance(this).getString("sdkType", "");
        Bundle bundle = new Bundle();
        bundle.putInt("type", 12288);
        bundle.putInt("status", status);
        bundle.putString("data", data);
        bundle.putString("sdkType", sdkType);
        presenter.sendMsg2Plugin(bundle);

        switch (status) {
            // Code 7 stops the loader, sends 4128 and enters the queue on the hmcp view.
            case 7: {
                cloud_loading_view.stop();
                presenter.sendMsg2Plugin(4128);
                hmcpVideoView.entryQueue();
                LOG.i(TAG, "cloudId = " + HmcpManager.getInstance().getCloudId());
                break;
            }

            case 15: {
                // Sends the same 4102 message that timeoutEnd sends.
                presenter.sendMsg2Plugin(4102);
                break;
            }

            case 13:
            // 排队信息更新
            {
                // The queue text comes from the "message" field of data and is sent as a type 4129
                // bundle, the same shape queueNumberChange builds; if the field is missing,
                // nothing is sent.
                cloud_loading_view.stop();
                try {
                    String msg = new JSONObject(data).getString("message");
                    Bundle bd = new Bundle();
                    bd.putInt("type", 4129);
                    bd.putString("queueInfo", msg);
                    presenter.sendMsg2Plugin(bd);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            }

            case 20:
            // 切换分辨率
            {
                switchResolutionResult(data);
                break;
            }

            case 1:
            // 播放视频
            {
                Log.e(TAG, "HmcpPlayerStatusCallback: STATUS_PLAY_INTERNAL");
                // HmcpPlayerStatusCallback also starts playback on status 1, so either callback
                // can trigger play.
                hmcpVideoView.play();
                break;
            }

            case 22: {
                // Codes 22 and 23 each record their own number as the error detail and send 4130.
                UMEvent.onEvent(this, "play_stream_error", String.valueOf(22));
                presenter.sendMsg2Plugin(4130);
                break;
            }

            case 23: {
                UMEvent.onEvent(this, "play_stream_error", String.valueOf(23));
                presenter.sendMsg2Plugin(4130);
                break;
            }

            // Codes 102 and 2 share a branch: the loader stops and 4131 is sent, the same message
            // the first-frame scene sends.
            case 102:
            case 2: {
                cloud_loading_view.stop();
                presenter.sendMsg2Plugin(4131);
                break;
            }

            case 27: {
                // Code 27 is only recorded as an error event; no plugin message follows.
                UMEvent.onEvent(this, "play_stream_error", String.valueOf(27));
                break;
            }

            case 29: {
                // The loader stop and 4130 happen even when data is empty; the errorCode event is
                // skipped for empty data, unparsable JSON or a missing key.
                cloud_loading_view.stop();
                presenter.sendMsg2Plugin(4130);
                if (!TextUtils.isEmpty(data)) {
                    try {
                        JSONObject js = new JSONObject(data);
                        UMEvent.onEvent(this, "play_stream_error", js.getString("errorCode"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            }

            case 6:
                // Code 6 is only recorded; codes without a case get nothing beyond the relay
                // bundle above.
                UMEvent.onEvent(this, "play_stream_error", String.valueOf(6));
                break;
            default:
                break;
        }
    }

    /**
     * HWY状态
     */
    public void disposeHWStatus() {
        // The status callback is moved onto the UI thread because doHWCloud changes views;
        // runOnUiThread runs the work at once if already on that thread and posts it otherwise.
        presenter.getHWStatus(new HWCloudStatus() {
            @Override
            public void status(int code, String msg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        doHWCloud(code, msg);
                    }
                });
            }
        });
    }

    public void doHWCloud(int code, String msg) {
        switch (code) {
            // All of these codes are handled the same way as a server-side failure: the loader
            // stops and the plugin gets 4130. The errorCode report only runs when the status
            // message holds JSON.
            case 769:
            case 2307:
            case 3331:
            case 4865:
            case 1539:
            case 1540:
            case 1541:
            case 1542:
                Log.d(TAG, "服务器内部错误");
                cloud_loading_view.stop();
                presenter.sendMsg2Plugin(4130);
                if (!TextUtils.isEmpty(msg)) {
                    try {
                        JSONObject js = new JSONObject(msg);
                        UMEvent.onEvent(this, "play_stream_error", js.getString("errorCode"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            // Codes 770, 2560, 6400, 8193, 3840 and 3072 are only logged; none of them stops the
            // loader or messages the plugin.
            case 770:
                Log.d(TAG, "资源占用中");
                break;
            case 2560:
                Log.d(TAG, "连接丢失");
                break;
            case 6400:
                Log.d(TAG, "切换分辨率成功");
                break;
            case 8193:
                Log.d(TAG, "切换分辨率失败");
                break;
            case 3840:
                Log.d(TAG, "华为 无操作超时");
                break;
            case 3072:
                Log.d(TAG, "重连成功");
                break;
            case 3073:
            // Codes 3073 and 4352 stop the loader and send 4130, the same as 4353 and 65535 below,
            // which run the two steps in the opposite order.
            case 4352: {
                Log.d(TAG, "解码失败");
                cloud_loading_view.stop();
                presenter.sendMsg2Plugin(4130);
                break;
            }
            case 4353:
                Log.d(TAG, "引擎开启失败");
                presenter.sendMsg2Plugin(4130);
                cloud_loading_view.stop();
                break;
            case 2048:
                // Code 2048 only stops the loader, with no plugin message.
                cloud_loading_view.stop();
                break;
            case 65535:
                presenter.sendMsg2Plugin(4130);
                cloud_loading_view.stop();
                Log.d(TAG, "无效操作");
                break;
            default:
                break;
        }
    }


    /**
     * 排队通知
     *
     * @param result
     */
    @Override
    public void queueNumberChange(String result) {
        try {
            // Reads msg, used only for logging, and num; the queue text sent to the plugin is the
            // queue_num string filled with num, so num 5 gives that string formatted with "5".
            JSONObject jsonObject = new JSONObject(result);
            String message = jsonObject.getString("msg");
            Log.d(TAG, "收到的排队信息 = " + message);
            int num = jsonObject.getInt("num");
            Bundle bundle = new Bundle();
            bundle.putInt("type", 4129);
            // A missing msg or num key throws before the bundle is sent, so the plugin gets no
            // update for that payload.
            bundle.putString("queueInfo", getString(R.string.queue_num, String.valueOf(num)));
            presenter.sendMsg2Plugin(bundle);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 切换分辨率结果
     *
     * @param result
     */
    private void switchResolutionResult(String result) {
        try {
            // Acts only when switchResolution is true; then the toast always shows, and the label
            // changes only for ids "0", "1" and "2", so any other id leaves the old label.
            JSONObject jsonObject = new JSONObject(result);
            boolean isSuccess = jsonObject.getBoolean("switchResolution");
            if (isSuccess) {

                Toast.makeText(this, "分辨率切换成功", Toast.LENGTH_SHORT).show();
                String id = jsonObject.getString("defaultChoiceId");
                if ("0".equals(id)) {
                    tvResolution.setText("高清");
                } else if ("1".equals(id)) {
                    tvResolution.setText("标清");
                } else if ("2".equals(id)) {
                    tvResolution.setText("流畅");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 退出排队回调
     */
    @Override
    public void onExitQueue() {
        // Leaving the queue closes the activity, which reaches onDestroy.
        finish();
    }

    @Override
    public void onInputDevice(int type, int action) {
    }

    @Override
    public void onInputMessage(String s) {

    }

    @Override
    public void onMessage(Message message) {

        Log.e(TAG, "onMessage: " + message.payload);
        // The raw payload is handed to the presenter to interpret.
        this.presenter.analysisEvent(message.payload);
    }

    /**
     * 变化时通知
     *
     * @param jsonMessage
     */
    @Override
    public void onSceneChanged(String jsonMessage) {
        LOG.i(TAG, "变化时通知 = " + jsonMessage);
        try {
            // Three sceneIds are acted on: firstFrameArrival posts 4131 onto the video view's
            // queue, "cred" updates the resolution label, and any id containing gameRestart
            // records an event.
            JSONObject jsonObject = new JSONObject(jsonMessage);
            String sceneId = jsonObject.getString("sceneId");
            if ("firstFrameArrival".equals(sceneId)) { //首帧回调
                hmcpVideoView.post(new Runnable() {
                    @Override
                    public void run() {
                        presenter.sendMsg2Plugin(4131);
                    }
                });
            } else if ("cred".equals(sceneId)) { // 切换分辨率
                // extraInfo is itself a JSON string, so it is parsed a second time; only result 1
                // changes the label, picked by index.
                String esJson = jsonObject.getString("extraInfo");
                JSONObject esJob = new JSONObject(esJson);
                int result = esJob.getInt("result");
                if (result == 1) {
                    //切换分辨率成功
                    if (index == 0) {
                        tvResolution.setText("1080p");
                    } else if (index == 1) {
                        tvResolution.setText("高清");
                    } else if (index == 2) {
                        tvResolution.setText("标清");
                    } else if (index == 3) {
                        tvResolution.setText("流畅");
                    }

                }

            } else if (sceneId.contains("gameRestart")) {
                UMEvent.onEvent(this, "game_restart");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 网络状态改变时回调
     *
     * @param netState
     */
    @Override
    public void onNetworkChanged(NetWorkState netState) {
        LOG.i(TAG, "netWorkState = " + netState);
        // Reconnects on every network change, whatever the new state is.
        hmcpVideoView.reconnection();
    }

    /**
     * 帧率和码流
     *
     * @param type
     * @param value
     * @param delay
     */
    @Override
    public void onPlayStatus(int type, long value, String delay) {
        // Type 1 divides by 5 with integer division, so a value of 152 shows "30 fps" and caches
        // 30.
        if (type == 1) {
            tvFps.setText(MessageFormat.format("{0} fps", value / 5));
            fps = value / 5;
        } else if (type == 0) {
            // Type 0 divides by 1024 and then by 5; for example 5242880 becomes 5120 and then
            // 1024, shown as "1,024 KB/s". Other types are ignored.
            tvBandwidth.setText(MessageFormat.format("{0} KB/s", value / 1024 / 5));
        }

    }

    /**
     * 服务器通知
     *
     * @param info
     */
    @Override
    public void HmcpPlayerStatusCallback(String info) {
        LOG.i(TAG, "服务器回调通知 : " + info);
        try {
            JSONObject jsonObject = new JSONObject(info);
            // Only status 1 is acted on here, by starting playback; all other statuses are only
            // logged.
            int statusCode = jsonObject.getInt(StatusCallbackUtil.STATUS);
            if (statusCode == 1) {
                Log.e(TAG, "HmcpPlayerStatusCallback: STATUS_PLAY_INTERNAL");
                hmcpVideoView.play();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 错误回调
     *
     * @param errorType
     * @param message
     */
    @Override
    public void onPlayerError(String errorType, String message) {
        // Player errors are only logged; they don't stop the loader or message the plugin.
        LOG.i(TAG, "播放失败 = " + errorType);
    }

    @Override

    protected void onStart() {
        // The hmcp view gets each lifecycle call before the framework's, and only once init has
        // assigned it.
        if (hmcpVideoView != null) {
            hmcpVideoView.onStart();
        }
        super.onStart();

    }

    @Override
    public void CloudServiceState(int code) {


    }

    @Override
    protected void onRestart() {
        if (hmcpVideoView != null) {
            hmcpVideoView.onRestart(1000);
        }
        super.onRestart();
    }

    @Override
    protected void onResume() {
        // Debug builds show the stored sdkType in the cid label on each resume, until onSuccess
        // hides it.
        if (isHM(mSdkType)) {
            if (hmcpVideoView != null) {
                hmcpVideoView.onResume();
            }
            if (BuildConfig.DEBUG) {
                cid.setVisibility(View.VISIBLE);
                String sdkType = PreferenceUitl.getInstance(this).getString("sdkType", "");
                cid.setText(sdkType);
            }
        } else {
            // On the CloudAppManager path, resume and pause map to resumeCloudApp and
            // pauseCloudApp.
            CloudAppManager.getInstance().resumeCloudApp();
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        if (isHM(mSdkType)) {
            if (hmcpVideoView != null) {
                hmcpVideoView.onPause();
            }
        } else {
            CloudAppManager.getInstance().pauseCloudApp();
        }
        LOG.i(TAG, "onPause");
        super.onPause();
    }

    @Override
    protected void onStop() {
        // Only the hmcp view has a stop hook; the CloudAppManager session is stopped in onDestroy.
        if (isHM(mSdkType)) {
            if (hmcpVideoView != null) {
                hmcpVideoView.onStop();
            }
        }
        LOG.i(TAG, "onStop");
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (isHM(mSdkType)) {
            if (hmcpVideoView != null) {
                hmcpVideoView.onDestroy();
            }
        } else {
            // The cloud app is stopped before it is destroyed.
            CloudAppManager.getInstance().stopCloudApp();
            CloudAppManager.getInstance().destroyCloudApp();
        }
        // The presenter is closed and the game timer stopped on both SDK paths.
        presenter.close();
        chronometer.stop();
        LOG.i(TAG, "onDestroy");
        System.exit(0);
        super.onDestroy();

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }


    /**
     * UI点击触摸事件监听
     *
     * @param event
     * @return
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // On the CloudAppManager path each key event is sent to the cloud first; normal dispatch
        // then continues to onKeyDown and onKeyUp, which consume all keys except volume.
        if (!isHM(mSdkType)) {
            CloudAppManager.getInstance().sendKeyEvent2Cloud(event);
        }

        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only touches that no view has consumed reach onTouchEvent, so only those are sent to the
        // cloud.
        if (!isHM(mSdkType)) {
            CloudAppManager.getInstance().sendTouchEvent2Cloud(event);
        }

        return super.onTouchEvent(event);
    }

    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent event) {
        // Generic motion events, such as joystick or mouse input, are sent to the cloud on the
        // CloudAppManager path before normal dispatch.
        if (!isHM(mSdkType)) {
            CloudAppManager.getInstance().sendMotionEvent2Cloud(event);
        }

        return super.dispatchGenericMotionEvent(event);
    }

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        // Any change in system UI visibility re-applies the hiding flags, so the navigation bar is
        // hidden again after the user reveals it.
        setHideVirtualKey();
    }

    private void setHideVirtualKey() {
        // 全屏隐藏导航栏，API 19 起使用沉浸式粘性模式
        int uiOptions = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? 5894 : 1799;
        getWindow().getDecorView().setSystemUiVisibility(uiOptions);
    }

    private void initMQTT() {
    }

}
