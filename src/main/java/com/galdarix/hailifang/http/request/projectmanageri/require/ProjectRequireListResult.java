/*
 * Holds the two-level list of requirement types. The result carries ProjectRequireInfo entries,
 * each with an id, a name and its own list of ProjectRequireSubInfo entries holding a sub type id
 * and name. A caller walks datas for the first level and getSubTypeList for the second; only
 * getters are given.
 */
package com.galdarix.hailifang.http.request.projectmanageri.require;

import com.belritia.httprequest.ResultBase;

import java.util.ArrayList;

/**
 * The requirement types, each with its sub-types.
 */
public class ProjectRequireListResult extends ResultBase
{
    private ArrayList<ProjectRequireInfo> datas;

    public ArrayList<ProjectRequireInfo> getDatas()
    {
        return datas;
    }

    public static class ProjectRequireInfo
    {
        private int typeId;

        private String typeName;

        private ArrayList<ProjectRequireSubInfo> subTypeList;

        public int getTypeId()
        {
            return typeId;
        }

        public String getTypeName()
        {
            return typeName;
        }

        public ArrayList<ProjectRequireSubInfo> getSubTypeList()
        {
            return subTypeList;
        }
    }

    public static class ProjectRequireSubInfo
    {
        private int subTypeId;

        private String subTypeName;

        public int getSubTypeId()
        {
            return subTypeId;
        }

        public String getSubTypeName()
        {
            return subTypeName;
        }
    }
}
