package net.calronix.lazy.view;

/**
 * Observer of one key of BaseApplication's value cache; onChanged gets the new value.
 */
public abstract class AppValueObserver<T> {

    public String key;

    public void setKey(String key) {
        this.key = key;
    }

    public abstract void onChanged(T value);
}
