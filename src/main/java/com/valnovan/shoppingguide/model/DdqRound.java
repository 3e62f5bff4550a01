/*
 * Holds a flash-sale round as the server sends it. It has only getters, so Gson fills the fields
 * from the ddq/rounds answer by their names.
 */
package com.valnovan.shoppingguide.model;

/**
 * A flash-sale round: its id, its start time and its state.
 */
public class DdqRound {
    private int id;
    private String time;
    private String state;
    /**
     * 1 for the round in progress.
     */
    private int current;

    public int getId() {
        return id;
    }

    public String getTime() {
        return time;
    }

    public String getState() {
        return state;
    }

    /**
     * Any value other than 1, including the 0 left when the field is missing, means the round is
     * not the current one.
     */
    public boolean isCurrent() {
        return current == 1;
    }
}
