/*
 * Null-safe emptiness check: a null collection counts as empty, so callers need no separate null
 * test.
 */
package com.example.cleanappcoldmerge.common.commonutils;

import java.util.Collection;

public class CollectionUtils {

    public static boolean isNullOrEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
