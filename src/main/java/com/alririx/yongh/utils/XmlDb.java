/*
 * Wraps Android SharedPreferences in static helpers that read and write booleans, strings, longs,
 * ints and floats by key, remove one key or clear a whole preferences file, and store any
 * Serializable object as Base64 text of its Java serialization. Each typed operation has a short
 * form that delegates to a long form taking a file name, passing the default name held in SP_NAME.
 * Each typed method opens the file in private mode from the given Context and stores it in the
 * shared static field sp before using it. Writes go through commit, so each save blocks until
 * written. The object helpers always use the default file.
 */
package com.alririx.yongh.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;

public class XmlDb {
    /**
     * Default file name for every overload without spName, including saveObject and getObject.
     * Changing it points all those calls at another file, and values stored earlier stay behind in
     * the old one.
     */
    private static String SP_NAME = "qiantai";

    /**
     * Shared by all methods and reassigned at the start of each one that uses it. Nothing reads it
     * before setting it, so it carries no state from one call to the next.
     */
    private static SharedPreferences sp;

    /**
     * 保存boolean 类型的值
     *
     * @param key
     * @param value
     */
    public static void saveBoolean(Context ctx, String key, boolean value) {
        XmlDb.saveBoolean(ctx, SP_NAME, key, value);
    }

    /**
     * 保存boolean 类型的值
     *
     * @param spName
     * @param key
     * @param value
     */
    public static void saveBoolean(Context ctx, String spName, String key, boolean value) {
        sp = ctx.getSharedPreferences(spName, Context.MODE_PRIVATE);
        // commit writes synchronously and returns a success flag that these helpers do not pass
        // back to the caller.
        sp.edit().putBoolean(key, value).commit();
    }

    /**
     * 保存String 类型的值
     *
     * @param key
     * @param value
     */
    public static void saveString(Context ctx, String key, String value) {
        XmlDb.saveString(ctx, SP_NAME, key, value);
    }

    /**
     * 保存String 类型的值
     *
     * @param spName
     * @param key
     * @param value
     */
    public static void saveString(Context ctx, String spName, String key, String value) {
        sp = ctx.getSharedPreferences(spName, Context.MODE_PRIVATE);
        // SharedPreferences treats a null string value as a removal of the key, so saveString with
        // null behaves like remove.
        sp.edit().putString(key, value).commit();
    }

    /**
     * 保存Long类型的值
     *
     * @param key
     * @param value
     */
    public static void saveLong(Context ctx, String key, long value) {
        XmlDb.saveLong(ctx, SP_NAME, key, value);
    }

    /**
     * 保存Long类型的值
     *
     * @param spName
     * @param key
     * @param value
     */
    public static void saveLong(Context ctx, String spName, String key, long value) {
        sp = ctx.getSharedPreferences(spName, Context.MODE_PRIVATE);
        sp.edit().putLong(key, value).commit();
    }

    /**
     * 保存int类型的值
     *
     * @param key
     * @param value
     */
    public static void saveInt(Context ctx, String key, int value) {
        XmlDb.saveInt(ctx, SP_NAME, key, value);
    }

    /**
     * 保存int类型的值
     *
     * @param spName
     * @param key
     * @param value
     */
    public static void saveInt(Context ctx, String spName, String key, int value) {
        sp = ctx.getSharedPreferences(spName, Context.MODE_PRIVATE);
        sp.edit().putInt(key, value).commit();
    }

    /**
     * 保存float 类型的值
     *
     * @param key
     * @param value
     */
    public static void saveFloat(Context ctx, String key, float value) {
        XmlDb.saveFloat(ctx, SP_NAME, key, value);
    }

    /**
     * 保存float 类型的值
     *
     * @param spName
     * @param key
     * @param value
     */
    public static void saveFloat(Context ctx, String spName, String key, float value) {
        sp = ctx.getSharedPreferences(spName, Context.MODE_PRIVATE);
        sp.edit().putFloat(key, value).commit();
    }


    /**
     * 获取String 类型的值
     *
     * @param key
     * @param defValue 默认值
     * @return
     */
    public static String getString(Context ctx, String key, String defValue) {
        sp = ctx.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        return getString(ctx, SP_NAME, key, defValue);
    }

    /**
     * 获取String 类型的值
     *
     * @param spName
     * @param key
     * @param defValue 默认值
     * @return
     */
    public static String getString(Context ctx, String spName, String key, String defValue) {
        sp = ctx.getSharedPreferences(spName, Context.MODE_PRIVATE);
        // defValue comes back only when the key is absent. A key stored under another type, for
        // example with saveInt, makes getString throw ClassCastException instead.
        return sp.getString(key, defValue);
    }

    /**
     * 获取int 类型的值
     *
     * @param key
     * @param defValue 默认值
     * @return
     */
    public static int getInt(Context ctx, String key, int defValue) {
        sp = ctx.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        return getInt(ctx, SP_NAME, key, defValue);
    }

    /**
     * 获取int 类型的值
     *
     * @param spName
     * @param key
     * @param defValue 默认值
     * @return
     */
    public static int getInt(Context ctx, String spName, String key, int defValue) {
        sp = ctx.getSharedPreferences(spName, Context.MODE_PRIVATE);
        // Ints and longs are separate types in SharedPreferences, so a value written with saveLong
        // cannot be read here even if it fits in an int.
        return sp.getInt(key, defValue);
    }

    /**
     * 获取Long 类型的值
     *
     * @param key
     * @param defValue 默认值
     * @return
     */
    public static long getLong(Context ctx, String key, long defValue) {
        return getLong(ctx, SP_NAME, key, defValue);
    }

    /**
     * 获取Long 类型的值
     *
     * @param spName
     * @param key
     * @param defValue 默认值
     * @return
     */
    public static long getLong(Context ctx, String spName, String key, long defValue) {
        sp = ctx.getSharedPreferences(spName, Context.MODE_PRIVATE);
        return sp.getLong(key, defValue);
    }

    /**
     * 获取float 类型的值
     *
     * @param key
     * @param defValue 默认值
     * @return
     */
    public static float getFloat(Context ctx, String key, float defValue) {
        return getFloat(ctx, SP_NAME, key, defValue);
    }

    /**
     * 获取float 类型的值
     *
     * @param spName
     * @param key
     * @param defValue 默认值
     * @return
     */
    public static float getFloat(Context ctx, String spName, String key, float defValue) {
        sp = ctx.getSharedPreferences(spName, Context.MODE_PRIVATE);
        return sp.getFloat(key, defValue);
    }

    /**
     * 获取boolean 类型的值
     *
     * @param key
     * @param defValue 默认值
     * @return
     */
    public static boolean getBoolean(Context ctx, String key, boolean defValue) {
        return getBoolean(ctx, SP_NAME, key, defValue);
    }

    /**
     * 获取boolean 类型的值
     *
     * @param spName
     * @param key
     * @param defValue 默认值
     * @return
     */
    public static boolean getBoolean(Context ctx, String spName, String key, boolean defValue) {
        sp = ctx.getSharedPreferences(spName, Context.MODE_PRIVATE);
        return sp.getBoolean(key, defValue);
    }

    /**
     * 删除
     *
     * @param key
     */
    public static void remove(Context ctx, String key) {
        remove(ctx, SP_NAME, key);
    }

    /**
     * 删除
     *
     * @param spName
     * @param key
     */
    public static void remove(Context ctx, String spName, String key) {
        sp = ctx.getSharedPreferences(spName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Removing a key that is not present still commits and leaves the file unchanged.
        editor.remove(key).commit();
    }

    public static void clear(Context ctx, String spName) {
        sp = ctx.getSharedPreferences(spName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        // Empties every key in the named file only. Other preference files are not touched.
        editor.clear().commit();
    }

    public static void clear(Context ctx) {
        // Also drops any objects written by saveObject, since they live in this same default file.
        clear(ctx, SP_NAME);
    }

    //将对象序列化后以base64字符串保存
    public static void saveObject(Context context, String key, Object object) {
        // The object and everything it references must be Serializable. Otherwise writeObject
        // throws NotSerializableException, which is an IOException, so nothing is written and any
        // earlier value under the key stays.
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        //建立字节数组输出流
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        ObjectOutputStream objectOutputStream = null;
        try {
            objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
            //将对象写入字节流
            objectOutputStream.writeObject(object);
            //将字节流编码成base64的字符窜
            String objectBase64 = new String(Base64.encode(byteArrayOutputStream.toByteArray(), Base64.DEFAULT));
            // The text built above uses Base64.DEFAULT, which wraps long output with line breaks.
            // getObject decodes with the same flag, so the stored string reads back as the same
            // bytes.
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(key, objectBase64);
            editor.commit();
        } catch (IOException e) {
            // On any write failure the preferences are left as they were.
            e.printStackTrace();
        } finally {
            try {
                // Only objectOutputStream can still be null here, if its constructor threw.
                // Closing a ByteArrayOutputStream has no effect.
                if (byteArrayOutputStream != null)
                    byteArrayOutputStream.close();
                if (objectOutputStream != null)
                    objectOutputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the stored object cast to whatever T the caller expects, or null when the key is
     * absent or the bytes cannot be read back. Because the cast is unchecked, a wrong T fails as
     * ClassCastException at the caller's assignment, not inside this method.
     */
    public static <T> T getObject(Context context, String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        T object = null;
        // Checking contains first means getString below only runs for a stored key. If that key
        // holds a non-string value, getString throws ClassCastException.
        if (sharedPreferences.contains(key)) {
            String objectBase64 = sharedPreferences.getString(key, null);
            byte buffer[] = Base64.decode(objectBase64, Base64.DEFAULT);
            ByteArrayInputStream bais = new ByteArrayInputStream(buffer);
            ObjectInputStream ois = null;
            try {
                ois = new ObjectInputStream(bais);
                Object readObject = ois.readObject();
                // Erased generic cast: nothing is checked here at runtime.
                object = (T) readObject;
            } catch (StreamCorruptedException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (bais != null)
                        bais.close();
                    if (ois != null)
                        ois.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // A null result can mean the key is missing, reading failed, or null itself was saved.
        // Callers cannot tell these apart.
        return object;
    }
}
