/*
 * Stand-in for android.arch.lifecycle's ViewModel, whose artifact the registry does not serve:
 * state that outlives a configuration change, cleared with its store.
 */
package android.arch.lifecycle;

public abstract class ViewModel {
    protected void onCleared() {
    }
}
