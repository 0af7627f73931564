/*
 * Holds one row of the LibBean table, built by LibBeanSqlUtil.fromCursor and written by its
 * toValues. libID is the UNIQUE column that add() uses to decide between update and insert.
 */
package com.zenmeza.ychelpanswer.Bean;

/**
 * One entry of the question library.
 */
public class LibBean {
    /**
     * The row's _id, null until the bean is read back; toValues never writes it, so it cannot
     * change which row is saved.
     */
    private Long id;
    private String libName;
    private String libQuestion;
    private String libAnswer;
    private String libDetail;
    private String libType;
    private String libImg;
    /**
     * Key used by LibBeanSqlUtil.add and searchByID; two beans with the same libID share one row.
     */
    private String libID;

    public LibBean(Long id, String libName, String libQuestion, String libAnswer, String libDetail,
                   String libType, String libImg, String libID) {
        this.id = id;
        this.libName = libName;
        this.libQuestion = libQuestion;
        this.libAnswer = libAnswer;
        this.libDetail = libDetail;
        this.libType = libType;
        this.libImg = libImg;
        this.libID = libID;
    }

    public String getLibName() {
        return libName;
    }

    /**
     * The only setter: changing the name and saving the bean with add() updates the row with the
     * same libID in place, keeping its position in _id order.
     */
    public void setLibName(String libName) {
        this.libName = libName;
    }

    public String getLibQuestion() {
        return libQuestion;
    }

    public String getLibAnswer() {
        return libAnswer;
    }

    public String getLibDetail() {
        return libDetail;
    }

    public String getLibType() {
        return libType;
    }

    public String getLibImg() {
        return libImg;
    }

    public String getLibID() {
        return libID;
    }
}
