/*
 * Builds a list of at most one account when the screen is created. The entry uses the stored login
 * entity's uid and the stored token as its sso, and is shown in a vertical RecyclerView through
 * DirectAccountAdapter.
 */
package com.syrevia.loop.task.module.account;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.bradetro.frame.moudle.bean.RespLoginEntity;
import com.bradetro.frame.moudle.store.AchievementStore;
import com.syrevia.loop.R;
import com.syrevia.loop.task.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The direct accounts on this phone: the logged-in user's, numbered.
 */
public class DirectAccountActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_direct_account);
        initToolbar(getString(R.string.mine_direct_account));
        List<DirectAccountAdapter.DirectAccountEntity> accounts = new ArrayList<>();
        RespLoginEntity user = AchievementStore.getLoginEntity(this);
        // With no one logged in, the adapter gets an empty list rather than null, so the screen
        // shows no rows.
        if (user != null) {
            DirectAccountAdapter.DirectAccountEntity account = new DirectAccountAdapter.DirectAccountEntity();
            account.setUid(user.getUid());
            account.setSso(AchievementStore.getToken(this));
            accounts.add(account);
        }
        RecyclerView list = (RecyclerView) findViewById(R.id.recycler_direct_account);
        // A RecyclerView lays out nothing without a layout manager, so this must be set for the
        // rows to appear.
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new DirectAccountAdapter(this, accounts));
    }
}
