package com.syrevia.loop.task.blejump.logic;

import com.bradetro.frame.moudle.dblayer.DataCourseRecord;
import com.bradetro.frame.moudle.dblayer.DataRopeRecord;

/**
 * The rope and course records kept on the phone until the server has them.
 */
public class BlejumpRecordLogic {

    /**
     * Readies the record storage at start-up: only records still waiting for upload are kept.
     */
    public static void initialize() {
        DataRopeRecord.getInstance().deleteInvalid();
        DataCourseRecord.getInstance().deleteInvalid();
    }
}
