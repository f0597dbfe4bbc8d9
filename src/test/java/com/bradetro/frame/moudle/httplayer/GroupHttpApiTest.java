/*
 * Tests GroupHttpApi against the LoopServer with two callback styles: ActivityBoundCallback for
 * create and list, and an HttpObserver subscribed to the returned observable for search and join.
 * All callbacks share one ErrorListener that writes any failure into failure, so each await ends
 * on either a result or a failure. createGroup is the shared setup: it creates a group as the
 * logged-in user, waits for the review, then reads the id back from the user's group list.
 */
package com.bradetro.frame.moudle.httplayer;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.bradetro.frame.moudle.bean.CreateGroupBean;
import com.bradetro.frame.moudle.bean.ReqGroupBean;
import com.bradetro.frame.moudle.bean.RespGroupSearchEntity;
import com.bradetro.frame.moudle.http.rx.observer.HttpObserver;
import com.bradetro.frame.moudle.httplayer.wrapper.ActivityBoundCallback;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The group client: a group created is found by a search; a wrong invite code reaches the observer's logic failure. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GroupHttpApiTest extends ServerTestBase {

    /**
     * JUnit builds a new instance per test method, so each test starts with its own empty
     * reference.
     */
    private final AtomicReference<String> failure = new AtomicReference<>();

    /**
     * Both kinds of failure become text in failure, so a failed call ends any wait and shows up in
     * an assertEquals.
     */
    private final ActivityBoundCallback.ErrorListener errors = new ActivityBoundCallback.ErrorListener() {
        @Override
        public void onLogicFailure(int code, String msg, Throwable throwable) {
            failure.set(code + " " + msg);
        }

        @Override
        public void onHttpFailure(Throwable throwable) {
            failure.set("network " + throwable);
        }
    };

    private String createGroup(String name) throws InterruptedException {
        CreateGroupBean group = new CreateGroupBean();
        group.setName(name);
        group.setCity_id("Hangzhou");
        group.setType("3");
        group.setCreate_name("Coach");
        AtomicReference<String> id = new AtomicReference<>();
        GroupHttpApi.getInstance().createGroup(group, new ActivityBoundCallback<String>(errors) {
            @Override
            public void onSuccess(String data, String msg) {
                // Only marks completion; the id that createGroup returns comes from the group
                // list.
                id.set(data);
            }
        });
        await(() -> id.get() != null || failure.get() != null);
        // Stops here if creation failed, rather than sleeping and then listing with nothing
        // created.
        assertEquals(null, failure.get());
        // The application is reviewed: the group is there once the stand-in approved it.
        Thread.sleep(2100);
        AtomicReference<List<ReqGroupBean>> mine = new AtomicReference<>();
        // Must follow the sleep, or the group under review would not be listed yet.
        GroupHttpApi.getInstance().getGroupList(null, 1, 20, new ActivityBoundCallback<List<ReqGroupBean>>(errors) {
            @Override
            public void onSuccess(List<ReqGroupBean> data, String msg) {
                mine.set(data);
            }
        });
        await(() -> mine.get() != null || failure.get() != null);
        // The first entry is the group this fresh user just created. A failed list call leaves
        // mine null, and this line then throws NullPointerException.
        return mine.get().get(0).getGroup_id();
    }

    @Test
    public void createdGroupIsFoundBySearch() throws Exception {
        registerAndLogin("13900000001", "e14fcd72fc01736928c70c08a0328de5");
        String id = createGroup("Morning Rope Club");
        AtomicReference<List<RespGroupSearchEntity>> found = new AtomicReference<>();

        GroupHttpApi.getInstance().searchGroup("Rope").subscribe(new HttpObserver<List<RespGroupSearchEntity>>(errors) {
            @Override
            public void onSuccess(List<RespGroupSearchEntity> data, String msg) {
                found.set(data);
            }
        });
        await(() -> found.get() != null || failure.get() != null);

        assertEquals(1, found.get().size());
        assertEquals(id, found.get().get(0).group_id);
        assertEquals("1", found.get().get(0).user_count);
        // name_pos holds where the query matched: "Rope" starts at index 8 of "Morning Rope Club"
        // and is 4 long, giving [8, 4]. user_count is text, "1" for the creator alone.
        assertEquals(Arrays.asList(Arrays.asList(8, 4)), found.get().get(0).name_pos);
    }

    @Test
    public void wrongInviteCodeReachesTheLogicFailure() throws Exception {
        registerAndLogin("13900000002", "e14fcd72fc01736928c70c08a0328de5");
        String id = createGroup("Evening Club");
        // registerAndLogin stores this second user's token, so the join goes out from someone who
        // is not in the group.
        registerAndLogin("13900000003", "e14fcd72fc01736928c70c08a0328de5");

        GroupHttpApi.getInstance().joinGroup(id, null, "not-the-code").subscribe(new HttpObserver<String>(errors) {
            @Override
            public void onSuccess(String data, String msg) {
                // Sets failure on purpose: a join that succeeded would otherwise never end the
                // wait below.
                failure.set("joined");
            }
        });
        await(() -> failure.get() != null);

        assertEquals("3003 wrong invite code", failure.get());
    }
}
