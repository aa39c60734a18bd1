/*
 * Static strings shared between screens; isCheck shows or hides the contract agree row.
 */
package com.quasalin.www.mine.myorder.orderTrack;

public class PassOnData {
    public static String orderNum="-1";
    public static String addAgreementStr="";
    //0:合同详情界面隐藏同意那一栏，1:显示
    public static String isCheck="";
}
