/*
 * Pairs a test step's screen, which extends the jump screen with the move to the next step, with
 * the rule JumpPresenter checks after each packet to decide whether the step is over.
 */
package com.syrevia.loop.task.blejump.jump.detect;

import com.bradetro.frame.moudle.bean.ReqRopeRecord;
import com.syrevia.loop.task.blejump.jump.competition.JumpUiContract;
import com.syrevia.loop.task.blejump.jump.config.JpTypeConfig;
import com.syrevia.loop.task.blejump.logic.Coordinate.DataLineEntity;

/**
 * A step of the jump test: its screen and the rule that ends it.
 */
public interface JumpDetectContract {

    interface DetectView extends JumpUiContract.BleJumpCallback {
        void resetConfig(JpTypeConfig config);

        /**
         * The step ended with this record: on to the next step.
         */
        void uiJpNext(ReqRopeRecord record, DataLineEntity dataLine);

        void uiPerformClickStart();
    }

    interface Controller {
        /**
         * True makes the presenter complete the session, and its record then goes to uiJpNext.
         */
        boolean isOver(int time, int count);
    }
}
