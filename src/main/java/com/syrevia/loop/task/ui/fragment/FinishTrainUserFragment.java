/*
 * Lists the users who finished the course whose id arrives in the fragment arguments, together
 * with their total count. Each onCreateView builds a fresh list and adapter. Every onResume
 * reloads from StatisticHttpService and replaces the list's contents in place. Failed or erroring
 * requests are only logged, so the rows already shown stay.
 */
package com.syrevia.loop.task.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bradetro.frame.moudle.bean.RespFinishUserEntity;
import com.bradetro.frame.moudle.httplayer.StatisticHttpService;
import com.bradetro.frame.moudle.httplayer.wrapper.ResponseCallback;
import com.bradetro.frame.utils.log4j.LogDebugUtil;
import com.bradetro.frame.widget.NumTtfTextView;
import com.syrevia.loop.R;
import com.syrevia.loop.task.ui.adapter.FinishUserAdapter;
import com.syrevia.loop.task.ui.base.BaseNoRecordFragment;
import com.syrevia.loop.widget.ListViewForScrollView;

import java.util.ArrayList;
import java.util.List;

public class FinishTrainUserFragment extends BaseNoRecordFragment {

    private static final String TAG = "FinishTrainUserFragment";

    private NumTtfTextView totalNumberText;
    private ListViewForScrollView listView;
    private FinishUserAdapter userAdapter;
    private List<RespFinishUserEntity.ListBean> userList;

    /**
     * Read once in onAttach; getArguments must not be null there, and a missing key sends the
     * request with a null id.
     */
    private String courseId;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        courseId = getArguments().getString("course_detail_activity_course_id");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_complete_user,container,false);
        totalNumberText = (NumTtfTextView) view.findViewById(R.id.tv_complete_user_number);
        listView = (ListViewForScrollView) view.findViewById(R.id.list_view_complete_user);
        userList = new ArrayList<>();
        userAdapter = new FinishUserAdapter(getContext(), userList);
        listView.setAdapter(userAdapter);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loading in onResume refreshes the list each time the fragment returns to the foreground,
        // not only on first display.
        loadUsers(courseId);
    }

    private void loadUsers(String course_id) {
        StatisticHttpService.getInstance().getFinishUsers(getContext(), course_id, new ResponseCallback<RespFinishUserEntity>() {
            @Override
            public void onSuccess(RespFinishUserEntity data, String msg) {
                // Clearing before addAll stops repeated resumes from stacking duplicate rows;
                // userList is the instance the adapter was built with, so notifyDataSetChanged
                // redraws from it.
                userList.clear();
                userList.addAll(data.getList());
                userAdapter.notifyDataSetChanged();
                totalNumberText.setText(data.getTotal());
            }

            @Override
            public void onFailure(int statusCode, String msg, Throwable t) {
                LogDebugUtil.e(TAG,"msg="+msg+";t="+t);
            }

            @Override
            public void onError(Throwable e) {
                LogDebugUtil.e(TAG,"t="+e);
            }
        });
    }
}
