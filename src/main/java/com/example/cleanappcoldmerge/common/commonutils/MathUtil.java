/*
 * One shared Random serves inclusive ranges. For example, min 3 and max 5 gives nextInt(3), so 3,
 * 4 or 5.
 */
package com.example.cleanappcoldmerge.common.commonutils;

import java.util.Random;

public class MathUtil {
    private static final Random sRandom = new Random();

    /** A random int from min to max, both included. */
    public static int getRandomNumber(int min, int max) {
        // If max is below min the bound is zero or negative, and nextInt throws
        // IllegalArgumentException.
        return min + sRandom.nextInt(max - min + 1);
    }
}
