package com.syrevia.loop;

import android.content.Context;
import android.content.Intent;

import com.bradetro.frame.moudle.bean.RespLoginEntity;
import com.bradetro.frame.moudle.httplayer.ApiClient;
import com.bradetro.frame.moudle.httplayer.wrapper.ResponseCallback;
import com.bradetro.frame.moudle.store.AchievementStore;
import com.bradetro.frame.utils.MD5Utils;
import com.syrevia.loop.start.CourseTour;
import com.syrevia.loop.task.ui.activity.MainActivity;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ScratchCourseRun extends StartExample {
    static class R2<T> extends ResponseCallback<T> {
        final AtomicReference<Object> v = new AtomicReference<>();
        public void onSuccess(T d, String m) { v.set(new Object[]{d}); }
        public void onFailure(int c, String m, Throwable t) { v.set(new Object[]{null}); System.out.println("fail " + m); }
        public void onError(Throwable t) { v.set(new Object[]{null}); t.printStackTrace(); }
    }

    @Test
    public void scratch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        R2<String> s = new R2<String>() { };
        ApiClient.getInstance().sendSmsCode("13700000123", 1, s);
        await(() -> s.v.get() != null);
        System.setOut(out);
        Matcher m = Pattern.compile("SMS code for 13700000123: (\\d+)").matcher(printed.toString());
        m.find();
        String pw = MD5Utils.getMD5("secret1");
        R2<String> r = new R2<String>() { };
        ApiClient.getInstance().register("13700000123", pw, Integer.valueOf(m.group(1)), r);
        await(() -> r.v.get() != null);
        R2<RespLoginEntity> l = new R2<RespLoginEntity>() { };
        ApiClient.getInstance().login(app, "13700000123", pw, l);
        await(() -> l.v.get() != null);
        RespLoginEntity user = (RespLoginEntity) ((Object[]) l.v.get())[0];
        AchievementStore.setToken(app, user.getToken());
        AchievementStore.saveLoginEntity(app, user);
        Method open = StartExample.class.getDeclaredMethod("open", Intent.class);
        open.setAccessible(true);
        open.invoke(this, new Intent(app, MainActivity.class));
        new CourseTour().run(this);
    }
}
