/*
 * Holds one entry that pairs an int type code with a name. The only constructor needs both values.
 * For type 3 and name "a", toString renders DeductibleBean{gm_type=3, gm_name='a'}.
 */
package com.zenrotor.sdkcore.domain.pojo;

public class DeductibleBean {

    /**
     * Both fields are package-private, so classes in this package can reach them without the
     * accessors.
     */
    int gm_type;
    String gm_name;

    public DeductibleBean(int gm_type, String gm_name) {
        this.gm_type = gm_type;
        this.gm_name = gm_name;
    }

    public int getGm_type() {
        return gm_type;
    }

    public void setGm_type(int gm_type) {
        this.gm_type = gm_type;
    }

    public String getGm_name() {
        return gm_name;
    }

    public void setGm_name(String gm_name) {
        this.gm_name = gm_name;
    }

    @Override
    public String toString() {
        return "DeductibleBean{" +
                "gm_type=" + gm_type +
                ", gm_name='" + gm_name + '\'' +
                '}';
    }
}
