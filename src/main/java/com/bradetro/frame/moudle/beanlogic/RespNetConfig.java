/*
 * Holds config strings for the ids listed above, plus a last_time value, through plain accessors.
 * The static helpers do not touch these fields. Each one reads a cached JSON string from
 * AchievementStore under a key such as c20004, parses it with fastjson into a list, and, except
 * for the share helper, falls back to built-in defaults. A malformed string is not caught here, so
 * a parse exception from JSON.parseArray reaches the caller.
 */
package com.bradetro.frame.moudle.beanlogic;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.bradetro.frame.moudle.store.AchievementStore;
import com.bradetro.frame.moudle.download.ShowImageFile;
import com.zjump.model.R;

import java.util.ArrayList;
import java.util.List;

/***
 * ID	key
 * 20004	常见问题分类
 * 20005	关于我们
 * 20007	意见反馈问题类型
 * 20011	分享接口
 */
public class RespNetConfig {

    private String c20004;
    private String c20005;
    private String c20007;
    private String c20011;
    private String last_time;

    public String getC20004() {
        return c20004;
    }

    public void setC20004(String c20004) {
        this.c20004 = c20004;
    }

    public String getC20005() {
        return c20005;
    }

    public void setC20005(String c20005) {
        this.c20005 = c20005;
    }

    public String getC20007() {
        return c20007;
    }

    public void setC20007(String c20007) {
        this.c20007 = c20007;
    }

    public String getC20011() {
        return c20011;
    }

    public void setC20011(String c20011) {
        this.c20011 = c20011;
    }

    public String getLast_time() {
        return last_time;
    }

    public void setLast_time(String last_time) {
        this.last_time = last_time;
    }

    /**
     * Returns the parsed FeedbackProblem list, or five defaults with ids "1" to "5", each with a
     * localized title and description and a last field of "1". It never returns null: an empty
     * store value, a null parse result and an empty array such as [] all lead to the defaults.
     */
    public static List<FeedbackProblem> getFeedbackProblems(Context context) {
        String strCfg = AchievementStore.getString(context, "c20004", "");
        List<FeedbackProblem> retCfg = null;
        if (!TextUtils.isEmpty(strCfg)) {
            retCfg = JSON.parseArray(strCfg, FeedbackProblem.class);
        }
        if (retCfg == null || retCfg.size() <= 0) {
            retCfg = new ArrayList<>();
            retCfg.add(new FeedbackProblem("1", context.getString(R.string.feedback_breakdown), context.getString(R.string.feedback_breakdown_description), "1"));
            retCfg.add(new FeedbackProblem("2", context.getString(R.string.feedback_train), context.getString(R.string.feedback_train_description), "1"));
            retCfg.add(new FeedbackProblem("3", context.getString(R.string.feedback_jump_rope), context.getString(R.string.feedback_jump_rope_description), "1"));
            retCfg.add(new FeedbackProblem("4", context.getString(R.string.feedback_rank), context.getString(R.string.feedback_rank_description), "1"));
            retCfg.add(new FeedbackProblem("5", context.getString(R.string.feedback_others), context.getString(R.string.feedback_others_description), "1"));
        }
        return retCfg;
    }

    /**
     * Same pattern under key c20007, with three default types whose second argument is an empty
     * string. It never returns null.
     */
    public static List<FeedbackProblemType> getFeedbackProblemType(Context context) {
        String strCfg = AchievementStore.getString(context, "c20007", "");
        List<FeedbackProblemType> retCfg = null;
        if (!TextUtils.isEmpty(strCfg)) {
            retCfg = JSON.parseArray(strCfg, FeedbackProblemType.class);
        }
        if (retCfg == null || retCfg.size() <= 0) {
            retCfg = new ArrayList<>();
            retCfg.add(new FeedbackProblemType("1", "", context.getString(R.string.feedback_type_advice), "1"));
            retCfg.add(new FeedbackProblemType("2", "", context.getString(R.string.feedback_type_advisory), "1"));
            retCfg.add(new FeedbackProblemType("3", "", context.getString(R.string.feedback_type_complain), "1"));
        }
        return retCfg;
    }

    /**
     * Falls back to two contact entries, type "1" and type "2", when key c20005 is empty or parses
     * to nothing, so callers always get at least one entry.
     */
    public static List<C20005> getAbout(Context context) {
        String strCfg = AchievementStore.getString(context, "c20005", "");
        List<C20005> retCfg = null;
        if (!TextUtils.isEmpty(strCfg)) {
            retCfg = JSON.parseArray(strCfg, C20005.class);
        }
        if (retCfg == null || retCfg.size() <= 0) {
            retCfg = new ArrayList<>();
            C20005 item = new C20005();
            item.setType("1");
            item.setContent("000-0000-0000");
            retCfg.add(item);
            item = new C20005();
            item.setType("2");
            item.setContent("contact@example.com");
            retCfg.add(item);
        }
        return retCfg;
    }

    /**
     * Walks the list in order and downloads each picture through ShowImageFile.saveUrl2file.
     * Entries with an empty name are skipped, and so is a URL equal to the previous named entry's
     * URL. Only repeats in a row are removed: URLs A, A, B, A save A, B, A. A null URL is never
     * saved, but it still resets lastUrl.
     */
    @Deprecated
    public static void saveC20011Pic(Context context, List<C200xx> activityShareContents) {
        if (activityShareContents != null && !activityShareContents.isEmpty()) {
            String lastUrl = null;
            for (C200xx c : activityShareContents) {
                if (!TextUtils.isEmpty(c.getName())) {
                    String url = c.getPic_url();
                    if (url != null && !url.equals(lastUrl))
                        ShowImageFile.saveUrl2file(context, url);
                    lastUrl = url;
                }
            }
        }
    }

    /**
     * Unlike the other getters it supplies no defaults. It returns null both when nothing is
     * stored and when the stored array is empty, so callers must check for null.
     */
    @Deprecated
    public static List<C200xx> getActivityShareContent(Context context) {
        String strCfg = AchievementStore.getString(context, "c20011", "");
        List<C200xx> retCfg = null;
        if (!TextUtils.isEmpty(strCfg)) {
            retCfg = JSON.parseArray(strCfg, C200xx.class);
        }
        return retCfg != null && retCfg.size() > 0 ? retCfg : null;
    }
}
