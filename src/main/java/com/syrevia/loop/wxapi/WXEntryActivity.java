/*
 * Receives the results that WeChat sends back to the app. The intent is passed to the SDK's
 * handleIntent, which calls onReq or onResp. An authorisation response is mapped to a
 * WeiXinTokenMessage state and posted on the default EventBus together with its code. The activity
 * finishes after every request and response, and at once when the intent is not one the SDK
 * accepts.
 */
package com.syrevia.loop.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.syrevia.loop.logiclayer.loginshare.WeiXinTokenMessage;
import com.syrevia.loop.logiclayer.loginshare.WeixinLoginShare;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信回调: WeChat starts this screen with the result of a request; the result of a log-in request
 * goes to the account screens as a {@link WeiXinTokenMessage}.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI iwxapi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The API is created with the app ID from WeixinLoginShare, and its last argument asks the
        // SDK to check signatures.
        iwxapi = WXAPIFactory.createWXAPI(this, WeixinLoginShare.APP_ID, true);
        // handleIntent returns false for an intent it cannot read. The activity then closes, since
        // no callback will come.
        if (!iwxapi.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Calling setIntent first makes getIntent return the newest intent, not the one the
        // activity started with.
        setIntent(intent);
        iwxapi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        // Requests sent from WeChat are not handled; the activity only closes.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only log-in responses are posted. Other responses, such as share results, just close the
        // activity.
        if (resp instanceof SendAuth.Resp) {
            int state;
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                state = WeiXinTokenMessage.OK;
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL || resp.errCode == BaseResp.ErrCode.ERR_AUTH_DENIED) {
                state = WeiXinTokenMessage.CANCEL;
            } else {
                state = WeiXinTokenMessage.ERROR;
            }
            EventBus.getDefault().post(new WeiXinTokenMessage(state, ((SendAuth.Resp) resp).code));
        }
        finish();
    }
}
