package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core;

import android.net.Uri;

import java.util.Map;

/**
 * The host of a fragment, told what happens in it.
 */
public interface OnFragmentInteractionListener {

    void onFragmentInteraction(Uri uri);

    void onFragmentInteraction(String tag, String action, Map<String, Object> params);

    Map<String, Object> getFragmentParams(String tag, String action);
}
