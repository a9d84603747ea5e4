/*
 * Plain holder for one time slot's start and end times, integer price fields, stock and tip texts.
 */
package com.peltevo.carpooltaxi.driver.bean;

public class TimeInfo {
    public int timeid;
    public String stime;
    public String etime;
    public int price;
    public int addprice;
    public String value;
    public int stock;
    public int gosoon;
    public int reprice;
    public String utip;
    public String addtip;
}
