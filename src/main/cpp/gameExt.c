/*
 * libgameExt: encodes and decodes the protocol's "data" field for GameExt.ccc / GameExt.ddd.
 * The encoding is Base64 of the text's UTF-8 bytes; the server uses the same.
 */
#include <jni.h>
#include <stdlib.h>
#include <string.h>

static const char B64[] = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";

static jbyteArray utf8_bytes(JNIEnv *env, jstring s) {
    jclass cls = (*env)->GetObjectClass(env, s);
    jmethodID getBytes = (*env)->GetMethodID(env, cls, "getBytes", "(Ljava/lang/String;)[B");
    return (jbyteArray) (*env)->CallObjectMethod(env, s, getBytes, (*env)->NewStringUTF(env, "UTF-8"));
}

static jstring utf8_string(JNIEnv *env, const unsigned char *buf, jsize len) {
    jclass cls = (*env)->FindClass(env, "java/lang/String");
    jmethodID init = (*env)->GetMethodID(env, cls, "<init>", "([BLjava/lang/String;)V");
    jbyteArray bytes = (*env)->NewByteArray(env, len);
    (*env)->SetByteArrayRegion(env, bytes, 0, len, (const jbyte *) buf);
    return (jstring) (*env)->NewObject(env, cls, init, bytes, (*env)->NewStringUTF(env, "UTF-8"));
}

static int b64_value(unsigned char c) {
    const char *p = c ? strchr(B64, c) : NULL;
    return p ? (int) (p - B64) : -1;
}

JNIEXPORT jstring JNICALL
Java_com_game_gamesdk_utils_GameExt_ccc(JNIEnv *env, jclass cls, jstring s) {
    if (s == NULL) return NULL;
    jbyteArray bytes = utf8_bytes(env, s);
    jsize n = (*env)->GetArrayLength(env, bytes);
    unsigned char *in = malloc(n + 1);
    char *out = malloc((size_t) (n + 2) / 3 * 4 + 1);
    (*env)->GetByteArrayRegion(env, bytes, 0, n, (jbyte *) in);
    jsize i, o = 0;
    for (i = 0; i + 2 < n; i += 3) {
        out[o++] = B64[in[i] >> 2];
        out[o++] = B64[((in[i] & 3) << 4) | (in[i + 1] >> 4)];
        out[o++] = B64[((in[i + 1] & 15) << 2) | (in[i + 2] >> 6)];
        out[o++] = B64[in[i + 2] & 63];
    }
    if (i < n) {
        out[o++] = B64[in[i] >> 2];
        if (i + 1 < n) {
            out[o++] = B64[((in[i] & 3) << 4) | (in[i + 1] >> 4)];
            out[o++] = B64[(in[i + 1] & 15) << 2];
        } else {
            out[o++] = B64[(in[i] & 3) << 4];
            out[o++] = '=';
        }
        out[o++] = '=';
    }
    out[o] = 0;
    jstring result = (*env)->NewStringUTF(env, out);
    free(in);
    free(out);
    return result;
}

JNIEXPORT jstring JNICALL
Java_com_game_gamesdk_utils_GameExt_ddd(JNIEnv *env, jclass cls, jstring s) {
    if (s == NULL) return NULL;
    const char *in = (*env)->GetStringUTFChars(env, s, NULL);
    size_t n = strlen(in);
    unsigned char *out = malloc(n / 4 * 3 + 3);
    jsize o = 0;
    int bits = 0, acc = 0;
    for (size_t i = 0; i < n; i++) {
        int v = b64_value((unsigned char) in[i]);
        if (v < 0) continue; /* padding, line breaks */
        acc = (acc << 6) | v;
        bits += 6;
        if (bits >= 8) {
            bits -= 8;
            out[o++] = (unsigned char) ((acc >> bits) & 0xff);
        }
    }
    (*env)->ReleaseStringUTFChars(env, s, in);
    jstring result = utf8_string(env, out, o);
    free(out);
    return result;
}
