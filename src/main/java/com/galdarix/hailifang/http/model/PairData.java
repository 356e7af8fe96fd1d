/*
 * Holds one mutable key and one data value of independent generic types; the constructor sets
 * both, and the setters can replace either later.
 */
package com.galdarix.hailifang.http.model;

public class PairData<K,D> {
    private K Key;
    private D Data;
    public K getKey() {
        return Key;
    }

    public void setKey(K key) {
        Key = key;
    }

    public D getData()
    {
        return Data;
    }
    public  void setData(D data)
    {
        Data = data;
    }
    public PairData(K key, D data)
    {
        Key = key;
        Data = data;
    }
}
