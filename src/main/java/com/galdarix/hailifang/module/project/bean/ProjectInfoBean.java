/*
 * Holds the state of one project for viewing and editing: text fields, location, visibility,
 * status, team members, comments, directions and requirements. It is filled from a server result
 * in one of two ways. The static createProjectBean builds a new bean and returns null when the
 * result carries no data. setProjectDetailResult copies into an existing bean and appends to its
 * lists. Selection screens work through ThreeDataStruct entries whose third value is a checked
 * flag: createDirectionTypes and createStateBeanList mark entries found in directionList and
 * projectStatusSelectList, and setDirectionsSelect and setStateSelect rebuild those lists from the
 * checked entries, before createEditProjectRequest copies the edited fields into an
 * EditProjectRequest.
 */
package com.galdarix.hailifang.module.project.bean;

import com.galdarix.hailifang.http.model.projectmanager.GetProjectComments;
import com.galdarix.hailifang.http.model.projectmanager.GetProjectDirectionInfo;
import com.galdarix.hailifang.http.model.projectmanager.GetProjectImages;
import com.galdarix.hailifang.http.model.projectmanager.GetProjectInfo;
import com.galdarix.hailifang.http.model.projectmanager.GetProjectRequirement;
import com.galdarix.hailifang.http.model.projectmanager.ProjectTeamMembersResultInfo;
import com.galdarix.hailifang.http.model.projectmanager.TeamMembersResultInfo;
import com.galdarix.hailifang.http.request.projectmanageri.EditProjectRequest;
import com.galdarix.hailifang.http.request.projectmanageri.GetProjectInfoResult;
import com.galdarix.hailifang.http.request.projectmanageri.edit.project.info.ProjectRequireMentInfo;
import com.galdarix.hailifang.http.request.projectmanageri.edit.project.info.ProjectTeamMemberRequest;
import com.galdarix.hailifang.utils.Pair;
import com.galdarix.hailifang.utils.ThreeDataStruct;
import com.galdarix.hailifang.view.ProvinceAndCityFrag;

import java.util.ArrayList;
import java.util.List;

/**
 * No method here synchronizes, and every list getter returns the live list, so a caller that adds
 * to a returned list changes the bean directly.
 */
public class ProjectInfoBean {

    /**
     * When true, createStateBeanList puts an extra entry with id 0 and label '全部' before the four
     * status entries; set it before that call for it to take effect.
     */
    private boolean hvaeAll;

    public boolean isHvaeAll() {
        return hvaeAll;
    }

    public void setHvaeAll(boolean hvaeAll) {
        this.hvaeAll = hvaeAll;
    }

    public ProjectInfoBean() {
        super();
    }

    /**
     * Fills the fields used by a project summary. quanxian and quanXian are separate parameters
     * stored in separate fields, and createProjectBean passes the same server value to both.
     * images becomes the passed list itself, while the other lists keep their empty initial
     * values.
     */
    public ProjectInfoBean(int IsCollection, int projectId, String projectTitle, String thumb, String shortBlurb,
                           String description, String CityName, int CityId, int quanxian,
                           String realname, long releaseTime, int projectStatus, int userType, int userId,
                           String avatar, String companyName, String position, List<GetProjectImages> images,
                           int quanXian, boolean isVip, int chatId) {
        this.isCollection = IsCollection;
        ProjectId = projectId;
        this.projectTitle = projectTitle;
        this.thumb = thumb;
        this.shortBlurb = shortBlurb;
        this.description = description;
        cityName = CityName;
        cityId = CityId;
        this.quanxian = quanxian;
        this.realname = realname;
        this.releaseTime = releaseTime;
        this.projectStatus = projectStatus;
        this.userType = userType;
        this.userId = userId;
        this.avatar = avatar;
        this.companyName = companyName;
        this.position = position;
        this.images = images;
        this.quanXian = quanXian;
        this.chatId = chatId;
    }

    /**
     * Sent as the request status by createEditProjectRequest; no other method here reads it.
     */
    private int submitStatus;

    public int getSubmitStatus() {
        return submitStatus;
    }

    public void setSubmitStatus(int submitStatus) {
        this.submitStatus = submitStatus;
    }

    /**
     * Kept apart from quanxian further down; getManageText and createEditProjectRequest read only
     * quanxian, never this field.
     */
    private int quanXian;

    public int getQuanXian() {
        return quanXian;
    }

    public void setQuanXian(int quanXian) {
        this.quanXian = quanXian;
    }

    private int chatId;

    public int getChatId() {
        return chatId;
    }

    public void setChatId(int chatId) {
        this.chatId = chatId;
    }

    /**
     * 项目是否被收藏
     */
    private int isCollection;

    public int getIsCollection() {
        return isCollection;
    }

    public void setIsCollection(int isCollection) {
        this.isCollection = isCollection;
    }

    /**
     * Requirement drafts sent as the request's xuqius list by createEditProjectRequest;
     * getProjectRequireMentInfo returns this same list, and createDemandList builds such lists
     * without storing them here.
     */
    private List<ProjectRequireMentInfo> projectRequireMentList = new ArrayList<>();

    public List<ProjectRequireMentInfo> getProjectRequireMentList() {
        return projectRequireMentList;
    }

    public void setProjectRequireMentList(List<ProjectRequireMentInfo> projectRequireMentList) {
        this.projectRequireMentList = projectRequireMentList;
    }

    /**
     * Status choices rebuilt in place by createStateBeanList; the third value of each entry is its
     * checked flag.
     */
    private ArrayList<ThreeDataStruct<Integer, String, Boolean>> projectStatusList = new ArrayList<>();

    public ArrayList<ThreeDataStruct<Integer, String, Boolean>> getProjectStatusList() {
        return projectStatusList;
    }

    public void setProjectStatusList(ArrayList<ThreeDataStruct<Integer, String, Boolean>> projectStatusList) {
        this.projectStatusList = projectStatusList;
    }

    /**
     * 项目Id
     */
    private int ProjectId;

    /**
     * The stored text is returned by getManageText only while quanxian is neither 1 nor 2; for
     * those two codes the getter overwrites it.
     */
    public void setManageText(String manageText) {
        this.manageText = manageText;
    }

    /**
     * 用户Id
     */
    private int userId;

    /**
     * 用户类型
     */
    private int userType;

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public List<Integer> getRequirementId() {
        return requirementId;
    }

    public void setRequirementId(List<Integer> requirementId) {
        this.requirementId = requirementId;
    }

    private List<Integer> requirementId = new ArrayList<>();

    /**
     * 公司名称
     */
    private String companyName;

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    /**
     * 职务名称
     */
    private String position;

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    /**
     * Filled by createProjectBean, one entry per server member in server order, keeping each
     * member's status, role, position, company and user type.
     */
    private List<TeamMemberInfo> members = new ArrayList<>();

    public List<TeamMemberInfo> getMembers() {
        return members;
    }

    public void setMembers(List<TeamMemberInfo> members) {
        this.members = members;
    }

    private long releaseTime;

    public long getReleaseTime() {
        return releaseTime;
    }

    public void setReleaseTime(long releaseTime) {
        this.releaseTime = releaseTime;
    }

    /**
     * 获取项目Id
     */
    public int getProjectId() {
        return ProjectId;
    }

    public void setProjectId(int projectId) {
        ProjectId = projectId;
    }

    /**
     * 获取用户Id
     */
    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * 用户姓名
     */
    private String userName;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * 用户头像
     */
    private String avatar;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * 项目标题
     */
    private String projectTitle;

    public String getProjectTitle() {
        return projectTitle;
    }

    public void setProjectTitle(String projectTitle) {
        this.projectTitle = projectTitle;
    }

    /**
     * 默认图片
     */
    private String thumb;

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    /**
     * 项目摘要
     */
    private String shortBlurb;

    public String getShortBlurb() {
        return shortBlurb;
    }

    public void setShortBlurb(String shortBlurb) {
        this.shortBlurb = shortBlurb;
    }

    /**
     * 项目详情
     */
    private String description;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    private List<GetProjectRequirement> requirements = new ArrayList<>();

    public List<GetProjectRequirement> getRequirements() {
        return requirements;
    }

    public void setRequirements(List<GetProjectRequirement> requirements) {
        this.requirements = requirements;
    }

    /**
     * Replaced as a whole by setProjectDetailResult when the result has members; each entry then
     * carries only chat id, user id, avatar, real name and role name.
     */
    private List<TeamMemberSelectInfo> teamSelectedMembers = new ArrayList<>();

    public List<TeamMemberSelectInfo> getTeamSelectedMembers() {
        return teamSelectedMembers;
    }

    public void setTeamSelectedMembers(List<TeamMemberSelectInfo> teamSelectedMembers) {
        this.teamSelectedMembers = teamSelectedMembers;
    }

    /**
     * One team member of the project; status, roleName, position, companyName and userType come
     * from the nine-argument constructor, while shortBlurb, initial and num are set only through
     * their setters.
     */
    public static class TeamMemberInfo {
        /**
         * 用户Id
         */
        private int userId;

        /**
         * 名片名称
         */
        private String realName;

        /**
         * 头像
         */
        private String icon;

        /**
         * 名片摘要
         */
        private String shortBlurb;

        /**
         * 会话ID
         */
        private int chatId;

        private String initial;

        public String getInitial() {
            return initial;
        }

        public void setInitial(String initial) {
            this.initial = initial;
        }

        private int num;

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public int getUserType() {
            return userType;
        }

        public void setUserType(int userType) {
            this.userType = userType;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setRoleName(String roleName) {
            this.roleName = roleName;
        }

        public String getRoleName() {
            return roleName;
        }

        /**
         * The avatar argument is stored as icon, and shortBlurb stays null.
         */
        public TeamMemberInfo(int userId, String realName, String getavatar, int chatId,
                              int status, String roleName, String position, String companyName, int userType) {
            this.userId = userId;
            this.realName = realName;
            this.icon = getavatar;
            this.chatId = chatId;
            this.status = status;
            this.roleName = roleName;
            this.position = position;
            this.companyName = companyName;
            this.userType = userType;
        }

        /**
         * 权限
         */
        private int status;

        /**
         * 职务
         */
        private String roleName;

        /**
         * 职务名称
         */
        private String position;


        /**
         * 公司名称
         */
        private String companyName;

        /**
         * 用户类型
         */
        private int userType;

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public String getPosition() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public TeamMemberInfo() {
            super();
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getRealName() {
            return realName;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getShortBlurb() {
            return shortBlurb;
        }

        public void setShortBlurb(String shortBlurb) {
            this.shortBlurb = shortBlurb;
        }

        public int getChatId() {
            return chatId;
        }

        public void setChatId(int chatId) {
            this.chatId = chatId;
        }
    }

    /**
     * Adds a selected flag, false by default, to a team member so that members can be picked from
     * a list.
     */
    public static class TeamMemberSelectInfo extends TeamMemberInfo {

        private boolean isSelected = false;

        /**
         * Copies only user id, real name, icon and short blurb; chat id, status, role, position,
         * company and user type keep their defaults of 0 or null.
         */
        public TeamMemberSelectInfo(TeamMemberInfo info) {
            super();
            setUserId(info.getUserId());
            setRealName(info.getRealName());
            setIcon(info.getIcon());
            setShortBlurb(info.getShortBlurb());
        }

        public TeamMemberSelectInfo() {
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean isSelected) {
            this.isSelected = isSelected;
        }

        /**
         * Maps an add-team result. The chat id is taken from the result's user id and the user id
         * from its other id, with icon and name from the user icon and user name. The selected
         * flag stays false.
         */
        public static TeamMemberSelectInfo createFromProjectAddTeamResult(TeamMembersResultInfo m) {
            TeamMemberSelectInfo bean = new TeamMemberSelectInfo();
            bean.setChatId(m.getUserId());
            bean.setUserId(m.getOtherId());
            bean.setIcon(m.getUserIcon());
            bean.setRealName(m.getUserName());
            return bean;
        }
    }

    /**
     * Requirement as edited in the app; setProjectDetailResult builds these from server
     * requirements, and createDemandList turns them into ProjectRequireMentInfo for the edit
     * request.
     */
    public static class ProjectDemandInfo {
        /**
         * 需求Id
         */
        private int requirementId;

        /**
         * 需求类型Id
         */
        private int typeId;

        /**
         * 需求子类型Id
         */
        private int subTypeId;

        /**
         * 需求类型名称
         */
        private String typeName;

        /**
         * 需求子类型名称
         */
        private String subTypeName;

        /**
         * 需求名称
         */
        private String demandName;

        /**
         * 需求详情
         */
        private String demandDetail;

        /**
         * 需求回报
         */
        private String demandReturn;

        /**
         * 需求状态
         */
        private int demandStatus;

        public int getRequirementId() {
            return requirementId;
        }

        public void setRequirementId(int requirementId) {
            this.requirementId = requirementId;
        }

        public int getTypeId() {
            return typeId;
        }

        public void setTypeId(int typeId) {
            this.typeId = typeId;
        }

        public int getSubTypeId() {
            return subTypeId;
        }

        public void setSubTypeId(int subTypeId) {
            this.subTypeId = subTypeId;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public String getSubTypeName() {
            return subTypeName;
        }

        public void setSubTypeName(String subTypeName) {
            this.subTypeName = subTypeName;
        }

        public String getDemandName() {
            return demandName;
        }

        public void setDemandName(String demandName) {
            this.demandName = demandName;
        }

        public String getDemandDetail() {
            return demandDetail;
        }

        public void setDemandDetail(String demandDetail) {
            this.demandDetail = demandDetail;
        }

        public String getDemandReturn() {
            return demandReturn;
        }

        public void setDemandReturn(String demandReturn) {
            this.demandReturn = demandReturn;
        }

        public int getDemandStatus() {
            return demandStatus;
        }

        public void setDemandStatus(int demandStatus) {
            this.demandStatus = demandStatus;
        }

    }

    private List<ThreeDataStruct<Integer, String, Boolean>> projectRequireList = new ArrayList<>();

    public List<ThreeDataStruct<Integer, String, Boolean>> getProjectRequireList() {
        return projectRequireList;
    }

    public void setProjectRequireList(List<ThreeDataStruct<Integer, String, Boolean>> projectRequireList) {
        this.projectRequireList = projectRequireList;
    }

    public void setProjectRequireSubList(List<ArrayList<ThreeDataStruct<Integer, String, Boolean>>>
                                                 projectRequireSubList) {
        this.projectRequireSubList = projectRequireSubList;
    }

    public List<ArrayList<ThreeDataStruct<Integer, String, Boolean>>> getProjectRequireSubList() {
        return projectRequireSubList;
    }

    private List<ArrayList<ThreeDataStruct<Integer, String, Boolean>>> projectRequireSubList = new ArrayList<>();

    /**
     * Filled by setProjectDetailResult with one entry per server requirement, appended to whatever
     * the list already holds.
     */
    private List<ProjectDemandInfo> projectDemandInfoList = new ArrayList<>();

    public List<ProjectDemandInfo> getProjectDemandInfoList() {
        return projectDemandInfoList;
    }

    public void setProjectDemandInfoList(List<ProjectDemandInfo> projectDemandInfoList) {
        this.projectDemandInfoList = projectDemandInfoList;
    }

    /**
     * Both loaders append one CommentInfo per server comment here, in server order.
     */
    private ArrayList<CommentInfo> comments = new ArrayList<>();

    public ArrayList<CommentInfo> getComments() {
        return comments;
    }

    public void setComments(ArrayList<CommentInfo> comments) {
        this.comments = comments;
    }

    /**
     * One comment on the project, built by both loaders from the server's comment data.
     */
    public static class CommentInfo {
        public int getIsTranscoding() {
            return isTranscoding;
        }

        public void setIsTranscoding(int isTranscoding) {
            this.isTranscoding = isTranscoding;
        }

        public CommentInfo() {
            super();
        }

        /**
         * commentTime arrives as an int and widens into the long field; cUserType holds the
         * commenter's user type.
         */
        public CommentInfo(int userId, int commentId, int commentTime, String userName,
                           String userIcon, String content, int cUserType, int chatId, boolean isVip, int isTranscoding) {
            this.UserId = userId;
            this.CommentId = commentId;
            this.CommentTime = commentTime;
            this.UserName = userName;
            this.UserIcon = userIcon;
            this.cUserType = cUserType;
            this.Content = content;
            this.chatId = chatId;
            this.isVip = isVip;
            this.isTranscoding = isTranscoding;
        }

        /**
         * 是否为VIP
         */
        private boolean isVip;

        public boolean isVip() {
            return isVip;
        }

        public void setVip(boolean isVip) {
            this.isVip = isVip;
        }

        /**
         * 会话ID
         */
        private int chatId;

        public int getChatId() {
            return chatId;
        }

        public void setChatId(int chatId) {
            this.chatId = chatId;
        }

        public int getcUserType() {
            return cUserType;
        }

        public void setcUserType(int cUserType) {
            this.cUserType = cUserType;
        }

        /**
         * Neither constructor sets this; only setBitTime assigns it, so it is 0 for comments built
         * by the loaders.
         */
        private long bitTime;

        public long getBitTime() {
            return bitTime;
        }

        public void setBitTime(long bitTime) {
            this.bitTime = bitTime;
        }

        private int cUserType;

        /**
         * 发布者Id
         */
        private int UserId;

        public int getUserId() {
            return UserId;
        }

        public void setUserId(int userId) {
            UserId = userId;
        }

        /**
         * 评论Id
         */
        private int CommentId;

        public int getCommentId() {
            return CommentId;
        }

        public void setCommentId(int commentId) {
            CommentId = commentId;
        }

        /**
         * 评论时间
         */
        private long CommentTime;

        public long getCommentTime() {
            return CommentTime;
        }

        public void setCommentTime(long commentTime) {
            CommentTime = commentTime;
        }

        /**
         * 发布者名称
         */
        private String UserName;

        public String getUserName() {
            return UserName;
        }

        public void setUserName(String userName) {
            UserName = userName;
        }

        /**
         * 发布者头像
         */
        private String UserIcon;

        public String getUserIcon() {
            return UserIcon;
        }

        public void setUserIcon(String userIcon) {
            UserIcon = userIcon;
        }

        /**
         * 评论内容
         */
        private String Content;

        public String getContent() {
            return Content;
        }

        public void setContent(String content) {
            Content = content;
        }

        private int isTranscoding;

    }

    private String cityName;

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    /**
     * Set only by setProjectDetailResult or the setter; createEditProjectRequest sends it as
     * province, and createProvinceAndCityViewModel copies it together with provinceName.
     */
    private int provinceId;

    public int getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(int provinceId) {
        this.provinceId = provinceId;
    }

    private String provinceName;

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    /**
     * Status id as loaded or set; createEditProjectRequest sends this value, not the choices held
     * in projectStatusSelectList.
     */
    private int projectStatus;

    public int getProjectStatus() {
        return projectStatus;
    }

    public void setProjectStatus(int projectStatus) {
        this.projectStatus = projectStatus;
    }

    private int cityId;

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    /**
     * Sent with the edit request; setProjectDetailResult appends the result's images to whichever
     * list this field holds at the time.
     */
    private List<GetProjectImages> images = new ArrayList<>();

    public List<GetProjectImages> getImages() {
        return images;
    }

    public void setImages(List<GetProjectImages> images) {
        this.images = images;
    }

    /**
     * Visibility code, starting at 1; getManageText maps codes 1 and 2 to labels and
     * createEditProjectRequest sends the code itself.
     */
    private int quanxian = 1;

    public int getQuanxian() {
        return quanxian;
    }

    public void setQuanxian(int quanxian) {
        this.quanxian = quanxian;
    }

    private String manageText;

    /**
     * Maps the code to its label and caches it in manageText: 1 gives '公开' and 2 gives '隐私'. Any
     * other code leaves manageText as last stored, so the result is null unless setManageText or
     * an earlier call stored something. For example, after quanxian 2 and then 3, the getter still
     * returns '隐私'.
     */
    public String getManageText() {
        if (this.quanxian == 1) {
            manageText = "公开";
        } else if (this.quanxian == 2) {
            manageText = "隐私";
        }
        return manageText;
    }

    /**
     * Copied from the result by setProjectDetailResult and sent by createEditProjectRequest;
     * createProjectBean does not set it.
     */
    private String projectSource;

    public String getProjectSource() {
        return projectSource;
    }

    public void setProjectSource(String projectSource) {
        this.projectSource = projectSource;
    }

    private String realname;

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    /**
     * Becomes the member list of the edit request; only its accessors fill it here, independent of
     * members and teamSelectedMembers.
     */
    private List<ProjectTeamMemberRequest> requestMembers = new ArrayList<>();

    /**
     * Direction ids only, sent as the request's directions. setProjectDetailResult appends to it
     * alongside directionList, while setDirectionsSelect changes directionList and leaves this
     * list as it is.
     */
    private List<Integer> directions = new ArrayList<>();

    public List<Integer> getDirections() {
        return directions;
    }

    public void setDirections(List<Integer> directions) {
        this.directions = directions;
    }

    //需求
    public List<ProjectRequireMentInfo> getProjectRequireMentInfo() {
        return projectRequireMentList;
    }

    public List<ProjectTeamMemberRequest> getRequestMembers() {
        return requestMembers;
    }

    public void setRequestMembers(List<ProjectTeamMemberRequest> requestMembers) {
        this.requestMembers = requestMembers;
    }

    /**
     * Selected directions as id and name pairs; createDirectionTypes reads it to mark choices, and
     * createAreaViewModel returns this same list.
     */
    private List<Pair<Integer, String>> directionList = new ArrayList<>();

    public List<Pair<Integer, String>> getDirectionList() {
        return directionList;
    }

    public void setDirectionList(List<Pair<Integer, String>> directionList) {
        this.directionList = directionList;
    }

    /**
     * Selected statuses as id and label pairs; setStateSelect rebuilds it and createStateBeanList
     * reads it to mark choices.
     */
    private List<Pair<Integer, String>> projectStatusSelectList = new ArrayList<>();

    public List<Pair<Integer, String>> getProjectStatusSelectList() {
        return projectStatusSelectList;
    }

    public void setProjectStatusSelectList(List<Pair<Integer, String>> projectStatusSelectList) {
        this.projectStatusSelectList = projectStatusSelectList;
    }

    /**
     * Clears directionList, then keeps the id and name of every checked entry in input order. For
     * example, entries (1,A,true), (2,B,false) and (4,C,true) leave [(1,A),(4,C)]. The flag is
     * unboxed, so a null flag throws NullPointerException.
     */
    public void setDirectionsSelect(List<ThreeDataStruct<Integer, String, Boolean>> directions) {
        directionList.clear();
        for (ThreeDataStruct<Integer, String, Boolean> s : directions) {
            if (s.getThree()) {
                directionList.add(new Pair<>(s.getOne(), s.getTwo()));
            }
        }
    }

    /**
     * Works like setDirectionsSelect for statuses: clears projectStatusSelectList and refills it
     * with every checked entry. setProjectDetailResult calls it with projectStatusList right after
     * marking the loaded status.
     */
    public void setStateSelect(List<ThreeDataStruct<Integer, String, Boolean>> stateSelect) {
        projectStatusSelectList.clear();
        for (ThreeDataStruct<Integer, String, Boolean> s : stateSelect) {
            if (s.getThree()) {
                projectStatusSelectList.add(new Pair<>(s.getOne(), s.getTwo()));
            }
        }
    }

    /**
     * Builds one unchecked triple per type in input order, then checks each one whose id appears
     * in directionList; both branches return the same list. For types (1,A), (2,B), (3,C) and
     * directionList [(2,B)], the result is (1,A,false), (2,B,true), (3,C,false).
     */
    public List<ThreeDataStruct<Integer, String, Boolean>> createDirectionTypes(
            List<Pair<Integer, String>> types) {
        List<ThreeDataStruct<Integer, String, Boolean>> result = new ArrayList<>();
        for (Pair<Integer, String> i : types) {
            result.add(new ThreeDataStruct<>(i.getKey(), i.getValue(), false));
        }
        //设置已选中
        final List<Pair<Integer, String>> directionList = getDirectionList();
        if (null != directionList && directionList.size() > 0) {
            for (ThreeDataStruct<Integer, String, Boolean> t : result) {
                for (Pair<Integer, String> s : directionList) {
                    // The reference test matches the same Integer instance, including two null
                    // keys; the equals test matches equal values held in different instances.
                    if (s.getKey() == t.getOne() || (s.getKey() != null && s.getKey().equals(t.getOne()))) {
                        t.setThree(true);
                        break;
                    }
                }
            }
            return result;
        } else {
            return result;
        }

    }

    /**
     * Builds a fixed list of five id and label pairs and lets createDirectionTypes check those
     * already present in directionList.
     */
    public List<ThreeDataStruct<Integer, String, Boolean>> createTestDirectionTypes(
            List<Pair<Integer, String>> types) {
        List<Pair<Integer, String>> result = new ArrayList<>();
        result.add(new Pair<>(1, "家居家电"));
        result.add(new Pair<>(2, "智能硬件"));
        result.add(new Pair<>(3, "健康"));
        result.add(new Pair<>(4, "互联网&移动"));
        result.add(new Pair<>(5, "家居家电"));
        return createDirectionTypes(result);
    }

    /**
     * Rebuilds projectStatusList in place and returns that same list, so a caller holding the list
     * from an earlier call sees the new entries. Ids 1 to 4 always appear, preceded by 0 when
     * hvaeAll is set, and each id found in projectStatusSelectList is checked. With hvaeAll true
     * and a selection of [(3,...)], the result has five entries with only id 3 checked.
     */
    public List<ThreeDataStruct<Integer, String, Boolean>> createStateBeanList(){
        projectStatusList.clear();
        if(hvaeAll){
            projectStatusList.add(new ThreeDataStruct<>(0, "全部", false));
        }
        projectStatusList.add(new ThreeDataStruct<>(1, "概念", false));
        projectStatusList.add(new ThreeDataStruct<>(2, "研发中", false));
        projectStatusList.add(new ThreeDataStruct<>(3, "已上市", false));
        projectStatusList.add(new ThreeDataStruct<>(4, "已盈利", false));
        final List<Pair<Integer, String>> stateList = getProjectStatusSelectList();
        if (null != stateList && stateList.size() > 0) {
            for (ThreeDataStruct<Integer, String, Boolean> t : projectStatusList) {
                for (Pair<Integer, String> s : stateList) {
                    // == on two Integer objects matches only the same instance; autoboxed values
                    // from -128 to 127 share cached instances, so ids created by autoboxing match
                    // by value.
                    if (s.getKey() == t.getOne()) {
                        t.setThree(true);
                        break;
                    }
                }
            }
        }
        return projectStatusList;
    }

    /**
     * Returns null when the result has no data; result itself must not be null, since getData is
     * called on it. Otherwise it builds a new bean, then appends members, comments and directions
     * and stores the requirements. Unlike setProjectDetailResult, it does not fill provinceId,
     * projectSource, projectDemandInfoList or teamSelectedMembers.
     */
    public static ProjectInfoBean createProjectBean(GetProjectInfoResult result) {
        final GetProjectInfo info = result.getData();
        ProjectInfoBean bean = null;
        // Empty branch: bean stays null and is returned as it is.
        if (info == null) {

        } else {
            bean = new ProjectInfoBean(
                    info.getIsCollection(),// isCollection
                    info.getProjectId(),// projectId
                    info.getProjectTitle(),// projectTitle
                    info.getThumb(),// thumb
                    info.getShortBlurb(),// shortBlurb
                    info.getDescription(),// description
                    info.getCityName(),// CityName
                    info.getCityId(),// CityId
                    info.getQuanxian(),// quanxian
                    info.getRealname(),// realname
                    info.getReleaseTime(),// releaseTime
                    info.getProjectStatus(),// projectStatus
                    info.getUserType(),// userType
                    info.getUserId(),// userId
                    info.getAvatar(),// avatar
                    info.getCompanyName(),// companyName
                    info.getPosition(),// position
                    info.getImages(),// images
                    info.getQuanxian(),// quanXian
                    info.isVip(),// isVip
                    info.getChatId()//chatId
            );
            // A null members value is skipped; otherwise each server member becomes one
            // TeamMemberInfo in server order.
            if (info.getMembers() != null) {
                for (ProjectTeamMembersResultInfo m : info.getMembers()) {
                    bean.getMembers().add(new TeamMemberInfo(
                            m.getUserId(),//userId
                            m.getRealName(),//realName
                            m.getAvatar(),//getavatar
                            m.getChatId(),//chatId
                            m.getStatus(),//status
                            m.getRoleName(),//roleName
                            m.getPosition(),//position
                            m.getCompanyName(),//companyName
                            m.getUserType()//userType
                    ));
                }
            }

            //评论
            if (info.getComments() != null) {
                // The nickname becomes the user name and the comment text becomes the content of
                // each CommentInfo.
                for (GetProjectComments m : info.getComments()) {
                    bean.getComments().add(new CommentInfo(
                            m.getUserId(),//userId
                            m.getCommentId(),//commentId
                            m.getCommentTime(),//commentTime
                            m.getNickName(),//userName
                            m.getAvatar(),//userIcon
                            m.getComment(),//content
                            m.getUserType(),//cUserType
                            m.getChatId(),//chatId
                            m.isVip(),//isVip
                            m.getIsTranscoding()//isTranscoding
                    ));
                }
            }
            // Directions go only to directionList as id and name pairs; the id-only directions
            // list stays empty here.
            if (null != info.getDirections()) {
                for (GetProjectDirectionInfo i : info.getDirections()) {
                    bean.getDirectionList().add(new Pair<>(i.getDirectionId(), i.getDirectionName()));
                }
            }
            //需求
            if (null != info.getRequirements()) {
                // Stores the list returned by the result; a null is replaced by a new empty list,
                // so requirements is never null after this method.
                bean.setRequirements(info.getRequirements());
            }else {
                bean.setRequirements(new ArrayList<GetProjectRequirement>());
            }
        }
        return bean;
    }

    /**
     * Converts each ProjectDemandInfo into a ProjectRequireMentInfo field by field, keeping order,
     * and returns a new list without touching the bean's own lists. An empty input gives an empty
     * list; a null input throws NullPointerException when the loop starts.
     */
    public List<ProjectRequireMentInfo> createDemandList(List<ProjectDemandInfo> list) {
        List<ProjectRequireMentInfo> demandSubList = new ArrayList<>();
        for (ProjectDemandInfo p : list) {
            ProjectRequireMentInfo info = new ProjectRequireMentInfo();
            info.setRequirementDescription(p.getDemandDetail());
            info.setRequirementName(p.getDemandName());
            info.setRequirementReturn(p.getDemandReturn());
            info.setRequirementStatus(p.getDemandStatus());
            info.setRequirementSubType(p.getSubTypeId());
            info.setRequirementSubTypeName(p.getSubTypeName());
            info.setRequirementType(p.getTypeId());
            info.setRequirementTypeName(p.getTypeName());
            info.setRequirementId(p.getRequirementId());
            demandSubList.add(info);
        }
        return demandSubList;
    }

    /**
     * Call after the edited values are set on the bean. Visibility comes from quanxian and status
     * from projectStatus, not from the selection lists, and directions are sent as the id-only
     * list.
     */
    public EditProjectRequest createEditProjectRequest() {
        EditProjectRequest request = new EditProjectRequest();
        request.setprojectId(ProjectId);
        request.setAvatar(this.avatar);
        request.setUserName(this.userName);
        request.setdirections(this.directions);
        request.setProjectStatus(this.projectStatus);
        request.setprovince(provinceId);
        request.setcity(cityId);
        request.setimages(images);
        request.setprojectTitle(projectTitle);
        // requestMembers, rather than members or teamSelectedMembers, becomes the request's member
        // list.
        request.setMembers(requestMembers);
        request.setxuqius(projectRequireMentList);
        request.setUserId(userId);

        request.setprojectTitle(projectTitle);
        request.setthumb(thumb);
        request.setshortBlurb(shortBlurb);
        request.setdescription(description);
        request.setprojectSource(projectSource);
        request.setquanxian(quanxian);
        // submitStatus goes in as the request status, separate from the projectStatus sent above.
        request.setStatus(submitStatus);
        return request;
    }

    /**
     * Copies a detail result into this bean, and returns early without changes when the result has
     * no data. Scalar fields are overwritten. directionList, directions, projectDemandInfoList,
     * images and comments are appended to without clearing, so a second call on the same bean adds
     * those entries again.
     */
    public void setProjectDetailResult(GetProjectInfoResult bean) {

        //设置数据
        final GetProjectInfo data = bean.getData();
        if (data == null) {
            return;
        }
        this.cityId = data.getCityId();
        this.cityName = data.getCityName();
        this.provinceId = data.getProvinceId();
        this.provinceName = data.getProvinceName();
        this.description = data.getDescription();
        this.ProjectId = data.getProjectId();
        this.projectTitle = data.getProjectTitle();
        this.quanxian = data.getQuanxian();
        this.realname = data.getRealname();
        // Stores the result's list as it is, which may be null, unlike createProjectBean, which
        // substitutes an empty list.
        this.requirements = data.getRequirements();
        this.shortBlurb = data.getShortBlurb();
        this.thumb = data.getThumb();
        this.userId = data.getUserId();
        this.projectSource = data.getProjectSource();
        this.quanxian = data.getQuanxian();

        // Rebuilds the status choices and checks the loaded status in addition to any already
        // selected ones. It then rebuilds projectStatusSelectList from the checked entries. For
        // example, with an earlier selection of id 2 and a loaded status of 3, both 2 and 3 end up
        // checked and selected.
        if (projectStatusList != null) {
            createStateBeanList();
            final int selStatus = data.getProjectStatus();
            for (ThreeDataStruct<Integer, String, Boolean> p : projectStatusList) {
                // Unboxing to int compares by value, so a match does not depend on which Integer
                // instance holds the id.
                if (p.getOne().intValue() == selStatus) {
                    p.setThree(true);
                }
            }
            setStateSelect(projectStatusList);
        }

        // Each direction is added both as an id and name pair and as a bare id, so the two lists
        // grow in the same order.
        final GetProjectDirectionInfo[] tempDirections = data.getDirections();
        if (tempDirections != null) {
            for (GetProjectDirectionInfo t : tempDirections) {
                directionList.add(new Pair<>(t.getDirectionId(), t.getDirectionName()));
                directions.add(t.getDirectionId());
            }
        }

        // demandStatus is not copied, so each built ProjectDemandInfo keeps status 0.
        final List<GetProjectRequirement> tempRequirements = data.getRequirements();
        if (tempRequirements != null) {
            for (GetProjectRequirement g : tempRequirements) {
                ProjectDemandInfo info = new ProjectDemandInfo();
                info.setDemandName(g.getRequirementName());
                info.setTypeId(g.getRequirementType());
                info.setSubTypeId(g.getRequirementSubType());
                info.setDemandDetail(g.getRequirementDescription());
                info.setTypeName(g.getRequirementTypeName());
                info.setSubTypeName(g.getRequirementSubTypeName());
                info.setDemandReturn(g.getRequirementReturn());
                info.setRequirementId(g.getRequirementId());
                projectDemandInfoList.add(info);
            }
        }

        // Appended one by one into the current images list, which after the full constructor is
        // the list that was passed to it.
        final List<GetProjectImages> tempImages = data.getImages();
        if (tempImages != null) {
            for (GetProjectImages temp : tempImages) {
                images.add(temp);
            }

        }
        // Uses the same field mapping as createProjectBean: nickname as user name, comment text as
        // content.
        final List<GetProjectComments> tempComments = data.getComments();
        if (tempComments != null) {
            for (GetProjectComments c : tempComments) {
                CommentInfo commentInfo = new CommentInfo(c.getUserId(), c.getCommentId(), c.getCommentTime(), c.getNickName(),
                        c.getAvatar(), c.getComment(), c.getUserType(), c.getChatId(), c.isVip(), c.getIsTranscoding());
                comments.add(commentInfo);
            }
        }
        // Builds a fresh list and replaces teamSelectedMembers only when the result has members;
        // otherwise the previous list stays, and the members list is not touched either way.
        final List<ProjectTeamMembersResultInfo> tempMembers = data.getMembers();
        if (tempMembers != null) {
            List<ProjectInfoBean.TeamMemberSelectInfo> teamSelectedMembers = new ArrayList<>();
            for (ProjectTeamMembersResultInfo m : tempMembers) {
                ProjectInfoBean.TeamMemberSelectInfo tempMember = new ProjectInfoBean.TeamMemberSelectInfo();
                tempMember.setChatId(m.getChatId());
                tempMember.setUserId(m.getUserId());
                tempMember.setIcon(m.getAvatar());
                tempMember.setRealName(m.getRealName());
                tempMember.setRoleName(m.getRoleName());
                teamSelectedMembers.add(tempMember);
            }
            this.setTeamSelectedMembers(teamSelectedMembers);
        }

    }

    /**
     * Copies province and city ids and names into a new ProvinceAndCityFrag bean; province values
     * are present only after setProjectDetailResult or the setters.
     */
    public ProvinceAndCityFrag.ProvinceAndCityBean createProvinceAndCityViewModel() {
        final ProvinceAndCityFrag.ProvinceAndCityBean provinceAndCityBean = new ProvinceAndCityFrag.ProvinceAndCityBean();
        provinceAndCityBean.setProvinceId(provinceId);
        provinceAndCityBean.setProvinceName(provinceName);
        provinceAndCityBean.setCityId(cityId);
        provinceAndCityBean.setCityName(cityName);
        return provinceAndCityBean;
    }

    /**
     * Returns directionList itself, so changes the caller makes to it change the bean's direction
     * selection.
     */
    public List<Pair<Integer, String>> createAreaViewModel() {
        return this.directionList;
    }

}
