/*
 * Callback that hands an implementer the position of a clicked item.
 */
package com.quasalin.www.home.projects.listener;

public interface OnCollectionListener {
    void onClick(int position);
}
