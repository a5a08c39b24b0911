/*
 * Builds a per-device identifier by joining the Android ID with Build.SERIAL and hashing the
 * result into a lowercase hexadecimal MD5 string. It then checks that string against a fixed list.
 * getUniqueId passes its joined string to toMD5, and isManagerPhone calls getUniqueId again for
 * each comparison. The login dialogs send the same value to the server, so any change to how it is
 * built changes the id the server sees for every device.
 */
package com.zenbetia.xinao.safeLogin;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.security.MessageDigest;

public class DeviceUtils {

    /**
     * 获取设备的唯一标识，采用MD5加密算法
     */
    public static String getUniqueId(Context context) {

        // ANDROID_ID can come back null, and string concatenation then produces the text "null"
        // followed by the serial, so hashing still gets a non-null input.
        String androidID = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);

        // The two parts are joined with no separator, so ID "abc" with serial "123" and ID "abc1"
        // with serial "23" both give "abc123".
        String id = androidID + Build.SERIAL;

        try {
            // toMD5 catches its own exceptions and returns an empty string on failure, so the
            // value returned here is either a 32-character hex digest or that empty string.
            return toMD5(id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return id;
    }

    /**
     * 数据转为MD5加密
     *
     * @param text 待加密字符串
     * @return 加密后字符串
     */
    public static String toMD5(String text) {
        try {
            // 创建具有指定算法名称的信息摘要
            MessageDigest md = MessageDigest.getInstance("MD5");
            // 使用指定的字节数组对摘要进行最后更新，然后完成摘要计算
            byte[] digest = md.digest(text.getBytes());
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // 获取低八位有效值
                // Java int 占4字节 32 bit
                int i = b & 0xff;
                // 将整数转化为16进制
                String hexString = Integer.toHexString(i);
                // Integer.toHexString drops leading zeros, so 0x0a gives "a"; the padding keeps
                // every byte at two characters, and the 16-byte MD5 digest always becomes 32
                // characters.
                if (hexString.length() < 2) {
                    // 如果是一位的话，补0
                    sb.append(0);
                }
                sb.append(hexString);
            }
            return sb.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Failures are reported only through printStackTrace, so callers cannot tell a failed
        // digest apart from a result by an exception.
        return "";
    }

    /**
     * 判断是否是领导手机
     */
    public static boolean isManagerPhone(Context context) {
        // Returns true when the hashed device id equals any listed digest; each || operand
        // recomputes getUniqueId, and evaluation stops at the first match.
        return
                DeviceUtils.getUniqueId(context).equals("f84f6dde490a9ed9b172abe953e0a4de") ||
                        DeviceUtils.getUniqueId(context).equals("df3462e200f0f8a54881bc68a87abf56") ||
                        DeviceUtils.getUniqueId(context).equals("907d3dd1fc1177e1d336577ba1fda78d") ||
                        DeviceUtils.getUniqueId(context).equals("6f29a351bc47d86e957fb0c614eae8fa") ||
                        DeviceUtils.getUniqueId(context).equals("465c1b08705f7ac8f8e9728a5c5240de") ||
                        DeviceUtils.getUniqueId(context).equals("c49d6543f453028d3d6268bfc8d94fcc") ||
                        DeviceUtils.getUniqueId(context).equals("8f1f75bc633a9c9b8691604efb8e235c") ||
                        DeviceUtils.getUniqueId(context).equals("73ede655af5a108e96314a5723054ef8") ||
                        DeviceUtils.getUniqueId(context).equals("dd562db0bde2d0b04d326bcc4d594f4d") ||
                        DeviceUtils.getUniqueId(context).equals("467dbc4a01bef4656e86d932c53ee13e") ||
                        DeviceUtils.getUniqueId(context).equals("0ead37ae1463336cfa983dbed5e5344b") ||
                        DeviceUtils.getUniqueId(context).equals("b1b764679f2c2b9d8c8930344697337d") ||
                        DeviceUtils.getUniqueId(context).equals("71f7d726cb5e104c363f8db899a66d0a") ||
                        DeviceUtils.getUniqueId(context).equals("d8f0f5ce559d524d603ea334516fa6b9") ||
                        DeviceUtils.getUniqueId(context).equals("adb3765ba72cd7810747db2f4a27f63e") ||
                        DeviceUtils.getUniqueId(context).equals("74fefc2bdb85792678aa2361d57465f3") ||
                        DeviceUtils.getUniqueId(context).equals("d7686a683bcbce8bf63eb142fa1342e7") ||
                        DeviceUtils.getUniqueId(context).equals("af49b5027b2c34b539a9eae3176f2a23") ||
                        DeviceUtils.getUniqueId(context).equals("ec913b1622398a165d010607c945fc5e") ||
                        DeviceUtils.getUniqueId(context).equals("56f88505a1b9a617882a46cc5781d39e") ||
                        DeviceUtils.getUniqueId(context).equals("7f327a275af36b1f1949ab7a7020a94c") ||
                        DeviceUtils.getUniqueId(context).equals("f28fe794295eb1c69c3ca28f2de1c72f");
    }
}
