/*
 * Pairs the create-group screen with its presenter. The view receives the presenter through
 * setPresenter, opens the location, size and type pickers, and marks fields with a red border. The
 * presenter prepares the region database, loads the config and sends the creation request.
 */
package com.syrevia.loop.task.module.group.contract;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.EditText;

import com.bradetro.frame.moudle.bean.CreateGroupBean;
import com.bradetro.frame.moudle.bean.ReqCreateConfig;
import com.bradetro.frame.moudle.httplayer.wrapper.ActivityBoundCallback;
import com.syrevia.loop.task.module.group.helper.RegionHelper;

import java.util.List;

/**
 * The application to create a group: the form and its pickers; the presenter holds the region
 * database (the provinces and their cities), the server's config and the request.
 */
public interface CreateGroupContract {

    interface View2 {
        void setPresenter(Presenter presenter);

        void loadConfigFail();

        void loadConfigSucceed();

        void showLocationWin();

        void showGroupSizeWin();

        void showGroupTypeWin();

        void showRedBorder(ViewGroup view);

        ViewGroup checkIllegalView();

        void clearRedBorder();
    }

    interface Presenter {
        /** Whether the app's copy of the database file is in folder. */
        boolean hasDatabase(Context context, String file, String folder);

        /** Copies the asset file into the app's folder. */
        void copyDatabase(Context context, String file, String folder);

        /**
         * The region lists are read through this helper, so it must be set before getProvinces,
         * getCities or the city lookups run.
         */
        void setRegionHelper(RegionHelper regionHelper);

        void loadCreateConfig(ActivityBoundCallback<ReqCreateConfig> callback);

        /** The ids of the provinces. */
        List<Integer> getProvinces();

        /** The names of the provinces, in the order of getProvinces: the picker's first column. */
        List<String> getCities();

        /**
         * Paired by index with getCityNames for the same province.
         */
        List getCityIds(String provinceId);

        List<String> getCityNames(String provinceId);

        void clearInput(EditText editText);

        void createGroup(CreateGroupBean group, ActivityBoundCallback<String> callback);
    }
}
