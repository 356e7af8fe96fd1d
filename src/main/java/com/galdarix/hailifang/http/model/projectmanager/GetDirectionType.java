package com.galdarix.hailifang.http.model.projectmanager;

/**
 * One project direction type (directionId, directionName), the same shape as GetProjectDirectionInfo.
 */
public class GetDirectionType extends GetProjectDirectionInfo {
}
