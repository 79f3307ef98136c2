/*
 * Stand-in for android.arch.lifecycle's Observer, whose artifact the registry does not serve:
 * only what the support library calls.
 */
package android.arch.lifecycle;

public interface Observer<T> {
    void onChanged(T t);
}
