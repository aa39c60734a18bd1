/*
 * Extends RootJavaBean with a list of ResultValue items. The list is stored and returned by
 * reference.
 */
package com.quasalin.www.domain;

import java.util.List;

/**
 * 增票资质列表：resultValue 为该状态下的资质
 */
public class AuditPass extends RootJavaBean {
    private List<ResultValue> resultValue;

    public List<ResultValue> getResultValue() {
        return resultValue;
    }

    public void setResultValue(List<ResultValue> resultValue) {
        this.resultValue = resultValue;
    }
}
