package com.syrevia.loop.task.ui.base;

import android.support.v4.app.Fragment;

/**
 * A fragment that is not counted as a page in the analytics (its activity is).
 */
public class BaseNoRecordFragment extends Fragment {
}
