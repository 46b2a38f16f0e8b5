package com.example.cleanappcoldmerge.ui.interfaces;

/**
 * Description: fragment和Fragment之间通信
 */
public interface CleanGarbageFragmentCallBack {
    /**
     * 回调方法
     * @param garbageSize 垃圾大小
     */
    void GarbageSizeFragmentCallBack(long garbageSize);
}
