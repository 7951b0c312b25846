/*
 * Collects string, number and boolean values under string keys and renders them as text shaped
 * like a Lua table constructor, which LuaHelper passes to Lua callbacks.
 */
package org.cocos2dx.lua;

import java.util.HashMap;


public class LuaTable {
    private HashMap<String, Float> numberMap;
    private HashMap<String, String> stringMap;
    private HashMap<String, Boolean> boolMap;
    
    
    public LuaTable() {
        numberMap = new HashMap<String, Float>();
        stringMap = new HashMap<String, String>();
        boolMap = new HashMap<String, Boolean>();
    }
    
    public void add(String k, float v) {
        numberMap.put(k, v);
    }
    
    /**
     * Ints are stored as float, so 3 prints as 3.0 and 16777217 prints as 1.6777216E7.
     */
    public void add(String k, int v) {
        add(k, (float)v);
    }
    
    public void add(String k, String v) {
        stringMap.put(k, v);
    }
    
    public void add(String k, boolean v) {
        boolMap.put(k, v);
    }
    
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        
        for(String s : stringMap.keySet()) {
            sb.append(s);
            sb.append("='");
            sb.append((String)stringMap.get(s));
            sb.append("',");
        }

        for(String s : numberMap.keySet()) {
            sb.append(s);
            sb.append("=");
            sb.append((Float)numberMap.get(s));
            sb.append(",");
        }
        
        for(String s : boolMap.keySet()) {
            sb.append(s);
            sb.append("=");
            sb.append((Boolean)boolMap.get(s));
            sb.append(",");
        }
        

        sb.append("}");
        
        return sb.toString();
    }
}
