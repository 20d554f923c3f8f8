/*
 * Declares an empty interface, so implementing it adds no methods.
 */
package com.pelbebex.spyguru.util;

public interface ClikBack {
}
