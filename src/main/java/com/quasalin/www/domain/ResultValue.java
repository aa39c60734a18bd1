/*
 * Bean for a company's tax and bank details: id, name, taxpayer code, registered address and
 * phone, bank and account, four image fields, update time, state, verification content and user.
 * Each private field sits behind a plain getter and setter pair with no checks, so any value,
 * including null, is accepted. toString prints every field in declaration order.
 */
package com.quasalin.www.domain;

import java.io.Serializable;

/**
 * Implements Serializable, so instances can go through Java serialization because every field is
 * an int or a String.
 */
public class ResultValue implements Serializable {

    private int id;
    private String companyName;
    private String taxPayerCode;
    private String registerAddress;
    private String registerMobile;
    private String bank;
    private String bankAccount;
    /**
     * The four image fields are plain strings that pass through unchanged.
     */
    private String taxRegisterImg;
    private String taxpayercertificateImg;
    private String bankPermitImg;
    private String vatAuthImg;
    private String updateTime;
    /**
     * state is a string here, so checks against a numeric code must parse it or compare it as
     * text.
     */
    private String state;
    private String verifyContent;
    /**
     * user is held as a plain string, not a nested object.
     */
    private String user;

    public int getId() {
        return id;
    }

    /**
     * Setters store whatever they receive, without trimming or validation.
     */
    public void setId(int id) {
        this.id = id;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getTaxPayerCode() {
        return taxPayerCode;
    }

    public void setTaxPayerCode(String taxPayerCode) {
        this.taxPayerCode = taxPayerCode;
    }

    public String getRegisterAddress() {
        return registerAddress;
    }

    public void setRegisterAddress(String registerAddress) {
        this.registerAddress = registerAddress;
    }

    public String getRegisterMobile() {
        return registerMobile;
    }

    public void setRegisterMobile(String registerMobile) {
        this.registerMobile = registerMobile;
    }

    public String getBank() {
        return bank;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public String getBankAccount() {
        return bankAccount;
    }

    public void setBankAccount(String bankAccount) {
        this.bankAccount = bankAccount;
    }

    public String getTaxRegisterImg() {
        return taxRegisterImg;
    }

    public void setTaxRegisterImg(String taxRegisterImg) {
        this.taxRegisterImg = taxRegisterImg;
    }

    public String getTaxpayercertificateImg() {
        return taxpayercertificateImg;
    }

    public void setTaxpayercertificateImg(String taxpayercertificateImg) {
        this.taxpayercertificateImg = taxpayercertificateImg;
    }

    public String getBankPermitImg() {
        return bankPermitImg;
    }

    public void setBankPermitImg(String bankPermitImg) {
        this.bankPermitImg = bankPermitImg;
    }

    public String getVatAuthImg() {
        return vatAuthImg;
    }

    public void setVatAuthImg(String vatAuthImg) {
        this.vatAuthImg = vatAuthImg;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getVerifyContent() {
        return verifyContent;
    }

    public void setVerifyContent(String verifyContent) {
        this.verifyContent = verifyContent;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    @Override
    public String toString() {
        // Builds the text by string concatenation, so a null field prints as null inside its
        // quotes; for example, id 7 and companyName "X" with the rest null begins
        // ResultValue{id=7, companyName='X', taxPayerCode='null', and continues the same way to
        // user.
        return "ResultValue{" +
                "id=" + id +
                ", companyName='" + companyName + '\'' +
                ", taxPayerCode='" + taxPayerCode + '\'' +
                ", registerAddress='" + registerAddress + '\'' +
                ", registerMobile='" + registerMobile + '\'' +
                ", bank='" + bank + '\'' +
                ", bankAccount='" + bankAccount + '\'' +
                ", taxRegisterImg='" + taxRegisterImg + '\'' +
                ", taxpayercertificateImg='" + taxpayercertificateImg + '\'' +
                ", bankPermitImg='" + bankPermitImg + '\'' +
                ", vatAuthImg='" + vatAuthImg + '\'' +
                ", updateTime='" + updateTime + '\'' +
                ", state='" + state + '\'' +
                ", verifyContent='" + verifyContent + '\'' +
                ", user='" + user + '\'' +
                '}';
    }
}
