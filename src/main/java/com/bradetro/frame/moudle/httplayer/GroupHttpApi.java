/*
 * Wraps the group endpoints under group/ in one shared instance, each method posting its arguments
 * as named parameters. Most methods hand the reply to an ActivityBoundCallback, so failures go to
 * the screen's error listener while success is left to the caller. joinGroup and searchGroup
 * instead return an Observable that the caller subscribes to and composes. The parameter keys
 * (group_id, apply_id, invite_code...) are the names the server reads, so they must stay as they
 * are even when the Java names change.
 */
package com.bradetro.frame.moudle.httplayer;

import android.content.Context;

import com.alibaba.fastjson.TypeReference;
import com.bradetro.frame.moudle.bean.CreateGroupBean;
import com.bradetro.frame.moudle.bean.GroupDetailInfo;
import com.bradetro.frame.moudle.bean.GroupTrainInfo;
import com.bradetro.frame.moudle.bean.ReqCreateConfig;
import com.bradetro.frame.moudle.bean.ReqGroupBean;
import com.bradetro.frame.moudle.bean.ReqGroupInfo;
import com.bradetro.frame.moudle.bean.ReqGroupMember;
import com.bradetro.frame.moudle.bean.RespGroupApply;
import com.bradetro.frame.moudle.bean.RespGroupSearchEntity;
import com.bradetro.frame.moudle.httplayer.wrapper.ActivityBoundCallback;

import java.util.List;

import io.reactivex.Observable;

/**
 * Groups: create, find, join, members, profile and applications.
 */
public class GroupHttpApi extends BaseHttpClient {

    private static final GroupHttpApi INSTANCE = new GroupHttpApi();

    public static GroupHttpApi getInstance() {
        return INSTANCE;
    }

    public void createGroup(CreateGroupBean group, ActivityBoundCallback<String> callback) {
        // The whole CreateGroupBean goes under the single key group, not as separate fields.
        post("group/create", params("group", group), callback);
    }

    public void getGroupMembers(int page, int size, String groupId, ActivityBoundCallback<List<ReqGroupMember>> callback) {
        // page and size pass through unchanged with no bounds check, so a page of 0 or a negative
        // size reaches the server as given.
        post("group/members", params("page", page, "size", size, "group_id", groupId), callback);
    }

    public void deleteGroupMember(String groupId, String uid, ActivityBoundCallback<String> callback) {
        post("group/delete_member", params("group_id", groupId, "uid", uid), callback);
    }

    /** The groups of the logged-in user. */
    public void getGroupList(Context context, int page, int size, ActivityBoundCallback<List<ReqGroupBean>> callback) {
        // Only page and size go in the body. The user is not a parameter, so the list is whatever
        // the server ties to the current login.
        post("group/my_list", params("page", page, "size", size), callback);
    }

    /** The applications of the logged-in user still waiting for an answer. */
    public void getApplyCount(ActivityBoundCallback<String> callback) {
        post("group/apply_count", params(), callback);
    }

    public void updateGroupProfile(String name, String desc, String groupId, ActivityBoundCallback<String> callback) {
        // All three values go in every call. This method cannot send only the name or only the
        // description, so callers pass the current value for a field they leave alone.
        post("group/update", params("name", name, "desc", desc, "group_id", groupId), callback);
    }

    public void updateMemberNickname(String groupId, String uid, String nickname, ActivityBoundCallback<String> callback) {
        post("group/member_nickname", params("group_id", groupId, "uid", uid, "nickname", nickname), callback);
    }

    public void quitGroup(String groupId, ActivityBoundCallback<String> callback) {
        post("group/quit", params("group_id", groupId), callback);
    }

    /** With the group's invite code the user joins at once; without it an application waits for the group's administrator. */
    public Observable<String> joinGroup(String groupId, String content, String inviteCode) {
        // Returns the reply body as a String in an Observable rather than using a callback, so the
        // caller picks the threads and the error handling. content and invite_code are both sent
        // on every call.
        return observe("group/join", params("group_id", groupId, "content", content, "invite_code", inviteCode), String.class);
    }

    public Observable<List<RespGroupSearchEntity>> searchGroup(String keyword) {
        // The anonymous TypeReference subclass keeps the generic type List<RespGroupSearchEntity>
        // past erasure, which List.class alone could not carry. This lets each element be parsed
        // into its entity.
        return observe("group/search", params("keyword", keyword), new TypeReference<List<RespGroupSearchEntity>>() {}.getType());
    }

    // ---- the group's pages, its administration and the review of applications

    /** The sizes and types a new group may have. */
    public void getCreateConfig(ActivityBoundCallback<ReqCreateConfig> callback) {
        // No parameters are sent; the reply is parsed as ReqCreateConfig.
        post("group/create_config", params(), callback);
    }

    public void getGroupDetail(String groupId, ActivityBoundCallback<GroupDetailInfo> callback) {
        post("group/detail", params("group_id", groupId), callback);
    }

    /** The members' training today. */
    public void getGroupTrain(String groupId, ActivityBoundCallback<GroupTrainInfo> callback) {
        post("group/train", params("group_id", groupId), callback);
    }

    /** The group as its administrator sees it. */
    public void getGroupInfo(String groupId, ActivityBoundCallback<ReqGroupInfo> callback) {
        post("group/info", params("group_id", groupId), callback);
    }

    public void dissolveGroup(String groupId, ActivityBoundCallback<String> callback) {
        // Only group_id is sent, and no confirmation step is part of this call.
        post("group/dissolve", params("group_id", groupId), callback);
    }

    /** The applications to join the group that wait for its administrator. */
    public void getApplications(String groupId, ActivityBoundCallback<List<RespGroupApply>> callback) {
        // One group per call. The reply is parsed as a list of RespGroupApply.
        post("group/applications", params("group_id", groupId), callback);
    }

    /** The administrator's answer to an application: consent lets the user in, otherwise it is ignored. */
    public void answerApplication(String applyId, boolean consent, ActivityBoundCallback<String> callback) {
        // The boolean becomes the number the server reads: consent true sends consent=1, false
        // sends consent=0.
        post("group/answer_apply", params("apply_id", applyId, "consent", consent ? 1 : 0), callback);
    }
}
