/*
 * Shows a ranking board of up to three entries, each with an avatar, nickname, score and unit
 * text, or an empty-state message when there are none. The constructors inflate the layout and
 * cache every child view once; setData then sets the rank icon, description and unit text for the
 * rank type and picks one of four layouts by list size. The showOne, showTwo and showThree methods
 * differ only in how many rows they make visible and fill. All three read the rankTitle field, so
 * setData must assign it before calling any of them.
 */
package com.syrevia.loop.task.module.group.ui.custView;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradetro.frame.moudle.bean.RespGroupBoard;
import com.bradetro.frame.widget.CircleImageView;
import com.bradetro.frame.widget.NumTtfTextView;
import com.syrevia.imageloader.ImageLoader;
import com.syrevia.loop.R;
import com.syrevia.loop.global.ImageUrlUtil;
import com.syrevia.loop.task.module.group.GroupBoardTexts;

import java.util.List;

public class GroupBoardView extends LinearLayout {

    /**
     * The row fields come in groups of avatar, nickname, score and unit, with suffix 1, 2 or 3
     * matching list positions 0, 1 and 2.
     */
    private ImageView rankIcon;
    private TextView rankDesc;
    private CircleImageView avatar1;
    private TextView nickname1;
    private NumTtfTextView score1;
    private TextView unit1;
    private CircleImageView avatar2;
    private TextView nickname2;
    private NumTtfTextView score2;
    private TextView unit2;
    private CircleImageView avatar3;
    private TextView nickname3;
    private NumTtfTextView score3;
    private TextView unit3;
    private TextView emptyText;
    private View moreLayout;
    private View line1;
    private View line2;
    private View line3;
    /**
     * Unit text shared by every visible row, cached by setData for the current rank type so each
     * show method can reuse it.
     */
    private String rankTitle;

    public GroupBoardView(Context context) {
        super(context);
        initViews(context);
    }

    public GroupBoardView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public GroupBoardView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Attaches the inflated layout to this view, so root is this view and each lookup searches the
     * board's own children; a wrong id leaves the field null and fails on first use in setData.
     */
    private void initViews(Context context){
        View root = LayoutInflater.from(context).inflate(R.layout.widget_group_rank_board, this, true);
        rankIcon = (ImageView) root.findViewById(R.id.iv_group_board);
        rankDesc = (TextView) root.findViewById(R.id.tv_group_board);
        avatar1 = (CircleImageView) root.findViewById(R.id.iv_group_board_avatar1);
        nickname1 = (TextView) root.findViewById(R.id.tv_group_board_nickname1);
        score1 = (NumTtfTextView) root.findViewById(R.id.tv_group_board_score1);
        unit1 = (TextView) root.findViewById(R.id.tv_group_board_unit1);
        avatar2 = (CircleImageView) root.findViewById(R.id.iv_group_board_avatar2);
        nickname2 = (TextView) root.findViewById(R.id.tv_group_board_nickname2);
        score2 = (NumTtfTextView) root.findViewById(R.id.tv_group_board_score2);
        unit2 = (TextView) root.findViewById(R.id.tv_group_board_unit2);
        avatar3 = (CircleImageView) root.findViewById(R.id.iv_group_board_avatar3);
        nickname3 = (TextView) root.findViewById(R.id.tv_group_board_nickname3);
        score3 = (NumTtfTextView) root.findViewById(R.id.tv_group_board_score3);
        unit3 = (TextView) root.findViewById(R.id.tv_group_board_unit3);
        emptyText = (TextView) root.findViewById(R.id.tv_empty_board_text);
        moreLayout = root.findViewById(R.id.layout_more);
        line1 = root.findViewById(R.id.layout_board_line1);
        line2 = root.findViewById(R.id.layout_board_line2);
        line3 = root.findViewById(R.id.layout_board_line3);
    }

    /**
     * Expects a non-null response; only the list may be null, and then the icon, description and
     * unit change but the rows keep whatever the previous call showed.
     */
    public void setData(RespGroupBoard respGroupBoard) {
        int rankIconId = GroupBoardTexts.getRankIcon(respGroupBoard.getRank_type());
        // A resource id of 0 is treated as no icon, so the image from an earlier call or the
        // layout stays in place.
        if (rankIconId != 0){
            rankIcon.setImageResource(rankIconId);
        }
        rankDesc.setText(respGroupBoard.getRank_desc());
        // Must run before the switch below, because every show method copies this value into its
        // unit views.
        rankTitle = GroupBoardTexts.getRankUnit(getContext(), respGroupBoard.getRank_type());
        List<RespGroupBoard.ListBean> listBeanList = respGroupBoard.getList();
        if (listBeanList != null) {
            // List sizes other than 0 to 3 match no case, so row visibility and content are left
            // unchanged, as with a null list.
            switch (listBeanList.size()) {
                case 0:
                    showEmpty();
                    break;
                case 1:
                    showOne(listBeanList, respGroupBoard.getRank_type());
                    break;
                case 2:
                    showTwo(listBeanList, respGroupBoard.getRank_type());
                    break;
                case 3:
                    showThree(listBeanList, respGroupBoard.getRank_type());
                    break;
            }
        }
    }

    /**
     * Hides all three rows and the more link together so no row from an earlier, longer list stays
     * visible above the empty text.
     */
    private void showEmpty(){
        moreLayout.setVisibility(GONE);
        line1.setVisibility(GONE);
        line2.setVisibility(GONE);
        line3.setVisibility(GONE);
        emptyText.setVisibility(VISIBLE);
    }

    /**
     * Rows 2 and 3 are hidden but their old text and images are not cleared; that is harmless
     * while they stay gone.
     */
    private void showOne(List<RespGroupBoard.ListBean> listBeanList, int rank_type){
        moreLayout.setVisibility(VISIBLE);
        emptyText.setVisibility(GONE);
        line1.setVisibility(VISIBLE);
        line2.setVisibility(GONE);
        line3.setVisibility(GONE);
        // The stored avatar value is passed through ImageUrlUtil before loading, so it may be a
        // partial path rather than a full URL.
        ImageLoader.with(getContext()).load(ImageUrlUtil.getImageUrl(listBeanList.get(0).getAvatar()))
                .into(avatar1);
        nickname1.setText(listBeanList.get(0).getNickname());
        // Formatting depends on rank_type, so the same raw score can read differently on boards of
        // different types.
        score1.setText(GroupBoardTexts.formatScore(listBeanList.get(0).getScore(), rank_type));
        unit1.setText(rankTitle);
    }

    /**
     * Same steps as showOne for index 0, then repeated for index 1 into the second row; only row 3
     * is hidden.
     */
    private void showTwo(List<RespGroupBoard.ListBean> listBeanList, int rank_type){
        moreLayout.setVisibility(VISIBLE);
        emptyText.setVisibility(GONE);
        line1.setVisibility(VISIBLE);
        line2.setVisibility(VISIBLE);
        line3.setVisibility(GONE);
        ImageLoader.with(getContext()).load(ImageUrlUtil.getImageUrl(listBeanList.get(0).getAvatar()))
                .into(avatar1);
        nickname1.setText(listBeanList.get(0).getNickname());
        score1.setText(GroupBoardTexts.formatScore(listBeanList.get(0).getScore(), rank_type));
        unit1.setText(rankTitle);
        ImageLoader.with(getContext()).load(ImageUrlUtil.getImageUrl(listBeanList.get(1).getAvatar()))
                .into(avatar2);
        nickname2.setText(listBeanList.get(1).getNickname());
        score2.setText(GroupBoardTexts.formatScore(listBeanList.get(1).getScore(), rank_type));
        unit2.setText(rankTitle);
    }

    /**
     * Fills all three rows from list indexes 0, 1 and 2 in order, so the list order decides the
     * on-screen ranking.
     */
    private void showThree(List<RespGroupBoard.ListBean> listBeanList, int rank_type){
        moreLayout.setVisibility(VISIBLE);
        emptyText.setVisibility(GONE);
        line1.setVisibility(VISIBLE);
        line2.setVisibility(VISIBLE);
        line3.setVisibility(VISIBLE);
        ImageLoader.with(getContext()).load(ImageUrlUtil.getImageUrl(listBeanList.get(0).getAvatar()))
                .into(avatar1);
        nickname1.setText(listBeanList.get(0).getNickname());
        score1.setText(GroupBoardTexts.formatScore(listBeanList.get(0).getScore(), rank_type));
        unit1.setText(rankTitle);
        ImageLoader.with(getContext()).load(ImageUrlUtil.getImageUrl(listBeanList.get(1).getAvatar()))
                .into(avatar2);
        nickname2.setText(listBeanList.get(1).getNickname());
        score2.setText(GroupBoardTexts.formatScore(listBeanList.get(1).getScore(), rank_type));
        unit2.setText(rankTitle);
        ImageLoader.with(getContext()).load(ImageUrlUtil.getImageUrl(listBeanList.get(2).getAvatar()))
                .into(avatar3);
        nickname3.setText(listBeanList.get(2).getNickname());
        score3.setText(GroupBoardTexts.formatScore(listBeanList.get(2).getScore(), rank_type));
        unit3.setText(rankTitle);
    }
}
