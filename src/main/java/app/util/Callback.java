/*
 * Lets a caller be told when some operation starts and finishes.
 */
package app.util;

public interface Callback {

    void onStart();

    void onFinish();
}
