/*
 * Writes challenge jump-rope results into the local TableChallengeRecord table and removes them by
 * end time. The public save takes a ReqRopeRecord together with an AchievedBean and converts the
 * bean's achievement id to an int. It passes that id and the bean's condition to the private save,
 * which builds the row and stores it. Deletion matches rows on end_time alone.
 */
package com.bradetro.frame.moudle.dblayer;

import com.bradetro.frame.moudle.bean.AchievedBean;
import com.bradetro.frame.moudle.bean.ReqRopeRecord;
import com.bradetro.frame.utils.ContentUtil;
import com.bradetro.frame.utils.EmptyUtil;

import java.util.List;

import org.litepal.crud.DataSupport;

public class DataChallengeRecord {
    private static DataChallengeRecord table = null;

    public static DataChallengeRecord getInstance(){
        if(table == null){
            table = new DataChallengeRecord();
        }
        return table;
    }

    public void save(ReqRopeRecord reqRopeRecord, AchievedBean bean){
        // Nothing is stored when the bean is null or EmptyUtil reports its achievement id as
        // empty.
        if(bean != null && !EmptyUtil.isEmpty(bean.getAchievement_id())){
            save(reqRopeRecord, Integer.valueOf(bean.getAchievement_id()).intValue(), bean.getCondition(), "1");
        }
    }

    /**
     * The last constructor argument here is 0, in the position where DataRopeRecord.save passes
     * its upload state. continue_list is copied only when ContentUtil.isValid accepts it.
     */
    private void save(ReqRopeRecord reqRopeRecord, int achievement_id, String condition, String completed_pk_result){
        if(reqRopeRecord != null){
            TableChallengeRecord r = new TableChallengeRecord(reqRopeRecord.getCalorie(), reqRopeRecord.getStart_time(), reqRopeRecord.getEnd_time(), reqRopeRecord.getFinished_duration(), reqRopeRecord.getTurn_count(), reqRopeRecord.getType(), 0);
            r.setAchievement_id(achievement_id);
            r.setCondition(condition);
            if(reqRopeRecord != null && ContentUtil.isValid(reqRopeRecord.getContinue_list())){
                r.setContinue_list(reqRopeRecord.getContinue_list());
            }
            r.save();
        }
    }

    public void delete(ReqRopeRecord reqRopeRecord){
        // end_time is appended to an empty string so that it binds as a text argument. Every row
        // with that end time is deleted, whoever it belongs to.
        DataSupport.deleteAll(TableChallengeRecord.class, "end_time = ?", reqRopeRecord.getEnd_time() + "");
    }

    public void delete(List<ReqRopeRecord> records){
        if(records != null && !records.isEmpty()){
            for (ReqRopeRecord rec : records){
                delete(rec);
            }
        }
    }
}
