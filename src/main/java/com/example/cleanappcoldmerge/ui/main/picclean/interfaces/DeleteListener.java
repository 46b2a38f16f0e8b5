/*
 * Callback that receives the int position of an item to delete.
 */
package com.example.cleanappcoldmerge.ui.main.picclean.interfaces;

public interface DeleteListener {
    void delete(int position);
}
