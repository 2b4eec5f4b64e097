package com.eltalin.bdsh.postman.bean.manager;

import java.util.List;

/**
 * Rider type and the delivery companies the rider is signed with.
 */
public class SignCompanyListBean {

    private String error;
    private int status;
    private InfoBean info;

    public String getError() {
        return error;
    }

    public int getStatus() {
        return status;
    }

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {

        private String name;
        private int type;
        private List<CompanyInfoListBean> companyInfoList;

        public String getName() {
            return name;
        }

        public int getType() {
            return type;
        }

        public List<CompanyInfoListBean> getCompanyInfoList() {
            return companyInfoList;
        }

        /**
         * Also a local DbUtils table (the list is dropped and saved whole). check and peice are
         * set on the client: the company picked and its allowance for the current order.
         */
        public static class CompanyInfoListBean {

            private Long companyId;
            private String postCompanyName;
            /**
             * 9 signed.
             */
            private int status;
            private boolean check;
            private double peice;

            public Long getCompanyId() {
                return companyId;
            }

            public String getPostCompanyName() {
                return postCompanyName;
            }

            public int getStatus() {
                return status;
            }

            public boolean isCheck() {
                return check;
            }

            public void setCheck(boolean check) {
                this.check = check;
            }

            public double getPeice() {
                return peice;
            }

            public void setPeice(double peice) {
                this.peice = peice;
            }
        }
    }
}
