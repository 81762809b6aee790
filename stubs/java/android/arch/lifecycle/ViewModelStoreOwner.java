// Stand-in for android.arch.lifecycle 1.1.1's ViewModelStoreOwner (not served by any registry)
package android.arch.lifecycle;

public interface ViewModelStoreOwner {
    ViewModelStore getViewModelStore();
}
