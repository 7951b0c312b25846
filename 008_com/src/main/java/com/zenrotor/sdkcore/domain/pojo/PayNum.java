package com.zenrotor.sdkcore.domain.pojo;

/**
 * One amount of the amount grid (PayNumAdapter): its label, the amount, and whether it is chosen.
 */
public class PayNum {
    private String name;
    private String num;
    private boolean choice;

    public String getName() {
        return name;
    }

    public String getNum() {
        return num;
    }

    public boolean isChoice() {
        return choice;
    }

    public void setChoice(boolean choice) {
        this.choice = choice;
    }
}
