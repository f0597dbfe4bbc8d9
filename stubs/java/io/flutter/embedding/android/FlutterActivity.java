// Stand-in for the Flutter embedding's io.flutter.embedding.android.FlutterActivity: the activity a
// Flutter host runs in. There is no Flutter host here, so it is a plain Activity.
package io.flutter.embedding.android;

import android.app.Activity;

public class FlutterActivity extends Activity {
}
