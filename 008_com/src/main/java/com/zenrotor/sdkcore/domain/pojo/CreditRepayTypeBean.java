/*
 * Describes one repayment option as eight string fields filled through setters, and toString
 * prints all of them.
 */
package com.zenrotor.sdkcore.domain.pojo;

public class CreditRepayTypeBean {

    private String id;
    private String name;
    /**
     * cnt, days, the two rates and the two amounts are held as strings exactly as received, not as
     * numbers. Callers must parse them and handle null or malformed text, since nothing here
     * converts or checks them.
     */
    private String cnt;
    private String days;
    private String i_rate;
    private String oi_rate;
    private String interest_amount;
    private String avg_capital_amount;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCnt() {
        return cnt;
    }

    public void setCnt(String cnt) {
        this.cnt = cnt;
    }

    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public String getI_rate() {
        return i_rate;
    }

    public void setI_rate(String i_rate) {
        this.i_rate = i_rate;
    }

    public String getOi_rate() {
        return oi_rate;
    }

    public void setOi_rate(String oi_rate) {
        this.oi_rate = oi_rate;
    }

    public String getInterest_amount() {
        return interest_amount;
    }

    public void setInterest_amount(String interest_amount) {
        this.interest_amount = interest_amount;
    }

    public String getAvg_capital_amount() {
        return avg_capital_amount;
    }

    public void setAvg_capital_amount(String avg_capital_amount) {
        this.avg_capital_amount = avg_capital_amount;
    }

    /**
     * Quotes every field, so a null field prints as 'null' inside quotes and can't be told apart
     * from the literal text null.
     */
    @Override
    public String toString() {
        return "CreditRepayTypeBean{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", cnt='" + cnt + '\'' +
                ", days='" + days + '\'' +
                ", i_rate='" + i_rate + '\'' +
                ", oi_rate='" + oi_rate + '\'' +
                ", interest_amount='" + interest_amount + '\'' +
                ", avg_capital_amount='" + avg_capital_amount + '\'' +
                '}';
    }
}
