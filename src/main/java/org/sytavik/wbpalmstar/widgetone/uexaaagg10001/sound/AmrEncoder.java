package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.sound;

public class AmrEncoder {
    /**
     * Enum for Bit rate for AMR_NB
     *
     */
    public enum Mode {
        /**
         * AMR-NB bit rates, from 4.75 to 12.2 kbit/s.
         */
        MR475, MR515, MR59, MR67, MR74, MR795, MR102, MR122, MRDTX, N_MODES
    }

    /**
     * 初始化Encoder
     * @param dtx DTX mode on/off
     */
    public static native void init(int dtx);
    /**
     * @param amr out
     */
    public static native int encode(int mode, short[] pcm, byte[] amr);
    public static native void exit();
    public static native void reset();
    static {
        // This is the same library AmrDecoder loads. A second load in one class loader is ignored.
        System.loadLibrary("amr-codec");
    }
}
