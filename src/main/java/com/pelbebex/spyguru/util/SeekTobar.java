/*
 * Single-method callback passing one int to its implementer through Position.
 */
package com.pelbebex.spyguru.util;

public interface SeekTobar {
	public void Position(int sencond);
}
