/*
 * Runs a form for applying to create a group. Seven empty-flags, one per required input, start
 * true; each text watcher and picker callback updates its flag and then sets the create button's
 * enabled state from checkNull(). onCreate binds views, registers the presenter, requests the
 * creation config that supplies the size and type options, and makes sure the region database
 * exists before handing the RegionHelper to the presenter. Location, size and type come from popup
 * pickers that are built the first time they open. Tapping create checks the phone number,
 * disables the button while the request runs, and on success posts a count event and closes.
 */
package com.syrevia.loop.task.module.group.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradetro.frame.moudle.bean.CreateGroupBean;
import com.bradetro.frame.moudle.bean.ReqCreateConfig;
import com.bradetro.frame.moudle.http.scheduler.RxSchedulers;
import com.bradetro.frame.moudle.httplayer.wrapper.ActivityBoundCallback;
import com.bradetro.frame.utils.KeyBoardUtils;
import com.bradetro.frame.utils.PhoneCheckUtil;
import com.brinotia.pickerview.popwindow.SinglePickerPopWin;
import com.syrevia.loop.R;
import com.syrevia.loop.logiclayer.ErrorReporter;
import com.syrevia.loop.task.event.GroupCreateCountEvent;
import com.syrevia.loop.task.module.group.contract.CreateGroupContract;
import com.syrevia.loop.task.module.group.helper.RegionHelper;
import com.syrevia.loop.task.module.group.presenter.CreateGroupPresenter;
import com.syrevia.loop.task.module.group.ui.custView.LocationPickerWin;
import com.syrevia.loop.task.ui.base.BaseActivity;
import com.syrevia.loop.utils.CenterToastUtil;
import com.syrevia.loop.utils.CustToastUtil;
import com.syrevia.loop.widget.cust.MaxLengthEditText;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Acts as the View2 side of the contract: the presenter calls back into the show and load methods,
 * and this class also calls them itself from its click handler.
 */
public class CreateGroupActivity extends BaseActivity implements CreateGroupContract.View2 {

    @BindView(R.id.container)
    LinearLayout container;
    @BindView(R.id.view_create_item_name)
    LinearLayout viewCreateItemName;
    @BindView(R.id.view_group_location)
    LinearLayout viewGroupLocation;
    @BindView(R.id.view_group_size)
    LinearLayout viewGroupSize;
    @BindView(R.id.view_group_type)
    LinearLayout viewGroupType;
    @BindView(R.id.view_create_item_intro)
    LinearLayout viewCreateItemIntro;
    @BindView(R.id.view_create_item_creator)
    LinearLayout viewCreateItemCreator;
    @BindView(R.id.view_create_item_phone)
    LinearLayout viewCreateItemPhone;
    @BindView(R.id.edit_group_name)
    MaxLengthEditText editGroupName;
    @BindView(R.id.edit_group_intro)
    MaxLengthEditText editGroupIntro;
    @BindView(R.id.edit_creator_name)
    MaxLengthEditText editCreatorName;
    @BindView(R.id.edit_creator_phone)
    MaxLengthEditText editCreatorPhone;
    @BindView(R.id.iv_input_closed)
    ImageView ivInputClosed;
    @BindView(R.id.tv_group_location)
    TextView tvGroupLocation;
    @BindView(R.id.tv_group_create)
    TextView tvGroupCreate;
    @BindView(R.id.tv_group_size)
    TextView tvGroupSize;
    @BindView(R.id.tv_group_type)
    TextView tvGroupType;

    /**
     * Assigned only in setPresenter, so every later use depends on the presenter registering
     * itself there when it is constructed.
     */
    private CreateGroupContract.Presenter presenter;

    private LocationPickerWin locationPicker;
    private SinglePickerPopWin groupTypePicker;
    private SinglePickerPopWin groupSizePicker;
    private ReqCreateConfig reqConfig;
    private List<Integer> provinces;
    private List<String> cities;
    /**
     * The four selection values below stay null until their picker reports a pick, and
     * buildRequest sends them unchanged.
     */
    private String provinceId;
    private String cityId;
    private String groupType;
    private String groupSize;
    private RegionHelper regionHelper;
    /**
     * Rows whose selected state marks an error; clearRedBorder walks this list, so a row left out
     * here would keep its highlight.
     */
    private List<ViewGroup> itemViews = new ArrayList<>();
    /**
     * All flags start true so the create button starts disabled; the three package-private ones
     * are written by the watcher classes in this package.
     */
    private boolean nameEmpty = true;
    boolean introEmpty = true;
    boolean creatorNameEmpty = true;
    boolean creatorPhoneEmpty = true;
    private boolean locationEmpty = true;
    private boolean typeEmpty = true;
    private boolean sizeEmpty = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_group);
        ButterKnife.bind(this);
        initToolbar(getString(R.string.group_apply_create));
        initListeners();

        // The result is not kept because the presenter reaches this activity through setPresenter;
        // the next lines need that to have happened already, or presenter is null.
        new CreateGroupPresenter(this);
        loadConfig();

        final String dbFileName = "region.db";
        String folder = "region";
        regionHelper = new RegionHelper(this);
        // Copies the bundled region database only when it is not already present, so the copy
        // happens once and later launches reuse it.
        if (!presenter.hasDatabase(this, dbFileName, folder)) {
            presenter.copyDatabase(this, dbFileName, folder);
        }
        presenter.setRegionHelper(regionHelper);

        // Stays disabled until checkNull() reports that every field is filled.
        tvGroupCreate.setEnabled(false);
    }

    private void initListeners() {
        findViewById(R.id.iv_toolbar_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBack();
            }
        });
        itemViews.add(viewCreateItemName);
        itemViews.add(viewGroupLocation);
        itemViews.add(viewGroupSize);
        itemViews.add(viewGroupType);
        itemViews.add(viewCreateItemIntro);
        itemViews.add(viewCreateItemCreator);
        itemViews.add(viewCreateItemPhone);

        editGroupName.addTextChangedListener(new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (s == null) return;

                // Visibility of the clear icon uses the untrimmed text, while emptiness below uses
                // trimmed text, so an input of only spaces shows the icon but still counts as
                // empty.
                ivInputClosed.setVisibility(TextUtils.isEmpty(s.toString()) ? View.INVISIBLE : View.VISIBLE);
                nameEmpty = TextUtils.isEmpty(s.toString().trim());
                tvGroupCreate.setEnabled(checkNull());
            }
        });
        editGroupIntro.addTextChangedListener(new GroupIntroWatcher(this));
        editCreatorName.addTextChangedListener(new CreatorNameWatcher(this));
        editCreatorPhone.addTextChangedListener(new CreatorPhoneWatcher(this));
    }

    /**
     * An inner (non-static) class, so the watcher subclasses in other files must pass an enclosing
     * activity, which they do with activity.super().
     */
    abstract class BaseTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public abstract void afterTextChanged(Editable s);
    }

    /**
     * Returns true, meaning the form may be submitted, only when all seven empty-flags are false;
     * one unfilled field makes it false.
     */
    public boolean checkNull(){
        return !(nameEmpty || introEmpty || creatorNameEmpty || creatorPhoneEmpty
                || sizeEmpty || locationEmpty || typeEmpty);
    }

    private void loadConfig() {
        presenter.loadCreateConfig(new ActivityBoundCallback<ReqCreateConfig>(new ActivityBoundCallback.ErrorListener() {
            @Override
            public void onLogicFailure(int code, String message, Throwable t) {
                loadConfigFail();
                ErrorReporter.report(code, message, t);
            }

            @Override
            public void onHttpFailure(Throwable t) {
                loadConfigFail();
                ErrorReporter.report(t);
            }
        }) {
            @Override
            public void onSuccess(ReqCreateConfig data, String info) {
                // The container is shown even when data is null; in that case reqConfig keeps its
                // earlier value, which is null on the first load.
                loadConfigSucceed();
                if (data != null) reqConfig = data;
            }

        });
    }

    @Override
    public void setPresenter(CreateGroupContract.Presenter presenter) {
        // A null argument is ignored, so an existing presenter is never cleared here.
        if (null != presenter) {
            this.presenter = presenter;
        }
    }

    @Override
    public void loadConfigFail() {
        container.setVisibility(View.INVISIBLE);
    }

    @Override
    public void loadConfigSucceed() {
        container.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLocationWin() {
        // The region lists are fetched lazily and fetched again if an earlier call returned an
        // empty list.
        if (provinces == null || provinces.isEmpty()) {
            provinces = presenter.getProvinces();
        }
        if (cities == null || cities.isEmpty()) {
            cities = presenter.getCities();
        }
        if (locationPicker == null) {
            try {
                locationPicker = new LocationPickerWin.Builder(presenter, this, new LocationPickerWin.OnLocationPickedListener() {
                    @Override
                    public void onLocationPicked(String province, String city, String provinceId, String cityId) {
                        CreateGroupActivity.this.provinceId = provinceId;
                        CreateGroupActivity.this.cityId = cityId;
                        // Province and city names are joined with no separator, for example "A"
                        // and "B" show as "AB".
                        tvGroupLocation.setText(province + city);
                        tvGroupLocation.setTextColor(getResources().getColor(R.color.text_black_03));
                        locationEmpty = false;
                        tvGroupCreate.setEnabled(checkNull());
                    }
                })
                        .setTitle(getString(R.string.group_location))
                        .setCyclic(false)
                        .setProvincePosition(0)
                        .setCityPosition(0)
                        .setProvinceList(provinces, cities)
                        .setCityList(presenter.getCityIds(provinces.get(0) + ""), presenter.getCityNames(provinces.get(0) + ""))
                        .build();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        locationPicker.showPopWin(this);
    }

    @Override
    public void showGroupSizeWin() {
        // Comes from the loaded config; each raw entry is shown through its string form, so a size
        // of 50 appears as "50".
        List lists = reqConfig.getSize();
        List<String> show = new ArrayList<>();
        for (int i = 0; i < lists.size(); i++) {
            show.add(lists.get(i) + "");
        }
        // Built only on first open, so later openings keep the options from that first build even
        // if reqConfig changes.
        if (groupSizePicker == null) {
            groupSizePicker = new SinglePickerPopWin.Builder(this, new SinglePickerPopWin.OnPickedListener() {
                @Override
                public void onPickCompleted(int pickedItemValue, String pickedItemTitle, int position) {
                    // Stores the picked title rather than the value; a pick of "50" is sent as
                    // size "50" and shown as "50" followed by the people-unit string.
                    groupSize = pickedItemTitle;
                    tvGroupSize.setText(pickedItemTitle + getString(R.string.competition_people));
                    tvGroupSize.setTextColor(getResources().getColor(R.color.text_black_03));
                    sizeEmpty = false;
                    tvGroupCreate.setEnabled(checkNull());
                }
            })
                    .setTitle(getString(R.string.group_size))
                    .loadShowList(show)
                    .loadSourceList(lists)
                    .build();
        }
        groupSizePicker.showPopWin(this);
    }

    @Override
    public void showGroupTypeWin() {
        List<ReqCreateConfig.TypeBean> lists = reqConfig.getType();
        List<Integer> value = new ArrayList<>();
        List<String> show = new ArrayList<>();
        // Builds two parallel lists, so index i of the shown names matches index i of the ids
        // handed to the picker as source values.
        for (int i = 0; i < lists.size(); i++) {
            value.add(lists.get(i).getId());
            show.add(lists.get(i).getName());
        }
        if (groupTypePicker == null) {
            groupTypePicker = new SinglePickerPopWin.Builder(this, new SinglePickerPopWin.OnPickedListener() {
                @Override
                public void onPickCompleted(int typeId, String pickedItemTitle, int position) {
                    // Sends the picked type's id, the value that the source list holds for it.
                    groupType = typeId + "";
                    tvGroupType.setText(pickedItemTitle);
                    tvGroupType.setTextColor(getResources().getColor(R.color.text_black_03));
                    typeEmpty = false;
                    tvGroupCreate.setEnabled(checkNull());
                }
            })
                    .setTitle(getString(R.string.group_type))
                    .loadShowList(show)
                    .loadSourceList(value)
                    .build();
        }
        groupTypePicker.showPopWin(this);
    }

    @Override
    public void showRedBorder(ViewGroup view) {
        // Marks the row as selected; clearRedBorder is what resets this state.
        view.setSelected(true);
    }

    @Override
    public ViewGroup checkIllegalView() {
        // Only the phone number is checked here; the other fields are already guaranteed non-blank
        // by checkNull(), since the button is disabled otherwise.
        if (!PhoneCheckUtil.isMobile(editCreatorPhone.getText().toString().trim())) {
            CustToastUtil.showE(R.string.group_wrong_phone_number);
            return viewCreateItemPhone;
        }
        return null;
    }

    @Override
    public void clearRedBorder() {
        for (ViewGroup itemView : itemViews) {
            if (itemView.isSelected()) {
                itemView.setSelected(false);
            }
        }
    }

    @OnClick({R.id.view_create_item_name, R.id.view_group_location, R.id.view_group_size, R.id.view_group_type, R.id.view_create_item_intro, R.id.view_create_item_creator, R.id.view_create_item_phone, R.id.tv_group_create, R.id.iv_input_closed, R.id.edit_group_name, R.id.edit_group_intro, R.id.edit_creator_name, R.id.edit_creator_phone})
    public void onViewClicked(View view) {
        // Tapping any field or text row just clears earlier error highlights; the picker rows
        // clear them and then open their popup.
        switch (view.getId()) {
            case R.id.edit_group_name:
            case R.id.edit_group_intro:
            case R.id.edit_creator_name:
            case R.id.edit_creator_phone:
            case R.id.view_create_item_name:
            case R.id.view_create_item_intro:
            case R.id.view_create_item_creator:
            case R.id.view_create_item_phone:
                clearRedBorder();
                break;
            case R.id.iv_input_closed:
                presenter.clearInput(editGroupName);
                break;
            case R.id.view_group_location:
                clearRedBorder();
                showLocationWin();
                break;
            case R.id.view_group_size:
                clearRedBorder();
                showGroupSizeWin();
                break;
            case R.id.view_group_type:
                clearRedBorder();
                showGroupTypeWin();
                break;
            case R.id.tv_group_create:
                // On an invalid phone the row is highlighted and the request is not sent, leaving
                // the button enabled for another try.
                ViewGroup illegal = checkIllegalView();
                if (illegal != null) {
                    showRedBorder(illegal);
                    break;
                }
                // Disabled before sending so repeated taps cannot send duplicate requests; each
                // failure path enables it again, while success closes the screen.
                tvGroupCreate.setEnabled(false);
                presenter.createGroup(buildRequest(), new ActivityBoundCallback<String>(new ActivityBoundCallback.ErrorListener() {
                    @Override
                    public void onLogicFailure(int code, String message, Throwable t) {
                        tvGroupCreate.setEnabled(true);
                        ErrorReporter.report(code, message, t);
                    }

                    @Override
                    public void onHttpFailure(Throwable t) {
                        tvGroupCreate.setEnabled(true);
                        ErrorReporter.report(t);
                    }

                }) {
                    @Override
                    public void onSuccess(String data, String info) {
                        // The event is posted before finish so subscribers can refresh group
                        // counts while this screen closes.
                        org.greenrobot.eventbus.EventBus.getDefault().post(new GroupCreateCountEvent());
                        CenterToastUtil.show(getString(R.string.group_create_success_wait_check));
                        finish();
                    }
                });
                break;
        }
    }

    /**
     * Text fields are trimmed before sending; location, type and size come from the values saved
     * by the picker callbacks.
     */
    private CreateGroupBean buildRequest() {
        CreateGroupBean requestBody = new CreateGroupBean();
        requestBody.setName(editGroupName.getText().toString().trim());
        requestBody.setCity_id(cityId);
        requestBody.setProvince_id(provinceId);
        requestBody.setCreate_name(editCreatorName.getText().toString().trim());
        requestBody.setCreate_mobile(editCreatorPhone.getText().toString().trim());
        requestBody.setDesc(editGroupIntro.getText().toString().trim());
        requestBody.setType(groupType);
        requestBody.setSize(groupSize);
        return requestBody;
    }

    @Override
    protected void onDestroy() {
        // An open location popup is dismissed before the activity is torn down so it does not
        // outlive its window.
        if (locationPicker != null && locationPicker.isShowing()) {
            locationPicker.dismissPopWin();
        }
        // Closes the region database helper opened in onCreate.
        if (regionHelper != null) regionHelper.close();
        super.onDestroy();
    }

    private void handleBack() {
        // When the soft keyboard is up it is hidden first, and the back action runs 100 ms later
        // on the main thread; otherwise back runs at once.
        if (KeyBoardUtils.isSoftShowing(getActivity())) {
            KeyBoardUtils.hideSoftKeyBoard(getActivity());
            // wait briefly for the keyboard to hide before leaving
            io.reactivex.Observable.just(1)
                    .delay(100, TimeUnit.MILLISECONDS)
                    .observeOn(RxSchedulers.mainThread())
                    .subscribe(new io.reactivex.functions.Consumer<Object>(){
                        @Override
                        public void accept(@NonNull Object o) throws Exception {
                            // The emitted value is always the Integer 1 from just(1), so the cast
                            // holds; onBack ignores it.
                            onBack((Integer)o);
                        }

                        public void onBack(@NonNull Integer num) throws Exception {
                            onBackPressed();
                        }
                    });
        } else {
            onBackPressed();
        }
    }
}
