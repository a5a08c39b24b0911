/* Stand-in for the linphone SDK (SIP stack with native media, not rebuilt): one call of the Core. */
package org.linphone.core;

/**
 * 通话：对方地址、状态和当前参数。update 用新参数重新协商（这里直接采用）。
 */
public class Call {

	public enum State {
		Idle, IncomingReceived, OutgoingInit, OutgoingProgress, OutgoingRinging, Connected, StreamsRunning, Paused,
		Updating, Error, End, Released
	}

	private final Core core;
	private final Address remoteAddress;
	private volatile CallParams currentParams;
	private volatile State state = State.Idle;

	Call(Core core, Address remoteAddress, CallParams params) {
		this.core = core;
		this.remoteAddress = remoteAddress;
		this.currentParams = params.copy();
	}

	public Address getRemoteAddress() {
		return remoteAddress;
	}

	public State getState() {
		return state;
	}

	void setState(State state) {
		this.state = state;
	}

	public CallParams getCurrentParams() {
		return currentParams.copy();
	}

	/** 返回 0 表示成功。 */
	public int update(CallParams params) {
		if (params == null) return -1;
		currentParams = params.copy();
		return 0;
	}

	/** 挂断：状态依次变为 End、Released，并从 Core 的通话列表移除。 */
	public int terminate() {
		core.terminate(this);
		return 0;
	}
}
