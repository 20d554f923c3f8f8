/*
 * Callback interface handing implementers an int id and a String name.
 */
package com.pelbebex.spyguru.util;

public interface OnItemClickListMusic {
    public void onData(int id, String name);
}
