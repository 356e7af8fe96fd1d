/*
 * Holds one favorited entry's name, logo, city, service field and description, all Strings stored
 * unchecked by their setters.
 */
package com.galdarix.hailifang.http.model.favoritemanager;

public class GetFavoriteManufactoringList {
    private String name;
    private String logo;
    /**
     * city is plain text here, unlike the int id and name pair in GetFavoriteIncubatorList.
     */
    private String city;
    private String servicefield;
    private String Description;

    public String getname() {
        return name;
    }

    public void setname(String value) {
        name = value;
    }

    public String getlogo() {
        return logo;
    }

    public void setlogo(String value) {
        logo = value;
    }

    public String getcity() {
        return city;
    }

    public void setcity(String value) {
        city = value;
    }

    public String getservicefield() {
        return servicefield;
    }

    public void setservicefield(String value) {
        servicefield = value;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String value) {
        Description = value;
    }

}
