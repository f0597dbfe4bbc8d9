/*
 * Checks whether the Weixin or QQ client is installed through ManagerUtil with the application
 * context, and shows a toast when it is missing; each Weixin and QQ share method in ShareLogic
 * runs only when its check returns true.
 */
package com.syrevia.loop.logiclayer.loginshare;

import android.content.Context;

import com.bradetro.frame.utils.ManagerUtil;
import com.syrevia.loop.R;
import com.syrevia.loop.global.JumpApplication;
import com.syrevia.loop.utils.CustToastUtil;

/**
 * 检测应用是否已安装
 */

public class ShareExistLogic {

    /***
     * 检测微信客户端是否已安装，未安装时提示
     */
    static public boolean checkWeixinAvilible() {
        Context context = JumpApplication.getInstance();
        boolean isOk = ManagerUtil.isPackageAppExist(context, "com.tencent.mm");
        // The toast comes with every false result, so a caller that checks twice shows the hint
        // twice.
        if (!isOk) {
            CustToastUtil
                    .show(context.getString(R.string.tips_install_weixin), false);
        }
        return isOk;
    }

    /**
     * 检测QQ客户端是否已安装，未安装时提示
     */
    static public boolean checkQQClientAvailable() {
        Context context = JumpApplication.getInstance();
        boolean isOk = ManagerUtil.isPackageAppExist(context, "com.tencent.mobileqq");
        if (!isOk) {
            CustToastUtil
                    .show(context.getString(R.string.tips_install_qq), false);
        }
        return isOk;
    }
}
