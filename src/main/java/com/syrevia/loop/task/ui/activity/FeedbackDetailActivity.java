/*
 * Builds a feedback report for the category passed in by FeedBackActivity: a second-level type, a
 * description, up to three pictures and an optional contact. Each picked picture fills the first
 * hidden slot of three; its path goes into picPaths and a background thread compresses it, adding
 * the result to uploadPaths under the same slot key. Submit checks the text fields and then either
 * sends the report at once or shows a progress dialog and uploads every compressed file through
 * UPaiYun, sending the report when the success count reaches uploadPaths.size(). The submitting
 * flag, uploadedCount and pictureInfos link these asynchronous callbacks, and submitting is
 * cleared on every failure path.
 */
package com.syrevia.loop.task.ui.activity;

import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bradetro.frame.moudle.beanlogic.FeedbackDetailBean;
import com.bradetro.frame.moudle.beanlogic.FeedbackProblem;
import com.bradetro.frame.moudle.beanlogic.FeedbackProblemType;
import com.bradetro.frame.moudle.beanlogic.RespNetConfig;
import com.bradetro.frame.moudle.httplayer.HttpRequester;
import com.bradetro.frame.moudle.httplayer.wrapper.ResponseCallback;
import com.bradetro.frame.utils.AppUtils;
import com.bradetro.frame.utils.KeyBoardUtils;
import com.bradetro.frame.utils.PhoneCheckUtil;
import com.bradetro.frame.utils.log4j.LogDebugUtil;
import com.syrevia.imageloader.ImageLoader;
import com.syrevia.loop.R;
import com.syrevia.loop.logiclayer.ImageCompressor;
import com.syrevia.loop.logiclayer.thirdplatform.UPaiYun;
import com.syrevia.loop.task.ui.base.BaseActivity;
import com.syrevia.loop.utils.CustToastUtil;
import com.syrevia.loop.widget.cust.FeedbackTypeView;
import com.pizidea.imagepicker.AndroidImagePicker;
import com.pizidea.imagepicker.bean.ImageItem;
import com.upyun.library.listener.UpCompleteListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 意见反馈详情页面
 */
public class FeedbackDetailActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Upper bound for the picker: its limit is this value minus the pictures already held, so with
     * one picture held it is 3 - 1 = 2.
     */
    private int maxPictures = 3;

    private List<FeedbackProblemType> problemTypes;

    /**
     * Read from the Intent in onCreate; its name builds the toolbar title and its location, parsed
     * as an Integer, goes into the report.
     */
    private FeedbackProblem feedbackType;//一级类型

    /**
     * Starts as the first visible type and changes through the FeedbackTypeView listener;
     * buildFeedbackBean parses it with Integer.valueOf.
     */
    private String selectedType;//二级类型

    /**
     * key 0 1 2   对应 layout_pic_one,  layout_pic_two , layout_pic_three
     * value  图片路径
     */
    private HashMap<Integer, String> picPaths = new HashMap<>();
    /**
     * Same slot keys as picPaths, but each value is the compressed file path, written on the main
     * thread once compression ends, while the slot still holds that picture.
     */
    private HashMap<Integer, String> uploadPaths = new HashMap<>();
    /**
     * Counts successful uploads in the current submit; it is compared against uploadPaths.size()
     * to decide when to send the feedback, and reset when the uploads start.
     */
    private int uploadedCount = 0;//已经上传的图片数
    /**
     * Filled by the upload callbacks in completion order, not slot order; cleared when each upload
     * round starts and after a failed send.
     */
    private List<FeedbackDetailBean.PictureInfo> pictureInfos = new ArrayList<>();//上传完图片返回url、height、width

    private EditText contentEdit;// 问题描述
    private FrameLayout picOneLayout, picTwoLayout, picThreeLayout;     // 最多可以添加三张图片
    private ImageView picOne, picTwo, picThree;   // 三张图片
    private ImageView selectImage;   // 选择图片
    private EditText contactEdit;   // 联系方式
    private ProgressDialog progressDialog;//提交反馈后，弹出progressDialog

    /**
     * While true, submit ignores taps and a finishing compression may start the uploads itself.
     */
    private boolean submitting = false;// 防重复提交

    private AndroidImagePicker.OnImagePickCompleteListener pickListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_detail);
        // The cast assumes the extra was stored as a FeedbackProblem; initViews dereferences it at
        // once.
        feedbackType = (FeedbackProblem) getIntent().getSerializableExtra(FeedBackActivity.FEEDBACK_TYPE_KEY);
        List<FeedbackProblemType> datas = RespNetConfig.getFeedbackProblemType(this);// 二级列表类型
        problemTypes = new ArrayList<>();
        // Only types whose is_show equals "1" are offered to the user.
        for (FeedbackProblemType data : datas) {
            if (data.getIs_show().equals("1")) {
                problemTypes.add(data);
            }
        }
        // initViews must run after this loop because it reads problemTypes.get(0); with no visible
        // type that call throws IndexOutOfBoundsException.
        initViews();
    }

    private void initViews() {
        initToolbar(feedbackType.getName() + getString(R.string.feedback_problem));
        FeedbackTypeView typeView = (FeedbackTypeView) findViewById(R.id.custom_feedback_type);
        typeView.setTypeData(problemTypes);
        // Gives submit a type even when the user never taps one.
        selectedType = problemTypes.get(0).getType();
        typeView.setItemSelectedListener(new FeedbackTypeView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(String type) {
                selectedType = type;
            }
        });

        contentEdit = (EditText) findViewById(R.id.et_feedback_content);
        /** 图片 */
        picOneLayout = (FrameLayout) findViewById(R.id.layout_pic_one);
        picTwoLayout = (FrameLayout) findViewById(R.id.layout_pic_two);
        picThreeLayout = (FrameLayout) findViewById(R.id.layout_pic_three);
        picOne = (ImageView) findViewById(R.id.iv_feedback_picture_one);
        picTwo = (ImageView) findViewById(R.id.iv_feedback_picture_two);
        picThree = (ImageView) findViewById(R.id.iv_feedback_picture_three);
        findViewById(R.id.iv_icon1_delete).setOnClickListener(this);
        findViewById(R.id.iv_icon2_delete).setOnClickListener(this);
        findViewById(R.id.iv_icon3_delete).setOnClickListener(this);

        selectImage = (ImageView) findViewById(R.id.iv_feedback_select_img);
        selectImage.setOnClickListener(this);
        contactEdit = (EditText) findViewById(R.id.et_feedback_contact);
        /** 提交按钮 */
        findViewById(R.id.tv_feedback_submit).setOnClickListener(this);
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        // The three delete icons map to slot keys 0, 1 and 2, the same keys used in picPaths and
        // uploadPaths.
        switch (v.getId()) {
            case R.id.iv_icon1_delete:
                removePicture(0);
                break;
            case R.id.iv_icon2_delete:
                removePicture(1);
                break;
            case R.id.iv_icon3_delete:
                removePicture(2);
                break;
            case R.id.iv_feedback_select_img:
                pickPictures();
                break;
            case R.id.tv_feedback_submit:
                submit();
                break;
            default:
                break;
        }
    }

    /**
     * 选取图片
     */
    private void pickPictures() {
        // Created on the first pick and reused for later picks.
        if (pickListener == null) {
            pickListener = new AndroidImagePicker.OnImagePickCompleteListener() {
                @Override
                public void onImagePickComplete(List<ImageItem> items) {
                    addPickedImages(items);
                    System.gc();
                }
            };
        }
        // Limits a pick to the free slots, for example one more picture when two are already held.
        AndroidImagePicker.getInstance().setSelectLimit(maxPictures - picPaths.size());
        AndroidImagePicker.getInstance().pickMulti(this, true, pickListener);
    }

    /**
     * 添加选中的图片
     */
    private void addPickedImages(List<ImageItem> item) {
        // Each path goes through addPicture; once all three slot layouts are visible, further
        // paths are dropped.
        for (int i = 0; i < item.size(); i++) {
            addPicture(item.get(i).path);
        }
        // Hides the add button when all slots are full; removePicture shows it again.
        if (picPaths.size() == 3) {
            selectImage.setVisibility(View.GONE);
        }
    }

    /**
     * 块位置自动填充
     */
    private void addPicture(String path) {
        // 显示第一张
        if (picOneLayout.getVisibility() == View.GONE) {
            // A slot counts as free when its layout is GONE, not by picPaths; removePicture keeps
            // the two in step by hiding the layout and removing the key together.
            ImageLoader.with(this).load(path).defaultOptions().into(picOne);
            picOneLayout.setVisibility(View.VISIBLE);
            picPaths.put(0, path);
            // Compression starts as soon as the picture is placed, so it may already be done when
            // the user submits.
            compressPicture(0, path);
        } else {
            // 显示第2张
            if (picTwoLayout.getVisibility() == View.GONE) {
                picTwoLayout.setVisibility(View.VISIBLE);
                ImageLoader.with(this).load(path).defaultOptions().into(picTwo);
                picPaths.put(1, path);
                compressPicture(1, path);
            } else {
                // 显示第3张
                if (picThreeLayout.getVisibility() == View.GONE) {
                    picThreeLayout.setVisibility(View.VISIBLE);
                    ImageLoader.with(this).load(path).defaultOptions().into(picThree);
                    picPaths.put(2, path);
                    compressPicture(2, path);
                }
            }
        }
    }

    /**
     * 压缩图片
     */
    private void compressPicture(final int position, final String path) {
        // Compression runs off the UI thread, and uploadPaths only gains this slot when it
        // finishes; a submit started before then uploads once the last compression ends.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs on the background thread; the result is handed to the UI thread so both
                // maps are only changed there.
                final String compressedPath = ImageCompressor.compress(path, 1080, 1080);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Drops results for a slot that was cleared or refilled meanwhile: if A is
                        // picked into slot 0, deleted, and B is picked into slot 0, A's finished
                        // compression finds B's path and is ignored.
                        if (path.equals(picPaths.get(position))) {
                            uploadPaths.put(position, compressedPath);
                            // Handles a submit made while compression was running: with two
                            // pictures, submit skips the upload because the sizes are 1 and 2, and
                            // the second compression sees 2 == 2 and starts it.
                            if (submitting && uploadPaths.size() == picPaths.size()) {
                                uploadPictures();
                            }
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * 删除图片
     *
     * @param position 位置
     */
    private void removePicture(int position) {
        switch (position) {
            case 0:
                picOneLayout.setVisibility(View.GONE);
                break;
            case 1:
                picTwoLayout.setVisibility(View.GONE);
                break;
            case 2:
                picThreeLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        // Both maps lose the key so their sizes stay comparable; a compression still running for
        // this slot is later dropped by the path check.
        picPaths.remove(position);
        uploadPaths.remove(position);
        // Brings back the add button once a slot is free again.
        if (picPaths.size() < 3 && selectImage.getVisibility() == View.GONE) {
            selectImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 提交反馈
     */
    private void submit() {
        if (!submitting) {
            // The description is required; the contact is optional, but when given, its trimmed
            // text must pass the phone or the email check.
            if (TextUtils.isEmpty(contentEdit.getText().toString())) {
                CustToastUtil.show(getString(R.string.feedback_please_complete_detail_info), false);
                return;
            }
            if (contactEdit.getText().length() > 0) {
                String contact = contactEdit.getText().toString().trim();
                if (!PhoneCheckUtil.isMobile(contact) && !PhoneCheckUtil.isEmail(contact)) {
                    CustToastUtil.show(getString(R.string.feedback_contact_info_error), false);
                    return;
                }
            }
            if (picPaths.size() > 0) {//先上传图片，然后再提交反馈
                // Shown before the upload starts, and also when compression is still pending and
                // the upload will be started later from compressPicture.
                progressDialog = ProgressDialog.show(FeedbackDetailActivity.this, null, getString(R.string.feedback_please_wait));
                progressDialog.setCancelable(true);
                // When any compression is still pending, the upload is left to the last
                // compressPicture callback.
                if (uploadPaths.size() == picPaths.size()) {
                    uploadPictures();
                }
            } else {
                submitFeedback();
            }
            // Set after either branch; from now on compressPicture may start the uploads and
            // further taps on submit are ignored.
            submitting = true;
        }
    }

    /**
     * 上传图片
     */
    private void uploadPictures() {
        // Resets both so that a new round does not count or report pictures from an earlier
        // attempt.
        uploadedCount = 0;
        pictureInfos.clear();
        // Starts one upload for each compressed file, in HashMap iteration order, without waiting
        // between them.
        for (String uploadPath : uploadPaths.values()) {
            uploadPicture(uploadPath);
        }
    }

    private void uploadPicture(String uploadPath) {
        File file = new File(uploadPath);

        UPaiYun.simpleFormUpload(file, null, new UpCompleteListener() {
            @Override
            public void onComplete(boolean success, String json) {
                if (success) {
                    // Only successes are counted; if any upload fails, the count never reaches the
                    // total and no feedback is sent for this attempt: the submit can be tried again.
                    uploadedCount++;
                    String url;
                    String height;
                    String width;
                    LogDebugUtil.d(TAG, "result=" + json);
                    // Parses the upload response as JSON: the returned url is prefixed with
                    // UPaiYun.DOMAIN_NAME, and width and height are kept as strings.
                    JSONObject jsonObject = JSON.parseObject(json);
                    url = UPaiYun.DOMAIN_NAME + jsonObject.getString("url");
                    width = jsonObject.getString("image-width");
                    height = jsonObject.getString("image-height");
                    FeedbackDetailBean.PictureInfo pictureInfo = new FeedbackDetailBean.PictureInfo(url, height, width);
                    LogDebugUtil.d(TAG, "pictureInfo =" + pictureInfo.toString());
                    pictureInfos.add(pictureInfo);
                    // With three files, the third success triggers the send; the total is read
                    // from uploadPaths when each callback runs.
                    if (uploadedCount == uploadPaths.size()) {
                        LogDebugUtil.d(TAG, "uploadedPicNum=" + uploadedCount + " 上传完毕");
                        submitFeedback();
                    }
                } else {
                    // Closes the dialog and shows a network toast; clearing submitting re-enables
                    // the submit button's handling.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    CustToastUtil.show(getString(R.string.tip_e_net_upload), false);
                    submitting = false;
                }
            }
        });
    }

    /**
     * 通过Http提交反馈
     */
    private void submitFeedback() {
        // The report is built at call time from the current fields and the collected pictureInfos.
        HttpRequester.getInstance().submitFeedback(buildFeedbackBean(), new ResponseCallback<String>() {
            @Override
            public void onSuccess(String s, String msg) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                CustToastUtil.show(getString(R.string.feedback_submit_success), true);
                submitting = false;
                // A successful send closes this screen.
                finish();
            }

            @Override
            public void onFailure(int code, String message, Throwable throwable) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // Clears the upload results so a retry uploads the compressed files again from the
                // start; uploadPaths is kept, so they need no new compression.
                pictureInfos.clear();
                uploadedCount = 0;
                submitting = false;
            }

            @Override
            public void onError(Throwable t) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                CustToastUtil.showError(t);
                pictureInfos.clear();
                uploadedCount = 0;
                submitting = false;
            }
        });
    }

    /**
     * 创建反馈bean
     */
    private FeedbackDetailBean buildFeedbackBean() {
        // Integer.valueOf throws NumberFormatException if the category location or selected type
        // is not a decimal integer.
        FeedbackDetailBean feedback = new FeedbackDetailBean();
        feedback.setPictureList(pictureInfos);
        feedback.setApp_type("android");
        feedback.setApp_version(AppUtils.getVersionName(this));//版本号
        feedback.setContact(contactEdit.getText().toString().trim());
        feedback.setLocation(Integer.valueOf(feedbackType.getLocation()));
        feedback.setType(Integer.valueOf(selectedType));
        feedback.setContent(contentEdit.getText().toString().trim());
        feedback.setSystem_version(android.os.Build.VERSION.RELEASE);
        feedback.setMobile_type("android");
        feedback.setMobile_manufacturer(android.os.Build.MANUFACTURER);
        feedback.setMobile_model(Build.MODEL);
        LogDebugUtil.d(TAG, "feedback=" + feedback.toString());
        return feedback;
    }

    /**
     * 隐藏软键盘
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Reached for touches no child view consumed; hides the keyboard only while some view
        // holds focus.
        if (getCurrentFocus() != null) {
            KeyBoardUtils.hideSoftKeyBoard(this);
        }
        return super.onTouchEvent(event);
    }
}
