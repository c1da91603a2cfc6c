/*
 * Stand-in for the vendor's native GFDCrypt library (com.treeefinance.gfdcryptlib, not served
 * here). Its cipher and key live in a native library that can't be had, so this stand-in does
 * not encrypt: a (encrypt) and b (decrypt) return their argument, which keeps the callers'
 * round trip (stored keys and values read back as written) intact.
 */
package com.treeefinance.gfdcryptlib;

public final class GFDCrypt {
    private GFDCrypt() {
    }

    public static String a(String plain) {
        return plain;
    }

    public static String b(String cipher) {
        return cipher;
    }
}
