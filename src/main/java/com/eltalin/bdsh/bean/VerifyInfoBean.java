/*
 * Holds a verification response: error text, status code and a detailed info record. The record's
 * fields are flat and independent, and every accessor simply stores or returns its value with no
 * validation, conversion or link between related fields. Unset strings read as null and unset
 * numbers as 0, so a zero status or id cannot be told apart from a value that was never filled in.
 */
package com.eltalin.bdsh.bean;

public class VerifyInfoBean{

    /**
     * The envelope fields are error text, a numeric status and the nested record.
     */
    private String error;
    private int status;
    private InfoBean info;


    public String getError() {
        return error;
    }

    /**
     * Returns this so it can be chained, whereas setStatus and setInfo return void.
     */
    public VerifyInfoBean setError(String error) {
        this.error = error;
        return this;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    /**
     * Every getter returns the stored value as is, and every setter accepts any value, null
     * strings included.
     */
    public static class InfoBean {

        /**
         * The accessors keep this field's exact capitalisation: getIDaddress and setIDaddress.
         */
        private String IDaddress;
        private int areaPoint;
        private String businessUsername;
        /**
         * createTime is a long, while updateTime, verifyTime and licenceDate are ints and so hold
         * at most 2147483647. Converting between them needs care.
         */
        private long createTime;
        private String createUser;
        private String geocode;
        private int id;
        /**
         * imageUrl through imageUrl8 are nine separate fields, not a list: nothing enforces their
         * order, that earlier ones are filled first, or any count.
         */
        private String imageUrl;
        private String imageUrl1;
        private String imageUrl2;
        private String imageUrl3;
        private String imageUrl4;
        private String imageUrl5;
        private String imageUrl6;
        private String imageUrl7;
        private String imageUrl8;
        /**
         * isVerify, verifyStatus, verifyNote, verifyTime and backNote are stored independently;
         * setting one never updates the others.
         */
        private int isVerify;
        /**
         * lat and lng are ints, so they hold whole numbers only; any scaling of coordinates
         * happens outside this class.
         */
        private int lat;
        private String licence;
        private String licenceAddress;
        private int licenceDate;
        private String licenceName;
        private int licenceType;
        private int lng;
        private String name;
        private String owner;
        private String ownerID;
        /**
         * region, geocode, province, city and county are separate strings, with no check that they
         * agree with one another.
         */
        private String region;
        private int sex;
        private String telephone;
        private String unitName;
        private int updateTime;
        /**
         * createUser, updateUser, username and businessUsername are distinct fields; none is
         * derived from another.
         */
        private String updateUser;
        private String username;
        private String verifyNote;
        private int verifyStatus;
        private int verifyTime;
        private String province;
        private String city;
        private String county;
        /**
         * extra1 to extra3 are free string slots with no meaning assigned by this class.
         */
        private String extra1;
        private String extra2;
        private String extra3;
        /**
         * delFlag is a plain int, and this class gives no value any special treatment.
         */
        private int delFlag;

        private String backNote;
        /**
         * sosUser and sosPhone are stored separately, with no check that both are present
         * together.
         */
        private String sosUser;

        private String sosPhone;

        /**
         * The accessors below come in getter/setter pairs in no particular order; each pair reads
         * or writes only its own field.
         */
        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getLicenceName() {
            return licenceName;
        }

        public void setLicenceName(String licenceName) {
            this.licenceName = licenceName;
        }

        public String getSosPhone() {
            return sosPhone;
        }

        public void setSosPhone(String sosPhone) {
            this.sosPhone = sosPhone;
        }

        public String getCounty() {
            return county;
        }

        public void setCounty(String county) {
            this.county = county;
        }

        public String getExtra2() {
            return extra2;
        }

        public void setExtra2(String extra2) {
            this.extra2 = extra2;
        }

        public String getImageUrl4() {
            return imageUrl4;
        }

        public void setImageUrl4(String imageUrl4) {
            this.imageUrl4 = imageUrl4;
        }

        public String getExtra3() {
            return extra3;
        }

        public void setExtra3(String extra3) {
            this.extra3 = extra3;
        }

        public String getImageUrl5() {
            return imageUrl5;
        }

        public void setImageUrl5(String imageUrl5) {
            this.imageUrl5 = imageUrl5;
        }

        public String getImageUrl6() {
            return imageUrl6;
        }

        public void setImageUrl6(String imageUrl6) {
            this.imageUrl6 = imageUrl6;
        }

        public String getExtra1() {
            return extra1;
        }

        public void setExtra1(String extra1) {
            this.extra1 = extra1;
        }

        public String getImageUrl7() {
            return imageUrl7;
        }

        public void setImageUrl7(String imageUrl7) {
            this.imageUrl7 = imageUrl7;
        }

        public String getLicenceAddress() {
            return licenceAddress;
        }

        public void setLicenceAddress(String licenceAddress) {
            this.licenceAddress = licenceAddress;
        }

        public int getVerifyTime() {
            return verifyTime;
        }

        public void setVerifyTime(int verifyTime) {
            this.verifyTime = verifyTime;
        }

        public int getDelFlag() {
            return delFlag;
        }

        public void setDelFlag(int delFlag) {
            this.delFlag = delFlag;
        }

        public String getImageUrl8() {
            return imageUrl8;
        }

        public void setImageUrl8(String imageUrl8) {
            this.imageUrl8 = imageUrl8;
        }

        public int getIsVerify() {
            return isVerify;
        }

        public void setIsVerify(int isVerify) {
            this.isVerify = isVerify;
        }

        public String getBackNote() {
            return backNote;
        }

        public void setBackNote(String backNote) {
            this.backNote = backNote;
        }

        public String getSosUser() {
            return sosUser;
        }

        public void setSosUser(String sosUser) {
            this.sosUser = sosUser;
        }

        public String getIDaddress() {
            return IDaddress;
        }

        public void setIDaddress(String IDaddress) {
            this.IDaddress = IDaddress;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public int getVerifyStatus() {
            return verifyStatus;
        }

        public void setVerifyStatus(int verifyStatus) {
            this.verifyStatus = verifyStatus;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public int getLicenceType() {
            return licenceType;
        }

        public void setLicenceType(int licenceType) {
            this.licenceType = licenceType;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getLat() {
            return lat;
        }

        public void setLat(int lat) {
            this.lat = lat;
        }

        public String getOwner() {
            return owner;
        }

        public void setOwner(String owner) {
            this.owner = owner;
        }

        public String getLicence() {
            return licence;
        }

        public void setLicence(String licence) {
            this.licence = licence;
        }

        public String getVerifyNote() {
            return verifyNote;
        }

        public void setVerifyNote(String verifyNote) {
            this.verifyNote = verifyNote;
        }

        public int getLng() {
            return lng;
        }

        public void setLng(int lng) {
            this.lng = lng;
        }

        public String getUnitName() {
            return unitName;
        }

        public void setUnitName(String unitName) {
            this.unitName = unitName;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public int getAreaPoint() {
            return areaPoint;
        }

        public void setAreaPoint(int areaPoint) {
            this.areaPoint = areaPoint;
        }

        public String getUpdateUser() {
            return updateUser;
        }

        public void setUpdateUser(String updateUser) {
            this.updateUser = updateUser;
        }

        public int getLicenceDate() {
            return licenceDate;
        }

        public void setLicenceDate(int licenceDate) {
            this.licenceDate = licenceDate;
        }

        public String getTelephone() {
            return telephone;
        }

        public void setTelephone(String telephone) {
            this.telephone = telephone;
        }

        public int getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(int updateTime) {
            this.updateTime = updateTime;
        }

        public String getOwnerID() {
            return ownerID;
        }

        public void setOwnerID(String ownerID) {
            this.ownerID = ownerID;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public String getImageUrl1() {
            return imageUrl1;
        }

        public void setImageUrl1(String imageUrl1) {
            this.imageUrl1 = imageUrl1;
        }

        public String getImageUrl2() {
            return imageUrl2;
        }

        public void setImageUrl2(String imageUrl2) {
            this.imageUrl2 = imageUrl2;
        }

        public String getImageUrl3() {
            return imageUrl3;
        }

        public void setImageUrl3(String imageUrl3) {
            this.imageUrl3 = imageUrl3;
        }

        public String getGeocode() {
            return geocode;
        }

        public void setGeocode(String geocode) {
            this.geocode = geocode;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getBusinessUsername() {
            return businessUsername;
        }

        public void setBusinessUsername(String businessUsername) {
            this.businessUsername = businessUsername;
        }

        public String getCreateUser() {
            return createUser;
        }

        public void setCreateUser(String createUser) {
            this.createUser = createUser;
        }

        public String getRegion() {
            return region;
        }

        public void setRegion(String region) {
            this.region = region;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }
    }
}
