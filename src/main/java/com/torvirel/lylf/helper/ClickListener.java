/*
 * Receives taps and long presses on an item at a given position.
 */
package com.torvirel.lylf.helper;

import android.view.View;

public interface ClickListener {
    void onClick(View view, int position);
    void onLongClick(View view, int position);
}
