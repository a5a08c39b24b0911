/* Stand-in for the Hikvision VMSNetSDK (camera platform SDK, not rebuilt): login and camera queries answered from what the app passes, with no platform behind it. */
package com.hikvision.vmsnetsdk;

import android.text.TextUtils;

import com.hikvision.vmsnetsdk.netLayer.msp.deviceInfo.DeviceInfo;

import java.net.URI;
import java.util.ArrayList;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 监控平台接口。本替身后面没有监控平台：
 * <ul>
 * <li>login：地址、用户名、密码都不为空时签发一个会话，网关地址取自传入的服务器地址和域名；</li>
 * <li>getCameraInfoEx / getDeviceInfo：会话有效时，用传入的监控点编号填写（监控点即其设备，本级，没有已知的录像位置）；</li>
 * <li>录像查询：没有平台录像可查，返回 false，错误码 ERROR_NO_RECORD。</li>
 * </ul>
 */
public class VMSNetSDK {

	public static final int ERROR_NONE = 0;
	public static final int ERROR_PARAM = 1;
	public static final int ERROR_SESSION = 2;
	public static final int ERROR_NO_RECORD = 3;

	private static final VMSNetSDK INSTANCE = new VMSNetSDK();

	/** 已签发的会话 → 登录用户。 */
	private final Map<String, String> sessions = new ConcurrentHashMap<String, String>();
	private volatile int lastErrorCode;

	private VMSNetSDK() {
	}

	public static VMSNetSDK getInstance() {
		return INSTANCE;
	}

	public int getLastErrorCode() {
		return lastErrorCode;
	}

	/**
	 * 登录。成功时填写 servInfo（会话编号、用户、服务器地址、网关地址）。
	 *
	 * @param servAddr      服务器地址，如 http://10.0.0.5:8080 或 10.0.0.5
	 * @param domainAddress 服务器域名或 IP（不含协议和端口），为空时从 servAddr 取
	 */
	public boolean login(String servAddr, String userName, String password, String macAddress, ServInfo servInfo,
			String domainAddress) {
		if (TextUtils.isEmpty(servAddr) || TextUtils.isEmpty(userName) || TextUtils.isEmpty(password) || servInfo == null) {
			lastErrorCode = ERROR_PARAM;
			return false;
		}
		String host = domainAddress;
		int port = 80;
		try {
			URI uri = URI.create(servAddr.contains("://") ? servAddr : "http://" + servAddr);
			if (TextUtils.isEmpty(host)) {
				host = uri.getHost();
			}
			if (uri.getPort() > 0) {
				port = uri.getPort();
			}
		} catch (IllegalArgumentException e) {
			if (TextUtils.isEmpty(host)) {
				lastErrorCode = ERROR_PARAM;
				return false;
			}
		}
		String session = UUID.randomUUID().toString().replace("-", "");
		sessions.put(session, userName);
		servInfo.setSessionID(session);
		servInfo.setUserName(userName);
		servInfo.setServerAddress(servAddr);
		servInfo.setMagServer(new MagServer(host, port));
		lastErrorCode = ERROR_NONE;
		return true;
	}

	private boolean checkSession(String sessionId) {
		if (sessionId == null || !sessions.containsKey(sessionId)) {
			lastErrorCode = ERROR_SESSION;
			return false;
		}
		return true;
	}

	/** 会话有效时用 cameraId 填写监控点详情。 */
	public boolean getCameraInfoEx(String servAddr, String sessionId, String cameraId, CameraInfoEx cameraInfoEx) {
		if (!checkSession(sessionId)) return false;
		if (TextUtils.isEmpty(cameraId) || cameraInfoEx == null) {
			lastErrorCode = ERROR_PARAM;
			return false;
		}
		cameraInfoEx.setId(cameraId);
		cameraInfoEx.setDeviceId(cameraId);
		cameraInfoEx.setCascadeFlag(0);
		cameraInfoEx.setRecordPos(new ArrayList<Integer>());
		lastErrorCode = ERROR_NONE;
		return true;
	}

	/** 会话有效时用 deviceId 填写设备信息。 */
	public boolean getDeviceInfo(String servAddr, String sessionId, String deviceId, DeviceInfo deviceInfo) {
		if (!checkSession(sessionId)) return false;
		if (TextUtils.isEmpty(deviceId) || deviceInfo == null) {
			lastErrorCode = ERROR_PARAM;
			return false;
		}
		deviceInfo.setDeviceID(deviceId);
		lastErrorCode = ERROR_NONE;
		return true;
	}

	/** 按绝对时间查询录像；没有平台录像可查，recordInfo 保持为空并返回 false。 */
	public boolean queryCameraRecord(String magHttpRequestAddrHead, String sessionId, String cameraId, String recordType,
			String recordPos, ABS_TIME startTime, ABS_TIME endTime, RecordInfo recordInfo) {
		if (!checkSession(sessionId)) return false;
		if (recordInfo != null) recordInfo.recSegmentList.clear();
		lastErrorCode = ERROR_NO_RECORD;
		return false;
	}

	/** 级联平台的录像查询（时间为 yyyyMMdd'T'HHmmss'Z' 文本）；同样没有录像可查。 */
	public boolean queryNcgCameraRecord(String magHttpRequestAddrHead, String sessionId, String cameraId, int recordType,
			int recordPos, String beginTime, String endTime, RecordInfo recordInfo) {
		if (!checkSession(sessionId)) return false;
		if (recordInfo != null) recordInfo.recSegmentList.clear();
		lastErrorCode = ERROR_NO_RECORD;
		return false;
	}
}
