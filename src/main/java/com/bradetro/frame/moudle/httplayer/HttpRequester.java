/*
 * Wraps the course, achievement, user, experience-key and feedback endpoints in one shared
 * instance. Each method posts a path with its arguments as named parameters and gives the typed
 * reply to a callback: a ResponseCallback in most cases, or an ActivityBoundCallback for
 * requestMeInfo and getCourseTypeDetail, whose failures go to the screen. Objects such as
 * ReqMobileInfo and FeedbackDetailBean go whole under one key rather than field by field.
 */
package com.bradetro.frame.moudle.httplayer;

import android.content.Context;

import com.bradetro.frame.moudle.bean.ReqMobileInfo;
import com.bradetro.frame.moudle.bean.RespAchievementEntity;
import com.bradetro.frame.moudle.bean.RespCourseDetailEntity;
import com.bradetro.frame.moudle.bean.RespCourseEntity;
import com.bradetro.frame.moudle.bean.RespCourseType;
import com.bradetro.frame.moudle.bean.RespCourseTypeDetail;
import com.bradetro.frame.moudle.bean.RespMeEntity;
import com.bradetro.frame.moudle.bean.RespMyJoinEntity;
import com.bradetro.frame.moudle.bean.RespStrongHeartListEntity;
import com.bradetro.frame.moudle.beanlogic.FeedbackDetailBean;
import com.bradetro.frame.moudle.httplayer.wrapper.ActivityBoundCallback;
import com.bradetro.frame.moudle.httplayer.wrapper.ResponseCallback;

import java.util.List;

/**
 * Courses, achievements, the "me" page, feedback and the experience key.
 */
public class HttpRequester extends BaseHttpClient {

    private static final HttpRequester INSTANCE = new HttpRequester();

    public static HttpRequester getInstance() {
        return INSTANCE;
    }

    public void getAchievements(Context context, ResponseCallback<List<RespAchievementEntity>> callback) {
        // No parameters are sent; the reply is parsed as a list of RespAchievementEntity.
        post("achievement/list", params(), callback);
    }

    public void requestStrongHeartList(Context context, ResponseCallback<RespStrongHeartListEntity> callback) {
        post("achievement/strong_heart", params(), callback);
    }

    /** The courses shown before login: the same list without the user's joins. */
    public void fetchPreviewCourses(ResponseCallback<List<RespCourseEntity>> callback) {
        // No uid is sent, which suits a user who has not logged in yet.
        post("course/preview", params(), callback);
    }

    /** order, type and difficulty filter and sort the list; empty means all. */
    public void fetchCourses(Context context, String uid, String order, String type, String difficulty, boolean force, ResponseCallback<List<RespCourseEntity>> callback) {
        // The keys uid, order, type and difficulty are the names the server reads. The values pass
        // through as given, so an empty filter reaches the server empty.
        post("course/list", params("uid", uid, "order", order, "type", type, "difficulty", difficulty), callback);
    }

    public void getCourseDetail(Context context, String courseId, ResponseCallback<RespCourseDetailEntity> callback) {
        post("course/detail", params("course_id", courseId), callback);
    }

    public void joinCourse(String courseId, ResponseCallback<String> callback) {
        // Only course_id is sent, so the course is joined by whichever user the server ties to the
        // current login. quitCourse below has the same form.
        post("course/join", params("course_id", courseId), callback);
    }

    public void quitCourse(String courseId, ResponseCallback<String> callback) {
        post("course/quit", params("course_id", courseId), callback);
    }

    public void getCourseTypes(ResponseCallback<List<RespCourseType>> callback) {
        post("course/types", params(), callback);
    }

    public void getNewCourses(ResponseCallback<List<RespCourseEntity>> callback) {
        post("course/new", params(), callback);
    }

    public void getCourseTypeDetail(String typeId, ActivityBoundCallback<RespCourseTypeDetail> callback) {
        // typeId goes under type_id. Failures go to the screen through the ActivityBoundCallback.
        post("course/type_detail", params("type_id", typeId), callback);
    }

    /** With the phone's details a key is made for it; without them the key it has is read. */
    public void getActivityKey(ReqMobileInfo mobileInfo, ResponseCallback<String> callback) {
        post("experience/key", params("mobile_info", mobileInfo), callback);
    }

    public void submitFeedback(FeedbackDetailBean feedback, ResponseCallback<String> callback) {
        // The whole FeedbackDetailBean goes under the single key feedback.
        post("feedback/submit", params("feedback", feedback), callback);
    }

    /** Tells the server the user has seen the guide. */
    public void request(Context context, ResponseCallback<String> callback) {
        // Posts to user/guide with no parameters; only the callback hears the result.
        post("user/guide", params(), callback);
    }

    public void fetchMyJoin(Context context, String uid, boolean force, ResponseCallback<RespMyJoinEntity> callback) {
        // uid is the only parameter sent; the reply is parsed as RespMyJoinEntity.
        post("course/my_join", params("uid", uid), callback);
    }

    public void requestMeInfo(Context context, ActivityBoundCallback<RespMeEntity> callback) {
        // No parameters are sent. The ActivityBoundCallback sends failures to the screen's
        // listener.
        post("user/me", params(), callback);
    }
}
