/*
 * Pairs an int key with a string value. The fields begin with capital letters but are reached
 * through getKey, setKey, getData and setData.
 */
package com.galdarix.hailifang.http.model.investormanageri;

public class PairData {
    private int Key;
    private String Data;

    public String getData() {
        return Data;
    }

    public void setData(String data) {
        Data = data;
    }

    public int getKey() {
        return Key;
    }

    public void setKey(int key) {
        Key = key;
    }
}
