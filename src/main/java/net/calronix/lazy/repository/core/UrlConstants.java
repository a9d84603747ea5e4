/*
 * Declares an empty class with no constants, fields or methods.
 */
package net.calronix.lazy.repository.core;

public class UrlConstants {

}
