/*
 * Holds one row of a team list: its row type, status, a red-side and a blue-side bean, an isMine
 * value and a joined flag. Unset beans are null and unset ints are 0, so is_joined starts at 0.
 */
package com.syrevia.loop.task.bean;

import com.bradetro.frame.moudle.bean.ReqCptDetail;

public class TeamCptBean {

    private int itemType;
    /**
     * Stored as an int, unlike the boolean in SingleCptBean, so callers compare numbers here
     * rather than test a flag.
     */
    private int isMine;
    private String status;

    /**
     * The red and blue side beans are set separately, and either one may stay null.
     */
    private ReqCptDetail.JoinListBean.RedBean redBean;
    private ReqCptDetail.JoinListBean.BlueBean blueBean;

    private int is_joined; //满足条件时置1 (集齐人数和报名之类的)  // 0 无操作 1 报名成功 可以开始打卡  2 报名未通过

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * 1-已通过，2-审核中,3-拒绝
     */
    public String getStatus() {
        return status;
    }

    public int getIsMine() {
        return isMine;
    }

    public void setIsMine(int isMine) {
        this.isMine = isMine;
    }

    public ReqCptDetail.JoinListBean.RedBean getRedBean() {
        return redBean;
    }

    public void setRedBean(ReqCptDetail.JoinListBean.RedBean redBean) {
        this.redBean = redBean;
    }

    public ReqCptDetail.JoinListBean.BlueBean getBlueBean() {
        return blueBean;
    }

    public void setBlueBean(ReqCptDetail.JoinListBean.BlueBean blueBean) {
        this.blueBean = blueBean;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getIs_joined() {
        return is_joined;
    }

    public void setIs_joined(int is_joined) {
        this.is_joined = is_joined;
    }
}
