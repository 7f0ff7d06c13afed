/*
 * Callback for a tapped list row, receiving the row's data item and its adapter position.
 */
package com.pelritec.cloud2;

public interface OnItemClickListener<T> {
    void onItemClick(T data, int position);
}
