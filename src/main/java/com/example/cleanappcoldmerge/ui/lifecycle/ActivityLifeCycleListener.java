package com.example.cleanappcoldmerge.ui.lifecycle;

/**
 * <pre>
 *     desc   : Activity的生命周期监听接口
 * </pre>
 */
public interface ActivityLifeCycleListener {

    /**
     * 热启动预处理
     */
    void onPreAppStartHot();

    /**
     * 应用热启动
     */
    void onAppStartHot();

    /**
     * 应用从前台切换到后台
     */
    void onAppBack();

}
