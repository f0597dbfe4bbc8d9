package com.syrevia.loop.global;

import com.bradetro.frame.utils.ContentUtil;
import com.bradetro.frame.utils.StorageUtils;

import java.io.File;

/**
 * Where downloaded music lives on the phone: one file per track, named by the last part of its URL,
 * in the app's private "music" folder.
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
}
