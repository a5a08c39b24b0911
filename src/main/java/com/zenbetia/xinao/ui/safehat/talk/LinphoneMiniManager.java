package com.zenbetia.xinao.ui.safehat.talk;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import org.linphone.core.Address;
import org.linphone.core.AuthInfo;
import org.linphone.core.Call;
import org.linphone.core.CallParams;
import org.linphone.core.Core;
import org.linphone.core.CoreListenerStub;
import org.linphone.core.Factory;
import org.linphone.core.ProxyConfig;
import org.linphone.core.RegistrationState;
import org.linphone.core.TransportType;

/**
 * 智能安全帽对讲用的 SIP 客户端服务（MainActivity 登录后启动）。持有 linphone 的 Core，
 * 在主线程上定时驱动它；安全帽列表页用 lilin_reg 注册 SIP 账号，播放页用 lilin_call 呼叫安全帽、
 * hangUp 挂断。注册和通话状态以广播 "RECEIVE_MAIN_ACTIVITY" 发给界面：
 * <ul>
 * <li>action "reg_state"、"show_callinfo"：data 为状态说明（如 "Connected"、"Call released"）；</li>
 * <li>action "show_videoactivity"：视频通话的媒体流已建立，界面可以显示视频。</li>
 * </ul>
 */
public class LinphoneMiniManager extends Service {

	private static final String TAG = "LinphoneMiniManager";
	public static final String ACTION_BROADCAST = "RECEIVE_MAIN_ACTIVITY";
	private static final long ITERATE_INTERVAL_MS = 20;

	private static LinphoneMiniManager mInstance;

	private Core mCore;
	private Handler mHandler;
	private Runnable mIterate;

	private final CoreListenerStub mCoreListener = new CoreListenerStub() {
		@Override
		public void onRegistrationStateChanged(Core core, ProxyConfig proxyConfig, RegistrationState state, String message) {
			Log.d(TAG, "registration: " + state + " " + message);
			sendState("reg_state", message);
		}

		@Override
		public void onCallStateChanged(Core core, Call call, Call.State state, String message) {
			Log.d(TAG, "call: " + state + " " + message);
			sendState("reg_state", message);
			sendState("show_callinfo", message);
			if (state == Call.State.StreamsRunning && call.getCurrentParams().videoEnabled()) {
				Intent intent = new Intent(ACTION_BROADCAST);
				intent.setPackage(getPackageName());
				intent.putExtra("action", "show_videoactivity");
				sendBroadcast(intent);
			}
		}
	};

	public static LinphoneMiniManager getInstance() {
		return mInstance;
	}

	/**
	 * 服务已启动、Core 已可用。
	 */
	public static boolean isReady() {
		return mInstance != null && mInstance.mCore != null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		mCore = Factory.instance().createCore(null, null, this);
		mCore.addListener(mCoreListener);
		mCore.start();
		mHandler = new Handler(Looper.getMainLooper());
		mIterate = new Runnable() {
			@Override
			public void run() {
				if (mCore != null) {
					mCore.iterate();
					mHandler.postDelayed(this, ITERATE_INTERVAL_MS);
				}
			}
		};
		mHandler.postDelayed(mIterate, ITERATE_INTERVAL_MS);
		mInstance = this;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return START_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {
		mInstance = null;
		if (mHandler != null) {
			mHandler.removeCallbacks(mIterate);
		}
		if (mCore != null) {
			mCore.removeListener(mCoreListener);
			mCore.terminateAllCalls();
			mCore.stop();
			mCore = null;
		}
		super.onDestroy();
	}

	public Core getLC() {
		return mCore;
	}

	/**
	 * 注册 SIP 账号：sip:sipId@sipHost，密码 sipPwd，经 transportType 连接。之前的账号会被替换。
	 */
	public void lilin_reg(String sipHost, String sipId, String sipPwd, TransportType transportType) {
		Factory factory = Factory.instance();
		mCore.clearProxyConfig();
		mCore.clearAllAuthInfo();

		AuthInfo authInfo = factory.createAuthInfo(sipId, null, sipPwd, null, null, sipHost);
		mCore.addAuthInfo(authInfo);

		Address identity = factory.createAddress("sip:" + sipId + "@" + sipHost);
		Address server = factory.createAddress("sip:" + sipHost);
		server.setTransport(transportType);

		ProxyConfig proxyConfig = mCore.createProxyConfig();
		proxyConfig.setIdentityAddress(identity);
		proxyConfig.setServerAddr(server.asStringUriOnly());
		proxyConfig.enableRegister(true);
		mCore.addProxyConfig(proxyConfig);
		mCore.setDefaultProxyConfig(proxyConfig);
	}

	/**
	 * 呼叫 sip:sipId@sipHost，isVideoCall 为 true 时带视频。
	 */
	public void lilin_call(String sipId, String sipHost, boolean isVideoCall) {
		Address address = Factory.instance().createAddress("sip:" + sipId + "@" + sipHost);
		CallParams params = mCore.createCallParams(null);
		params.enableVideo(isVideoCall);
		mCore.inviteAddressWithParams(address, params);
	}

	/**
	 * 挂断所有通话；服务没启动时什么也不做。
	 */
	public void hangUp() {
		if (mCore != null) {
			mCore.terminateAllCalls();
		}
	}

	/**
	 * 发送视频的分辨率，如 "vga"、"qvga"。
	 */
	public void setPreferredVideoSize(String name) {
		if (mCore != null) {
			mCore.setPreferredVideoSizeByName(name);
		}
	}

	private void sendState(String action, String message) {
		Intent intent = new Intent(ACTION_BROADCAST);
		intent.setPackage(getPackageName());
		intent.putExtra("action", action);
		intent.putExtra("data", message);
		sendBroadcast(intent);
	}
}
