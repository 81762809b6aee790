// Stand-in for android.arch.lifecycle 1.1.1's ViewModelProvider (not served by any registry): one ViewModel per class per store
package android.arch.lifecycle;

public class ViewModelProvider {

    private final ViewModelStore mStore;
    private final Factory mFactory;

    public ViewModelProvider(ViewModelStore store, Factory factory) {
        mStore = store;
        mFactory = factory;
    }

    /**
     * Local or anonymous classes pass here; the library throws.
     */
    public <T extends ViewModel> T get(Class<T> modelClass) {
        ViewModel vm = mStore.mMap.get(modelClass.getName());
        if (!modelClass.isInstance(vm)) {
            vm = mFactory.create(modelClass);
            mStore.mMap.put(modelClass.getName(), vm);
        }
        return modelClass.cast(vm);
    }

    public interface Factory {
        <T extends ViewModel> T create(Class<T> modelClass);
    }
}
