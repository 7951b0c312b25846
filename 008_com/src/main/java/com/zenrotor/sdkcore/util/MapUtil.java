/*
 * Converts objects and query strings into maps. format reads each field declared on the object's
 * own class by reflection, including private ones but not inherited ones. Each field is keyed as
 * the lower-cased simple class name, a dash and the field name, so Game's pkg_name becomes
 * "game-pkg_name". Null values become empty strings. getParamsMap splits an "a=1&b=2" string on
 * '&' and URL-decodes each value.
 */
package com.zenrotor.sdkcore.util;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class MapUtil {

    public static Map<String, String> format(Object obj) {
        if (obj == null) {
            return null;
        }

        Map<String, String> map = new HashMap<>();

        // getParams builds a sorted TreeMap, but copying it into a HashMap drops that order.
        map.putAll(getParams(obj));

        return map;
    }


    private static Map<? extends String, ? extends String> getParams(Object obj) {

        Map<String, String> params = new TreeMap<>();

        Class clz = obj.getClass();

        Field[] fields = clz.getDeclaredFields();

        for (Field field : fields) {
            String clzName = clz.getSimpleName();
            field.setAccessible(true);
            Object value = null;
            try {
                // If the read fails, value stays null and is stored as an empty string.
                value = field.get(obj);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }

            String realKey = String.format("%s-%s", clzName.toLowerCase(), field.getName());
            String realValue = value == null ? "" : value.toString();

            params.put(realKey, realValue);

        }

        return params;
    }

    /**
     * Only String and the boxed Integer, Float, Long and Double types match; a primitive field
     * such as int does not.
     */
    public static boolean isBaseType(Field field) {

        return field.getType().equals(String.class)
                || field.getType().equals(Integer.class)
                || field.getType().equals(Float.class)
                || field.getType().equals(Long.class)
                || field.getType().equals(Double.class)
                ;
    }



    /**
     * 将 "a=1&b=2" 形式的参数串按指定字符集解码为 Map
     */
    public static HashMap<String, Object> getParamsMap(String paramStr , String charset) {

        final HashMap<String, Object> map = new HashMap<String, Object>();



        if (paramStr != null && paramStr.length() > 0) {
            int start = 0;
            int nextValueIndex;
            do {
                // 38 is the char code of '&'. nextValueIndex is one past it, or 0 when no '&' is
                // left, which makes this pass the last one.
                nextValueIndex = paramStr.indexOf(38, start) + 1;

                String param;
                if (nextValueIndex > 0) {

                    // Example: for "a=1&b=2", the first pass takes "a=1" and moves start to 4; the
                    // second pass finds no '&' and takes "b=2".
                    param = paramStr.substring(start, nextValueIndex - 1);
                    start = nextValueIndex;
                } else {

                    param = paramStr.substring(start);
                }

                // Splitting at most once lets a value contain '=': "k=a=b" gives key "k" and value
                // "a=b", and a bare "k" gives "". Only values are decoded, and a repeated key
                // overwrites the earlier value.
                String[] pair = param.split("=", 2);
                String key = pair[0];
                String decoded = pair.length == 1 ? "" : pair[1];

                try {
                    decoded = URLDecoder.decode(decoded, charset);
                } catch (UnsupportedEncodingException ignored) {
                    // 不支持的字符集时保留原值
                }

                map.put(key, decoded);
            } while (nextValueIndex > 0);
        }

        return map;
    }

}
