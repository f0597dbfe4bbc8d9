/*
 * Binds one JGuideResultEntity to eleven text views of a layout. The constructor finds the views
 * once and marks everything dirty. setResultEntity or setVariable stores the entity and requests a
 * rebind, and executeBindings later copies the entity's texts into the views and clears the flag.
 * No observable fields are watched, so a change made inside the entity shows only after the entity
 * is set again or invalidateAll is called.
 */
package com.syrevia.loop.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

import com.syrevia.loop.R;
import com.syrevia.loop.task.bean.JGuideResultEntity;

/**
 * The binding of layout activity_jguide_result (variable resultEntity), written as the data
 * binding compiler writes it: the entity's texts go into the layout's text views.
 */
public class JGuideRouter extends ViewDataBinding {
    /**
     * The only variable id setVariable accepts; any other id is refused with false.
     */
    private static final int BR_RESULT_ENTITY = 1;

    private final TextView headTitle1, headTitle2, headTitle3, stageTitle, stage1, stage1Description,
            stage1lesson1, stagesTip, stage2, stage3, stage4;
    private JGuideResultEntity resultEntity;
    /**
     * True from a set or an invalidation until the next executeBindings; hasPendingBindings
     * reports it.
     */
    private boolean dirty;

    public JGuideRouter(DataBindingComponent component, View root) {
        // Zero local observable fields, which is why onFieldChange has nothing to handle.
        super(component, root, 0);
        headTitle1 = (TextView) root.findViewById(R.id.tv_jguide_head_title1);
        headTitle2 = (TextView) root.findViewById(R.id.tv_jguide_head_title2);
        headTitle3 = (TextView) root.findViewById(R.id.tv_jguide_head_title3);
        stageTitle = (TextView) root.findViewById(R.id.tv_jguide_stage_title);
        stage1 = (TextView) root.findViewById(R.id.tv_jguide_stage1);
        stage1Description = (TextView) root.findViewById(R.id.tv_jguide_stage1_description);
        stage1lesson1 = (TextView) root.findViewById(R.id.tv_jguide_stage1_lesson1);
        stagesTip = (TextView) root.findViewById(R.id.tv_jguide_stages_tip);
        stage2 = (TextView) root.findViewById(R.id.tv_jguide_stage2);
        stage3 = (TextView) root.findViewById(R.id.tv_jguide_stage3);
        stage4 = (TextView) root.findViewById(R.id.tv_jguide_stage4);
        setRootTag(root);
        // Marks the binding dirty from the start so the first pass runs, though with no entity yet
        // that pass sets nothing.
        invalidateAll();
    }

    public void setResultEntity(JGuideResultEntity resultEntity) {
        this.resultEntity = resultEntity;
        dirty = true;
        requestRebind();
    }

    public JGuideResultEntity getResultEntity() {
        return resultEntity;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == BR_RESULT_ENTITY) {
            // A value of another type throws ClassCastException here rather than returning false.
            setResultEntity((JGuideResultEntity) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void invalidateAll() {
        dirty = true;
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return dirty;
    }

    @Override
    protected void executeBindings() {
        // Cleared before the null check, so a null entity ends the pass with the views keeping
        // whatever text they already had.
        dirty = false;
        if (resultEntity == null) {
            return;
        }
        headTitle1.setText(resultEntity.headTitle1);
        headTitle2.setText(resultEntity.headTitle2);
        headTitle3.setText(resultEntity.headTitle3);
        stageTitle.setText(resultEntity.stageTitle);
        stage1.setText(resultEntity.stage1);
        stage1Description.setText(resultEntity.stage1Description);
        stage1lesson1.setText(resultEntity.stage1lesson1);
        stagesTip.setText(resultEntity.stagetsTip);
        stage2.setText(resultEntity.stage2);
        stage3.setText(resultEntity.stage3);
        stage4.setText(resultEntity.stage4);
    }
}
