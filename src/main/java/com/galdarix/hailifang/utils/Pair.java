package com.galdarix.hailifang.utils;

/**
 * The app's name for the IM library's Pair: a key and its value, e.g. an id and its name.
 */
public class Pair<K, V> extends com.belritia.arrow.utils.Pair<K, V> {

	public Pair(K key, V value) {
		super(key, value);
	}
}
