/*
 * Offers two independent helpers for the create screen. One builds a random invite code from a
 * fixed alphabet. The other forwards a create request to ApiManager with the caller's callback.
 * The presenter keeps no view; it only registers itself with the one it is given.
 */
package com.syrevia.loop.task.module.competition.presenter;

import com.bradetro.frame.moudle.bean.CreateCptBean;
import com.bradetro.frame.moudle.httplayer.ApiManager;
import com.bradetro.frame.moudle.httplayer.wrapper.ResponseCallback;
import com.syrevia.loop.task.module.competition.contract.CreateCompetitionContract;

import java.security.SecureRandom;

/**
 * Makes a competition's invite code and creates the competition.
 */
public class CreateCompetitionPresenter implements CreateCompetitionContract.Presenter {
    private static final String CODE_CHARACTERS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
    /**
     * One SecureRandom instance serves every call, so codes are drawn from a cryptographically
     * strong source.
     */
    private final SecureRandom random = new SecureRandom();

    public CreateCompetitionPresenter(CreateCompetitionContract.View view) {
        view.setPresenter(this);
    }

    /** length upper-case letters and digits (no O, 0, I or 1, which read alike). */
    public String createInviteCode(int length) {
        StringBuilder code = new StringBuilder();
        // Each character is drawn uniformly from the 32-character alphabet, so 6 characters give
        // 32^6 (1,073,741,824) possible codes. A length of 0 or less gives an empty string.
        for (int i = 0; i < length; i++) {
            code.append(CODE_CHARACTERS.charAt(random.nextInt(CODE_CHARACTERS.length())));
        }
        return code.toString();
    }

    /** The reply's data is the new competition's id. */
    public void createCompetition(CreateCptBean competition, ResponseCallback<String> callback) {
        ApiManager.getInstance().createCompetition(competition, callback);
    }
}
