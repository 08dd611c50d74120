/*
 * Holds one integer constant, DEFAULT_VALUE, equal to 0.
 */
package app.playservices;

public final class ClientConstants extends AccountAccess.Base {
    public static final int DEFAULT_VALUE = 0;
}
