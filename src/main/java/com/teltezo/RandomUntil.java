/*
 * Draws random integers from one shared Random.
 */
package com.teltezo;

import java.util.Random;

public class RandomUntil {
    private static final Random RANDOM = new Random();

    /** A random number from min to max, both included. */
    public static int getNum(int min, int max) {
        // e.g. getNum(3, 5) calls nextInt(3) and returns 3, 4 or 5; a max below min makes nextInt
        // throw.
        return min + RANDOM.nextInt(max - min + 1);
    }
}
