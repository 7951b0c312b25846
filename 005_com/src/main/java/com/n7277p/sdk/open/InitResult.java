package com.n7277p.sdk.open;

/**
 * Handed to the game when the channel is ready. isSwitch tells whether the channel started in an
 * account switch; both channels start without one.
 */
public class InitResult {
    private final boolean isSwitch;

    public InitResult(boolean isSwitch) {
        this.isSwitch = isSwitch;
    }

    public boolean isSwitch() {
        return isSwitch;
    }

    @Override
    public String toString() {
        return "InitResult{isSwitch=" + isSwitch + "}";
    }
}
