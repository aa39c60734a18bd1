/*
 * Same shape as AreaParent1 but wraps an AreaParent2ResultValue; the setter stores the given
 * reference unchanged.
 */
package com.quasalin.www.domain;

public class AreaParent2 extends RootJavaBean {
    private AreaParent2ResultValue resultValue;

    public AreaParent2ResultValue getResultValue() {
        return resultValue;
    }

    public void setResultValue(AreaParent2ResultValue resultValue) {
        this.resultValue = resultValue;
    }
}
