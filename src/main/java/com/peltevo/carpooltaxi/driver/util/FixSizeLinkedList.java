package com.peltevo.carpooltaxi.driver.util;

import java.util.LinkedList;

/**
 * A list that keeps only the newest limit elements: adding past the limit drops the oldest.
 */
public class FixSizeLinkedList<T> extends LinkedList<T> {
    private int limit;

    public FixSizeLinkedList(int limit) {
        this.limit = limit;
    }

    @Override
    public boolean add(T t) {
        super.add(t);
        trim();
        return true;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
        trim();
    }

    private void trim() {
        while (size() > Math.max(limit, 0)) {
            removeFirst();
        }
    }
}
