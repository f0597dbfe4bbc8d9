/*
 * Handles the outcome of a Tinker patch attempt: it logs whether the patch succeeded and, either
 * way, deletes the raw patch file.
 */
package com.syrevia.loop.task.service;

import android.util.Log;

import com.tencent.tinker.lib.service.DefaultTinkerResultService;
import com.tencent.tinker.lib.service.PatchResult;

import java.io.File;

public class TinkerResultService extends DefaultTinkerResultService {
    private static final String TAG = "TinkerResultService";

    @Override
    public void onPatchResult(PatchResult result) {
        // A null result has no patch path, so the method logs an error and returns before touching
        // any file.
        if (result == null) {
            Log.e(TAG, "TinkerResultService received null result!!!!");
            return;
        }
        Log.i(TAG, "TinkerResultService receive result: %s" + result.toString());

        // Both branches delete the file through the inherited deleteRawPatchFile, so a failed
        // patch is removed just like an applied one.
        if(result.isSuccess){
            Log.i(TAG, "修复成功");

            //first, we want to delete the patch file
            File file = new File(result.rawPatchFilePath);
            deleteRawPatchFile(file);
            Log.i(TAG, "删除补丁");
        }else{
            Log.e(TAG, "修复失败");

            File file = new File(result.rawPatchFilePath);
            deleteRawPatchFile(file);
            Log.i(TAG, "删除补丁");

        }

    }
}
