/*
 * Declares an empty public class with no fields, methods or behaviour.
 */
package com.peltevo.carpooltaxi.driver;

public class DataBindingInfo {
}
