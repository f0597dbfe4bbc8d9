/*
 * Keeps achievement rows in the local LitePal table TableAchieved, one per achievement id and
 * user, and tracks for each whether its popup has been shown. save inserts a row built from an
 * AchievedBean when the current user has none for that id, and otherwise hands off to update,
 * which rewrites only isPop on the first matching row, so the other fields of an existing row stay
 * as stored. getNoPopAchieve reads rows with isPop 0 and a type other than 1, and keeps those
 * whose uid matches the current user.
 */
package com.bradetro.frame.moudle.dblayer;

import com.bradetro.frame.moudle.bean.AchievedBean;
import com.bradetro.frame.moudle.user.CurrentUserHelper;
import com.bradetro.frame.utils.ContentUtil;
import com.bradetro.frame.utils.EmptyUtil;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 成就表
 */
public class DataAchieved {

    private static String TAG = DataAchieved.class.getSimpleName();
    /**
     * The shared instance is created on the first getInstance call. The class holds no other
     * state, so every caller works on the same database rows.
     */
    private static DataAchieved table = null;

    public static DataAchieved getInstance() {
        if (table == null) {
            table = new DataAchieved();
        }
        return table;
    }

    /**
     * 保存成就，已存在时只更新弹窗状态
     */
    public void save(AchievedBean bean, int isPop) {
        // Looks up the current user's row of the achievement, so at most one row is expected.
        List<TableAchieved> rows = DataSupport.where("achievement_id = ? AND uid = ?", "" + bean.getAchievement_id(),
                CurrentUserHelper.getUid()).find(TableAchieved.class);
        // When ContentUtil.isValid accepts the lookup result, the bean's descriptive fields are
        // not written again and only the popup state changes, through update.
        if (ContentUtil.isValid(rows)) {
            update(bean, isPop);
        } else {
            // The new row gets its uid from TableAchieved's field initialiser, which is the user
            // current at construction and the same uid the lookup above filtered on.
            TableAchieved table_far = new TableAchieved();
            table_far.setAchievement_id(bean.getAchievement_id());
            table_far.setPic_fail(bean.getPic_fail());
            table_far.setPic_success(bean.getPic_success());
            table_far.setName(bean.getName());
            table_far.setCondition(bean.getCondition());
            table_far.setIs_achieved(bean.getIs_achieved());
            table_far.setAchieved_time(bean.getAchieved_time());
            table_far.setTime_condition(bean.getTime_condition());
            table_far.setCount_condition(bean.getCount_condition());
            table_far.setFinish_count(bean.getFinish_count());
            table_far.setType(bean.getType());
            // isPop comes from the caller, not from the bean. A value of 0 keeps the row eligible
            // for getNoPopAchieve.
            table_far.setIsPop(isPop);
            table_far.save();
        }
    }

    /**
     * Applies the single-bean save to each bean in order, so each one repeats the existence query.
     * A null list throws on iteration.
     */
    public void save(List<AchievedBean> beans, int isPop) {
        for (AchievedBean bean : beans) {
            save(bean, isPop);
        }
    }

    /**
     * @param bean
     * @param isPop 弹窗状态
     */
    public void update(AchievedBean bean, int isPop) {
        // This is the same achievement-id plus uid lookup as in save. The id is concatenated onto
        // an empty string so that it binds as a text argument.
        List<TableAchieved> rows = DataSupport.where("achievement_id = ? AND uid = ?", "" + bean.getAchievement_id(),
                CurrentUserHelper.getUid()).find(TableAchieved.class);
        if (rows.isEmpty() == false) {
            // Only the first match is changed. With no match the call does nothing, so update
            // never inserts.
            rows.get(0).setIsPop(isPop);
            rows.get(0).save();
        }
    }

    public void deleteAll() {
        // Deletion is limited to the current user's rows, and a uid that EmptyUtil calls empty
        // skips the delete entirely.
        String uid = CurrentUserHelper.getUid();
        if (!EmptyUtil.isEmpty(uid)) {
            DataSupport.deleteAll(TableAchieved.class, "uid = ?", uid);
        }
    }

    public void update(List<AchievedBean> beans, int isPop) {
        for (AchievedBean bean : beans) {
            update(bean, isPop);
        }
    }

    /**
     * @return 未进行弹窗的成就
     */
    public List<AchievedBean> getNoPopAchieve() {
        // The query filters only on popup state and type, and the user filter happens in the loop
        // below. Example: a row with isPop 0, type "2" and the current uid is returned, while the
        // same row with isPop 1 or type "1" is not.
        List<TableAchieved> result = DataSupport.where("isPop = 0 AND type <> 1").find(TableAchieved.class);

        List<AchievedBean> achievements = new ArrayList<>();
        for (TableAchieved table : result) {
            // Rows whose uid is missing or belongs to another user are dropped. The returned beans
            // carry neither isPop nor uid, because getAchievedBean copies neither.
            if (ContentUtil.isValid(table.getUid()) && table.getUid().equals(CurrentUserHelper.getUid())) {
                achievements.add(table.getAchievedBean());
            }
        }
        return achievements;
    }
}
