package com.example.cleanappcoldmerge.com.agg.next.utils;

import java.util.Collection;

/**
 * Null-tolerant emptiness check: a null collection counts as empty, so callers need no separate
 * null test.
 */
public class CheckEmptyUtils {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
