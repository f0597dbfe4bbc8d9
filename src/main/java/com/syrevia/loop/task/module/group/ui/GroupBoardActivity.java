/*
 * Shows a list of a group's boards. onCreate reads group_id and add_time from the Intent, sets up
 * the list, and makes one request to StatisticHttpService for the boards of
 * ClockUtil.getSpecificDay(0). The success callback installs a GroupBoardAdapter built from the
 * result and the Intent values. A failure shows the server message as a toast and an error goes to
 * ErrorReporter; in both cases the list is left without an adapter.
 */
package com.syrevia.loop.task.module.group.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.bradetro.frame.moudle.bean.RespGroupBoard;
import com.bradetro.frame.moudle.httplayer.StatisticHttpService;
import com.bradetro.frame.moudle.httplayer.wrapper.ResponseCallback;
import com.syrevia.loop.R;
import com.syrevia.loop.logiclayer.ClockUtil;
import com.syrevia.loop.logiclayer.ErrorReporter;
import com.syrevia.loop.task.ui.base.BaseActivity;
import com.syrevia.loop.utils.CustToastUtil;

import java.util.List;

public class GroupBoardActivity extends BaseActivity {
    private String groupId;
    private RecyclerView recyclerView;
    private long addTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_board);
        groupId = getIntent().getStringExtra("group_id");
        // add_time arrives as a String extra and is parsed to long. A missing or non-numeric value
        // makes parseLong throw, so onCreate fails.
        addTime = Long.parseLong(getIntent().getStringExtra("add_time"));
        initViews();
    }

    private void initViews() {
        initToolbar(getString(R.string.group_board_name));

        recyclerView = (RecyclerView) findViewById(R.id.recyclerview_group_board);
        // The layout manager is set before the request so the adapter installed in the callback
        // can lay out straight away.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));


        loadBoard();
    }


    private void loadBoard() {
        StatisticHttpService.getInstance().getGroupBoard(groupId, ClockUtil.getSpecificDay(0), new ResponseCallback<List<RespGroupBoard>>() {
            @Override
            public void onSuccess(List<RespGroupBoard> boardList, String msg) {
                // A new adapter is built on each successful load, receiving the group id and add
                // time read in onCreate.
                GroupBoardAdapter adapter = new GroupBoardAdapter(GroupBoardActivity.this, boardList, groupId, addTime);
                recyclerView.setAdapter(adapter);
            }

            @Override
            public void onFailure(int code, String msg, Throwable t) {
                CustToastUtil.show(msg, false);
            }

            @Override
            public void onError(Throwable throwable) {
                ErrorReporter.report(throwable);
            }
        });
    }
}
