/*
 * Shows a training board and a jump-rope board as two tabs of a ViewPager, and shares whichever
 * board is on screen when the toolbar share icon is tapped. The fragment stays registered on
 * EventBus from onCreate to onDestroy and keeps the latest BoardShareEvent bean for each type. On
 * a tap it picks the bean for the current page index. It then fills a ShareListBuilder template
 * with rank, result, tab name and a base64-encoded parameter map, and opens the share screen
 * through ActivityNavigator. Sharing does nothing until an event has arrived for the current
 * page's type.
 */
package com.syrevia.loop.task.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bradetro.frame.utils.DensityUtils;
import com.bradetro.frame.widget.ImageTtfTextView;
import com.syrevia.loop.R;
import com.syrevia.loop.global.ActivityNavigator;
import com.syrevia.loop.logiclayer.DurationFormatter;
import com.syrevia.loop.logiclayer.RankTimeHelper;
import com.syrevia.loop.logiclayer.share.ShareListBuilder;
import com.syrevia.loop.logiclayer.share.ShareListEntity;
import com.syrevia.loop.task.bean.BoardShareBean;
import com.syrevia.loop.task.event.BoardShareEvent;
import com.syrevia.loop.task.ui.adapter.BoardPagerAdapter;
import com.syrevia.loop.task.ui.base.BaseFragment;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@Deprecated
public class IndexBoardFragment extends BaseFragment
{
    private static final String TAG = "IndexBoardFragment";

    View rootView;

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private BoardPagerAdapter pagerAdapter;

    private BoardShareBean selectedBean;
    private BoardShareBean trainingBean;
    private BoardShareBean jumpBean;
    private ImageTtfTextView rightToolbarIcon;

    public final static String TYPE_TRAINING = "training";
    public final static String TYPE_ROPE = "rope";

    public static IndexBoardFragment newInstance(){
        IndexBoardFragment splashFragment = new IndexBoardFragment();
        return splashFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Registering here, not in onCreateView, lets share beans arrive before the view exists;
        // the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no container the fragment has no view, and the toolbar, tab and pager fields stay
        // null.
        if(container == null) return null;
        View view = inflater.inflate(R.layout.fragment_index_board, container, false);
        tabLayout = (TabLayout) view.findViewById(R.id.tab_layout_find);
        viewPager = (ViewPager) view.findViewById(R.id.view_pager_find);
        rightToolbarIcon = (ImageTtfTextView) view.findViewById(R.id.iv_toolbar_right);
        rightToolbarIcon.setOnClickListener(this::onShareClick);
        setupTabs();
        return view;
    }

    private void onShareClick(View v)
    {
        shareCurrentBoard();
    }

    @Override
    public void onDestroy()
    {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Title order matters: shareCurrentBoard treats page 0 as training and any other page as jump
     * rope.
     */
    private void setupTabs(){
        String[] strings = {getString(R.string.board_train),
                 getString(R.string.board_jump_rope) };
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        pagerAdapter = new BoardPagerAdapter(getChildFragmentManager(), getActivity(), strings);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);

        // The TabLayout's first child is taken to be the strip holding the tab views. The loop
        // stops one short of the last tab, so margins fall only between tabs; with two tabs, only
        // tab 0 gets the 38dp right margin.
        ViewGroup slidingTabStrip = (ViewGroup) tabLayout.getChildAt(0);
        int dividerWidth = DensityUtils.dp2px(this.getActivity(), 38);
        for (int i = 0; i < slidingTabStrip.getChildCount()-1; i++) {
            View v = slidingTabStrip.getChildAt(i);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            layoutParams.rightMargin = dividerWidth;
        }

        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (i == 0) {
                tab.setCustomView(pagerAdapter.getTabView(i));
            }else{
                tab.setCustomView(pagerAdapter.getTabView(i));
            }
        }
    }

    @Subscribe
    public void getCurrentFragmentShareInfo(BoardShareEvent event){
        // Any type other than "training" is stored as the jump bean. A later event of the same
        // type replaces the earlier bean.
        if("training".equals(event.getShareBean().getType())){
            trainingBean = event.getShareBean();
        }else {
            jumpBean = event.getShareBean();
        }
    }

    private void shareCurrentBoard(){
        if(viewPager.getCurrentItem() == 0){
            selectedBean = trainingBean;
        }else {
            selectedBean = jumpBean;
        }

        // The bean is null when no event has arrived for this page, and the tap is then ignored.
        if(selectedBean != null){

            String tab = null;

            // Anonymous HashMap subclass filled in an instance initializer. It reads selectedBean
            // once, when it is built; month_num comes from the bean's year and month through
            // RankTimeHelper.
            HashMap<String, Object> params = new HashMap<String, Object>(){
                {
                    put("type", selectedBean.getType());
                    put("month_num", RankTimeHelper.getMonthNum(selectedBean.getYear(), selectedBean.getMonth()));
                    put("uid", selectedBean.getUid());
                }};

            ShareListBuilder builder;

            // A rank of 100 or better selects the template that also fills $p3 with the rank and
            // $p4 with the result; for example, rank 7 puts "7" in $p3. Training results are
            // formatted as a duration, and jump results go straight into their format string.
            if(selectedBean.getRank() <= 100){
                builder = new ShareListBuilder("c20102")
                        .replaceName("$p3", String.valueOf(selectedBean.getRank()));

                String shareData;
                if(TYPE_TRAINING.equals(selectedBean.getType())){
                    shareData = String.format(getString(R.string.board_share_train), DurationFormatter.formatDuration(selectedBean.getResult()));
                    tab = getString(R.string.board_train);
                }else {
                    shareData = String.format(getString(R.string.board_share_jump), selectedBean.getResult());
                    tab = getString(R.string.board_jump_rope);
                }
                builder.replaceName("$p4", shareData);
            }else {
                builder = new ShareListBuilder("c20101");

                if(TYPE_TRAINING.equals(selectedBean.getType()))
                {
                    tab = getString(R.string.board_train);
                }else {
                    tab = getString(R.string.board_jump_rope);
                }
            }

            // $p1 and $p2 are filled in both branches. The tab name follows the bean's type, not
            // the page index.
            ShareListEntity shareList = builder
                    .replaceName("$p1", selectedBean.getShareData())
                    .replaceName("$p2", tab)
                    .replaceWebUrlBase64(params)
                    .build();

            ActivityNavigator.openShare(getActivity(), shareList, 120, 0x15);
        }
    }
}
