/*
 * Inflates the invite layout into this view and binds its views to the annotated fields through
 * ButterKnife. Apart from binding, the view only offers showInviteData, which makes the recommend
 * text visible.
 */
package com.syrevia.loop.widget.cust;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syrevia.loop.R;

/**
 * 邀请
 */

public class InviteView extends LinearLayout {

    /**
     * Filled by ButterKnife.bind in init from the inflated layout; null before that and after the
     * binding is unbound.
     */
    @BindView(R.id.tv_cpt_invite_number)
    TextView tvCptInviteNumber;
    @BindView(R.id.tv_recommend_invite)
    TextView tvRecommendInvite;
    @BindView(R.id.layout_invite_loopers_on_board)
    FrameLayout layoutInviteLoopersOnBoard;
    @BindView(R.id.layout_invite_wechat_firends)
    FrameLayout layoutInviteWechatFirends;
    @BindView(R.id.layout_invite_friend_circle)
    FrameLayout layoutInviteFriendCircle;
    @BindView(R.id.layout_invite_qq_friends)
    FrameLayout layoutInviteQqFriends;
    @BindView(R.id.layout_invite_qzone)
    FrameLayout layoutInviteQzone;
    @BindView(R.id.layout_invite_sina)
    FrameLayout layoutInviteSina;
    @BindView(R.id.layout_invite_area)
    LinearLayout layoutInviteArea;
    private Context context;

    public InviteView(Context context) {
        this(context, null);
    }
    public InviteView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }
    public InviteView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init(context);
    }

    private void init(Context context) {
        // attachToRoot is false, so the layout's root is returned, bound first so the fields point
        // into it, and then added as this view's single child.
        View rootView = LayoutInflater.from(context).inflate(R.layout.widget_cpt_invite_view,this,false);
        ButterKnife.bind(this,rootView);
        addView(rootView);
    }

    /**
     * Relies on init having bound the field, which every constructor does.
     */
    public void showInviteData() {
        tvRecommendInvite.setVisibility(View.VISIBLE);
    }
}
