/*
 * Builds a repeatable UUID string: the hash of six joined Build fields gives the high 64 bits, and
 * the fingerprint's hash gives the low 64 bits.
 */
package com.ixrelin.wallet.util;

import android.os.Build;

import java.util.UUID;

/**
 * 设备标识：由设备的固定信息算出，同一台设备每次相同
 */
public class DeviceUtils {

    public static String getDeviceId() {
        String info = Build.BOARD + Build.BRAND + Build.DEVICE + Build.MANUFACTURER + Build.MODEL + Build.PRODUCT;
        return new UUID(info.hashCode(), String.valueOf(Build.FINGERPRINT).hashCode()).toString();
    }
}
