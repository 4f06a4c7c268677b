/*
 * Declares an empty class that holds no state and implements nothing.
 */
package com.lanlerio.map.core.impl;

public class GoogleMapView  {
}
