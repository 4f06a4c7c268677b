/*
 * Declares callback interfaces for passing AMR frames, PCM slices and files between sound
 * components. It also declares a start/stop switch and the recorder's base slice length in
 * milliseconds.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.sound;

import java.io.File;

public class Supporter {
    public  static  interface  AmrConsumer{
        public void onAmrFeed(byte[] amrFrame,int length);
    }
    public  static  interface  PcmConsumer{
        public void onPcmFeed(short[] pcmSlice,int length);
    }
    public  static interface  FileConsumer{
        public void onFileFeed(File file);
    }
    public  static interface OnOffSwitcher {
        public void start();

        public void stop();
    }
    public static final int SLICE_SECOND=20; //recorder  20ms为基准
}
