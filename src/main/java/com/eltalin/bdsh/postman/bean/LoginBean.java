/*
 * Holds the parsed login or user-info reply: status, error text and type at the top, and under
 * info the account, profile, chat credentials and two optional blocks, isCert and postman. Nothing
 * in these classes assigns the private fields, so they are filled from outside and read through
 * getters; isCert and postman are public and read directly.
 */
package com.eltalin.bdsh.postman.bean;

/**
 * Login / user-info response. type is "notLogin" when the token is unknown.
 */
public class LoginBean {

    private String error;
    /**
     * A primitive int, so a reply without status reads as 0, the same as an explicit 0.
     */
    private int status;
    private String type;
    /**
     * Every profile field sits below this reference, so check it for null before reading any of
     * them.
     */
    private InfoBean info;

    public String getError() {
        return error;
    }

    public int getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {

        private String token;
        private String username;
        private String name;
        private String sex;
        private String signature;
        private String telPhone;
        private String signPhoto;
        private String province;
        private String city;
        private String hxAccount;
        private String hxPassword;
        /**
         * Also a primitive, so it defaults to 0 when absent.
         */
        private int userType;
        /**
         * Real-name certification state; may be absent.
         */
        public Integer isCert;
        /**
         * Null when the reply has no postman block, so reading isVerify needs two checks: the
         * block, then the boxed value before unboxing.
         */
        public PostmanBean postman;

        public String getToken() {
            return token;
        }

        public String getUsername() {
            return username;
        }

        public String getName() {
            return name;
        }

        public String getSex() {
            return sex;
        }

        public String getSignature() {
            return signature;
        }

        public String getTelPhone() {
            return telPhone;
        }

        public String getSignPhoto() {
            return signPhoto;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public String getHxAccount() {
            return hxAccount;
        }

        public String getHxPassword() {
            return hxPassword;
        }

        public int getUserType() {
            return userType;
        }

        /**
         * Its province, city and county are held apart from the province and city of the enclosing
         * InfoBean.
         */
        public static class PostmanBean {

            /**
             * 0 pending, 1 passed, 2 rejected; may be absent.
             */
            public Integer isVerify;
            public String province;
            public String city;
            public String county;
        }
    }
}
