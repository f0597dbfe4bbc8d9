/*
 * Lets the user fill in or edit their avatar, gender, nickname, height and weight, and send them
 * to the server. onCreate reads the launch flags and starts ProfileLoadTask, which reads the
 * stored login entity off the main thread. Its onPostExecute copies that entity's fields into this
 * activity and only then calls initViews, so views are bound after the data is in place. Clicks,
 * pickers and the nickname watcher update the shared fields and call updateSubmitState. Submitting
 * uploads a changed avatar to UPaiYun first, then sends the entity through ApiClient, saves it
 * locally and posts EditProfileEvent.
 */
package com.syrevia.loop.task.ui.activity;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bradetro.frame.moudle.bean.RespLoginEntity;
import com.bradetro.frame.moudle.store.AchievementStore;
import com.bradetro.frame.moudle.httplayer.ApiClient;
import com.bradetro.frame.moudle.httplayer.wrapper.ResponseCallback;
import com.bradetro.frame.utils.KeyBoardUtils;
import com.bradetro.frame.utils.log4j.LogDebugUtil;
import com.bradetro.frame.widget.CircleImageView;
import com.bradetro.frame.widget.ImageTtfTextView;
import com.brinotia.pickerview.popwindow.SinglePickerPopWin;
import com.syrevia.imageloader.ImageLoader;
import com.syrevia.loop.R;
import com.syrevia.loop.global.ImageUrlUtil;
import com.syrevia.loop.logiclayer.ErrorReporter;
import com.syrevia.loop.logiclayer.ImageCompressor;
import com.syrevia.loop.logiclayer.NickNameValidator;
import com.syrevia.loop.logiclayer.TimePickerData;
import com.syrevia.loop.logiclayer.thirdplatform.UPaiYun;
import com.syrevia.loop.task.event.EditProfileEvent;
import com.syrevia.loop.task.module.jguide.GuideManager;
import com.syrevia.loop.task.ui.base.BaseActivity;
import com.syrevia.loop.utils.CustToastUtil;
import com.pizidea.imagepicker.AndroidImagePicker;
import com.upyun.library.listener.UpCompleteListener;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

/**
 * 单页版资料编辑页
 */
@Deprecated
public class CompleteProfileActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "CompleteProfileActivity";

    /**
     * The minimums are also offsets into the pickers' lists: a stored height of 170 gives picker
     * position 170 - 80 = 90, and a weight of 60 gives 60 - 15 = 45.
     */
    public static final int MIN_HEIGHT = 80;
    public static final int MAX_HEIGHT = 300;
    public static final int MIN_WEIGHT = 15;
    public static final int MAX_WEIGHT = 200;

    /**
     * Gender codes as stored in the login entity. Any other value, including null, empty or "0",
     * counts as no gender and sets needGender when the profile loads.
     */
    private static final String GENDER_MALE = "1";
    private static final String GENDER_FEMALE = "2";

    private EditText nickNameEdit;
    private CircleImageView avatarView;
    private TextView heightView;
    private TextView weightView;
    private TextView submitView;
    private ImageTtfTextView maleIconView; //男生图标
    private ImageTtfTextView femaleIconView;//女生图标
    private TextView titleView;
    private TextView description2View;
    private TextView descriptionView;

    /**
     * Set from the "is7JGuide" extra. It hides the avatar and nickname rows, skips the nickname
     * check on submit, and routes back, success and failure through GuideManager.
     */
    private boolean guideMode;//7日新手引导模式
    private boolean fromMeFragment;//从“我的”页面进入
    /**
     * Tracks whether the submit button is currently enabled, so updateSubmitState only switches
     * the button when the state changes.
     */
    private boolean profileComplete;
    /**
     * True when the loaded sex is neither "1" nor "2". Submit then does nothing until a gender is
     * picked, and asks for confirmation before sending.
     */
    private boolean needGender;//是否需要重新选择性别
    /**
     * Set when a crop completes. submitProfile then uploads the file at avatarUrl before sending
     * the profile, because at that point avatarUrl holds a local path rather than the server
     * value.
     */
    private boolean avatarChanged;
    private boolean submitting=false;//防重复点击提交

    private String avatarUrl;
    private String sex;//1 男生 2 女生
    private String nickName;
    private String height;//以 cm 为单位，已编码输入 80--300
    private String weight;// 以kg 为单位，已编码输入 15--200

    /**
     * Created on the first avatar tap and reused on every later tap.
     */
    private AndroidImagePicker.OnImageCropCompleteListener cropListener;
    private String sourceFrom;
    private RespLoginEntity loginEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complete_profile);
        guideMode = getIntent().getBooleanExtra("is7JGuide", false);
        // fromMeFragment becomes true only when the "me_fragment" extra equals "from_me_fragment";
        // any other value or a missing extra leaves it false.
        sourceFrom = getIntent().getStringExtra("me_fragment");
        if ("from_me_fragment".equals(sourceFrom)) {
            fromMeFragment =true;
        }

        // No view is looked up here. initViews runs from the task's onPostExecute once the stored
        // profile has been copied into the fields.
        new ProfileLoadTask().execute();
    }

    /**
     * Runs last in initViews, so its visibility and label changes override the setup done before
     * it.
     */
    private void applyGuideMode() {
        if (guideMode) {
            description2View.setVisibility(View.INVISIBLE);
            descriptionView.setVisibility(View.VISIBLE);
            avatarView.setVisibility(View.INVISIBLE);
            submitView.setText(R.string.jump_guide_next);

            findViewById(R.id.layout_nick_name).setVisibility(View.GONE);
            findViewById(R.id.line_nick_name).setVisibility(View.GONE);
        }
    }

    /**
     * Binds views and fills them from the fields that ProfileLoadTask set. It must run after that
     * task, because the text, gender colours and picker positions depend on those values.
     */
    private void initViews() {
        //初始化actionBar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_profile);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        titleView = (TextView) findViewById(R.id.tv_toolbar_title);
        description2View = (TextView) findViewById(R.id.tv_set_description2);
        descriptionView = (TextView) findViewById(R.id.tv_set_description);

        //初始化头像
        avatarView = (CircleImageView) findViewById(R.id.circle_iv_avatar);
        avatarView.setOnClickListener(this);

        //初始化性别
        maleIconView = (ImageTtfTextView) findViewById(R.id.circle_iv_gender_male);
        femaleIconView = (ImageTtfTextView) findViewById(R.id.circle_iv_gender_female);
        maleIconView.setOnClickListener(this) ;
        femaleIconView.setOnClickListener(this) ;

        //初始化身高
        heightView = (TextView) findViewById(R.id.tv_profile_height);
        heightView.setOnClickListener(this);
        //初始化体重
        weightView = (TextView) findViewById(R.id.tv_profile_weight);
        weightView.setOnClickListener(this);
        //初始化提交
        submitView = (TextView) findViewById(R.id.tv_profile_submit);
        submitView.setOnClickListener(this);

        //nickName
        nickNameEdit = (EditText) findViewById(R.id.et_nick_name);
        // Keeps nickName in step with every edit, so updateSubmitState always checks the current
        // text.
        nickNameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                nickName = s.toString();
                updateSubmitState();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        if (!guideMode) {
            ImageLoader.with(CompleteProfileActivity.this).load(ImageUrlUtil.getImageUrl(avatarUrl)).dontAnimate().placeholder(R.mipmap.default_avatar).into((avatarView));
        }

        // setText fires the watcher above, which calls updateSubmitState; submitView is already
        // bound at this point. The selection puts the cursor after the last character.
        nickNameEdit.setText(nickName);
        nickNameEdit.setSelection(nickName.length());

        //初始化性别
        if (GENDER_MALE.equals(sex)) {
            maleIconView.setTextColor(ContextCompat.getColor(this, R.color.profile_icon_male)) ;
            maleIconView.setEnabled(false);
            femaleIconView.setEnabled(false);
        } else if(GENDER_FEMALE.equals(sex)) {
            femaleIconView.setTextColor(ContextCompat.getColor(this, R.color.profile_icon_female));
            maleIconView.setEnabled(false);
            femaleIconView.setEnabled(false);
        }

        //初始化身高
        if (!TextUtils.isEmpty(height) && height.length() > 0 && !"0".equals(height)) {
            heightView.setText(height + "cm");
            heightView.setTextColor(ContextCompat.getColor(this, R.color.text_black));
            heightIndex = Integer.valueOf(height) - MIN_HEIGHT;
            if (heightIndex < 0) {
                heightIndex = 0;
            }
        }

        //初始化体重
        if (!TextUtils.isEmpty(weight) && weight.length() > 0 && !"0".equals(weight)) {
            weightView.setText(weight + "kg");
            weightView.setTextColor(ContextCompat.getColor(this, R.color.text_black));
            weightIndex = Integer.valueOf(weight) - MIN_WEIGHT;
            if (weightIndex < 0) {
                weightIndex = 0;
            }
        }

        // Opened from the Me page, the screen shows a back arrow and an edit title and hides skip.
        // Otherwise only the skip button is wired.
        if (fromMeFragment) {
            ImageTtfTextView backToMe = (ImageTtfTextView) findViewById(R.id.iv_toolbar_left);
            backToMe.setVisibility(View.VISIBLE);
            backToMe.setOnClickListener(this::onBackClick);

            //隐藏skip
            findViewById(R.id.tv_toolbar_skip).setVisibility(View.GONE);
            //显示编辑标题
            TextView editTitle = (TextView) findViewById(R.id.tv_toolbar_title);
            editTitle.setText(getString(R.string.profile_edit_profile));
        } else {
            findViewById(R.id.tv_toolbar_skip).setOnClickListener(this);
        }


        // Evaluated once after every field is shown, so a profile that loads already complete gets
        // an enabled button.
        updateSubmitState();
        applyGuideMode();
    }

    private void onBackClick(View v) {
        this.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Records the skip in AchievementStore, then closes the page.
            case R.id.tv_toolbar_skip:
                AchievementStore.markProfileSkipped(this);
                finish();
                break;
            case R.id.circle_iv_avatar:
                // On later taps, the existing listener is removed from the picker before
                // pickAndCrop is given it again.
                if (cropListener == null) {
                    cropListener =new AndroidImagePicker.OnImageCropCompleteListener() {
                        @Override
                        public void onImageCropComplete(Bitmap bmp, float ratio) {
                            // The cropped bitmap is written to a file whose path replaces
                            // avatarUrl. The flag makes the next submit upload it.
                            avatarUrl = ImageCompressor.compressToFile(bmp, 50);
                            ImageLoader.with(CompleteProfileActivity.this).load(avatarUrl).dontAnimate().into(avatarView);
                            avatarChanged = true;
                            updateSubmitState();
                            System.gc();
                        }
                    };
                } else {
                    AndroidImagePicker.getInstance().removeOnImageCropCompleteListener(cropListener);
                }
                AndroidImagePicker.getInstance().pickAndCrop(CompleteProfileActivity.this, true, 400, cropListener) ;
                break;
            case R.id.circle_iv_gender_male:
                // Tapping the gender already selected does nothing. Otherwise the chosen icon is
                // coloured and the other one is greyed if it was selected.
                if (!GENDER_MALE.equals(sex)) {
                    maleIconView.setTextColor(ContextCompat.getColor(this, R.color.profile_icon_male)) ;
                    if (GENDER_FEMALE.equals(sex)) {
                        femaleIconView.setTextColor(ContextCompat.getColor(this, R.color.text_gray_light));
                    }
                    sex = GENDER_MALE;
                    updateSubmitState();
                }
                break;
            case R.id.circle_iv_gender_female:
                if (!GENDER_FEMALE.equals(sex)) {
                    femaleIconView.setTextColor(ContextCompat.getColor(this, R.color.profile_icon_female));
                    if (GENDER_MALE.equals(sex)) {
                        maleIconView.setTextColor(ContextCompat.getColor(this, R.color.text_gray_light)) ;
                    }
                    sex = GENDER_FEMALE;
                    updateSubmitState();
                }
                break;
            case R.id.tv_profile_height:
                showHeightPicker();
                break;
            case R.id.tv_profile_weight:
                showWeightPicker();
                break;
            case R.id.tv_profile_submit:
                // Guide mode skips the nickname check because that row is hidden. If needGender is
                // set and no sex is chosen yet, the tap does nothing.
                if (guideMode || checkNickName()) {
                    if (needGender && !TextUtils.isEmpty(sex)) {
                        showGenderPrompt();
                    } else if (!needGender) {
                        submitProfile();
                    }
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Every back press records the profile as skipped, including from the Me page. In guide
        // mode the guide steps back instead of closing this page.
        AchievementStore.markProfileSkipped(this);

        if (guideMode) {
            GuideManager.getInstance().stepBack(getActivity());
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the picker singleton's state when this page goes away.
        AndroidImagePicker.getInstance().onDestroy();
    }

    /**
     * Picker position, kept between openings so the picker reopens at the last choice or at the
     * loaded height.
     */
    private int heightIndex = 0;
    private void showHeightPicker() {
        SinglePickerPopWin singlePickerPopWin = new SinglePickerPopWin.Builder(getActivity(),new SinglePickerPopWin.OnPickedListener() {
            @Override
            public void onPickCompleted(int pickId,String pickedTextStr,int pickedPosition) {
                // pickId is stored as the height value and pickedTextStr is shown as the label, so
                // the stored value and the displayed text come from different lists.
                height = String.valueOf(pickId);
                heightView.setTextColor(ContextCompat.getColor(CompleteProfileActivity.this, R.color.text_black));
                heightView.setText(pickedTextStr);
                heightIndex = pickedPosition;
                updateSubmitState();
            }
        }).setTitle(getString(R.string.profile_choose_height)).loadSourceList(TimePickerData.getHeightSourceList())
                .loadShowList(TimePickerData.getHeightShowList())
                .setIndexPosition(heightIndex)
                .setCanLoop(true).build();
        singlePickerPopWin.showPopWin(getActivity());
    }

    private int weightIndex = 0;
    private void showWeightPicker() {
        SinglePickerPopWin singlePickerPopWin = new SinglePickerPopWin.Builder(getActivity(),new SinglePickerPopWin.OnPickedListener() {
            @Override
            public void onPickCompleted(int pickId,String pickedTextStr,int pickedPosition) {
                // Same split as height: the weight source id is stored and the display text is
                // shown.
                weight = String.valueOf(pickId);
                weightView.setTextColor(ContextCompat.getColor(CompleteProfileActivity.this, R.color.text_black));
                weightView.setText(pickedTextStr);
                weightIndex = pickedPosition;
                updateSubmitState();
            }
        }).setTitle(getString(R.string.profile_choose_weight)).loadSourceList(TimePickerData.getWeightSourceList())
                .loadShowList(TimePickerData.getWeightShowList())
                .setIndexPosition(weightIndex)
                .setCanLoop(true).build();
        singlePickerPopWin.showPopWin(getActivity());
    }

    /**
     * Enables submit only once avatar, sex, a non-blank nickname, height and weight are all set
     * and non-"0". Disabling checks only the nickname, because the other fields cannot become
     * empty again here. For example, a nickname of "  " is blank after trim, so the button stays
     * off.
     */
    private void updateSubmitState(){
        if (!profileComplete && !TextUtils.isEmpty(avatarUrl) &&
                sex != null && !sex.equals("0") &&
                nickName != null && !TextUtils.isEmpty(nickName.trim()) &&
                height != null && !height.equals("0") &&
                weight != null && !weight.equals("0") ) {
             LogDebugUtil.d("CompleteProfileActivity","isComplete");
            profileComplete = true;
            submitView.setBackgroundResource(R.drawable.profile_btn_n_selector);
            submitView.setEnabled(true);
        } else if (profileComplete && (TextUtils.isEmpty(nickName) || TextUtils.isEmpty(nickName.trim()))) {
             LogDebugUtil.d("CompleteProfileActivity","not Complete");
            profileComplete = false;
            submitView.setBackgroundResource(R.color.green_btn_unclickable);
            submitView.setEnabled(false);
        }
    }


    /**
     * On confirm, onGenderPromptConfirm calls submitProfile. Cancel only closes the dialog.
     */
    private void showGenderPrompt() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.profile_gender_prompt));
        builder.setNegativeButton(getString(R.string.cancel), (dialog, which) -> dialog.dismiss());
        builder.setPositiveButton(getString(R.string.confirm), this::onGenderPromptConfirm);
        builder.show();
    }

    final void onGenderPromptConfirm(DialogInterface dialog, int which) {
        submitProfile();
    }

    /**
     * The submitting flag blocks double taps until the request ends. Every success and failure
     * path below resets it. A new entity is created when nothing was stored. When the avatar did
     * not change, the entity keeps its loaded avatar.
     */
    private void submitProfile() {
        if (!submitting) {
            submitting = true;
            if (loginEntity == null) {
                loginEntity = new RespLoginEntity();
            }
            if (avatarChanged) {

                UPaiYun.simpleFormUpload(new File(avatarUrl), null, new UpCompleteListener() {
                    @Override
                    public void onComplete(boolean isSuccess, String respInfo) {
                        if (isSuccess) {
                            JSONObject result= JSON.parseObject(respInfo);
                            // The public avatar URL is DOMAIN_NAME followed by the "url" field of
                            // the upload response.
                            String portraitUrl= UPaiYun.DOMAIN_NAME+result.getString("url");

                            loginEntity.setAvatar(portraitUrl);
                            loginEntity.setNickname(nickName);
                            loginEntity.setHeight(height);
                            loginEntity.setWeight(weight);
                            loginEntity.setSex(sex);
                            uploadProfile(loginEntity);

                            // Cleared once the file is uploaded, so a later submit sends the
                            // entity's avatar without uploading the file again.
                            avatarChanged = false;
                        } else {
                            CustToastUtil.show(getString(R.string.profile_edit_failed), false);
                            submitting = false;
                        }
                    }
                });

            } else {
                loginEntity.setNickname(nickName);
                loginEntity.setHeight(height);
                loginEntity.setWeight(weight);
                loginEntity.setSex(sex);
                uploadProfile(loginEntity);
            }
        }
    }

    /**
     * On success, the entity is saved locally and EditProfileEvent(true) is posted. In guide mode
     * the guide then advances; otherwise a toast shows and the page closes. On failure, guide mode
     * still advances without a message. onError only reports the error.
     */
    private void uploadProfile(final RespLoginEntity loginEntity) {
        ApiClient.getInstance().updateUserInfo(loginEntity, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String s, String request) {

                if (guideMode) {
                    AchievementStore.saveLoginEntity(CompleteProfileActivity.this, loginEntity);
                    EventBus.getDefault().post(new EditProfileEvent(true));
                    submitting = false;
                    GuideManager.getInstance().nextStep(getActivity());
                } else {
                    CustToastUtil.show(getString(R.string.profile_edit_successful), true);
                    AchievementStore.saveLoginEntity(CompleteProfileActivity.this, loginEntity);
                    EventBus.getDefault().post(new EditProfileEvent(true));
                    submitting = false;
                    finish();
                }
            }

            @Override
            public void onError(Throwable throwable) {
                ErrorReporter.report(throwable);
                submitting=false;
            }

            @Override
            public void onFailure(int errorCode, String errMsg, Throwable throwable) {
                if (guideMode) {
                    GuideManager.getInstance().nextStep(getActivity());
                } else {
                    CustToastUtil.show(errMsg, false);
                }
                submitting=false;
            }
        });
    }
    //处理输入框焦点问题
    @Override
    public boolean onTouchEvent(MotionEvent event){
        // Touches that reach the activity hide the soft keyboard whenever some view has focus.
        View view =getCurrentFocus();
        if (view!=null) {
            KeyBoardUtils.hideSoftKeyBoard(this);
        }
        return super.onTouchEvent(event);
    }

    /**
     * Shows a toast and returns false when NickNameValidator rejects the current nickname.
     */
    private boolean checkNickName() {
        if (!NickNameValidator.isValid(nickName)) {
            CustToastUtil.show(getString(R.string.profile_wrong_nick_name), false);
            return false;
        } else {
            return true;
        }
    }

    /**
     * The stored entity is read in the background. onPostExecute runs on the main thread, where
     * the fields are filled and the views built. With no stored entity, the fields keep their
     * defaults and needGender stays false.
     */
    private class ProfileLoadTask extends AsyncTask<Void, Void, Void> {

        protected Void doInBackground(Void... params) {
            loginEntity = AchievementStore.getLoginEntity(CompleteProfileActivity.this);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            if (loginEntity != null) {
                sex = loginEntity.getSex();
                if (!TextUtils.isEmpty(sex) && (sex.equals(GENDER_MALE)
                        || sex.equals(GENDER_FEMALE))) {
                    needGender = false;
                } else {
                    needGender = true;
                }

                avatarUrl = loginEntity.getAvatar();
                nickName = loginEntity.getNickname();
                height = loginEntity.getHeight();
                weight = loginEntity.getWeight();
            }

            initViews();
        }
    }
}
