/*
 * Shows the user's messages from RedPointHttpApi in a list and switches to an empty view when
 * there is nothing to show. messages holds the same items in the same order as the adapter, so
 * clicks and deletes look items up by position. A click marks an unread message read, then opens
 * its link or a detail screen. A delete removes the item from both lists after the server confirms
 * it. Opening the screen marks red point 4 viewed.
 */
package com.syrevia.loop.task.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.bradetro.frame.moudle.bean.RespMessage;
import com.bradetro.frame.moudle.httplayer.RedPointHttpApi;
import com.bradetro.frame.moudle.httplayer.wrapper.ActivityBoundCallback;
import com.bradetro.frame.utils.EmptyUtil;
import com.bradetro.frame.utils.log4j.LogDebugUtil;
import com.syrevia.loop.R;
import com.syrevia.loop.global.ActivityNavigator;
import com.syrevia.loop.logiclayer.ErrorReporter;
import com.syrevia.loop.logiclayer.redpoint.RedPointManager;
import com.syrevia.loop.task.ui.adapter.MessageAdapter;
import com.syrevia.loop.task.ui.base.BaseActivity;
import com.syrevia.loop.task.ui.base.DividerItemDecoration2;
import com.syrevia.loop.widget.LoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class MessageActivity extends BaseActivity {
    private View emptyView;
    private LoadMoreRecyclerView recyclerView;
    private MessageAdapter adapter;

    /**
     * page is the last page requested, starting at 1. pageSize items are asked for per request.
     */
    private int page = 1;
    private int pageSize = 50;
    /**
     * Kept in step with the adapter's items: both receive the same additions and the same
     * removals, by index.
     */
    private List<RespMessage> messages = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        initToolbar(getResources().getString(R.string.mine_message));
        initViews();
        markRedPointRead();
        // load first page
        page = 1;
        loadMessages(page);
    }

    private void loadMessages(int requestPage) {
        RedPointHttpApi.getInstance().getMessages(new ActivityBoundCallback<List<RespMessage>>(new ActivityBoundCallback.ErrorListener() {
            @Override
            public void onLogicFailure(int code, String msg, Throwable data) {
                // A failure on page 1 shows the empty view and reports the error. A later page
                // rolls page back only if it is still the newest request, so the same page is
                // asked for again. Example: page 3 fails while page is 3, so page becomes 2.
                if (requestPage == 1) { // page 1
                    showEmpty();
                    ErrorReporter.report(code, msg, data);
                } else if (page == requestPage) {
                    page--;
                }
                // Both failure paths end the list's loading state, as onSuccess does.
                recyclerView.loadComplete();
            }

            @Override
            public void onHttpFailure(Throwable error) {
                if (requestPage == 1) { // page 1
                    showEmpty();
                    ErrorReporter.report(error);
                } else if (page == requestPage) {
                    page--;
                }
                recyclerView.loadComplete();
            }
        }) {
            @Override
            public void onSuccess(List<RespMessage> entity, String msg) {
                recyclerView.loadComplete();
                showList();
                // A null or empty result shows the empty view. Otherwise the items go into both
                // messages and the adapter, keeping them aligned.
                if (adapter != null && !EmptyUtil.isEmpty(entity)) {
                    messages.addAll(entity);
                    adapter.addMessages(entity);
                } else {
                    showEmpty();
                }
            }
        }, requestPage, pageSize);
    }

    private void loadNextPage() {
        page++;
        loadMessages(page);
    }

    private void showEmpty() {
        recyclerView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    private void showList() {
        emptyView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    private void initViews() {
        emptyView = findViewById(R.id.layout_message_null);
        recyclerView = (LoadMoreRecyclerView) findViewById(R.id.recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new DividerItemDecoration2(this, 1));
        adapter = new MessageAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setListener(new MessageAdapter.OnMessageActionListener() {
            @Override
            public void onItemClick(int position, String s) {
                // The read request is sent before navigating. A non-empty string opens as a web
                // page; otherwise the detail screen gets the message at that position.
                markAsRead(position);
                if (!TextUtils.isEmpty(s)) {
                    openMessageLink(position, s);
                } else {
                    RespMessage message = messages.get(position);
                    ActivityNavigator.openMessageDetail(getActivity(), message);
                }
            }

            @Override
            public void onItemDelete(int position) {
                deleteMessage(position);
            }
        });
    }

    private void markAsRead(int position) {
        // The size check skips positions that messages does not hold.
        if (messages.size() > position) {
            final RespMessage message = messages.get(position);
            // Only messages whose is_read value is "0" send a mark-read request. The reply is only
            // logged.
            if (message.getIs_read().equals("0")) {
                RedPointHttpApi.getInstance().markRead(new ActivityBoundCallback<String>(null) {
                    @Override
                    public void onSuccess(String entity, String msg) {
                        LogDebugUtil.d("LogDebugUtil","onLogicResponse: "+entity);
                    }

                }, message.getMessage_id());
            }
        }
    }

    private void openMessageLink(int position, String result) {
        ActivityNavigator.openWebPage(getActivity(), result);
    }

    private void deleteMessage(final int position) {
        if (messages.size() > position) {
            final RespMessage message = messages.get(position);

            RedPointHttpApi.getInstance().deleteMessage(new ActivityBoundCallback<String>(getActivity()) {

                @Override
                public void onSuccess(String entity, String msg) {
                    // Removes the same index from messages and the adapter so later positions
                    // still match. The position is the one captured when delete was clicked.
                    MessageActivity.this.adapter.clearReadPositions();
                    messages.remove(position);
                    MessageActivity.this.adapter.removeMessage(position);
                    // Removing the last message switches to the empty view.
                    if (EmptyUtil.isEmpty(messages)) {
                        showEmpty();
                    }
                }
            }, message.getMessage_id());
        }
    }

    private void markRedPointRead() {
        // Called from onCreate, so every opening of this screen passes 4 to
        // RedPointManager.markViewed.
        RedPointManager.getInstance().markViewed(4);
    }
}
