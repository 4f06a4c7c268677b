package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.sound;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.support.v4.app.Fragment;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.RxBus;

/**
 * Plays an AMR-NB voice file from an old-model watch: the frames (with or without the "#!AMR\n"
 * header) are decoded by AmrDecoder into 8 kHz PCM, which an AudioTrack plays on a worker thread.
 * When playback ends on its own, a finished MessageComplete goes out on RxBus.
 */
public class AmrFileDecoder {
    private static final byte[] AMR_HEADER = {'#', '!', 'A', 'M', 'R', '\n'};
    /**
     * Frame length in bytes, table-of-contents byte included, by the frame type in bits 3-6 of
     * that byte: the eight bit rates, SID, four reserved types and NO_DATA.
     */
    private static final int[] FRAME_SIZES = {13, 14, 16, 18, 20, 21, 27, 32, 6, 1, 1, 1, 1, 1, 1, 1};
    private static final int SAMPLE_RATE = 8000;
    private static final int FRAME_SAMPLES = SAMPLE_RATE * Supporter.SLICE_SECOND / 1000;

    private volatile boolean running;
    private Thread thread;
    private AudioTrack track;
    private AudioManager audioManager;

    public void start(Fragment fragment, final InputStream is, final byte[] bytes) {
        audioManager = (AudioManager) fragment.getContext().getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        int minBuffer = AudioTrack.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
        final AudioTrack audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT, Math.max(minBuffer, FRAME_SAMPLES * 2 * 10), AudioTrack.MODE_STREAM);
        track = audioTrack;
        running = true;
        thread = new Thread("amr-player") {
            @Override
            public void run() {
                String key = md5(bytes);
                short[] pcm = KCacheUtils.get(key);
                if (pcm == null) {
                    pcm = decode(is, bytes.length);
                    KCacheUtils.put(key, pcm);
                }
                audioTrack.play();
                for (int off = 0; running && off < pcm.length; off += FRAME_SAMPLES) {
                    audioTrack.write(pcm, off, Math.min(FRAME_SAMPLES, pcm.length - off));
                }
                if (running) {
                    running = false;
                    audioManager.abandonAudioFocus(null);
                    MessageComplete complete = new MessageComplete();
                    complete.setFinsh(true);
                    RxBus.getInstance().post(complete);
                }
            }
        };
        thread.start();
    }

    public void stop() {
        running = false;
        if (thread != null) {
            try {
                thread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            thread = null;
        }
        if (track != null) {
            track.stop();
        }
        if (audioManager != null) {
            audioManager.abandonAudioFocus(null);
        }
    }

    public void release() {
        if (track != null) {
            track.release();
            track = null;
        }
    }

    private static short[] decode(InputStream is, int length) {
        short[] pcm = new short[(length / FRAME_SIZES[0] + 1) * FRAME_SAMPLES];
        int samples = 0;
        long state = AmrDecoder.init();
        try {
            InputStream in = new BufferedInputStream(is);
            byte[] frame = new byte[FRAME_SIZES[7]];
            // Old watches may leave the header out; then the frames start at once.
            in.mark(AMR_HEADER.length);
            if (read(in, frame, 0, AMR_HEADER.length) < AMR_HEADER.length
                    || !Arrays.equals(Arrays.copyOf(frame, AMR_HEADER.length), AMR_HEADER)) {
                in.reset();
            }
            short[] out = new short[FRAME_SAMPLES];
            while (read(in, frame, 0, 1) == 1) {
                int size = FRAME_SIZES[(frame[0] >> 3) & 0x0F];
                if (read(in, frame, 1, size - 1) < size - 1) {
                    break;
                }
                AmrDecoder.decode(state, frame, out);
                if (samples + FRAME_SAMPLES > pcm.length) {
                    pcm = Arrays.copyOf(pcm, pcm.length * 2);
                }
                System.arraycopy(out, 0, pcm, samples, FRAME_SAMPLES);
                samples += FRAME_SAMPLES;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            AmrDecoder.exit(state);
        }
        return Arrays.copyOf(pcm, samples);
    }

    private static int read(InputStream is, byte[] buffer, int off, int len) throws IOException {
        int total = 0;
        while (total < len) {
            int n = is.read(buffer, off + total, len - total);
            if (n < 0) {
                break;
            }
            total += n;
        }
        return total;
    }

    private static String md5(byte[] bytes) {
        try {
            return new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)).toString(16);
        } catch (NoSuchAlgorithmException e) {
            return String.valueOf(Arrays.hashCode(bytes));
        }
    }
}
