/*
 * Binds the views of the group-creation screen to fields on CreateGroupActivity and routes their
 * clicks to the activity. The constructor looks up each view by id under a root view, stores it on
 * the activity and, for thirteen of them, attaches a debounced click listener that forwards the
 * clicked view to target.onViewClicked(View). It keeps its own reference to each clickable view.
 * unbind() can then null the activity's fields, detach those listeners and drop the references.
 * unbind() must run at most once after construction; a second call throws.
 */
package com.syrevia.loop.task.module.group.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrevia.loop.R;
import com.syrevia.loop.widget.cust.MaxLengthEditText;

/**
 * Holds the activity and the clickable views between construction and unbind(), so the listeners
 * it installed can be removed later.
 */
public class CreateGroupActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind() clears it; unbind() uses null here as its
   * already-unbound marker.
   */
  private CreateGroupActivity target;

  /**
   * Each "...View" field keeps the raw view a listener was set on, separately from the typed field
   * on the activity, so unbind() can reach it after the activity's field has been nulled.
   */
  private View editGroupNameView;

  private View ivInputClosedView;

  private View viewGroupLocationView;

  private View viewGroupSizeView;

  private View viewGroupTypeView;

  private View editGroupIntroView;

  private View editCreatorNameView;

  private View editCreatorPhoneView;

  private View tvGroupCreateView;

  private View viewCreateItemNameView;

  private View viewCreateItemIntroView;

  private View viewCreateItemCreatorView;

  private View viewCreateItemPhoneView;

  @UiThread
  public CreateGroupActivity_ViewBinding(CreateGroupActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateGroupActivity_ViewBinding(final CreateGroupActivity target, View source) {
    this.target = target;

    View view;
    // container is bound without a click listener, so it has no entry in the listener-removal list
    // in unbind().
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
    // The name input is both a bound field and a click target: taps on the edit text itself also
    // reach onViewClicked.
    view = Utils.findRequiredView(source, R.id.edit_group_name, "field 'editGroupName' and method 'onViewClicked'");
    target.editGroupName = Utils.castView(view, R.id.edit_group_name, "field 'editGroupName'", MaxLengthEditText.class);
    editGroupNameView = view;
    // DebouncingOnClickListener from ButterKnife ignores a repeated click that arrives while an
    // earlier one is still being handled, so rapid double taps produce one doClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener forwards to the same handler and passes the clicked view p0, so the
        // activity must tell the thirteen targets apart by the view's id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_input_closed, "field 'ivInputClosed' and method 'onViewClicked'");
    target.ivInputClosed = Utils.castView(view, R.id.iv_input_closed, "field 'ivInputClosed'", ImageView.class);
    ivInputClosedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The text label is bound read-only; the clickable row around it is bound next with its own
    // listener, and the same pattern repeats for size and type.
    target.tvGroupLocation = Utils.findRequiredViewAsType(source, R.id.tv_group_location, "field 'tvGroupLocation'", TextView.class);
    view = Utils.findRequiredView(source, R.id.view_group_location, "field 'viewGroupLocation' and method 'onViewClicked'");
    target.viewGroupLocation = Utils.castView(view, R.id.view_group_location, "field 'viewGroupLocation'", LinearLayout.class);
    viewGroupLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvGroupSize = Utils.findRequiredViewAsType(source, R.id.tv_group_size, "field 'tvGroupSize'", TextView.class);
    view = Utils.findRequiredView(source, R.id.view_group_size, "field 'viewGroupSize' and method 'onViewClicked'");
    target.viewGroupSize = Utils.castView(view, R.id.view_group_size, "field 'viewGroupSize'", LinearLayout.class);
    viewGroupSizeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvGroupType = Utils.findRequiredViewAsType(source, R.id.tv_group_type, "field 'tvGroupType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.view_group_type, "field 'viewGroupType' and method 'onViewClicked'");
    target.viewGroupType = Utils.castView(view, R.id.view_group_type, "field 'viewGroupType'", LinearLayout.class);
    viewGroupTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_group_intro, "field 'editGroupIntro' and method 'onViewClicked'");
    target.editGroupIntro = Utils.castView(view, R.id.edit_group_intro, "field 'editGroupIntro'", MaxLengthEditText.class);
    editGroupIntroView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_creator_name, "field 'editCreatorName' and method 'onViewClicked'");
    target.editCreatorName = Utils.castView(view, R.id.edit_creator_name, "field 'editCreatorName'", MaxLengthEditText.class);
    editCreatorNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_creator_phone, "field 'editCreatorPhone' and method 'onViewClicked'");
    target.editCreatorPhone = Utils.castView(view, R.id.edit_creator_phone, "field 'editCreatorPhone'", MaxLengthEditText.class);
    editCreatorPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvGroupCreate is wired the same way as the input rows: it also goes through the shared
    // onViewClicked rather than a dedicated method.
    view = Utils.findRequiredView(source, R.id.tv_group_create, "field 'tvGroupCreate' and method 'onViewClicked'");
    target.tvGroupCreate = Utils.castView(view, R.id.tv_group_create, "field 'tvGroupCreate'", TextView.class);
    tvGroupCreateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The four view_create_item_* rows are clickable containers, so a tap on a row outside its
    // edit text still reaches the activity.
    view = Utils.findRequiredView(source, R.id.view_create_item_name, "field 'viewCreateItemName' and method 'onViewClicked'");
    target.viewCreateItemName = Utils.castView(view, R.id.view_create_item_name, "field 'viewCreateItemName'", LinearLayout.class);
    viewCreateItemNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_create_item_intro, "field 'viewCreateItemIntro' and method 'onViewClicked'");
    target.viewCreateItemIntro = Utils.castView(view, R.id.view_create_item_intro, "field 'viewCreateItemIntro'", LinearLayout.class);
    viewCreateItemIntroView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_create_item_creator, "field 'viewCreateItemCreator' and method 'onViewClicked'");
    target.viewCreateItemCreator = Utils.castView(view, R.id.view_create_item_creator, "field 'viewCreateItemCreator'", LinearLayout.class);
    viewCreateItemCreatorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_create_item_phone, "field 'viewCreateItemPhone' and method 'onViewClicked'");
    target.viewCreateItemPhone = Utils.castView(view, R.id.view_create_item_phone, "field 'viewCreateItemPhone'", LinearLayout.class);
    viewCreateItemPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the field to a local first so the guard and the nulling below work on one snapshot.
    CreateGroupActivity target = this.target;
    // A second unbind() reaches here with target already null and throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields stops it from holding views after unbinding; any later access
    // to them in the activity yields null.
    target.container = null;
    target.editGroupName = null;
    target.ivInputClosed = null;
    target.tvGroupLocation = null;
    target.viewGroupLocation = null;
    target.tvGroupSize = null;
    target.viewGroupSize = null;
    target.tvGroupType = null;
    target.viewGroupType = null;
    target.editGroupIntro = null;
    target.editCreatorName = null;
    target.editCreatorPhone = null;
    target.tvGroupCreate = null;
    target.viewCreateItemName = null;
    target.viewCreateItemIntro = null;
    target.viewCreateItemCreator = null;
    target.viewCreateItemPhone = null;

    // Removing each listener drops the anonymous class that captures target, then the stored view
    // reference is released; the thirteen pairs match the thirteen listeners set in the
    // constructor.
    editGroupNameView.setOnClickListener(null);
    editGroupNameView = null;
    ivInputClosedView.setOnClickListener(null);
    ivInputClosedView = null;
    viewGroupLocationView.setOnClickListener(null);
    viewGroupLocationView = null;
    viewGroupSizeView.setOnClickListener(null);
    viewGroupSizeView = null;
    viewGroupTypeView.setOnClickListener(null);
    viewGroupTypeView = null;
    editGroupIntroView.setOnClickListener(null);
    editGroupIntroView = null;
    editCreatorNameView.setOnClickListener(null);
    editCreatorNameView = null;
    editCreatorPhoneView.setOnClickListener(null);
    editCreatorPhoneView = null;
    tvGroupCreateView.setOnClickListener(null);
    tvGroupCreateView = null;
    viewCreateItemNameView.setOnClickListener(null);
    viewCreateItemNameView = null;
    viewCreateItemIntroView.setOnClickListener(null);
    viewCreateItemIntroView = null;
    viewCreateItemCreatorView.setOnClickListener(null);
    viewCreateItemCreatorView = null;
    viewCreateItemPhoneView.setOnClickListener(null);
    viewCreateItemPhoneView = null;
  }
}
