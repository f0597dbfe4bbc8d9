/*
 * Registers itself with the view on construction and copies the region asset into private storage.
 * It reads provinces once into cached lists and reads cities on every call, both through the
 * RegionHelper the view sets. The config load and the creation request go to GroupHttpApi with the
 * caller's callbacks.
 */
package com.syrevia.loop.task.module.group.presenter;

import android.content.Context;
import android.widget.EditText;

import com.bradetro.frame.moudle.bean.CreateGroupBean;
import com.bradetro.frame.moudle.bean.ReqCreateConfig;
import com.bradetro.frame.moudle.httplayer.GroupHttpApi;
import com.bradetro.frame.moudle.httplayer.wrapper.ActivityBoundCallback;
import com.syrevia.loop.task.module.group.contract.CreateGroupContract;
import com.syrevia.loop.task.module.group.helper.RegionHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The application to create a group: the region database that ships as an asset, the server's
 * config and the request.
 */
public class CreateGroupPresenter implements CreateGroupContract.Presenter {
    private RegionHelper regionHelper;
    private final List<Integer> provinceIds = new ArrayList<>();
    private final List<String> provinceNames = new ArrayList<>();

    public CreateGroupPresenter(CreateGroupContract.View2 view) {
        // Hands itself to the view while constructing, so the view holds the presenter once this
        // constructor returns.
        view.setPresenter(this);
    }

    @Override
    public boolean hasDatabase(Context context, String file, String folder) {
        // Checks only that the file exists, not its size or contents.
        return new File(context.getDir(folder, Context.MODE_PRIVATE), file).exists();
    }

    @Override
    public void copyDatabase(Context context, String file, String folder) {
        try (InputStream in = context.getAssets().open(file);
             OutputStream out = new FileOutputStream(new File(context.getDir(folder, Context.MODE_PRIVATE), file))) {
            byte[] buffer = new byte[8192];
            // Copies in 8 KB chunks until read returns -1 at the end of the asset. Both streams
            // close when the block ends.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setRegionHelper(RegionHelper regionHelper) {
        this.regionHelper = regionHelper;
    }

    @Override
    public void loadCreateConfig(ActivityBoundCallback<ReqCreateConfig> callback) {
        GroupHttpApi.getInstance().getCreateConfig(callback);
    }

    @Override
    public List<Integer> getProvinces() {
        // getProvinces and getCities share one load, so the two lists stay aligned by index:
        // ids.get(i) is the id of names.get(i).
        loadProvinces();
        return provinceIds;
    }

    @Override
    public List<String> getCities() {
        loadProvinces();
        return provinceNames;
    }

    private void loadProvinces() {
        // Loads only while the list is empty, so the first call reads the database and later calls
        // return the same cached lists. A database with no provinces is queried again on each
        // call.
        if (provinceIds.isEmpty()) {
            regionHelper.read("SELECT id, name FROM province ORDER BY id", null, provinceIds, provinceNames);
        }
    }

    @Override
    public List getCityIds(String provinceId) {
        List<Integer> ids = new ArrayList<>();
        // Runs the same query as getCityNames and keeps only the ids, discarding the names. Each
        // call queries the database.
        regionHelper.read("SELECT id, name FROM city WHERE province_id = ? ORDER BY id", new String[]{provinceId}, ids, new ArrayList<>());
        return ids;
    }

    @Override
    public List<String> getCityNames(String provinceId) {
        List<String> names = new ArrayList<>();
        regionHelper.read("SELECT id, name FROM city WHERE province_id = ? ORDER BY id", new String[]{provinceId}, new ArrayList<>(), names);
        return names;
    }

    @Override
    public void clearInput(EditText editText) {
        editText.setText("");
    }

    @Override
    public void createGroup(CreateGroupBean group, ActivityBoundCallback<String> callback) {
        GroupHttpApi.getInstance().createGroup(group, callback);
    }
}
