/*
 * Binds the views of JumpChallengeTimeActivity's layout into that activity's fields and sends
 * clicks on two of them to its onClick method. The constructor looks up each view by resource id
 * under the source view and fails if any view is missing or has the wrong type. The two clickable
 * views are also kept in this object so that unbind can detach their listeners. Create the binding
 * after the layout is set, and call unbind no more than once, because a second call throws.
 */
package com.syrevia.loop.task.blejump.jump.challenge;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradetro.frame.widget.ImageTtfTextView;
import com.bradetro.frame.widget.NumTtfTextView;
import com.bradetro.frame.widget.RadialButtonLayout;
import com.syrevia.loop.R;

public class JumpChallengeTimeActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled in. unbind sets this to null, and that null is how a
     * repeated unbind is detected.
     */
    private JumpChallengeTimeActivity target;

    /**
     * Held only so that unbind can remove the click listener. The activity field holds the same
     * view instance, cast to ImageView.
     */
    private View iconJumpTimesBleView;
    private View radialButtonLayoutBleView;

    @UiThread
    public JumpChallengeTimeActivity_ViewBinding(JumpChallengeTimeActivity target) {
        // Searches the whole window through the decor view, so the activity's content view must
        // already be set or the required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public JumpChallengeTimeActivity_ViewBinding(final JumpChallengeTimeActivity target, View source) {
        this.target = target;

        View view;
        // The quoted description is used only in the exception message that findRequiredViewAsType
        // throws when the id is absent from source or the view has another type.
        target.ivToolbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_left, "field 'ivToolbarLeft'", ImageTtfTextView.class);
        target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
        target.ivToolbarRight = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_right, "field 'ivToolbarRight'", ImageTtfTextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // The view is fetched untyped first so that the same instance can be cast into the field
        // and also receive the click listener.
        view = Utils.findRequiredView(source, R.id.icon_jump_times_ble, "field 'iconJumpTimesBle' and method 'onClick'");
        target.iconJumpTimesBle = Utils.castView(view, R.id.icon_jump_times_ble, "field 'iconJumpTimesBle'", ImageView.class);
        iconJumpTimesBleView = view;
        // A DebouncingOnClickListener ignores further debounced clicks until the main thread has
        // re-enabled them, so a quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The field name differs from the id, so the activity reads the tv_jump_times view through
        // tvLeftNum.
        target.tvLeftNum = Utils.findRequiredViewAsType(source, R.id.tv_jump_times, "field 'tvLeftNum'", NumTtfTextView.class);
        target.tvBleJumpSubtip = Utils.findRequiredViewAsType(source, R.id.tv_ble_jump_subtip, "field 'tvBleJumpSubtip'", TextView.class);
        target.layoutTime = Utils.findRequiredViewAsType(source, R.id.layout_time, "field 'layoutTime'", RelativeLayout.class);
        target.tvJumpKcal = Utils.findRequiredViewAsType(source, R.id.tv_jump_kcal, "field 'tvJumpKcal'", NumTtfTextView.class);
        target.tvJumpKcalLab = Utils.findRequiredViewAsType(source, R.id.tv_jump_kcal_lab, "field 'tvJumpKcalLab'", TextView.class);
        target.layoutJumpTip = Utils.findRequiredViewAsType(source, R.id.layout_jump_tip, "field 'layoutJumpTip'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.radialButtonLayout_ble, "field 'radialButtonLayoutBle' and method 'onClick'");
        target.radialButtonLayoutBle = Utils.castView(view, R.id.radialButtonLayout_ble, "field 'radialButtonLayoutBle'", RadialButtonLayout.class);
        radialButtonLayoutBleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.layoutFragment = Utils.findRequiredViewAsType(source, R.id.layout_fragment, "field 'layoutFragment'", FrameLayout.class);
        target.layout2 = Utils.findRequiredViewAsType(source, R.id.layout2, "field 'layout2'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        JumpChallengeTimeActivity target = this.target;
        // Clearing target first makes a second unbind fail here instead of writing into an already
        // released activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this point any activity code that reads these fields gets null.
        target.ivToolbarLeft = null;
        target.tvToolbarTitle = null;
        target.ivToolbarRight = null;
        target.toolbar = null;
        target.iconJumpTimesBle = null;
        target.tvLeftNum = null;
        target.tvBleJumpSubtip = null;
        target.layoutTime = null;
        target.tvJumpKcal = null;
        target.tvJumpKcalLab = null;
        target.layoutJumpTip = null;
        target.radialButtonLayoutBle = null;
        target.layoutFragment = null;
        target.layout2 = null;

        // The listeners capture target, so they are removed to stop the views keeping the activity
        // reachable.
        iconJumpTimesBleView.setOnClickListener(null);
        iconJumpTimesBleView = null;
        radialButtonLayoutBleView.setOnClickListener(null);
        radialButtonLayoutBleView = null;
    }
}
