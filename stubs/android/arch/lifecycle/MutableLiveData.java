/*
 * Stand-in for android.arch.lifecycle's MutableLiveData, whose artifact the registry does not
 * serve: LiveData with its setters public.
 */
package android.arch.lifecycle;

public class MutableLiveData<T> extends LiveData<T> {
    @Override
    public void setValue(T value) {
        super.setValue(value);
    }

    @Override
    public void postValue(T value) {
        super.postValue(value);
    }
}
