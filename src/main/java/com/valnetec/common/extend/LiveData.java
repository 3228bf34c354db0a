/*
 * Keeps one value and tells a single observer when it changes: setValue compares old and new by
 * null checks and equals, and calls onChanged(old, new) only when they differ.
 */
package com.valnetec.common.extend;

public class LiveData<T> {

    private Observe observe;
    private T value;

    public interface Observe<T>{
        void onChanged(T oldValue, T newValue);
    }


    /**
     * A later call replaces the earlier observer.
     */
    public void observe(Observe observe){
        this.observe = observe;
    }

    public void setValue(T value) {
        if(observe!=null){
            if(this.value == null && value!=null){
                observe.onChanged(null, value);
            }else if(value == null && this.value!=null){
                observe.onChanged(this.value, null);
            }else if(this.value!=null && !this.value.equals(value)){
                observe.onChanged(this.value, value);
            }else if(value!=null && !value.equals(this.value)){
                observe.onChanged(this.value, value);
            }
        }
        // The value is stored after the callback, so getValue inside onChanged still returns the
        // old value.
        this.value = value;
    }

    public T getValue() {
        return value;
    }
}
