/* Stand-in for the Umeng analytics SDK (analytics service, not rebuilt; the served AAR's classes fail the JVM verifier): the signed-in profile is kept on the device, nothing is sent. */
package com.umeng.analytics;

public class MobclickAgent {

    private static String profileId;

    /** 统计的用户账号（登录时） */
    public static void onProfileSignIn(String id) {
        profileId = id;
    }

    /** 账号登出 */
    public static void onProfileSignOff() {
        profileId = null;
    }
}
