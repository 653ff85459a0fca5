/*
 * Stores arbitrary objects in the "sdk_object_cache" preferences file. setObject serializes the
 * value with ObjectOutputStream, Base64-encodes the bytes into one string and saves it. getObject
 * reverses those steps. Both methods open the same file through SP_NAME, and the Base64 flags must
 * match on both sides for stored values to read back.
 */
package com.game.gamesdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 以 SharedPreferences 保存对象
 * <p>
 * Each value is Java-serialized and kept as a Base64 string under its key, so any Serializable
 * value (a String, SdkConfig, UserInfo) comes back as the same type from getObject.
 */
public class SharedPreferencesUtil {

    private static final String TAG = "SharedPreferencesUtil";
    private static final String SP_NAME = "sdk_object_cache";

    /**
     * 保存对象。The value must be Serializable; if writing fails the error is logged and the old
     * value stays.
     */
    public static void setObject(Context context, String key, Object object) {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        // try-with-resources closes both streams in reverse order, the object stream first.
        try (ByteArrayOutputStream bos = new ByteArrayOutputStream();
             ObjectOutputStream oos = new ObjectOutputStream(bos)) {
            // For example, a value that holds a field that is not Serializable fails here with
            // NotSerializableException before anything is put.
            oos.writeObject(object);
            // flush pushes the object stream's buffered bytes into bos before toByteArray reads
            // it. Without it the stored bytes could be cut short.
            oos.flush();
            // NO_WRAP keeps the value on one line, with no newline every 76 characters. getObject
            // decodes with the same flag.
            String value = Base64.encodeToString(bos.toByteArray(), Base64.NO_WRAP);
            // apply updates the in-memory preferences at once and writes the file in the
            // background, so a getObject right after this call sees the new value.
            sp.edit().putString(key, value).apply();
        } catch (Exception e) {
            SKLog.e(TAG, "setObject " + key + " error:" + e.getMessage());
        }
    }

    /**
     * 读取对象。Returns null when nothing is stored under the key or the stored bytes cannot be
     * read back (for example after the class changed).
     */
    public static Object getObject(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        String value = sp.getString(key, null);
        if (value == null) {
            return null;
        }
        try (ObjectInputStream ois = new ObjectInputStream(
                new ByteArrayInputStream(Base64.decode(value, Base64.NO_WRAP)))) {
            // readObject returns an Object of whatever class was stored. The cast to the expected
            // type is left to the caller.
            return ois.readObject();
        } catch (Exception e) {
            SKLog.e(TAG, "getObject " + key + " error:" + e.getMessage());
            return null;
        }
    }
}
