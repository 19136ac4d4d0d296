/*
 * Returns a 64-bit value from one shared SecureRandom; the value may be negative.
 */
package com.norvotro.vpn.common.util;

import java.security.SecureRandom;

public class RandomUtil {
    private static final SecureRandom random = new SecureRandom();

    public static long nextRandom() {
        return random.nextLong();
    }
}
