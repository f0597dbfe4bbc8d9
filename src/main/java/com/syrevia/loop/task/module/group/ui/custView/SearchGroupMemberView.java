/*
 * Provides a search overlay that filters a group's member list while the user types and lets them
 * rename or remove members from the results. Typing goes through the SearchView listener into
 * filterMembers, which rebuilds filteredMembers and passes it to the adapter. Adapter callbacks
 * then use their positions as indexes into that same list, to open the nickname editor or to
 * confirm and send a delete request. The host supplies the source list, group id and listeners
 * through setters, and show and hide reset the query.
 */
package com.syrevia.loop.task.module.group.ui.custView;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradetro.frame.moudle.bean.ReqGroupMember;
import com.bradetro.frame.moudle.httplayer.GroupHttpApi;
import com.bradetro.frame.moudle.httplayer.wrapper.ActivityBoundCallback;
import com.bradetro.frame.utils.EmptyUtil;
import com.bradetro.frame.utils.ScreenUtils;
import com.bradetro.frame.utils.StringUtils;
import com.syrevia.loop.R;
import com.syrevia.loop.global.ActivityNavigator;
import com.syrevia.loop.task.module.group.ui.MemberManageAdapter;
import com.syrevia.loop.task.ui.base.BaseActivity;
import com.syrevia.loop.task.ui.base.DividerItemDecoration2;

import java.util.ArrayList;

public class SearchGroupMemberView extends LinearLayout {

    /**
     * Kept for dialogs, the layout manager and navigation; the delete request separately casts
     * getContext() to BaseActivity.
     */
    private Context context;
    private EditText searchEdit;
    /**
     * Source list, assigned by reference in setMemberList and only read here; until it is set,
     * filtering does nothing.
     */
    private ArrayList<ReqGroupMember> memberList;
    /**
     * One reused list holding the current matches, and the list the adapter shows, so adapter
     * positions index into it.
     */
    private ArrayList<ReqGroupMember> filteredMembers = new ArrayList<ReqGroupMember>();
    private MemberManageAdapter adapter;
    private String groupId;
    @BindView(R.id.search_view_group)
    SearchView searchViewGroup;
    @BindView(R.id.tv_group_search)
    TextView tvGroupSearch;
    @BindView(R.id.layout_search_view)
    LinearLayout layoutSearchView;
    @BindView(R.id.view_close)
    View viewClose;
    @BindView(R.id.view_null)
    TextView viewNull;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.view_content)
    RelativeLayout viewContent;
    private OnItemDeleteListener itemDeleteListener;
    private OnViewCloseListener viewCloseListener;

    public SearchGroupMemberView(Context context) {
        this(context, null);
    }

    public SearchGroupMemberView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchGroupMemberView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        View root = LayoutInflater.from(context).inflate(R.layout.widget_group_search_member_view, this, true);
        ButterKnife.bind(this, root);
        setupSearchView();
        setupRecyclerView();
    }

    public void setMemberList(ArrayList<ReqGroupMember> memberList) {
        this.memberList = memberList;
    }

    public EditText getEdit() {
        return searchEdit;
    }

    /**
     * Reaches into the SearchView's own child views by id to restyle them, so these lookups depend
     * on those ids being present in the inflated SearchView.
     */
    private void setupSearchView() {
        searchViewGroup.setIconified(false);
        searchViewGroup.setIconifiedByDefault(false);
        LinearLayout frame = (LinearLayout) findViewById(R.id.search_edit_frame);
        frame.setBackgroundResource(R.drawable.search_view_dialog_shape);

        ImageView searchIcon = (ImageView) findViewById(R.id.search_mag_icon);
        searchIcon.setVisibility(View.VISIBLE);

        View plate = searchViewGroup.findViewById(R.id.search_plate);
        // Color 0 is fully transparent, removing the default underline plate so only the frame's
        // shape drawable shows.
        plate.setBackgroundColor(0);
        searchEdit = (EditText) searchViewGroup.findViewById(R.id.search_src_text);
        searchEdit.setHint(R.string.group_member_search);
        searchEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        searchEdit.setBackgroundResource(R.color.transparent);

        ImageView close = (ImageView) findViewById(R.id.search_close_btn);
        close.setVisibility(View.INVISIBLE);
        // Widening the edit to the screen width keeps long queries from being cut off by the
        // SearchView's default maximum width.
        searchEdit.setMaxWidth(ScreenUtils.getScreenWidth(context));
        searchViewGroup.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false lets the SearchView do its default submit handling; filtering
                // already happens on every change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Trimming means a query of only spaces counts as empty: results are hidden and
                // the close area returns instead of filtering.
                String name = newText.trim();
                if (TextUtils.isEmpty(name)) {
                    viewContent.setVisibility(GONE);
                    viewClose.setVisibility(VISIBLE);
                } else {
                    viewContent.setVisibility(VISIBLE);
                    viewClose.setVisibility(GONE);
                    filterMembers(name);
                }
                return false;
            }
        });
        // Cleared after setup so the expanded field does not take focus while the view is being
        // inflated.
        searchViewGroup.clearFocus();
    }

    /**
     * Matching is case-insensitive and each member is added at most once, because every match
     * continues to the next member. Checks run in order: nickname, platform nickname, then the
     * initials of each. A member with a null nickname is skipped entirely, and one with a null
     * platform nickname gets no initials check. Example: query "li" against nickname "Alice"
     * lowers it to "alice", which contains "li", so the member is added.
     */
    private void filterMembers(String toSearch) {
        // Returning early leaves filteredMembers and the adapter as they were, so an empty source
        // list shows the results from the last filter.
        if (EmptyUtil.isEmpty(memberList) || TextUtils.isEmpty(toSearch)) {
            return;
        }
        filteredMembers.clear();
        ReqGroupMember member;
        for (int i = 0; i < memberList.size(); i++) {
            member = memberList.get(i);
            String nickname = member.getNickname();
            if (nickname == null) {
                continue;
            }
            if (nickname.toLowerCase().contains(toSearch.toLowerCase())) {
                filteredMembers.add(member);
                continue;
            }
            String platformNickname = member.getPlatform_nickname();
            if (platformNickname == null) {
                continue;
            }
            if (platformNickname.toLowerCase().contains(toSearch.toLowerCase())) {
                filteredMembers.add(member);
                continue;
            }

            String py = toPinyinInitials(nickname);
            if (py.contains(toSearch.toLowerCase())) {
                filteredMembers.add(member);
                continue;
            }
            py = toPinyinInitials(platformNickname);
            if (py.contains(toSearch.toLowerCase())) {
                filteredMembers.add(member);
            }
        }
        adapter.clearMembers();
        adapter.replaceMembers(filteredMembers);
        updateEmptyState();
    }

    /**
     * Lower-cases the value, then replaces each character that StringUtils reports as Chinese with
     * getHanziFirstChar's result and copies every other character unchanged, so "Bob" gives "bob".
     */
    private String toPinyinInitials(String value) {
        char[] cs = value.toLowerCase().toCharArray();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < cs.length; i++) {
            if (StringUtils.isChinese(cs[i])) {
                sb.append(StringUtils.getHanziFirstChar(String.valueOf(cs[i])));
            } else {
                sb.append(cs[i]);
            }
        }
        return sb.toString().toLowerCase();
    }

    private void setupRecyclerView() {
        adapter = new MemberManageAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The second argument to DividerItemDecoration2 is passed as 1.
        recyclerView.addItemDecoration(new DividerItemDecoration2(context, 1));
        recyclerView.setAdapter(adapter);
        adapter.setListener(new MemberManageAdapter.ItemActionListener() {
            @Override
            public void onDeleteClicked(int position) {
                confirmDelete(position);
            }

            @Override
            public void onNicknameClicked(int position) {
                // Position comes from the adapter and is used directly as an index into
                // filteredMembers, so the adapter must be showing that list in the same order.
                String userId = filteredMembers.get(position).getUid();
                if (TextUtils.isEmpty(groupId) || TextUtils.isEmpty(userId)) {
                    return;
                }
                // Passes the constant 1 to startEditNickname together with the member's current
                // nickname.
                ActivityNavigator.startEditNickname(context, userId, groupId, 1, filteredMembers.get(position).getNickname());
            }
        });
    }

    /**
     * Clearing the query without submitting sends the change listener into its empty branch, so a
     * new search starts with the results hidden.
     */
    public void show() {
        setVisibility(VISIBLE);
        searchViewGroup.setQuery("", false);
        searchViewGroup.requestFocus();
    }

    public void hide() {
        searchViewGroup.setQuery("", false);
        searchViewGroup.clearFocus();
        setVisibility(GONE);
    }

    /**
     * Deletion happens only after the positive button; cancel or dismissing the dialog leaves the
     * member list untouched.
     */
    private void confirmDelete(final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(true);
        builder.setMessage(R.string.group_delete_member);
        builder.setPositiveButton(context.getString(R.string.confirm), (dialog, which) -> {
            dialog.dismiss();
            deleteMember(position);
        });
        builder.setNegativeButton(context.getString(R.string.cancel), (dialog, which) -> {
            dialog.dismiss();
        });
        builder.show();
    }

    private void deleteMember(final int position) {
        // The view must be hosted in a BaseActivity, or this cast throws. The member is captured
        // now and removed by reference when the response arrives.
        final ReqGroupMember member = filteredMembers.get(position);
        // Both groupId and the member's uid go straight into the request; the nickname click
        // checks them for empty values first, but this path does not.
        GroupHttpApi.getInstance().deleteGroupMember(groupId, member.getUid(), new ActivityBoundCallback<String>((BaseActivity) getContext()) {
            @Override
            public void onSuccess(String s, String msg) {
                // The host is told first, so it can update its own data, before this view closes
                // open items and drops the member from the results.
                if (itemDeleteListener != null) {
                    itemDeleteListener.onItemDeleted();
                }
                adapter.closeAllItems();
                filteredMembers.remove(member);
                adapter.replaceMembers(filteredMembers);
                updateEmptyState();
            }
        });
    }

    /**
     * Switches between the no-result text and the list, so deleting the last match shows the
     * no-result text.
     */
    private void updateEmptyState() {
        if (EmptyUtil.isEmpty(filteredMembers)) {
            viewNull.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            viewNull.setVisibility(GONE);
        }
    }

    public void setGroupId(String id){
        groupId = id;
    }

    public void setOnItemDeleteListener(OnItemDeleteListener listener){
        itemDeleteListener = listener;
    }

    /**
     * Both ids reach here through click listeners set on those views. The search text hides this
     * view only when a close listener is set; the close area only notifies the listener and leaves
     * hiding to the host.
     */
    @OnClick({R.id.tv_group_search, R.id.view_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_group_search:
                if (viewCloseListener != null){
                    viewCloseListener.onClose();
                    hide();
                }
                break;
            case R.id.view_close:
                if (viewCloseListener != null){
                    viewCloseListener.onClose();
                }
                break;
            default:
                break;
        }
    }

    public void setOnViewCloseListener(OnViewCloseListener listener) {
        viewCloseListener = listener;
    }

    public interface OnItemDeleteListener{
        void onItemDeleted();
    }

    public interface OnViewCloseListener{
        void onClose();
    }
}
