// Stand-in for the Flutter embedding's io.flutter.embedding.android.FlutterView: the view a Flutter
// host draws into. There is no Flutter host here, so it is a plain, empty FrameLayout.
package io.flutter.embedding.android;

import android.content.Context;
import android.widget.FrameLayout;

public class FlutterView extends FrameLayout {
    public FlutterView(Context context) {
        super(context);
    }
}
