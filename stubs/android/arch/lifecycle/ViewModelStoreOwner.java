/*
 * Stand-in for android.arch.lifecycle's ViewModelStoreOwner, whose artifact the registry does not
 * serve.
 */
package android.arch.lifecycle;

public interface ViewModelStoreOwner {
    ViewModelStore getViewModelStore();
}
