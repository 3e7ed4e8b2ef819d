/*
 * Marker interface with no methods for implementers to supply.
 */
package com.welvonor.interficie;

public interface exercici {
}
