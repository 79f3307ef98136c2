/*
 * Stand-in for android.arch.lifecycle's ViewModelProvider, whose artifact the registry does not
 * serve: gives the store's view model of a class, made by the factory the first time.
 */
package android.arch.lifecycle;

public class ViewModelProvider {
    public interface Factory {
        <T extends ViewModel> T create(Class<T> modelClass);
    }

    private final ViewModelStore store;
    private final Factory factory;

    public ViewModelProvider(ViewModelStore store, Factory factory) {
        this.store = store;
        this.factory = factory;
    }

    public <T extends ViewModel> T get(Class<T> modelClass) {
        String key = ViewModelProvider.class.getName() + ":" + modelClass.getName();
        ViewModel viewModel = store.get(key);
        if (modelClass.isInstance(viewModel)) {
            return modelClass.cast(viewModel);
        }
        T created = factory.create(modelClass);
        store.put(key, created);
        return created;
    }
}
