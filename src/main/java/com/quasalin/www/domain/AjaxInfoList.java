/*
 * Keeps its AjaxInfoListRv private behind a plain getter and setter; nothing is validated or
 * copied.
 */
package com.quasalin.www.domain;

public class AjaxInfoList extends RootJavaBean {
    private AjaxInfoListRv resultValue;

    public AjaxInfoListRv getResultValue() {
        return resultValue;
    }

    public void setResultValue(AjaxInfoListRv resultValue) {
        this.resultValue = resultValue;
    }
}
