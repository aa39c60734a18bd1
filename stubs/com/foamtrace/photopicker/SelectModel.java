// Stand-in for the foamtrace photo picker (com.foamtrace.photopicker.SelectModel): pick one image
// or several.
package com.foamtrace.photopicker;

public enum SelectModel {
    SINGLE,
    MULTI
}
