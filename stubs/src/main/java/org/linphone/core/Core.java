/* Stand-in for the linphone SDK (SIP stack with native media, not rebuilt): the call manager, with the SIP server and its devices (the helmets) played in place. */
package org.linphone.core;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 通话核心。本替身没有 SIP 协议栈和网络连接，注册服务器和它的设备（安全帽）由它自己扮演：
 * <ul>
 * <li>开启注册的账号在 Progress 之后报告 Ok；</li>
 * <li>呼叫已注册账号所在域上的地址（如 sip:8001@账号的主机）时，设备接听：OutgoingInit、OutgoingProgress、
 * OutgoingRinging、Connected（消息 "Connected"）、StreamsRunning；</li>
 * <li>呼叫其他地址，或没有已注册的账号时，在 OutgoingInit 之后报告 Error，随后 Released（消息 "Call released"）；</li>
 * <li>挂断的通话报告 End、Released。</li>
 * </ul>
 * 状态回调排队，在 iterate() 中按顺序交给监听者（与调用 iterate 的线程相同）。视频参数、编解码器开关和视频窗口照常记录。
 */
public class Core {

	static final String NO_ROUTE = "no registered account serves this address";

	private final Context context;
	private final List<Call> calls = new CopyOnWriteArrayList<Call>();
	private final List<CoreListenerStub> listeners = new CopyOnWriteArrayList<CoreListenerStub>();
	private final List<AuthInfo> authInfos = new CopyOnWriteArrayList<AuthInfo>();
	private final List<ProxyConfig> proxyConfigs = new CopyOnWriteArrayList<ProxyConfig>();
	private final ConcurrentLinkedQueue<Runnable> pending = new ConcurrentLinkedQueue<Runnable>();
	private final PayloadType[] videoPayloadTypes = { new PayloadType("VP8", 90000, true),
			new PayloadType("H264", 90000, true) };
	private volatile ProxyConfig defaultProxyConfig;
	private volatile VideoDefinition preferredVideoDefinition = new VideoDefinition(640, 480, "vga");
	private volatile float preferredFramerate;
	private volatile String videoPreset;
	private volatile Object nativeVideoWindowId;
	private volatile Object nativePreviewWindowId;
	private volatile boolean started;

	Core(Context context) {
		this.context = context;
	}

	public void addListener(CoreListenerStub listener) {
		if (listener != null) listeners.add(listener);
	}

	public void removeListener(CoreListenerStub listener) {
		listeners.remove(listener);
	}

	public int start() {
		started = true;
		return 0;
	}

	public void stop() {
		started = false;
		pending.clear();
	}

	public boolean isStarted() {
		return started;
	}

	/** 把排队的状态变化交给监听者。 */
	public void iterate() {
		Runnable r;
		while ((r = pending.poll()) != null) {
			r.run();
		}
	}

	// ------------------------------------------------------------ accounts

	public void addAuthInfo(AuthInfo info) {
		if (info != null) authInfos.add(info);
	}

	public void clearAllAuthInfo() {
		authInfos.clear();
	}

	public AuthInfo[] getAuthInfoList() {
		return authInfos.toArray(new AuthInfo[0]);
	}

	public ProxyConfig createProxyConfig() {
		return new ProxyConfig();
	}

	/** 加入账号；开启注册时开始注册（随后报告成功）。返回 0 表示已加入。 */
	public int addProxyConfig(final ProxyConfig config) {
		if (config == null) return -1;
		proxyConfigs.add(config);
		if (config.registerEnabled()) {
			registrationState(config, RegistrationState.Progress, "Registration in progress");
			registrationState(config, RegistrationState.Ok, "Registration successful");
		}
		return 0;
	}

	public void clearProxyConfig() {
		proxyConfigs.clear();
		defaultProxyConfig = null;
	}

	public ProxyConfig[] getProxyConfigList() {
		return proxyConfigs.toArray(new ProxyConfig[0]);
	}

	public void setDefaultProxyConfig(ProxyConfig config) {
		defaultProxyConfig = config;
	}

	public ProxyConfig getDefaultProxyConfig() {
		return defaultProxyConfig;
	}

	private void registrationState(final ProxyConfig config, final RegistrationState state, final String message) {
		pending.add(new Runnable() {
			@Override
			public void run() {
				config.setState(state);
				for (CoreListenerStub l : listeners) {
					l.onRegistrationStateChanged(Core.this, config, state, message);
				}
			}
		});
	}

	// ------------------------------------------------------------ calls

	/** 呼叫 address：在默认账号已注册的域上由设备接听，否则以 Error、Released 结束。address 为 null 时返回 null。 */
	public Call inviteAddressWithParams(Address address, CallParams params) {
		if (address == null) return null;
		Call call = new Call(this, address, params == null ? createCallParams(null) : params);
		calls.add(call);
		callState(call, Call.State.OutgoingInit, "Starting outgoing call");
		ProxyConfig account = defaultProxyConfig;
		if (account != null && account.getState() == RegistrationState.Ok && account.getIdentityAddress() != null
				&& account.getIdentityAddress().getDomain().equalsIgnoreCase(address.getDomain())) {
			callState(call, Call.State.OutgoingProgress, "Outgoing call in progress");
			callState(call, Call.State.OutgoingRinging, "Remote ringing");
			callState(call, Call.State.Connected, "Connected");
			callState(call, Call.State.StreamsRunning, "Streams running");
		} else {
			callState(call, Call.State.Error, "Call failed: " + NO_ROUTE);
			callState(call, Call.State.Released, "Call released");
		}
		return call;
	}

	public Call getCurrentCall() {
		List<Call> list = new ArrayList<Call>(calls);
		return list.isEmpty() ? null : list.get(list.size() - 1);
	}

	public Call[] getCalls() {
		return calls.toArray(new Call[0]);
	}

	public int getCallsNb() {
		return calls.size();
	}

	/** 挂断全部通话。 */
	public void terminateAllCalls() {
		for (Call call : calls) {
			terminate(call);
		}
	}

	void terminate(Call call) {
		if (call.getState() == Call.State.End || call.getState() == Call.State.Released || !calls.contains(call)) return;
		callState(call, Call.State.End, "Call ended");
		callState(call, Call.State.Released, "Call released");
	}

	private void callState(final Call call, final Call.State state, final String message) {
		pending.add(new Runnable() {
			@Override
			public void run() {
				if (call.getState() == Call.State.Released) {
					return;
				}
				call.setState(state);
				if (state == Call.State.Released) {
					calls.remove(call);
				}
				for (CoreListenerStub l : listeners) {
					l.onCallStateChanged(Core.this, call, state, message);
				}
			}
		});
	}

	/** 以该通话当前参数为底的新参数；call 为 null 时是带视频、使用首选视频尺寸的默认参数。 */
	public CallParams createCallParams(Call call) {
		if (call != null) {
			return call.getCurrentParams();
		}
		return new CallParams(true, preferredVideoDefinition);
	}

	// ------------------------------------------------------------ video

	public VideoDefinition getPreferredVideoDefinition() {
		return preferredVideoDefinition;
	}

	/** 按名称设置首选视频尺寸：qcif、qvga、cif、vga、svga、720p、1080p；未知名称不改变。 */
	public void setPreferredVideoSizeByName(String name) {
		if (name == null) return;
		switch (name.toLowerCase(Locale.US)) {
		case "qcif":
			preferredVideoDefinition = new VideoDefinition(176, 144, "qcif");
			break;
		case "qvga":
			preferredVideoDefinition = new VideoDefinition(320, 240, "qvga");
			break;
		case "cif":
			preferredVideoDefinition = new VideoDefinition(352, 288, "cif");
			break;
		case "vga":
			preferredVideoDefinition = new VideoDefinition(640, 480, "vga");
			break;
		case "svga":
			preferredVideoDefinition = new VideoDefinition(800, 600, "svga");
			break;
		case "720p":
			preferredVideoDefinition = new VideoDefinition(1280, 720, "720p");
			break;
		case "1080p":
			preferredVideoDefinition = new VideoDefinition(1920, 1080, "1080p");
			break;
		default:
			break;
		}
	}

	public PayloadType[] getVideoPayloadTypes() {
		return videoPayloadTypes.clone();
	}

	public void setPreferredFramerate(float fps) {
		preferredFramerate = fps;
	}

	public float getPreferredFramerate() {
		return preferredFramerate;
	}

	public void setVideoPreset(String preset) {
		videoPreset = preset;
	}

	public String getVideoPreset() {
		return videoPreset;
	}

	public void setNativeVideoWindowId(Object windowId) {
		nativeVideoWindowId = windowId;
	}

	public Object getNativeVideoWindowId() {
		return nativeVideoWindowId;
	}

	public void setNativePreviewWindowId(Object windowId) {
		nativePreviewWindowId = windowId;
	}

	public Object getNativePreviewWindowId() {
		return nativePreviewWindowId;
	}
}
