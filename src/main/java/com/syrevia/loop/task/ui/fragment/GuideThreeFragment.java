/*
 * Reuses the fragment_guide_one layout for another guide page and puts the app_slogan_three string
 * into its tv_guide_page text view.
 */
package com.syrevia.loop.task.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syrevia.loop.R;
import com.syrevia.loop.task.ui.base.BaseFragment;

public class GuideThreeFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_guide_one, container, false);

        TextView slogan = (TextView) view.findViewById(R.id.tv_guide_page);
        slogan.setText(getString(R.string.app_slogan_three));

        return view;
    }
}
