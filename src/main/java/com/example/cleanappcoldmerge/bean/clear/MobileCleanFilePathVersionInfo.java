/*
 * Holder for the version row of the path list; CleanPathSchema seeds that row with its schema
 * version, 1.
 */
package com.example.cleanappcoldmerge.bean.clear;

/**
 * Version of the shipped clean-path list (table verCodeInfo).
 */
public class MobileCleanFilePathVersionInfo {
    private long id;
    private int verCode;

    public void setId(long id) {
        this.id = id;
    }

    public void setVerCode(int verCode) {
        this.verCode = verCode;
    }
}
