/*
 * Holds three integer counts, labelled bad, common and good, through plain getters and setters
 * with no validation; a count that is never set reads as 0.
 */
package com.symenex.technical.road.model.bean;

public class CommentInfo {
    private int num_bad;
    private int num_common;
    private int num_good;

    public int getNum_bad() {
        return num_bad;
    }

    public void setNum_bad(int num_bad) {
        this.num_bad = num_bad;
    }

    public int getNum_common() {
        return num_common;
    }

    public void setNum_common(int num_common) {
        this.num_common = num_common;
    }

    public int getNum_good() {
        return num_good;
    }

    public void setNum_good(int num_good) {
        this.num_good = num_good;
    }
}
