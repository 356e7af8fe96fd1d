/*
 * Holds one image string in the field httpImges. GetProjectInfo keeps a list of these.
 */
package com.galdarix.hailifang.http.model.projectmanager;

public class GetProjectImages {
    private String httpImges;

    public String getHttpImges() {
        return httpImges;
    }

    public void setHttpImges(String httpImges) {
        this.httpImges = httpImges;
    }
}
