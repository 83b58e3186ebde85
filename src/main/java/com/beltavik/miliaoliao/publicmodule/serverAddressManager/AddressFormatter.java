/*
 * Normalizes a server address before a path is appended to it; for now it returns its input
 * unchanged, null included.
 */
package com.beltavik.miliaoliao.publicmodule.serverAddressManager;

/**
 * Format address.
 */
public class AddressFormatter {

    /**
     * 格式化地址，当前原样返回
     */
    public static String formatAddress(String serverAddress) {
        return serverAddress;
    }
}
