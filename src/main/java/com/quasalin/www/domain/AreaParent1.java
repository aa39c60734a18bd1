/*
 * Keeps an AreaParent1ResultValue private behind a plain getter and setter, with no validation or
 * copying.
 */
package com.quasalin.www.domain;

public class AreaParent1 extends RootJavaBean {
    private AreaParent1ResultValue resultValue;

    public AreaParent1ResultValue getResultValue() {
        return resultValue;
    }

    public void setResultValue(AreaParent1ResultValue resultValue) {
        this.resultValue = resultValue;
    }
}
