/*
 * Wraps one nested MobileData record that is read and written through getters and setters instead
 * of public fields. MobileData carries the same four string names as MobileAuthInfo: appkey,
 * appsercret, package_name and bundle_id.
 */
package com.zenrotor.sdkcore.domain.pojo;

public class ThirdPartyData {

    private MobileData mobile;

    public MobileData getMobile() {
        return mobile;
    }

    public void setMobile(MobileData mobile) {
        this.mobile = mobile;
    }

    /**
     * Static nested class, so it can be created without a ThirdPartyData instance; each field
     * stays null until its setter runs.
     */
    public static class MobileData {
        private String appkey;
        private String appsercret;
        private String package_name;
        private String bundle_id;

        public String getAppkey() {
            return appkey;
        }

        public void setAppkey(String appkey) {
            this.appkey = appkey;
        }

        public String getAppsercret() {
            return appsercret;
        }

        public void setAppsercret(String appsercret) {
            this.appsercret = appsercret;
        }

        public String getPackage_name() {
            return package_name;
        }

        public void setPackage_name(String package_name) {
            this.package_name = package_name;
        }

        public String getBundle_id() {
            return bundle_id;
        }

        public void setBundle_id(String bundle_id) {
            this.bundle_id = bundle_id;
        }

        @Override
        public String toString() {
            // Builds one line of text with all four fields, each value in single quotes; a null
            // field shows as 'null' inside the quotes.
            return "MobileData{" +
                    "appkey='" + appkey + '\'' +
                    ", appsercret='" + appsercret + '\'' +
                    ", package_name='" + package_name + '\'' +
                    ", bundle_id='" + bundle_id + '\'' +
                    '}';
        }
    }


}
