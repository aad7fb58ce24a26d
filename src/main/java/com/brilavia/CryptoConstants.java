/*
 * Mutable shared numbers; blockSize is computed once as 28 - 3 = 25, so reassigning ivLength later
 * leaves it unchanged.
 */
package com.brilavia;

public class CryptoConstants {

    public static int ivLength = 28;
    public static int keyBits = 32*8;
    public static int blockSize = ivLength - 3;
    public static int tagLength = 3 * 8;
    public static int maxAttempts = 100;
    public static int payloadLength = 55;
    public static int paddingSize = 16;
}
