/*
 * Holds one row of the HistoryBean table as HistoryBeanSqlUtil reads and writes it. Each field
 * maps to one column, except that from and to are stored as fromText and toText.
 */
package com.zenmeza.ychelpanswer.Bean;

/**
 * One answered question: the question text (from) and the answer as AnswerBean JSON (to).
 */
public class HistoryBean {
    /**
     * The row's _id, filled by fromCursor and null for a bean not yet stored; toValues never
     * writes it, so SQLite assigns it on insert.
     */
    private Long id;
    /**
     * The unique key that BeanSqlUtil.add matches on: a bean with an existing historyID replaces
     * that row instead of adding one.
     */
    private String historyID;
    private String fromType;
    private String toType;
    private String from;
    private String to;
    private String time;

    public HistoryBean(Long id, String historyID, String fromType, String toType, String from, String to, String time) {
        this.id = id;
        this.historyID = historyID;
        this.fromType = fromType;
        this.toType = toType;
        this.from = from;
        this.to = to;
        this.time = time;
    }

    public String getHistoryID() {
        return historyID;
    }

    public String getFromType() {
        return fromType;
    }

    public String getToType() {
        return toType;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public String getTime() {
        return time;
    }
}
