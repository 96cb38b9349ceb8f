package com.lorratia.cjson.peripheral;

import java.nio.charset.StandardCharsets;

public class PeripheralCrypto {
    static {
        // Decode the native library name
        byte[] encryptedLib = new byte[]{};
        byte[] xorKey = new byte[]{};

        int eLen = encryptedLib.length;
        int kLen = xorKey.length;

        for (int i = 0, j = 0; i < eLen; i++, j++) {
            if (j >= kLen) j = 0;
            encryptedLib[i] ^= xorKey[j];
        }

        System.loadLibrary(new String(encryptedLib, StandardCharsets.UTF_8));
    }

    public static native byte[] CFF(byte[] cfg);

    public static native byte[] CFF(String name, byte[] cfg);

    public static native byte[] CN();

    public static native byte[] CN(String name);

    public static native byte[] CF();

    public static native byte[] CF(String cfg);
}
