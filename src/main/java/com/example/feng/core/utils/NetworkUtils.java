/*
 * Reads the device's connection type, first hardware address and first IPv4 address. Each method
 * works alone and returns a fixed fallback ("none" or an empty string) instead of throwing when
 * nothing is found or the interface list cannot be read.
 */
package com.example.feng.core.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * 网络信息
 */
public class NetworkUtils {

    /**
     * @return wifi、移动网络的子类型（如 LTE），无网络时为 none
     */
    public static String getNetType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A missing service, no active network, or a network that is not yet connected all report
        // "none".
        if (info == null || !info.isConnected()) return "none";
        if (info.getType() == ConnectivityManager.TYPE_WIFI) return "wifi";
        // Any other connected type reports its subtype name, e.g. LTE on a mobile network.
        return info.getSubtypeName();
    }

    /**
     * 第一个有硬件地址的网卡的MAC，没有时为空串
     */
    public static String getMac() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = ni.getHardwareAddress();
                // Interfaces without a hardware address are skipped, and the loop returns at the
                // first one that has one.
                if (mac == null || mac.length == 0) continue;
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    if (sb.length() > 0) sb.append(':');
                    // Each byte prints as two uppercase hex digits and the bytes are joined by
                    // colons, so six bytes give a 17-character string.
                    sb.append(String.format("%02X", b));
                }
                return sb.toString();
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 第一个非回环的IPv4地址，没有时为空串
     */
    public static String getIp() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    // Enumeration order decides which address wins; IPv6 and loopback addresses
                    // are passed over.
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return "";
    }
}
