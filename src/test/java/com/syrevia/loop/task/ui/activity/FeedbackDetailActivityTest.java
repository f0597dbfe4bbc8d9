/*
 * Fills in a feedback through its screens, picks a 60 by 40 PNG as its picture and submits it
 * against a local HTTP server, then checks what the server kept: the uploaded file and the report
 * that names it. Native graphics mode gives real Bitmap encoding and decoding, which the picture's
 * compression and its measured width need. The picker's result is fed back by hand, since
 * Robolectric records the picker's next screen without running it.
 */
package com.syrevia.loop.task.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.bradetro.frame.moudle.httplayer.ServerTestBase;
import com.bradetro.frame.moudle.store.AchievementStore;
import com.pizidea.imagepicker.ImagePickActivity;
import com.syrevia.loop.R;
import com.syrevia.loop.global.JumpApplication;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** A feedback with a picture: the picture goes to the storage, the feedback with its address to the server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FeedbackDetailActivityTest extends ServerTestBase {

    @Test
    public void feedbackWithAPictureReachesTheServer() throws Exception {
        Activity detail = feedbackWithAPicture("13600000012");
        // The picture is compressed on a thread of its own before it can be sent.
        await(() -> detail.getCacheDir().list((dir, name) -> name.startsWith("img_")).length > 0);
        // The compressed file can show up before its bytes are all written, so the test waits a
        // little longer before sending.
        Thread.sleep(200);

        detail.findViewById(R.id.tv_feedback_submit).performClick();
        await(detail::isFinishing);

        // The feedback is the latest report the server kept.
        JSONObject feedback = server.reports.get(server.reports.size() - 1);
        assertEquals("The counter stops at 99", feedback.getString("content"));
        assertEquals(2, feedback.getIntValue("location"));
        JSONObject picture0 = feedback.getJSONArray("pictureList").getJSONObject(0);
        // The picture's url is a key of the stored uploads, so the file reached the storage before
        // the feedback named it.
        assertTrue(server.uploads.containsKey(picture0.getString("url")));
        // The width is that of the 60 by 40 bitmap written in feedbackWithAPicture.
        assertEquals("60", picture0.getString("width"));
    }

    @Test
    public void aPictureSentBeforeItIsCompressedOrAfterAFailedUploadGoesOnce() throws Exception {
        Activity detail = feedbackWithAPicture("13600000013");
        // Waits only until the preview shows; the compression may still be running when the
        // feedback is sent.
        while (detail.findViewById(R.id.layout_pic_one).getVisibility() != View.VISIBLE) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        // With the server down the upload fails, and the submit must end its wait anyway.
        server.down = true;
        detail.findViewById(R.id.tv_feedback_submit).performClick();
        // the upload waits for the compression, fails, and the wait ends
        await(() -> !ShadowDialog.getLatestDialog().isShowing());

        server.down = false;
        // The second try must send the picture once: the report's list holds one entry, not one
        // per try.
        detail.findViewById(R.id.tv_feedback_submit).performClick();
        await(detail::isFinishing);
        assertEquals(1, server.reports.get(server.reports.size() - 1).getJSONArray("pictureList").size());
    }

    /** The feedback screen of a jumping problem, filled in, with a picture just picked. */
    private Activity feedbackWithAPicture(String mobile) throws Exception {
        AchievementStore.saveLoginEntity(JumpApplication.getInstance(),
                registerAndLogin(mobile, "e10adc3949ba59abbe56e057f20f883e"));
        Activity categories = Robolectric.setupActivity(FeedBackActivity.class);
        ListView list = categories.findViewById(R.id.listview_feedback_problems);
        // The row view is made with getView, as the list was never laid out and has no child
        // views.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        Activity detail = Robolectric.buildActivity(FeedbackDetailActivity.class,
                shadowOf(categories).getNextStartedActivity()).setup().get();

        ((EditText) detail.findViewById(R.id.et_feedback_content)).setText("The counter stops at 99");
        ((EditText) detail.findViewById(R.id.et_feedback_contact)).setText("me@example.com");
        // The select button opens the picker, which starts a screen of its own; the PNG's file Uri
        // comes back as that screen's result.
        detail.findViewById(R.id.iv_feedback_select_img).performClick();
        Activity picker = Robolectric.buildActivity(ImagePickActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        File picture = new File(detail.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture)));
        return detail;
    }
}
