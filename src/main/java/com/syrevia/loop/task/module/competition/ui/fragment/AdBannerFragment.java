/*
 * Shows a single advertisement image. newInstance stores the image URL in the fragment arguments,
 * onCreate reads it back, and onCreateView inflates the banner layout and hands the URL to
 * ImageLoader to draw into the image view.
 */
package com.syrevia.loop.task.module.competition.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.syrevia.imageloader.ImageLoader;
import com.syrevia.loop.R;
import com.syrevia.loop.task.ui.base.BaseFragment;

/**
 * 赛事-广告Fragment
 */

public class AdBannerFragment extends BaseFragment {
    ImageView bannerImage;

    private String url;

    /**
     * 构建ad对象
     */
    public static AdBannerFragment newInstance(String url) {
        Bundle bundle = new Bundle();
        // The key "url" must match the one read in onCreate. Because arguments are kept when the
        // fragment is recreated, the URL is restored from them rather than living only in the
        // field.
        bundle.putString("url", url);
        AdBannerFragment fragment = new AdBannerFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //restore data
        url = getArguments().getString("url");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = null;
        // When there is no container, nothing is inflated, no image is loaded and null is
        // returned.
        if (container != null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_cpt_ad_banner, container, false);
            bannerImage = (ImageView) view.findViewById(R.id.iv_cpt_ad_banner);
            //load ad image
            ImageLoader.with(getActivity()).load(url).into(bannerImage);
        }
        return view;
    }
}
