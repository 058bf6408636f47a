/*
 * Static helpers over org.json values. Every array operation here (concatenate, copy, remove,
 * splice, reverse, sort, de-duplicate) builds and returns a new JSONArray that holds the same
 * element objects, leaving the input array unchanged. Nested reads go through one private walker
 * that follows every key but the last, so each typed getter returns its fallback as soon as any
 * level is missing. Conversions from Java collections, arrays and maps pass through a recursive
 * wrap step, so nested containers become nested JSON. Most JSONExceptions are caught and printed,
 * and the helper then returns null, a partial result, or nothing.
 */
package com.alex.win555b.utils;

import android.content.Context;

import java.io.InputStream;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UtilsJSON
{
    public static final String TAG = "UtilsJSON";

    /**
     * Inserts all of array2 before position index of array1. For example, [a,b,c] with [x] at
     * index 1 gives [a,x,b,c]; index 0 puts array2 first.
     */
    public static JSONArray JSONArrayConcatenate(JSONArray array1, JSONArray array2, int index)
    {
        JSONArray array = new JSONArray();
        for (int i = 0; i < index; i++) array.put(array1.opt(i));
        for (int i = 0; i < array2.length(); i++) array.put(array2.opt(i));
        for (int i = index; i < array1.length(); i++) array.put(array1.opt(i));
        return array;
    }

    /**
     * Appends the arguments' elements in argument order, so ([a],[b,c]) gives [a,b,c].
     */
    public static JSONArray JSONArrayConcatenate(JSONArray... rest)
    {
        JSONArray array = new JSONArray();
        for (JSONArray ary : rest)
        {
            for (int i = 0; i < ary.length(); i++) array.put(ary.opt(i));
        }
        return array;
    }

    public static JSONArray JSONArrayCopy(JSONArray ary)
    {
        return JSONArrayCopy(ary, 0, ary.length());
    }

    /**
     * The loop stops at whichever comes first: begin+length or the end of ary. A range that runs
     * past the end is cut short. For example, begin 2 and length 5 on a 4-element array copies
     * only indexes 2 and 3.
     */
    public static JSONArray JSONArrayCopy(JSONArray ary, int begin, int length)
    {
        JSONArray array = new JSONArray();
        for (int i = begin; i < (begin + length) && i < ary.length(); i++) array.put(ary.opt(i));
        return array;
    }

    /**
     * Elements match by their string form, so the number 1 and the string "1" count as equal.
     * Returns the first match, or -1.
     */
    public static int JSONArrayIndexOf(JSONArray array, Object val)
    {
        for (int i = 0; i < array.length(); i++)
        {
            if (array.opt(i).toString().equals(val.toString())) return i;
        }
        return -1;
    }

    /**
     * Like the value search, but it compares each object's field named key by its string form.
     */
    public static int JSONArrayIndexOf(JSONArray array, String key, Object val)
    {
        for (int i = 0; i < array.length(); i++)
        {
            if (array.optJSONObject(i).opt(key).toString().equals(val.toString())) return i;
        }
        return -1;
    }

    public static JSONArray JSONArrayRemove(JSONArray array, int index)
    {
        // A negative index gives length 0, and the three-argument overload then turns the call
        // into a plain copy.
        return JSONArrayRemove(array, index, index < 0 ? 0 : 1);
    }

    public static JSONArray JSONArrayRemove(JSONArray ary, int index, int length)
    {
        // A negative index or length removes nothing and returns a copy. For example, index 1 and
        // length 2 on [a,b,c,d] keeps a, then resumes at index 3 for [a,d].
        if (index < 0 || length < 0) index = length = 0;
        JSONArray array = new JSONArray();
        for (int i = 0; i < ary.length() && i < index; i++) array.put(ary.opt(i));
        for (int i = (index + length); i < ary.length(); i++) array.put(ary.opt(i));
        return array;
    }

    public static JSONArray JSONArrayRemoveDuplicates(JSONArray ary)
    {
        JSONArray array = new JSONArray();
        // The object is a seen-set keyed by each value's string form. isNull is true for an absent
        // key, and storing 0 makes the key non-null from then on.
        JSONObject obj = new JSONObject();
        for (int i = 0; i < ary.length(); i++)
        {
            Object val = ary.opt(i);
            // Only the first occurrence is kept, and order is preserved. For example, [1,"1",2]
            // gives [1,2] because 1 and "1" share the key "1".
            if (obj.isNull(val.toString()))
            {
                array.put(val);
                try
                {
                    obj.put(val.toString(), 0);
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
        }
        return array;
    }

    public static JSONArray JSONArrayRemoveDuplicates(JSONArray ary, final String key)
    {
        JSONArray array = new JSONArray();
        JSONObject obj = new JSONObject();
        for (int i = 0; i < ary.length(); i++)
        {
            JSONObject json = ary.optJSONObject(i);
            // optString gives "" when the key is absent, so all objects without the key share one
            // slot and only the first of them is kept.
            String val = json.optString(key);
            if (obj.isNull(val))
            {
                array.put(json);
                try
                {
                    obj.put(val, 0);
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
        }
        return array;
    }

    public static JSONArray JSONArrayRemoveItems(JSONArray ary, Object... values)
    {
        JSONArray array = new JSONArray();
        for (int i = 0; i < ary.length(); i++)
        {
            Object val = ary.opt(i);
            boolean flag = false;
            for (int j = 0; j < values.length; j++)
            {
                // Matching is by string form, like the index search. Every element equal to any
                // listed value is dropped, not only the first.
                if (values[j].toString().equals(val.toString())) { flag = true; break; }
            }
            if (flag == false) array.put(val);
        }
        return array;
    }

    public static JSONArray JSONArrayReverse(JSONArray ary)
    {
        JSONArray array = new JSONArray();
        for (int i = ary.length() - 1; i >= 0; i--) array.put(ary.opt(i));
        return array;
    }

    public static JSONArray JSONArraySortAsLong(JSONArray ary, final String key, boolean ascending)
    {
        List<JSONObject> list = new ArrayList<JSONObject>(ary.length());
        // A missing key reads as 0 through optLong, so such objects sort among the zeros.
        for (int i = 0; i < ary.length(); i++) list.add(ary.optJSONObject(i));

        Collections.sort(list, new Comparator<JSONObject>()
        {
            @Override
            public int compare(final JSONObject lhs, JSONObject rhs)
            {
                return Long.valueOf(lhs.optLong(key)).compareTo(Long.valueOf(rhs.optLong(key)));
            }
        });

        // Collections.sort is stable, so reversing afterwards also reverses the original order of
        // equal keys.
        if (!ascending) Collections.reverse(list);
        return new JSONArray(list);
    }

    public static JSONArray JSONArraySortAsLong(JSONArray ary, boolean ascending)
    {
        List<Long> list = new ArrayList<Long>(ary.length());
        for (int i = 0; i < ary.length(); i++)
        {
            // Non-numeric elements become 0, so the result holds only numbers.
            list.add(ary.optLong(i));
        }

        Collections.sort(list, new Comparator<Long>()
        {
            @Override
            public int compare(Long a, Long b)
            {
                return a.compareTo(b);
            }
        });

        if (!ascending) Collections.reverse(list);
        return new JSONArray(list);
    }

    public static JSONArray JSONArraySortAsString(JSONArray ary, final String key, boolean ascending)
    {
        List<JSONObject> list = new ArrayList<JSONObject>(ary.length());
        for (int i = 0; i < ary.length(); i++) list.add(ary.optJSONObject(i));

        Collections.sort(list, new Comparator<JSONObject>()
        {
            @Override
            public int compare(JSONObject lhs, JSONObject rhs)
            {
                // Plain String.compareTo orders by character codes, so "10" sorts before "9" and
                // upper case before lower case. Missing keys read as "" and come first when
                // ascending.
                return lhs.optString(key).compareTo(rhs.optString(key));
            }
        });

        if (!ascending) Collections.reverse(list);
        return new JSONArray(list);
    }

    public static JSONArray JSONArraySortAsString(JSONArray ary, boolean ascending)
    {
        List<String> list = new ArrayList<String>(ary.length());
        for (int i = 0; i < ary.length(); i++)
        {
            // Every element is turned into its string form, so numbers in the result become
            // strings.
            list.add(ary.optString(i));
        }

        Collections.sort(list, new Comparator<String>()
        {
            @Override
            public int compare(String a, String b)
            {
                return a.compareTo(b);
            }
        });

        if (!ascending) Collections.reverse(list);
        return new JSONArray(list);
    }

    /**
     * Works like an array splice but returns a new array. For example, index 1, length 1 and
     * values x,y on [a,b,c] give [a,x,y,c]. An index past the end appends the values.
     */
    public static JSONArray JSONArraySplice(JSONArray ary, int index, int length, Object... values)
    {
        // A negative index or length inserts the values at the front and removes nothing.
        if (index < 0 || length < 0) index = length = 0;
        JSONArray array = new JSONArray();
        for (int i = 0; i < ary.length() && i < index; i++) array.put(ary.opt(i));

        if (values != null)
        {
            for (Object value : values) array.put(value);
        }

        for (int i = (index + length); i < ary.length(); i++) array.put(ary.opt(i));
        return array;
    }

    /**
     * Picks the field named key from each object, in order, so the result has one entry per input
     * element.
     */
    public static JSONArray JSONArrayToJSONArray(JSONArray ary, String key)
    {
        JSONArray array = new JSONArray();
        for (int i = 0; i < ary.length(); i++)
        {
            JSONObject json = ary.optJSONObject(i);
            Object val = json.opt(key);
            array.put(val);
        }
        return array;
    }

    /**
     * Builds a set: each element's string form maps to true, and duplicates collapse into one key.
     */
    public static JSONObject JSONArrayToJSONObject(JSONArray ary)
    {
        JSONObject json = new JSONObject();
        for (int i = 0; i < ary.length(); i++)
        {
            String val = ary.optString(i);
            try
            {
                json.put(val, true);
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
        return json;
    }

    /**
     * Indexes objects by the string form of their key field. A later object with the same key
     * value replaces the earlier one.
     */
    public static JSONObject JSONArrayToJSONObject(JSONArray ary, String key)
    {
        JSONObject json = new JSONObject();
        for (int i = 0; i < ary.length(); i++)
        {
            try
            {
                // getJSONObject throws for an element that is not an object. The catch sits inside
                // the loop, so that element is skipped and the rest are still indexed.
                JSONObject obj = ary.getJSONObject(i);
                // The null fallback lets objects without the key be skipped instead of being filed
                // under "".
                String val = obj.optString(key, null);
                if (val != null)
                {
                    json.put(val, obj);
                }
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
        return json;
    }

    /**
     * Groups objects into arrays keyed by the string form of their key field, keeping input order
     * inside each group. Objects without the key go under "".
     */
    public static JSONObject JSONObjectGroupBy(JSONArray ary, String key)
    {
        JSONObject json = new JSONObject();
        // The try wraps the whole loop, so an exception ends grouping and returns the groups built
        // so far.
        try {
            for (int i = 0; i < ary.length(); i++) {
                JSONObject obj = ary.optJSONObject(i);
                String val = obj.optString(key);
                // The group array is stored before it is filled. Later puts go into the same
                // stored array, so no second put is needed.
                JSONArray array = json.optJSONArray(val);
                if (array == null) {
                    array = new JSONArray();
                    json.put(val, array);
                }
                array.put(obj);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Walks every key but the last and returns the object that should hold the last key, or null
     * if any step is missing or not an object. For example, keys "a","b","c" walk json.a.b and the
     * caller then reads "c". With one key the loop does not run and json itself is returned.
     */
    private static JSONObject JSONObjectOpt(JSONObject json, String... rest)
    {
        for (int i = 0; i < (rest.length - 1); i++)
        {
            String key = rest[i];
            if (json == null || json.optJSONObject(key) == null)
            {
                json = null;
                break;
            }
            json = json.optJSONObject(key);
        }
        return json;
    }

    public static boolean JSONObjectOptBoolean(JSONObject json, boolean fallback, String... rest)
    {
        JSONObject temp = JSONObjectOpt(json, rest);
        if (temp == null) return fallback;
        // A null from the walker covers both a null root and a missing level, so callers get the
        // fallback either way.
        return temp.optBoolean(rest[rest.length - 1], fallback);
    }

    public static double JSONObjectOptDouble(JSONObject json, double fallback, String... rest)
    {
        JSONObject temp = JSONObjectOpt(json, rest);
        if (temp == null) return fallback;
        return temp.optDouble(rest[rest.length - 1], fallback);
    }

    public static int JSONObjectOptInt(JSONObject json, int fallback, String... rest)
    {
        JSONObject temp = JSONObjectOpt(json, rest);
        if (temp == null) return fallback;
        return temp.optInt(rest[rest.length - 1], fallback);
    }

    public static long JSONObjectOptLong(JSONObject json, long fallback, String... rest)
    {
        JSONObject temp = JSONObjectOpt(json, rest);
        if (temp == null) return fallback;
        return temp.optLong(rest[rest.length - 1], fallback);
    }

    public static Object JSONObjectOptObject(JSONObject json, Object fallback, String... rest)
    {
        JSONObject temp = JSONObjectOpt(json, rest);
        if (temp == null) return fallback;
        // Like the typed getters, an absent last key gives the fallback.
        return temp.has(rest[rest.length - 1]) ? temp.opt(rest[rest.length - 1]) : fallback;
    }

    public static String JSONObjectOptString(JSONObject json, String fallback, String... rest)
    {
        JSONObject temp = JSONObjectOpt(json, rest);
        if (temp == null) return fallback;
        return temp.optString(rest[rest.length - 1], fallback);
    }

    /**
     * Each put overload wraps the checked JSONException so callers need no try block. On failure
     * the exception is printed and the key is left unset. For doubles, org.json rejects NaN and
     * infinities this way.
     */
    public static void JSONObjectPut(JSONObject json, String key, double value)
    {
        try
        {
            json.put(key, value);
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    public static void JSONObjectPut(JSONObject json, String key, int value)
    {
        try
        {
            json.put(key, value);
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    public static void JSONObjectPut(JSONObject json, String key, long value)
    {
        try
        {
            json.put(key, value);
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    public static void JSONObjectPut(JSONObject json, String key, Object value)
    {
        try
        {
            json.put(key, value);
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    public static void JSONObjectPut(JSONObject json, String key, boolean value)
    {
        try
        {
            json.put(key, value);
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Collects the values in the order the keys iterator returns them, and drops the keys.
     */
    public static JSONArray JSONObjectToJSONArray(JSONObject json)
    {
        JSONArray array = new JSONArray();
        Iterator keys = json.keys();
        while (keys.hasNext())
        {
            String key = (String) keys.next();
            array.put(json.opt(key));
        }

        return array;
    }

    /**
     * Each entry becomes a one-entry object, so {"a":1,"b":2} gives [{"a":1},{"b":2}].
     */
    public static JSONArray JSONObjectToJSONArrayKeyValue(JSONObject object)
    {
        JSONArray array = new JSONArray();

        Iterator<?> keys = object.keys();
        while( keys.hasNext() )
        {
            String key = (String)keys.next();
            array.put(createJSONObjectFromList(key, object.opt(key)));
        }

        return array;
    }

    /**
     * java.lang.reflect.Array reads primitive arrays as well as object arrays, so an int[] works
     * here too. Each element is wrapped, so nested arrays become nested JSONArrays.
     */
    public static JSONArray arrayToJSONArray(Object object) throws JSONException {
        if (!object.getClass().isArray()) {
            throw new JSONException(
                    "Not a primitive data: " + object.getClass());
        }
        final int length = Array.getLength(object);
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < length; ++i) {
            jsonArray.put(wrap(Array.get(object, i)));
        }

        return jsonArray;
    }

    /**
     * A null collection gives an empty array instead of null.
     */
    public static JSONArray collectionToJSONArray(Collection collection) {
        JSONArray jsonArray = new JSONArray();
        if (collection != null) {
            Iterator iterator = collection.iterator();
            while (iterator.hasNext()) {
                jsonArray.put(wrap(iterator.next()));
            }
        }
        return jsonArray;
    }

    /**
     * A missing or non-numeric key reads as -1, so such objects order before 0 and positive
     * values.
     */
    public static int compareByInteger(JSONObject lhs, JSONObject rhs, final String key)
    {
        int a = lhs.optInt(key, -1);
        int b = rhs.optInt(key, -1);
        if (a < b) return -1;
        else if (a > b) return 1; else return 0;
    }

    /**
     * Returns null both for null text and for text that does not parse, after printing the parse
     * error.
     */
    public static JSONArray createJSONArray(String text)
    {
        if (text == null) return null;
        try {
            return new JSONArray(text);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static JSONArray createJSONArrayFromList(Object... args)
    {
        JSONArray array = new JSONArray();
        for (Object obj : args)
        {
            array.put(obj);
        }
        return array;
    }

    /**
     * A parse failure is printed and gives null.
     */
    public static JSONObject createJSONObject(String text)
    {
        try
        {
            return new JSONObject(text);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Arguments alternate between key and value, so ("id",5,"name","x") gives {"id":5,"name":"x"}.
     * Keys pass through String.valueOf, and an odd trailing key is ignored.
     */
    public static JSONObject createJSONObjectFromList(Object... args)
    {
        try
        {
            JSONObject obj = new JSONObject();
            String key = null;
            for (int i = 0; i < args.length; i++)
            {
                // An even index only records the key. The put happens on the following odd index.
                if ((i % 2) == 0) key = String.valueOf(args[i]); else obj.put(key, args[i]);
            }
            // A JSONException from any put discards the whole object and returns null, not a
            // partial one.
            return obj;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Every argument becomes a key mapped to true, in the same set shape as the array-to-set
     * conversion.
     */
    public static JSONObject createJSONObjectSetFromList(Object... args)
    {
        try
        {
            JSONObject obj = new JSONObject();
            for (int i = 0; i < args.length; i++)
            {
                obj.put(String.valueOf(args[i]), true);
            }
            return obj;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Keys and values are read through the same keys iterator, so the two arrays line up index by
     * index for the same unchanged object.
     */
    public static JSONArray getKeys(JSONObject json)
    {
        Iterator<String> iter = json.keys();
        JSONArray array = new JSONArray();
        while (iter.hasNext())
        {
            array.put(iter.next());
        }
        return array;
    }

    public static JSONArray getValues(JSONObject json)
    {
        Iterator<String> iter = json.keys();
        JSONArray array = new JSONArray();
        while (iter.hasNext())
        {
            array.put(json.opt(iter.next()));
        }
        return array;
    }

    /**
     * Reads the whole asset and decodes it as UTF-8. Any exception while opening or reading is
     * printed and gives null.
     */
    public static String loadJSONFromAsset(Context context, String path)
    {
        String json = null;
        try
        {
            InputStream inputStream = context.getAssets().open(path);
            int size = inputStream.available();
            byte[] buffer = new byte[size];
            inputStream.read(buffer);
            inputStream.close();
            json = new String(buffer, "UTF-8");
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    /**
     * Null keys are skipped, and each value goes through wrap, so nested maps and collections
     * become nested JSON.
     */
    public static JSONObject mapToJSONObject(Map<?, ?> map) {
        JSONObject jsonObject = new JSONObject();
        for (Map.Entry<?, ?> entry : map.entrySet()) {
            String key = (String)entry.getKey();
            if (key == null) {
                continue;
            }
            try {
                jsonObject.put(key, wrap(entry.getValue()));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return jsonObject;
    }

    /**
     * Converts a Java value into something org.json can hold, calling the collection, array and
     * map converters recursively. Existing JSON containers, boxed primitives and strings pass
     * through unchanged.
     */
    private static Object wrap(Object o) {
        if (o == null) {
            return null;
        }
        if (o instanceof JSONArray || o instanceof JSONObject) {
            return o;
        }
        try {
            if (o instanceof Collection) {
                return collectionToJSONArray((Collection) o);
            }
            else if (o.getClass().isArray()) {
                return arrayToJSONArray(o);
            }
            if (o instanceof Map) {
                return mapToJSONObject((Map) o);
            }

            if (o instanceof Boolean ||
                    o instanceof Byte ||
                    o instanceof Character ||
                    o instanceof Double ||
                    o instanceof Float ||
                    o instanceof Integer ||
                    o instanceof Long ||
                    o instanceof Short ||
                    o instanceof String) {
                return o;
            }
            // Other JDK types, such as a BigDecimal or a Date, are stored as their toString text.
            if (o.getClass().getPackage().getName().startsWith("java.")) {
                return o.toString();
            }
        } catch (Exception ignored) {
        }
        // Values of any other type, and any value whose conversion throws, become null.
        return null;
    }

}
