// Stand-in for android.arch.lifecycle 1.1.1's Observer (not served by any registry), as support-fragment 28 uses it
package android.arch.lifecycle;

public interface Observer<T> {
    void onChanged(T t);
}
