// Stand-in for android.arch.lifecycle 1.1.1's LiveData (not served by any registry), the members support-fragment 28 uses
package android.arch.lifecycle;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class LiveData<T> {

    private final Map<Observer<? super T>, Wrapper> mObservers = new LinkedHashMap<>();
    private T mData;
    private int mVersion = -1;
    private int mActiveCount;

    public void observe(LifecycleOwner owner, Observer<? super T> observer) {
        if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED || mObservers.containsKey(observer)) {
            return;
        }
        Wrapper wrapper = new Wrapper(owner, observer);
        mObservers.put(observer, wrapper);
        owner.getLifecycle().addObserver(wrapper);
    }

    public void removeObserver(Observer<? super T> observer) {
        Wrapper wrapper = mObservers.remove(observer);
        if (wrapper != null) {
            wrapper.owner.getLifecycle().removeObserver(wrapper);
            wrapper.setActive(false);
        }
    }

    public T getValue() {
        return mData;
    }

    public boolean hasActiveObservers() {
        return mActiveCount > 0;
    }

    /**
     * Unlike the library, which throws IllegalStateException off the main thread, this stub never
     * checks the calling thread.
     */
    protected void setValue(T value) {
        mVersion++;
        mData = value;
        for (Wrapper wrapper : new ArrayList<>(mObservers.values())) {
            wrapper.considerNotify();
        }
    }

    /**
     * Every post runs its own setValue here, whereas the library keeps only the latest pending
     * value, so posts made before the main looper runs deliver just the last.
     */
    protected void postValue(final T value) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                setValue(value);
            }
        });
    }

    protected void onActive() {
    }

    protected void onInactive() {
    }

    private class Wrapper implements GenericLifecycleObserver {

        final LifecycleOwner owner;
        final Observer<? super T> observer;
        boolean active;
        int version = -1;

        Wrapper(LifecycleOwner owner, Observer<? super T> observer) {
            this.owner = owner;
            this.observer = observer;
        }

        @Override
        public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
            Lifecycle.State state = owner.getLifecycle().getCurrentState();
            if (state == Lifecycle.State.DESTROYED) {
                removeObserver(observer);
            } else {
                setActive(state.isAtLeast(Lifecycle.State.STARTED));
            }
        }

        void setActive(boolean nowActive) {
            if (nowActive == active) {
                return;
            }
            active = nowActive;
            mActiveCount += active ? 1 : -1;
            if (active && mActiveCount == 1) {
                onActive();
            } else if (!active && mActiveCount == 0) {
                onInactive();
            }
            considerNotify();
        }

        void considerNotify() {
            if (active && version < mVersion) {
                version = mVersion;
                observer.onChanged(mData);
            }
        }
    }
}
