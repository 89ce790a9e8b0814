/*
 * Profile update body shared by UserApi.saveDetail and saveMobile. It holds name parts, icon, ID
 * number, mobile, passwords, reading preferences, gender and birth date. There is no preHandle, so
 * the password fields go out exactly as set, and boxed fields left unset stay null.
 */
package com.obvavan.fatbook.apis.member;

import com.obvavan.fatbook.apis.CommonParams;

public class UserUpdateRequest extends CommonParams {
    private Integer iconId;

    private String name;
    private String firstName;
    private String lastName;
    private String idNo;

    private String mobile;
    /**
     * Neither passwd nor oldPassword is hashed by this class.
     */
    private String passwd;
    private String oldPassword;

    /**
     * Plain strings: unlike UserVO, no placeholder text is substituted when they are empty.
     */
    private String reading;
    private String wantRead;

    /**
     * Boxed, so a gender that is never set stays null rather than 0.
     */
    private Integer gender;//性别
    /**
     * Kept as a string; no date format is checked here.
     */
    private String birthdate;//出生日期

    public Integer getIconId() {
        return iconId;
    }

    public void setIconId(Integer iconId) {
        this.iconId = iconId;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public Integer getGender() {
        return gender;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
    }

    public String getBirthdate() {
        return birthdate;
    }

    public void setBirthdate(String birthdate) {
        this.birthdate = birthdate;
    }

    public String getIdNo() {
        return idNo;
    }

    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPasswd() {
        return passwd;
    }

    public void setPasswd(String passwd) {
        this.passwd = passwd;
    }

    public String getOldPassword() {
        return oldPassword;
    }

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    public String getReading() {
        return reading;
    }

    public void setReading(String reading) {
        this.reading = reading;
    }

    public String getWantRead() {
        return wantRead;
    }

    public void setWantRead(String wantRead) {
        this.wantRead = wantRead;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
