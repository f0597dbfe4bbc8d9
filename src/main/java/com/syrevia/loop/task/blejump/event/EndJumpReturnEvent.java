/*
 * Carries two flags for the return event. The no-argument and one-argument constructors leave
 * isChallengeSucess false, and the no-argument one also leaves is7challenge false.
 */
package com.syrevia.loop.task.blejump.event;

/**
 * 结束返回事件
 */

public class EndJumpReturnEvent {

    public boolean is7challenge = false;
    public boolean isChallengeSucess;

    public EndJumpReturnEvent() {
    }

    public EndJumpReturnEvent(boolean is7challenge) {
        this.is7challenge = is7challenge;
    }

    public EndJumpReturnEvent(boolean is7challenge, boolean isChallengeSucess) {
        this.is7challenge = is7challenge;
        this.isChallengeSucess = isChallengeSucess;
    }
}
