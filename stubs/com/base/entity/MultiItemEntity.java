// Small stand-in for BaseRecyclerViewAdapterHelper 2.x (com.base package), which is not on Maven Central.
package com.base.entity;

/**
 * A row of a multi-type adapter: its view type picks the layout registered with addItemType.
 */
public interface MultiItemEntity {
    int getItemType();
}
