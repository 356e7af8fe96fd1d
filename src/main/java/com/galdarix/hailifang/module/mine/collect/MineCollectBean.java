/*
 * One favourites row: the text shown and the id of the favourite; the name-only constructor leaves
 * favoId at 0.
 */
package com.galdarix.hailifang.module.mine.collect;

public class MineCollectBean {

    public MineCollectBean(String name) {
        this.name = name;
    }

    private String name;
    private int favoId;

    public int getFavoId() {
        return favoId;
    }

    public void setFavoId(int favoId) {
        this.favoId = favoId;
    }

    public String getName() {
        return name;
    }

    public MineCollectBean() {    }

    public void setName(String name) {
        this.name = name;
    }
}
