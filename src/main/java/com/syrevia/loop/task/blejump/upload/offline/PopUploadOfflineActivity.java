/*
 * Builds the screen from a PopUploadOfflineU view and a PopUploadOfflineM model: once initialised,
 * the model supplies the kept records and their summary, the view shows them, and either OK view
 * uploads them. On success, the result and share list are shown, the screen switches to its
 * finished state, and any earned achievements pop up. Failures are shown by the view.
 */
package com.syrevia.loop.task.blejump.upload.offline;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.bradetro.frame.moudle.bean.RespUploadAchievementEntity;
import com.bradetro.frame.moudle.httplayer.wrapper.ResponseCallback;
import com.syrevia.loop.R;
import com.syrevia.loop.task.blejump.logic.BlejumpRecordLogic;
import com.syrevia.loop.task.blejump.upload.BUploadActivity;
import com.syrevia.loop.task.blejump.upload.ShareResultHelper;

/**
 * The rope records kept on the phone because the server did not get them (made offline or with
 * the server down): their totals and sessions by day; OK uploads them all, and they are marked
 * uploaded.
 */
public class PopUploadOfflineActivity extends BUploadActivity implements View.OnClickListener {
    PopUploadOfflineU view;
    PopUploadOfflineM model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View root = LayoutInflater.from(this).inflate(R.layout.popwindow_ble_jump_offline, null, false);
        setContentView(root);
        view = new PopUploadOfflineU(getActivity(), root);
        model = new PopUploadOfflineM();
        // The model is initialised before bindStatistics reads its user and summary.
        model.init(getActivity());
        view.bindStatistics(model.user, null, model.summary);
        view.viewHolder.btnBlePopOk.setOnClickListener(this);
        view.viewHolder.layoutBlepopOk.setOnClickListener(this);
        // Both back controls close the screen without uploading.
        view.viewHolder.btnBlePopLefttop.setOnClickListener(v -> finish());
        view.viewHolder.itvBack.setOnClickListener(v -> finish());
        // With no records kept, the screen goes straight to its finished state.
        if (model.records.isEmpty()) {
            view.switchToFinished();
        }
    }

    @Override
    public void onClick(View v) {
        view.showUploading();
        // Every kept record is sent in one call, and the callback below receives the result.
        BlejumpRecordLogic.uploadRecords(model.records, uploadCallback);
    }

    ResponseCallback<RespUploadAchievementEntity> uploadCallback = new ResponseCallback<RespUploadAchievementEntity>() {
        @Override
        public void onSuccess(RespUploadAchievementEntity data, String msg) {
            // The share list is built from the record id the server returned.
            view.showUploadResult(model.summary, data, msg, model.buildShareList(data.getRecord_id()));
            view.switchToFinished();
            new ShareResultHelper().fill(getActivity(), data, model.summary, null);
        }

        @Override
        public void onFailure(int code, String msg, Throwable throwable) {
            // onFailure carries the server's code and message, while onError carries only a
            // throwable.
            view.showErrorMessage(code, msg, throwable);
        }

        @Override
        public void onError(Throwable throwable) {
            view.showError(throwable);
        }
    };
}
