package com.car.photoeditor.callbacks;

// Callback without arguments or result
public interface Callback {
    /**
     * Implementations must carry any state they need themselves, because invoke receives nothing.
     */
    void invoke();
}
