/*
 * Shared MMKV key for the coin total, a duration in milliseconds and the coin cap.
 */
package com.teltezo.base;

public class PlayBaseConstant {
    public static final String PLAY_TWO_TOTAL_COIN = "play_two_total_coin_key";

    public static final long PLAY_TWO_ACTIVITY_DURATION = 30* 60 * 1000L;  //三十分钟

    public static final int PLAY_TOTAL_COIN = 100 ;
}
