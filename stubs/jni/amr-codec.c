/* Stands in for the app's native amr-codec library: AmrEncoder/AmrDecoder's JNI methods over opencore-amrnb. */
#include <jni.h>
#include <stdint.h>
#include <opencore-amrnb/interf_dec.h>
#include <opencore-amrnb/interf_enc.h>

#define DEC(name) Java_org_sytavik_wbpalmstar_widgetone_uexaaagg10001_sound_AmrDecoder_##name
#define ENC(name) Java_org_sytavik_wbpalmstar_widgetone_uexaaagg10001_sound_AmrEncoder_##name

/* One AMR-NB frame is 20 ms: 160 samples at 8 kHz, at most 32 bytes coded. */
#define FRAME_SAMPLES 160
#define MAX_FRAME_BYTES 32

JNIEXPORT jlong JNICALL DEC(init)(JNIEnv *env, jclass cls) {
    return (jlong) (intptr_t) Decoder_Interface_init();
}

JNIEXPORT void JNICALL DEC(decode)(JNIEnv *env, jclass cls, jlong state, jbyteArray input, jshortArray output) {
    unsigned char in[MAX_FRAME_BYTES] = {0};
    short out[FRAME_SAMPLES];
    jsize n = (*env)->GetArrayLength(env, input);
    jsize m = (*env)->GetArrayLength(env, output);
    (*env)->GetByteArrayRegion(env, input, 0, n < MAX_FRAME_BYTES ? n : MAX_FRAME_BYTES, (jbyte *) in);
    Decoder_Interface_Decode((void *) (intptr_t) state, in, out, 0);
    (*env)->SetShortArrayRegion(env, output, 0, m < FRAME_SAMPLES ? m : FRAME_SAMPLES, out);
}

JNIEXPORT void JNICALL DEC(exit)(JNIEnv *env, jclass cls, jlong state) {
    Decoder_Interface_exit((void *) (intptr_t) state);
}

/* The encoder is one per process: AmrEncoder's methods take no handle. */
static void *encoder;
static int encoder_dtx;

JNIEXPORT void JNICALL ENC(exit)(JNIEnv *env, jclass cls) {
    if (encoder) {
        Encoder_Interface_exit(encoder);
        encoder = NULL;
    }
}

JNIEXPORT void JNICALL ENC(init)(JNIEnv *env, jclass cls, jint dtx) {
    ENC(exit)(env, cls);
    encoder_dtx = dtx;
    encoder = Encoder_Interface_init(dtx);
}

JNIEXPORT void JNICALL ENC(reset)(JNIEnv *env, jclass cls) {
    ENC(init)(env, cls, encoder_dtx);
}

JNIEXPORT jint JNICALL ENC(encode)(JNIEnv *env, jclass cls, jint mode, jshortArray pcm, jbyteArray amr) {
    short in[FRAME_SAMPLES] = {0};
    unsigned char out[MAX_FRAME_BYTES];
    jsize n = (*env)->GetArrayLength(env, pcm);
    jsize m = (*env)->GetArrayLength(env, amr);
    int len;
    (*env)->GetShortArrayRegion(env, pcm, 0, n < FRAME_SAMPLES ? n : FRAME_SAMPLES, in);
    len = Encoder_Interface_Encode(encoder, (enum Mode) mode, in, out, 0);
    if (len > m) {
        len = m;
    }
    (*env)->SetByteArrayRegion(env, amr, 0, len, (jbyte *) out);
    return len;
}
