/*
 * Declares TokenManager as an empty class with no fields, methods or behaviour.
 */
package net.calronix.lazy.repository;

public class TokenManager {

}
