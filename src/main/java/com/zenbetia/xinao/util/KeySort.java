/*
 * Extracts a key of type K from a value of type V through getKey.
 */
package com.zenbetia.xinao.util;

public interface  KeySort<K,V> {

    K getKey(V v);
}
