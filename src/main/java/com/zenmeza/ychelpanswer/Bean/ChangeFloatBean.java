package com.zenmeza.ychelpanswer.Bean;

/**
 * Posted on EventBus when the float ball has been switched, so the switch shows the stored state.
 */
public class ChangeFloatBean {
    private boolean change;

    public ChangeFloatBean(boolean change) {
        this.change = change;
    }
}
