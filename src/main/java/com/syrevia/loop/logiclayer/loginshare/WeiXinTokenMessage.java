/*
 * Holds the outcome of a Weixin authorization: a state, meant to be compared with OK, ERROR and
 * CANCEL, and the code that came with it, both fixed at construction.
 */
package com.syrevia.loop.logiclayer.loginshare;

/**
 * 微信获取token返回数据的格式
 */

public class WeiXinTokenMessage {
    public final static int OK = 1;//返回code成功
    public final static int ERROR = 2;//返回code错误
    public final static int CANCEL = 3;//返回code失败或用户取消
    private String code;
    private int state;

    public String getCode() {
        return code;
    }

    /**
     * 初始化信息
     *
     * @param state 状态
     */
    public WeiXinTokenMessage(int state, String code) {
        this.code = code;
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
