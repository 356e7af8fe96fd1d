/*
 * Holds one manufacturing entry's details: a collection flag plus the name, logo, city, service
 * field and description, each with a plain getter and setter. It repeats the text fields of
 * GetManafactoringList but has no id, sort position or creation time.
 */
package com.galdarix.hailifang.http.model.manufactoringmanager;

public class GetManufactoringInfo {
    /**
     * An int flag rather than a boolean, and nothing here limits its values.
     */
    private int isCollection;
    public int getIsCollection() {
        return isCollection;
    }

    public void setIsCollection(int isCollection) {
        this.isCollection = isCollection;
    }
    private String name;

    public String getname() {
        return name;
    }

    public void setname(String value) {
        this.name = value;
    }

    private String logo;

    public String getlogo() {
        return logo;
    }

    public void setlogo(String value) {
        this.logo = value;
    }

    private String city;

    public String getcity() {
        return city;
    }

    public void setcity(String value) {
        this.city = value;
    }

    private String serviceField;

    public String getservicefield() {
        return serviceField;
    }

    public void setservicefield(String value) {
        this.serviceField = value;
    }

    private String description;

    public String getdescription() {
        return description;
    }

    public void setdescription(String value) {
        this.description = value;
    }
}
