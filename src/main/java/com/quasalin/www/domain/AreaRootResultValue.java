/*
 * Stores the caller's List<AreaRoot> reference unchanged, so later edits to that list show through
 * the getter.
 */
package com.quasalin.www.domain;

import java.util.List;

public class AreaRootResultValue extends RootJavaBean {
    private List<AreaRoot> resultValue;

    public List<AreaRoot> getResultValue() {
        return resultValue;
    }

    public void setResultValue(List<AreaRoot> resultValue) {
        this.resultValue = resultValue;
    }
}
