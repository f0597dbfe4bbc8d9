/*
 * Lets the user search for groups by keyword while typing. Each text change in the SearchView is
 * trimmed and capped at 14 characters, and the earlier request's subscription is cleared from
 * searchPresenter. A new searchGroup request then either copies its results into ReqGroupBean
 * items for SearchGroupAdapter or shows the empty-result label. Tapping a result opens that
 * group's detail by id, and the search label hides the keyboard before going back.
 */
package com.syrevia.loop.task.module.group.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradetro.frame.moudle.bean.ReqGroupBean;
import com.bradetro.frame.moudle.bean.RespGroupSearchEntity;
import com.bradetro.frame.moudle.http.rx.observer.HttpObserver;
import com.bradetro.frame.moudle.http.scheduler.RxSchedulers;
import com.bradetro.frame.moudle.httplayer.GroupHttpApi;
import com.bradetro.frame.moudle.rx.SubscriptionManager;
import com.bradetro.frame.utils.EmptyUtil;
import com.bradetro.frame.utils.KeyBoardUtils;
import com.bradetro.frame.utils.ScreenUtils;
import com.bradetro.frame.utils.log4j.LogDebugUtil;
import com.syrevia.loop.R;
import com.syrevia.loop.global.ActivityNavigator;
import com.syrevia.loop.task.ui.base.BaseActivity;
import com.syrevia.loop.task.ui.base.DividerItemDecoration2;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class SearchGroupActivity extends BaseActivity {

    @BindView(R.id.search_view_group)
    SearchView searchViewGroup;
    @BindView(R.id.layout_search_view)
    LinearLayout layoutSearchView;
    @BindView(R.id.tv_group_search)
    TextView tvGroupSearch;
    @BindView(R.id.tv_search_null)
    TextView tvSearchNull;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private SearchGroupAdapter adapter;
    /**
     * Holds the latest trimmed and capped query; the response handler reads it when it passes the
     * keyword to the adapter.
     */
    private String keyword = "";
    /**
     * Holds the Disposable of the current search request; it is cleared before each new request
     * and again on destroy.
     */
    SubscriptionManager searchPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_group);
        // Binding must come before the setup calls, which use the bound searchViewGroup and
        // recyclerView. searchPresenter is assigned after the query listener is registered,
        // because the listener reads it only inside onQueryTextChange.
        ButterKnife.bind(this);
        setupSearchView();
        setupRecyclerView();
        searchPresenter = new SubscriptionManager();
    }

    private void setupRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration2(this, 1));
        adapter = new SearchGroupAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new SearchGroupAdapter.OnGroupItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                // pos indexes the adapter's current item list, so it must fall inside the list
                // last set by updateItems or clearItems.
                ReqGroupBean bean = adapter.getItems().get(pos);
                ActivityNavigator.openGroupDetail(getActivity(), bean.getGroup_id());
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void setupSearchView() {
        // Expands the view and keeps it expanded, so the text field shows at once and does not
        // collapse to an icon.
        searchViewGroup.setIconified(false);
        searchViewGroup.setIconifiedByDefault(false);

        LinearLayout layout = (LinearLayout) findViewById(R.id.search_edit_frame);
        layout.setBackgroundResource(R.drawable.search_view_dialog_shape);

        ImageView searchIcon = (ImageView) findViewById(R.id.search_mag_icon);
        searchIcon.setVisibility(View.VISIBLE);

        View mSearchPlate = searchViewGroup.findViewById(R.id.search_plate);
        mSearchPlate.setBackgroundColor(Color.TRANSPARENT);

        EditText searchTextView = (EditText) searchViewGroup.findViewById(R.id.search_src_text);
        searchTextView.setHint(R.string.group_search);
        searchTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        searchTextView.setBackgroundResource(R.color.transparent);

        ImageView closeButton = (ImageView) findViewById(R.id.search_close_btn);
        // INVISIBLE rather than GONE keeps the button's space in the layout.
        closeButton.setVisibility(View.INVISIBLE);

        // Lets the text field grow to the full screen width.
        searchTextView.setMaxWidth(ScreenUtils.getScreenWidth(getActivity()));
        searchViewGroup.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit handling to the SearchView itself; searches run on
                // text changes instead.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String txt) {
                // Example: "  abcdefghijklmnopq " trims to 17 characters and is then cut to its
                // first 14, "abcdefghijklmn".
                String query = txt.trim();
                if (query.length() > 14) {
                    query = query.substring(0, 14);
                }
                keyword = query;
                LogDebugUtil.d(TAG, "txt = " + txt);
                // Cleared on every change, including a change to empty text, so the only
                // Disposable added afterwards is the one for the request started below.
                searchPresenter.clear();
                if (!TextUtils.isEmpty(keyword)) {
                    GroupHttpApi.getInstance().searchGroup(keyword)
                            .subscribe(new HttpObserver<List<RespGroupSearchEntity>>(getHttpFailListener()) {
                                @Override
                                public void onSuccess(List<RespGroupSearchEntity> resp, String reqExtra) {
                                    LogDebugUtil.d(TAG, "resp = " + resp);
                                    // An empty result takes the else branch, which shows the empty
                                    // label and empties the list.
                                    if (!EmptyUtil.isEmpty(resp)) {
                                        setNullViewVisible(false);
                                        List<ReqGroupBean> beans = toReqGroupBeans(resp);
                                        // The keyword read here is the field's value at the moment
                                        // the response arrives.
                                        adapter.setKeyword(keyword);
                                        adapter.updateItems(beans);
                                    } else {
                                        setNullViewVisible(true);
                                        adapter.clearItems();
                                    }
                                }

                                @Override
                                public void onSubscribe(Disposable d) {
                                    super.onSubscribe(d);
                                    // Registering the Disposable lets the next text change or
                                    // onDestroy clear this request.
                                    searchPresenter.add(d);
                                }
                            });
                } else {
                    // Empty text only empties the list; the empty-result label keeps whatever
                    // state it had last.
                    adapter.clearItems();
                }

                // Returning true tells the SearchView the change was handled.
                return true;
            }
        });
    }

    private void logSearch(String query) {
        if (TextUtils.isEmpty(query)) {
            return;
        }
        LogDebugUtil.d("LogDebugUtil", "searchGroup: "+query);
    }

    private void setNullViewVisible(boolean bool) {
        // INVISIBLE keeps the label's space while it is hidden.
        tvSearchNull.setVisibility(bool ? View.VISIBLE : View.INVISIBLE);
    }

    @OnClick(R.id.tv_group_search)
    public void onViewClicked() {
        // delay emits on RxJava's computation scheduler, so observeOn moves the onBackPressed call
        // back to the main thread. With no keyboard showing, the screen goes back at once.
        if (KeyBoardUtils.isSoftShowing(getActivity())){
            KeyBoardUtils.hideSoftKeyBoard(this);
            //先收起软键盘，延迟100毫秒后再返回
            Observable.just(1).delay(100, TimeUnit.MILLISECONDS).observeOn(RxSchedulers.mainThread())
                    .subscribe(new Consumer<Integer>() {
                        @Override
                        public void accept(@NonNull Integer integer) throws Exception {
                            onBackPressed();
                        }
                    });
        } else {
            onBackPressed();
        }
    }

    private List<ReqGroupBean> toReqGroupBeans(List<RespGroupSearchEntity> resp) {
        // Copies each entity field by field into a new ReqGroupBean and keeps the response order,
        // so adapter positions match the server list. An empty response gives an empty list.
        List<ReqGroupBean> beans = new ArrayList<>();
        for (RespGroupSearchEntity entity : resp) {
            ReqGroupBean bean = new ReqGroupBean();
            bean.group_id = entity.group_id;
            bean.name = entity.name;
            bean.desc = entity.desc;
            bean.notice = entity.notice;
            bean.province_id = entity.province_id;
            bean.city_id = entity.city_id;
            bean.type = entity.type;
            bean.user_count = entity.user_count;
            bean.province = entity.province;
            bean.city = entity.city;
            bean.type_name = entity.type_name;
            bean.name_pos = entity.name_pos;
            bean.city_pos = entity.city_pos;
            beans.add(bean);
        }
        return beans;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guarded in case onCreate ended before searchPresenter was assigned.
        if (searchPresenter != null)
            searchPresenter.clear();
    }
}
