/*
 * Callback contract that asks the implementer to show a dialog for the item at a given position.
 */
package com.quasalin.www.mine.mycollections.listener;

public interface OnShareListener {
    void showDialog(int position);

}
