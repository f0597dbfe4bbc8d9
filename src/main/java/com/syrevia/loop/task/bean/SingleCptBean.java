/*
 * Holds one row of a single-participant list: its row type, rank, status, whether the row belongs
 * to the current user, a total-data bean and a joined flag. All fields start at their Java
 * defaults, so status and totalBean are null and the ints are 0.
 */
package com.syrevia.loop.task.bean;

import com.bradetro.frame.moudle.bean.ReqCptDetail;

public class SingleCptBean {

    private int itemType; //区别是页签还是listItem
    /**
     * This is a boolean here, while TeamCptBean keeps the same idea as an int.
     */
    private boolean isMine;
    /**
     * Stays 0 until setRank is called, so 0 can mean an unset rank.
     */
    private int rank;

    private String status;

    private ReqCptDetail.JoinListBean.AllBean totalBean;

    private int is_joined; //满足条件时置1 (集齐人数和报名之类的)

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * 1-已通过，2-审核中,3-拒绝
     */
    public String getStatus() {
        return status;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }



    public ReqCptDetail.JoinListBean.AllBean getTotalBean() {
        return totalBean;
    }

    public void setTotalBean(ReqCptDetail.JoinListBean.AllBean totalBean) {
        this.totalBean = totalBean;
    }

    public boolean isMine() {
        return isMine;
    }

    public void setMine(boolean mine) {
        isMine = mine;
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
