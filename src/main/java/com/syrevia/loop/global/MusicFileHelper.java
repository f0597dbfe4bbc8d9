package com.syrevia.loop.global;

import android.text.TextUtils;

import com.bradetro.frame.utils.ContentUtil;

import java.io.File;

/**
 * Where downloaded files lie on the phone: music tracks, and each course's work package unpacked
 * into a directory of its own. A file keeps the last name of the URL it came from.
 */
public class MusicFileHelper {

    public static File getMusicDirectory() {
        return new File(JumpApplication.getInstance().getFilesDir(), "music");
    }

    public static String getMusicPath(String url) {
        return new File(getMusicDirectory(), ContentUtil.getUrlLastFileName(url)).getPath();
    }

    /**
     * The directory the work package at workPackageUrl is unpacked into; a new package of the
     * course gets a new one.
     */
    public static File getCourseDirectory(String courseId, String workPackageUrl) {
        File courseDirectory = new File(JumpApplication.getInstance().getFilesDir(), "course" + File.separator + courseId);
        return new File(courseDirectory, String.valueOf(workPackageUrl.hashCode()));
    }

    /**
     * The local path of the course file from url that came with the work package, or null when
     * the package is not downloaded.
     */
    public static String getLocalPath(String courseId, String url, String workPackageUrl) {
        if (TextUtils.isEmpty(workPackageUrl)) {
            return null;
        }
        File file = new File(getCourseDirectory(courseId, workPackageUrl), ContentUtil.getUrlLastFileName(url));
        return file.isFile() ? file.getPath() : null;
    }
}
