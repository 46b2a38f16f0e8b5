/*
 * Click callback for list rows; it receives the adapter position and that row's item.
 */
package com.example.cleanappcoldmerge.ui.adapter;

public interface ItemClickListener<T> {
    void onItemClick(int position, T item);
}
