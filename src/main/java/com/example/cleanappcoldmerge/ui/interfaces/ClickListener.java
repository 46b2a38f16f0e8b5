/*
 * Declares a one-method callback that receives an int count when invoked.
 */
package com.example.cleanappcoldmerge.ui.interfaces;

public interface ClickListener {
    void click(int function_count);
}
