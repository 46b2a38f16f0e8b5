/*
 * RxJava Consumer that accepts any emitted value and holds three values fixed by its constructor:
 * the home activity, an int trigger time and a scan-function config bean.
 */
package com.example.cleanappcoldmerge.ui.consumer;

import com.example.cleanappcoldmerge.ui.bean.ScanFunctionConfigBean;
import com.example.cleanappcoldmerge.ui.main.MobileHomeActivity;

import io.reactivex.functions.Consumer;

public class ScanFunctionConsumer implements Consumer<Object> {

    private MobileHomeActivity mobileHomeActivity ;
    private int inAppTriggerTime;
    private ScanFunctionConfigBean scanFunctionConfigBean;

    /**
     * Stores the three arguments exactly as given; none of them is checked for null.
     */
    public ScanFunctionConsumer(MobileHomeActivity mobileHomeActivity, int inAppTriggerTime, ScanFunctionConfigBean scanFunctionConfigBean) {
        this.mobileHomeActivity = mobileHomeActivity;
        this.inAppTriggerTime = inAppTriggerTime;
        this.scanFunctionConfigBean = scanFunctionConfigBean;
    }

    @Override
    public void accept(Object o) {

    }

}
