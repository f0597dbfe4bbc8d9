// Stand-in for the QQ SDK's com.tencent.connect.common.AssistActivity, the screen through which the
// SDK talks to the QQ app. This phone has no QQ, so it is a plain Activity that nothing starts.
package com.tencent.connect.common;

import android.app.Activity;

public class AssistActivity extends Activity {
}
