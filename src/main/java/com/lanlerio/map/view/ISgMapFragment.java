/*
 * Empty interface with no methods, so implementing it adds only the type.
 */
package com.lanlerio.map.view;

public interface  ISgMapFragment {
}
