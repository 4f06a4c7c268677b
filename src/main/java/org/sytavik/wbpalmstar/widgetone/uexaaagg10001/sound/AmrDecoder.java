/*
 * Binds the native AMR decoder in amr-codec: init returns a state handle that decode and exit
 * take.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.sound;

public class AmrDecoder{
    /**
     * android一般用的是AMR_NB
     */
    public static native long init();
    public static native void decode(long state,byte[] input, short[] output);
    public static native void exit(long state);
    static {
        System.loadLibrary("amr-codec");
    }
}
