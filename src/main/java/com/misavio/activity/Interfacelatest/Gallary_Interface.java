/*
 * Declares a callback whose onRemove method receives one int from the caller.
 */
package com.misavio.activity.Interfacelatest;

public interface Gallary_Interface {
    void onRemove(int Str);
}
