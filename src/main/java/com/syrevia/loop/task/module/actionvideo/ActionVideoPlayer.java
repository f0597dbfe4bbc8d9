/*
 * Drives the course bar through three states. IDLE offers a download, DOWNLOADING ignores redraws,
 * and DOWNLOADED offers to start training. The starting state depends on whether course.json
 * already exists in the course directory, so a package unpacked earlier is reused without
 * downloading again. download fetches the zip, unpacks it on an io thread and returns to the main
 * thread to set the final state. stop and onQuit cut that chain through the kept Disposable.
 */
package com.syrevia.loop.task.module.actionvideo;

import android.app.Activity;
import android.content.Intent;

import com.bradetro.frame.moudle.bean.RespCourseDetailEntity;
import com.bradetro.frame.moudle.download.DownloadFile;
import com.bradetro.frame.moudle.httplayer.HttpRequester;
import com.bradetro.frame.moudle.httplayer.wrapper.ResponseCallback;
import com.syrevia.loop.R;
import com.syrevia.loop.global.MusicFileHelper;
import com.syrevia.loop.task.event.DownloadCourseEvent;
import com.syrevia.loop.task.event.MineJoinEvent;
import com.syrevia.loop.utils.CustToastUtil;
import com.syrevia.loop.widget.cust.DownloadProcessBar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * The course page's bar: joins the course, then downloads its work package (a zip of the actions'
 * videos and voices, the music and course.json) and unpacks it, then starts VideoPlayerActivity on
 * it. While the package downloads, DownloadCourseEvent(true) is posted; false when it ends.
 */
public class ActionVideoPlayer {
    public static final int STATE_IDLE = 0;
    public static final int STATE_DOWNLOADING = 1;
    public static final int STATE_DOWNLOADED = 2;

    private final Activity activity;
    private final RespCourseDetailEntity course;
    private final DownloadProcessBar progressBar;
    private final String workpackageUrl;
    /**
     * The directory depends on the course id and the package URL. Its parent also receives the
     * downloaded zip and is deleted as a whole on quit.
     */
    private final File directory;
    private OnJoinListener onJoinListener;
    private Disposable download;
    private int state;

    public ActionVideoPlayer(Activity activity, RespCourseDetailEntity course, DownloadProcessBar progressBar, String workpackageUrl) {
        this.activity = activity;
        this.course = course;
        this.progressBar = progressBar;
        this.workpackageUrl = workpackageUrl;
        // String.valueOf turns a null URL into the text "null" instead of throwing.
        directory = MusicFileHelper.getCourseDirectory(course.getCourse_id(), String.valueOf(workpackageUrl));
        // Only the presence of course.json decides whether the package counts as downloaded.
        state = new File(directory, "course.json").isFile() ? STATE_DOWNLOADED : STATE_IDLE;
    }

    public void setOnJoinListener(OnJoinListener onJoinListener) {
        this.onJoinListener = onJoinListener;
    }

    public int getState() {
        return state;
    }

    /**
     * A click only requests the join. The bar changes only when the join listener reacts, for
     * example by calling showJoinedState.
     */
    public void showUnjoinedState(String text) {
        progressBar.showFull();
        progressBar.setText2("", text);
        progressBar.setOnClickListener(v -> join());
    }

    public void showJoinedState() {
        // Returning here keeps the progress text and the cleared click listener in place while the
        // download runs.
        if (state == STATE_DOWNLOADING) {
            return;
        }
        progressBar.showFull();
        if (state == STATE_DOWNLOADED) {
            progressBar.setText2("", activity.getString(R.string.course_start_training));
            progressBar.setOnClickListener(v -> play());
        } else {
            progressBar.setText2("", activity.getString(R.string.course_download));
            progressBar.setOnClickListener(v -> download());
        }
    }

    /**
     * On success, MineJoinEvent(true) is posted before the listener hears of it. A failure or
     * error only shows a toast, and state is unchanged.
     */
    private void join() {
        HttpRequester.getInstance().joinCourse(course.getCourse_id(), new ResponseCallback<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                EventBus.getDefault().post(new MineJoinEvent(true));
                if (onJoinListener != null) {
                    onJoinListener.onJoin(true);
                }
            }

            @Override
            public void onFailure(int code, String msg, Throwable throwable) {
                CustToastUtil.showLogicError(code, msg);
            }

            @Override
            public void onError(Throwable throwable) {
                CustToastUtil.showError(throwable);
            }
        });
    }

    private void download() {
        // State is set first, so any showJoinedState call during the download returns early.
        state = STATE_DOWNLOADING;
        EventBus.getDefault().post(new DownloadCourseEvent(true));
        // Clearing the click listener keeps a second tap from starting a second download.
        progressBar.setOnClickListener(null);
        progressBar.setText("", activity.getString(R.string.course_downloading), 0);
        // The parent must exist before the zip is saved into it; the directory itself is created
        // by unpack.
        directory.getParentFile().mkdirs();
        // Success moves to DOWNLOADED and any error in the download or the unpack moves back to
        // IDLE. Both paths go through endDownload on the main thread. The Disposable is kept so
        // that stop can cancel.
        download = new DownloadFile().saveUrl2file(activity, workpackageUrl, directory.getParent(), ".zip")
                .observeOn(Schedulers.io())
                .map(this::unpack)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(unpacked -> endDownload(STATE_DOWNLOADED), throwable -> {
                    CustToastUtil.showError(throwable);
                    endDownload(STATE_IDLE);
                });
    }

    private File unpack(File zip) throws IOException {
        try (ZipFile zipFile = new ZipFile(zip)) {
            for (ZipEntry entry : Collections.list(zipFile.entries())) {
                File file = new File(directory, entry.getName());
                // Rejects any entry that resolves outside the directory. For example, with
                // directory /c/d the entry "../e" resolves to /c/e and fails. The added separator
                // keeps a sibling such as /c/d2 from passing the prefix test.
                if (!file.getCanonicalPath().startsWith(directory.getCanonicalPath() + File.separator)) {
                    throw new IOException("Bad zip entry: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                // Entries may arrive without their directory entries, so the parent folders are
                // created here.
                file.getParentFile().mkdirs();
                try (InputStream in = zipFile.getInputStream(entry); OutputStream out = new FileOutputStream(file)) {
                    IOUtils.copy(in, out);
                }
            }
        }
        // The zip is deleted only after every entry was written; when unpacking fails it stays in
        // the parent directory.
        FileUtils.forceDelete(zip);
        return directory;
    }

    /**
     * Every end of a download passes here, so DownloadCourseEvent(false) always follows the
     * earlier true.
     */
    private void endDownload(int newState) {
        state = newState;
        EventBus.getDefault().post(new DownloadCourseEvent(false));
        showJoinedState();
    }

    /**
     * Passes the actions, course id, package directory, calorie, name and finish times to
     * VideoPlayerActivity as extras.
     */
    private void play() {
        ActionsSerial actionsSerial = new ActionsSerial();
        actionsSerial.setList(course.getActions());
        Intent intent = new Intent(activity, VideoPlayerActivity.class);
        intent.putExtra("entity", actionsSerial);
        intent.putExtra("id", course.getCourse_id());
        intent.putExtra("dir", directory.getPath());
        intent.putExtra("cal", Integer.valueOf(course.getCalorie()));
        intent.putExtra("params_name", course.getName());
        intent.putExtra("params_course_finish_times", Integer.valueOf(course.getFinish_times()));
        activity.startActivity(intent);
    }

    /** Stops a download under way. */
    public void stop() {
        // Disposing stops the subscribe callbacks from running, so endDownload is called here to
        // restore IDLE and post the end event.
        if (download != null && !download.isDisposed()) {
            download.dispose();
            endDownload(STATE_IDLE);
        }
    }

    /** The course was quit: a download stops and the downloaded package is deleted. */
    public void onQuit() {
        stop();
        FileUtils.deleteQuietly(directory.getParentFile());
        // Without this reset, a package that had finished downloading would still report
        // DOWNLOADED after its files were deleted.
        state = STATE_IDLE;
    }

    public interface OnJoinListener {
        void onJoin(boolean joined);
    }
}
