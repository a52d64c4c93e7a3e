/*
 * Server data bean for a construction project that also serves as an IOrganize. getId returns
 * constructionId and getName returns the name, so a project can be used wherever an organization
 * is expected. The license, status and organizeId fields appear only in toString, which appends
 * Base's own toString.
 */
package com.talverio.android.user.bean;

public class Construction extends Base implements IOrganize {

    /**
     * constructionId : 0
     * name : String
     * builderLicenseName : String
     * builderLicenseCode : String
     * projectStatus : String
     * organizeId : String
     * 项目id代表组织id
     */

    private long constructionId;
    private String name;
    private String builderLicenseName;
    private String builderLicenseCode;
    private String projectStatus;
    /**
     * Kept as a String, unlike the long id that getId returns.
     */
    private String organizeId;

    @Override
    public long getId() {
        return constructionId;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return "Construction{" +
                "constructionId=" + constructionId +
                ", name='" + name + '\'' +
                ", builderLicenseName='" + builderLicenseName + '\'' +
                ", builderLicenseCode='" + builderLicenseCode + '\'' +
                ", projectStatus='" + projectStatus + '\'' +
                ", organizeId='" + organizeId + '\'' +
                "} " + super.toString();
    }
}
