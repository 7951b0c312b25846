/*
 * Signs request parameters and encodes or decodes single parameter values. sign builds a sorted
 * key=value string that ends with the app key and returns its MD5 hex. encodeParam writes the
 * bytes as lowercase hex. scramble then reverses that text, swaps each digit for a letter from a
 * randomly chosen table, randomly uppercases hex letters and inserts noise digits. unscramble
 * strips these additions and maps the letters back to digits, and hexDecode turns the hex back
 * into text.
 */
package com.gateway.sdk;

import com.n7277p.sdk.open.N7277Log;

import java.io.ByteArrayOutputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;

public final class ParamCodec {

    /**
     * Each character's index is its hex value; encodeParam and hexDecode both rely on this order.
     */
    private static String HEX_CHARS = "0123456789abcdef";  // 索引值映射关系
    /**
     * Four tables, each giving every decimal digit its own letter. The letters differ between
     * tables and none is a hex letter, so decoding can tell them apart from a–f.
     */
    private static ArrayList<Map<String, String>> ENCODE_TABLES = new ArrayList<Map<String, String>>() {{
        add(new HashMap<String, String>() {{
            put("0", "l");
            put("1", "o");
            put("2", "t");
            put("3", "h");
            put("4", "y");
            put("5", "z");
            put("6", "u");
            put("7", "w");
            put("8", "j");
            put("9", "v");
        }});
        add(new HashMap<String, String>() {{
            put("0", "m");
            put("1", "i");
            put("2", "p");
            put("3", "n");
            put("4", "k");
            put("5", "r");
            put("6", "x");
            put("7", "s");
            put("8", "q");
            put("9", "g");
        }});
        add(new HashMap<String, String>() {{
            put("0", "I");
            put("1", "L");
            put("2", "O");
            put("3", "M");
            put("4", "X");
            put("5", "K");
            put("6", "S");
            put("7", "N");
            put("8", "R");
            put("9", "G");
        }});
        add(new HashMap<String, String>() {{
            put("0", "H");
            put("1", "V");
            put("2", "W");
            put("3", "P");
            put("4", "T");
            put("5", "U");
            put("6", "J");
            put("7", "Y");
            put("8", "Z");
            put("9", "Q");
        }});
    }};

    /**
     * Inverse of all four tables at once, so a letter decodes to its digit whichever table
     * produced it.
     */
    private static final Map<String, String> DECODE_MAP = new HashMap<String, String>() {{
        put("l", "0");
        put("o", "1");
        put("t", "2");
        put("h", "3");
        put("y", "4");
        put("z", "5");
        put("u", "6");
        put("w", "7");
        put("j", "8");
        put("v", "9");

        put("m", "0");
        put("i", "1");
        put("p", "2");
        put("n", "3");
        put("k", "4");
        put("r", "5");
        put("x", "6");
        put("s", "7");
        put("q", "8");
        put("g", "9");

        put("I", "0");
        put("L", "1");
        put("O", "2");
        put("M", "3");
        put("X", "4");
        put("K", "5");
        put("S", "6");
        put("N", "7");
        put("R", "8");
        put("G", "9");

        put("H", "0");
        put("V", "1");
        put("W", "2");
        put("P", "3");
        put("T", "4");
        put("U", "5");
        put("J", "6");
        put("Y", "7");
        put("Z", "8");
        put("Q", "9");
    }};

    private static String digest(String strSrc, String encName) {
        MessageDigest md = null;
        // Null or blank input gives null, and a blank algorithm name falls back to MD5.
        if (strSrc == null || strSrc.trim().length() == 0) {
            return null;
        }
        if (encName.trim().length() == 0) {
            encName = "MD5";
        }
        String strDes = null;
        try {
            md = MessageDigest.getInstance(encName);
            md.reset();
            md.update(strSrc.getBytes("UTF-8"));
            byte[] bt = md.digest();
            StringBuilder hexValue = new StringBuilder();
            for (byte byteValue : bt) {
                // Masking with 0xFF makes the byte unsigned, and values below 0x10 get a leading
                // zero so every byte yields two characters. Example: 0x0a becomes "0a".
                int val = ((int) byteValue) & 0xFF;
                if (val < 0x10) {
                    hexValue.append("0");
                }
                hexValue.append(Integer.toHexString(val));
            }
            strDes = hexValue.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strDes;
    }

    public static String sign(Map<String, String> params) {
        Map<String, String> paramsMap = null;
        if (params != null && !params.isEmpty()) {
            // Sorting keys by String.compareTo makes the signature independent of map order. A
            // null or empty map still signs "key=" plus the app key.
            paramsMap = new TreeMap<String, String>(new Comparator<String>() {
                public int compare(String s1, String s2) {
                    return s1.compareTo(s2);
                }
            });
            paramsMap.putAll(params);
        }
        if (paramsMap == null) {
            paramsMap = new TreeMap<String, String>();
        }
        Set<String> keys = paramsMap.keySet();
        StringBuilder sb = new StringBuilder();
        // Example: {b=2, a=1} gives "a=1&b=2&key=" followed by the app key. A null value is
        // written as the text null.
        for (String key : keys) {
            sb.append(key);
            sb.append("=");
            sb.append((String) paramsMap.get(key));
            sb.append("&");
        }

        sb.append("key=");
        // 日志中隐藏应用密钥
        N7277Log.dLog("签名原串：" + sb.toString() + "***");
        sb.append(SdkConfig.config.getAppKey());
        return digest(sb.toString(), "md5").toLowerCase();
    }

    public static String encodeParam(String param) {
        // getBytes uses the platform default charset, and hexDecode's toString uses the same
        // default, so on one device the two agree.
        byte[] paramBytes = param.getBytes();
        final int nBytes = paramBytes.length * 2;  // 转成16进制后长度翻倍
        StringBuilder hexSb = new StringBuilder(nBytes);
        final int nSegment = 4;
        for (int i = 0; i < paramBytes.length; i++) {
            hexSb.append(HEX_CHARS.charAt((paramBytes[i] & 0xF0) >> nSegment));
            hexSb.append(HEX_CHARS.charAt(paramBytes[i] & 0x0F));
        }
        String hexStr = hexSb.toString();
        return scramble(hexStr);
    }

    private static String scramble(String srcStr) {
        // The hex text is reversed before encoding; unscramble reverses it again at the end.
        String reverssrcStr = new StringBuffer(srcStr).reverse().toString();
        StringBuilder desSb = new StringBuilder();
        int nLen = reverssrcStr.length();
        Random random = new Random();
        String hexLetters = "abcdefABCDEF";
        for (int i = 0; i < nLen; i++) {
            String strChar = "" + reverssrcStr.charAt(i);
            // nextInt(3) yields 0 to 2, so encoding picks among the first three tables, while
            // decoding also accepts letters from the fourth.
            int ranNum = random.nextInt(3);
            if (!hexLetters.contains(strChar)) {
                strChar = ENCODE_TABLES.get(ranNum).get(strChar);
            } else if (ranNum % 2 == 1) {
                strChar = strChar.toUpperCase();
            }
            desSb.append(strChar);

            // An odd draw (1, 3, 5 or 7) is appended as a noise digit. unscramble drops every
            // digit, which is why each real digit was replaced by a letter.
            int ranNumNur = random.nextInt(9);
            if (ranNumNur % 2 == 1) {
                desSb.append(ranNumNur);
            }
        }
        // One random leading digit and one trailing hex letter frame the text. unscramble strips
        // exactly one character from each end after removing the = signs.
        desSb.insert(0, random.nextInt(9));
        desSb.append(hexLetters.charAt(random.nextInt(6)));
        // Appends as many = signs as the length modulo 4; for example, a length of 10 gets 2.
        int nExtra = desSb.length() % 4;
        for (int i = 0; i < nExtra; i++) {
            desSb.append("=");
        }
        return desSb.toString();
    }

    public static String unscramble(String srcStr) {
        srcStr = srcStr.replace("=", "");
        // Removes the leading digit and trailing letter added by scramble, then all noise digits.
        // Hex letters uppercased by scramble are lowercased at the end.
        srcStr = srcStr.substring(1, srcStr.length() - 1);
        srcStr = srcStr.replaceAll("[0-9]", "");

        StringBuilder desBuf = new StringBuilder();
        int nLen = srcStr.length();
        Set<String> letters = DECODE_MAP.keySet();
        for (int i = 0; i < nLen; i++) {
            String strChar = "" + srcStr.charAt(i);
            if (letters.contains(strChar)) {
                desBuf.append(DECODE_MAP.get(strChar));
            } else {
                desBuf.append(strChar);
            }
        }
        return desBuf.reverse().toString().toLowerCase();
    }

    /**
     * Reads the text two characters at a time as lowercase hex, as unscramble produces it.
     * Example: "6162" gives the bytes 0x61 and 0x62.
     */
    public static String hexDecode(String srcStr) {
        ByteArrayOutputStream desOs = new ByteArrayOutputStream(srcStr.length() / 2);
        final int nSegment = 4;
        for (int i = 0; i < srcStr.length(); i += 2) {
            char high = srcStr.charAt(i);
            char low = srcStr.charAt(i + 1);
            desOs.write((HEX_CHARS.indexOf(high) << nSegment) | HEX_CHARS.indexOf(low));
        }

        return desOs.toString();
    }
}
