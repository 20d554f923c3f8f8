/*
 * Callback taking an untyped result and an integer request code.
 */
package com.pelbebex.spyguru.ads;

public interface Idelegate   {
    void callBack(Object result, int requestCode);
}
