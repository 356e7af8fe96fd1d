package com.galdarix.hailifang.http.model.projectmanager;

/**
 * The comment a comment request created, the same shape as a project detail comment.
 */
public class GetProjectCommentList extends GetProjectComments {
}
