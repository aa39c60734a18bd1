/*
 * Data holder for one page of case entries. It keeps the list reference it is given and returns
 * that same reference.
 */
package com.quasalin.www.domain;

import java.util.List;

/**
 * 案例列表json下的resultValue：一页案例
 */
public class AjaxInfoListRv {
    // 本页的案例
    private List<AjaxInfoListRvList> list;

    public List<AjaxInfoListRvList> getList() {
        return list;
    }

    public void setList(List<AjaxInfoListRvList> list) {
        this.list = list;
    }
}
