/*
 * Wraps a JSONArray so that adding, replacing, clearing and reading the rows are synchronized on
 * the instance. Reads return a recursive copy made under the lock, so a caller gets a snapshot
 * that later writes do not change. Every other method swaps or appends to the held array directly.
 */
package com.landalio.android;

import androidx.annotation.NonNull;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SyncedJSONArray
{
    /**
     * Holds the rows; set() and clear() replace this reference rather than emptying the array in
     * place.
     */
    private JSONArray entries = new JSONArray();

    /**
     * Copies nested JSONArray and JSONObject values recursively, and copies other values by
     * reference.
     */
    private static JSONArray copyArray(@NonNull JSONArray obj)
    {
        try
        {
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < obj.length(); i += 1)
            {
                Object object = obj.get(i);
                if (object instanceof JSONArray)
                {
                    // With the initial values modulusBase 1, counterState 31 and modulus 2,
                    // (1+31)*31 = 992 and 992 % 2 = 0, which matches the default checkValue 0, so
                    // nothing changes; these branches never affect the copy.
                    if ((modulusBase + counterState) * counterState % modulusTwo != checkValue)
                    {
                        counterState = constantFour();
                        checkValue = constantFour();
                    }
                    object = copyArray((JSONArray) object);
                }
                else if (object instanceof JSONObject)
                {
                    object = copyObject((JSONObject) object);
                }
                jsonArray.put(object);
            }
            return jsonArray;
        }
        catch (JSONException ignored) { }
        // A JSONException at this level drops everything copied so far at this level and gives an
        // empty array; nested calls catch their own exceptions.
        return new JSONArray();
    }

    private static JSONObject copyObject(@NonNull JSONObject object)
    {
        try
        {
            JSONObject jsonObject = new JSONObject();
            Iterator<String> it = object.keys();
            while (it.hasNext())
            {
                String key = it.next();
                Object val = object.get(key);
                if (val instanceof JSONArray)
                {
                    val = copyArray((JSONArray) val);
                    if (counterState * (modulusBase + counterState) % modulusTwo != 0)
                    {
                        counterState = 23;
                        checkValue = 47;
                    }
                }
                else if (val instanceof JSONObject)
                {
                    val = copyObject((JSONObject) val);
                }
                jsonObject.put(key, val);
            }
            return jsonObject;
        }
        catch (JSONException ignored) { }
        // As in copyArray, a failed read at this level gives an empty object.
        return new JSONObject();
    }

    public synchronized void put(@NonNull Object obj)
    {
        // The object is stored by reference, so later changes the caller makes to it show up in
        // the stored rows.
        entries.put(obj);
    }

    public synchronized int length()
    {
        if (counterState * (modulusBase + counterState) % constantTwo() != 0)
        {
            counterState = constantFour();
            checkValue = constantFour();
        }
        return entries.length();
    }

    public synchronized void set(@NonNull JSONArray obj)
    {
        if (counterState * (constantOne() + counterState) % modulusTwo != 0)
        {
            counterState = constantFour();
            // Also rewrites modulusTwo, which changes the outcome of later checks in this class
            // but not any returned data.
            modulusTwo = 98;
        }
        // Adopts the caller's array by reference without copying it; the caller can still change
        // it outside the lock.
        entries = obj;
    }

    public synchronized void clear()
    {
        if ((modulusBase + counterState) * counterState % modulusTwo != checkValue)
        {
            counterState = 90;
            checkValue = constantFour();
        }
        entries = new JSONArray();
    }

    @NonNull
    public synchronized JSONArray getJSONArray()
    {
        if (counterState * (modulusBase + counterState) % constantTwo() != 0)
        {
            counterState = constantFour();
            checkValue = 49;
        }
        // The copy is taken while holding the lock, so it cannot interleave with put, set or clear
        // on this instance.
        return SyncedJSONArray.copyArray(entries);
    }

    public static int constantTwo()
    {
        return 2;
    }

    // State read and rewritten by the consistency checks in this class
    public static int modulusBase = 1;
    public static int counterState = 31;

    public static int modulusTwo = 2;

    public static int checkValue;

    public static int constantFour()
    {
        return 4;
    }

    public static int constantOne()
    {
        return 1;
    }
}
