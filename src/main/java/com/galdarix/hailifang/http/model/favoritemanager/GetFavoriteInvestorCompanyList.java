/*
 * Holds one favorited investor company's logo, name, description, directions, id, city, money
 * text, real name and user id, all stored as given through mixed-case accessors. The two ints, id
 * and user_id, are separate values, and the money amount is kept as a String, so no number parsing
 * happens here.
 */
package com.galdarix.hailifang.http.model.favoritemanager;

public class GetFavoriteInvestorCompanyList {
    private String logo;
    private String name;
    private String Description;
    private String Directions;
    /**
     * id and user_id are independent ints, both 0 until set; setting one never changes the other.
     */
    private int id;
    private String city;
    /**
     * inv_money is text, so whatever format is supplied is returned unchanged.
     */
    private String inv_money;
    private String realname;
    private int user_id;

    public String getlogo() {
        return logo;
    }

    public void setlogo(String value) {
        logo = value;
    }

    public String getname() {
        return name;
    }

    public void setname(String value) {
        name = value;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String value) {
        Description = value;
    }

    public String getDirections() {
        return Directions;
    }

    public void setDirections(String value) {
        Directions = value;
    }

    public int getid() {
        return id;
    }

    public void setid(int value) {
        id = value;
    }

    public String getcity() {
        return city;
    }

    public void setcity(String value) {
        city = value;
    }

    public String getinv_money() {
        return inv_money;
    }

    public void setinv_money(String value) {
        inv_money = value;
    }

    public String getrealname() {
        return realname;
    }

    public void setrealname(String value) {
        realname = value;
    }

    public int getuser_id() {
        return user_id;
    }

    public void setuser_id(int value) {
        user_id = value;
    }

}
