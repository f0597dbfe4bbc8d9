/*
 * Shows a ranking list fetched from the statistics service in a vertical RecyclerView. The root
 * view, layout manager, divider and adapter are built once in onCreate around one shared boards
 * list. Every onCreateView starts a new fetch and returns the same root view. A successful fetch
 * clears and refills that list in place, notifies the adapter, and hides the empty view.
 */
package com.syrevia.loop.task.ui.fragment;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bradetro.frame.moudle.bean.RespBoardEntity;
import com.bradetro.frame.moudle.httplayer.StatisticHttpService;
import com.bradetro.frame.moudle.httplayer.wrapper.ActivityBoundCallback;
import com.bradetro.frame.utils.DensityUtils;
import com.syrevia.loop.R;
import com.syrevia.loop.task.ui.adapter.BoardAdapter;
import com.syrevia.loop.task.ui.base.BaseFragment;
import com.syrevia.loop.task.ui.base.DividerItemDecoration2;

import java.util.ArrayList;
import java.util.List;

/**
 * 排行榜
 *
 */

public class TrendBoardFragment extends BaseFragment {

  /**
   * Handed to BoardAdapter at construction; the fetch callback changes this same list instead of
   * assigning a new one, so the adapter and this fragment keep referring to one list.
   */
  private List<RespBoardEntity> boards;
  private BoardAdapter boardAdapter;
  private RecyclerView recyclerView;
  private View rootView;
  public static final String trainingType = "training";
  public static final String ropeType = "rope";
  /**
   * Hidden once a fetch succeeds.
   */
  private View emptyView;

  public static TrendBoardFragment newInstance() {
    TrendBoardFragment fragment = new TrendBoardFragment();
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Inflated without a parent in onCreate so onCreateView can return it on each call without
    // inflating again.
    rootView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_trend_board, null, false);
    emptyView = rootView.findViewById(R.id.view_empty_board);
    recyclerView = (RecyclerView)rootView.findViewById(R.id.recycler_view_board);
    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    // Adds a 12dp bg_gray divider between rows of the vertical list.
    recyclerView.addItemDecoration(new DividerItemDecoration2(getContext(), LinearLayoutManager.VERTICAL,
            DensityUtils.dp2px(getContext(), 12),
            ContextCompat.getColor(getContext(), R.color.bg_gray)));


    boards = new ArrayList<>();
    boardAdapter = new BoardAdapter(getContext(), boards);
    recyclerView.setAdapter(boardAdapter);

  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    loadBoards();
    return rootView;
  }

  private void loadBoards() {
    // The callback is tied to the host activity and only the success case is handled here, so a
    // failed fetch leaves the list and empty view unchanged.
    StatisticHttpService.getInstance().fetchBoards(getContext(), new ActivityBoundCallback<List<RespBoardEntity>>(getHostActivity()) {
      @Override
      public void onSuccess(List<RespBoardEntity> respBoardEntities, String message) {
        boards.clear();
        boards.addAll(respBoardEntities);
        boardAdapter.notifyDataSetChanged();
        emptyView.setVisibility(View.GONE);
      }
    });
  }
}
