package com.galdarix.hailifang.http.model.projectmanager;

/**
 * One member of a project, the same shape as the members of the project detail.
 */
public class GetProjectMember extends ProjectTeamMembersResultInfo {
}
