/*
 * Holds app-wide mutable static values that screens share without passing them.
 */
package com.example.cleanappcoldmerge.common.constant;

public class Constants {
    /** Time (System.currentTimeMillis) a page jump started; read to log how long the jump took. */
    public static long jumpStartTime;
}
