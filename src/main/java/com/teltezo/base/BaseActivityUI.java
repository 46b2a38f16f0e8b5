/*
 * Steps BaseActivity.onCreate calls in order, inside one try block.
 */
package com.teltezo.base;

public interface BaseActivityUI {

    int getLayoutResource();

    void initView();

    void getData();

    void showDataView();
}
