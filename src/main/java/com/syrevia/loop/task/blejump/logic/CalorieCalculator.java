/*
 * Turns counted turns into thousandths of a kcal using the weight in the stored login profile;
 * each instance remembers the last count it saw.
 */
package com.syrevia.loop.task.blejump.logic;

import android.content.Context;

import com.bradetro.frame.moudle.bean.RespLoginEntity;
import com.bradetro.frame.moudle.store.AchievementStore;

/**
 * The calories of the turns, in thousandths of a kcal: about 1.8 thousandths per kilogram of the
 * user's weight (60 kg unless the profile gives one) for each turn. calculate is given the turns
 * so far and answers for the turns since its last call.
 */
public class CalorieCalculator {
    private static final int DEFAULT_WEIGHT = 60;

    private int lastCount;

    /**
     * The calories of the turns added since the last call; a count below the last one is a new
     * session and counts from zero. The seconds are not needed for it.
     */
    public int calculate(Context context, int count, int time) {
        // A running total going from 150 to 180 gives 30 turns; a drop from 180 to 12 gives 12,
        // the new session's turns.
        int turns = count >= lastCount ? count - lastCount : count;
        lastCount = count;
        return turns * perTurn(context);
    }

    /**
     * The calories of the turns a music tempo gives in the seconds.
     */
    public int calculateByBpm(int bpm, Context context, int seconds) {
        // Multiplying before dividing by 60 keeps precision: 120 bpm for 30 seconds at 60 kg gives
        // 120 * 30 * 108 / 60 = 6480.
        return bpm * seconds * perTurn(context) / 60;
    }

    private static int perTurn(Context context) {
        RespLoginEntity user = AchievementStore.getLoginEntity(context);
        int weight = DEFAULT_WEIGHT;
        try {
            weight = (int) Double.parseDouble(user.getWeight());
        } catch (RuntimeException e) {
            // no profile or no weight in it
        }
        // The weight is cut to whole kilograms, so 72.5 kg gives 72 * 18 / 10 = 129; a zero or
        // negative weight falls back to 60 kg, which gives 108.
        return weight > 0 ? weight * 18 / 10 : DEFAULT_WEIGHT * 18 / 10;
    }
}
