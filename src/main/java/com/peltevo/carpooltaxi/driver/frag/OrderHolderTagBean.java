/*
 * Carries a list position and a flag, false by default in the one-argument constructor, as a view
 * tag.
 */
package com.peltevo.carpooltaxi.driver.frag;

public class OrderHolderTagBean {
    public int position;
    public boolean isfromlock;

    public OrderHolderTagBean(int position, boolean isfromlock) {
        this.position = position;
        this.isfromlock = isfromlock;
    }

    public OrderHolderTagBean(int position) {
        this.position = position;
    }
}
