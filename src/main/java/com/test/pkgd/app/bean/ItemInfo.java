/*
 * Mutable holder of twelve string values, each with a plain getter and setter, plus two extra
 * read-only accessors that return the first and second values.
 */
package com.test.pkgd.app.bean;

public class ItemInfo {
    /**
     * Fields start as empty strings, so their getters return non-null values until a setter stores
     * null; no setter checks for null.
     */
    private String textA = "";
    private String textB = "";
    private String textC = "";
    private String textD = "";
    private String textE = "";
    private String textF = "";
    /**
     * Unlike every other field, this one has no initializer, so getTextG returns null until
     * setTextG is called.
     */
    private String textG;
    private String textH = "";
    private String textI = "";
    private String textJ = "";
    private String textK = "";
    private String textL = "";

    /**
     * Reads the same field as getTextA, so setTextA changes what this returns; it has no setter of
     * its own.
     */
    public String getUserId() { return textA; }

    /**
     * Reads the same field as getTextB, so setTextB changes what this returns.
     */
    public String getUserName() { return textB; }

    public String getTextA() {
        return textA;
    }

    public void setTextA(String textA) {
        this.textA = textA;
    }

    public String getTextB() {
        return textB;
    }

    public void setTextB(String textB) {
        this.textB = textB;
    }

    public String getTextC() {
        return textC;
    }

    public void setTextC(String textC) {
        this.textC = textC;
    }

    public String getTextD() {
        return textD;
    }

    public void setTextD(String textD) {
        this.textD = textD;
    }

    public String getTextE() {
        return textE;
    }

    public void setTextE(String textE) {
        this.textE = textE;
    }

    public String getTextF() {
        return textF;
    }

    public void setTextF(String textF) {
        this.textF = textF;
    }

    public String getTextG() {
        return textG;
    }

    public void setTextG(String textG) {
        this.textG = textG;
    }

    public String getTextH() {
        return textH;
    }

    public void setTextH(String textH) {
        this.textH = textH;
    }

    public String getTextI() {
        return textI;
    }

    public void setTextI(String textI) {
        this.textI = textI;
    }

    public String getTextJ() {
        return textJ;
    }

    public void setTextJ(String textJ) {
        this.textJ = textJ;
    }

    public String getTextK() {
        return textK;
    }

    public void setTextK(String textK) {
        this.textK = textK;
    }

    public String getTextL() {
        return textL;
    }

    /**
     * Like every other setter here, this stores the given reference as is, without validation.
     */
    public void setTextL(String textL) {
        this.textL = textL;
    }
}
