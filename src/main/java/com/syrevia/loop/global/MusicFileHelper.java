/*
 * Computes local paths for downloaded music and unpacked course files under the app's private
 * storage, naming each file by the last part of its URL. Course files sit in a folder keyed by the
 * course id and the hash of the work package URL, so getLocalPath finds a file only within the
 * package it came from.
 */
package com.syrevia.loop.global;

import android.text.TextUtils;

import com.bradetro.frame.utils.ContentUtil;
import com.bradetro.frame.utils.StorageUtils;

import java.io.File;

/**
 * Where downloaded files live on the phone, each named by the last part of its URL: music tracks
 * in the app's private "music" folder, and each course's work package unpacked into a folder of
 * its own under "course".
 */
public class MusicFileHelper {

    public static File getMusicDirectory() {
        return StorageUtils.getPrivateFile(JumpApplication.getInstance(), "music");
    }

    /**
     * The local path of the track downloaded from url (the file may not exist yet).
     */
    public static String getMusicPath(String url) {
        return new File(getMusicDirectory(), ContentUtil.getUrlLastFileName(url)).getPath();
    }

    /**
     * The folder the work package at workPackageUrl is unpacked into; a new package of the course
     * gets a new one.
     */
    public static File getCourseDirectory(String courseId, String workPackageUrl) {
        File courseDirectory = StorageUtils.getPrivateFile(JumpApplication.getInstance(), "course" + File.separator + courseId);
        // The folder name is the URL's hashCode in decimal, possibly negative. A changed URL
        // usually gives a new folder, and nothing here removes the previous one.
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
        // A missing file and a directory of that name both give null.
        return file.isFile() ? file.getPath() : null;
    }
}
