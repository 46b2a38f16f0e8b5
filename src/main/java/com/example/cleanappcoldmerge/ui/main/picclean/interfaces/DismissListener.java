/*
 * Callback that receives the int position tied to a dismiss action.
 */
package com.example.cleanappcoldmerge.ui.main.picclean.interfaces;

public interface DismissListener {
    void dismiss(int position);
}
