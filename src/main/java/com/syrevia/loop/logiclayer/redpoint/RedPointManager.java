package com.syrevia.loop.logiclayer.redpoint;

import com.bradetro.frame.moudle.bean.RespRedPointMessage;
import com.bradetro.frame.moudle.httplayer.RedPointHttpApi;
import com.bradetro.frame.moudle.httplayer.wrapper.ActivityBoundCallback;
import com.bradetro.frame.moudle.store.AchievementStore;
import com.syrevia.loop.global.JumpApplication;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The red points: what is new of each kind (1 competition invite, 2 new course, 3 group, 4 new
 * message) as the server last told it. A kind seen by the user stays seen until something newer
 * (a later latest_time) comes.
 */
public class RedPointManager {
    private static final RedPointManager INSTANCE = new RedPointManager();
    private static final Map<String, Integer> KEYS = new HashMap<>();
    private static final int TYPE_GROUP = 3;
    private static final String VIEWED = "red_point_viewed_";

    static {
        KEYS.put("key_competition_invite", 1);
        KEYS.put("key_new_course", 2);
        KEYS.put("key_new_message", 4);
    }

    private final Map<Integer, RespRedPointMessage> messages = new HashMap<>();
    private final Map<String, Integer> groupPoints = new HashMap<>();

    public static RedPointManager getInstance() {
        return INSTANCE;
    }

    /**
     * Asks the server for what is new; failures leave the points as they were.
     */
    public void refresh() {
        RedPointHttpApi.getInstance().requestRedPointMessages(new ActivityBoundCallback<List<RespRedPointMessage>>(null) {
            @Override
            public void onSuccess(List<RespRedPointMessage> list, String msg) {
                if (list != null) {
                    for (RespRedPointMessage message : list) {
                        addMessage(message);
                    }
                }
            }
        });
    }

    public void addMessage(RespRedPointMessage message) {
        String seen = AchievementStore.getString(JumpApplication.getInstance(), VIEWED + message.getType(), "");
        if (message.getLatest_time() != null && message.getLatest_time().compareTo(seen) <= 0) {
            message.setViewed(true);
        }
        messages.put(message.getType(), message);
        if (message.getType() == TYPE_GROUP && message.getGroup_id() != null && !message.isViewed()) {
            Integer count = groupPoints.get(message.getGroup_id());
            groupPoints.put(message.getGroup_id(), count == null ? 1 : count + 1);
        }
    }

    /**
     * The point of key_competition_invite, key_new_course or key_new_message, or null.
     */
    public RespRedPointMessage getMessage(String key) {
        Integer type = KEYS.get(key);
        return type == null ? null : messages.get(type);
    }

    /**
     * Groups with something new, and how many things.
     */
    public Map<String, Integer> getRedPointMap() {
        return groupPoints;
    }

    /**
     * The user has seen this kind: its point goes out and screens are told.
     */
    public void markViewed(int type) {
        RespRedPointMessage message = messages.get(type);
        if (message != null) {
            message.setViewed(true);
            if (message.getLatest_time() != null) {
                AchievementStore.putString(JumpApplication.getInstance(), VIEWED + type, message.getLatest_time());
            }
        }
        if (type == TYPE_GROUP) {
            groupPoints.clear();
        }
        EventBus.getDefault().post(new MessageViewedEvent(type));
    }
}
