/*
 * Extends a LinkedHashMap with lookup by position in insertion order. getEntry walks the entries
 * until it reaches the index, so its cost grows with the index, and a negative or too-large index
 * returns null.
 */
package com.jalnetor.samloc.ui;

import java.util.LinkedHashMap;
import java.util.Map;

public class IndexedMap<K,V> extends LinkedHashMap<K, V> {
    public Map.Entry<K,V> getEntry(int index){
        Map.Entry<K,V> result = null;
        int i = 0;
        for(Map.Entry<K,V> entry : entrySet()){
            if( i++ == index){
                result = entry;
                break;
            }
        }
        return result;
    }
}
