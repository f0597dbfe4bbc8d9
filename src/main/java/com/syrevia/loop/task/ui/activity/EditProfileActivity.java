/*
 * Lets the user set avatar, nickname, gender, height and weight, either as a guide step, from the
 * me page, or as a skippable prompt, decided by the is7JGuide and entrance_flag extras. The
 * presenter is built with this view; setPresenter stores and starts it, and the stored profile
 * arrives in setDataToView, which fills the fields, sets ruler ranges and picks the toolbar
 * buttons. Edits update the string fields, and updateSubmitButton enables submit based on avatar
 * and nickname. On submit, a changed avatar is uploaded first and the profile is sent from
 * submitAvatarSuccess; otherwise the profile goes at once. The submitting flag blocks repeat
 * requests until a result callback clears it.
 */
package com.syrevia.loop.task.ui.activity;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bradetro.frame.moudle.bean.RespLoginEntity;
import com.bradetro.frame.moudle.store.AchievementStore;
import com.bradetro.frame.utils.CheckRuntimePermission;
import com.bradetro.frame.widget.CircleImageView;
import com.bradetro.frame.widget.ImageTtfTextView;
import com.bradetro.frame.widget.NumTtfTextView;
import com.syrevia.imageloader.ImageLoader;
import com.syrevia.loop.R;
import com.syrevia.loop.global.ImageUrlUtil;
import com.syrevia.loop.logiclayer.ErrorReporter;
import com.syrevia.loop.logiclayer.ImageCompressor;
import com.syrevia.loop.logiclayer.NickNameValidator;
import com.syrevia.loop.task.contract.EditProfileContract;
import com.syrevia.loop.task.event.EditProfileEvent;
import com.syrevia.loop.task.module.jguide.GuideManager;
import com.syrevia.loop.task.presenter.EditProfilePresenter;
import com.syrevia.loop.task.ui.base.BaseActivity;
import com.syrevia.loop.utils.CustToastUtil;
import com.syrevia.loop.widget.cust.ChooseGenderView;
import com.syrevia.loop.widget.cust.RulerView;
import com.pizidea.imagepicker.AndroidImagePicker;

import org.greenrobot.eventbus.EventBus;

/**
 * 用户信息编辑,设置页
 */
public class EditProfileActivity extends BaseActivity implements View.OnClickListener, EditProfileContract.EditProfileView {

	/**
	 * Intent extra key; the value "from_me_fragment" gives the page a back button and keeps the
	 * back key from marking the profile as skipped.
	 */
	public static final String PROFILE_ENTRANCE_FLAG = "entrance_flag";

	/**
	 * Gender codes as stored in RespLoginEntity's sex field; any other stored value counts as
	 * unset.
	 */
	private static final String GENDER_MALE = "1";
	private static final String GENDER_FEMALE = "2";

	/**
	 * Ruler bounds: setDataToView uses them as start and max counts and positions each ruler at
	 * value minus minimum, so a stored height of 170 becomes ruler count 90.
	 */
	private static final int MAX_HEIGHT = 300;
	private static final int MIN_HEIGHT = 80;
	private static final int MAX_WEIGHT = 200;
	private static final int MIN_WEIGHT = 15;

	/**
	 * Used when the stored height or weight is empty or "0".
	 */
	private static final int DEFAULT_HEIGHT = 165;
	private static final int DEFAULT_WEIGHT = 50;

	// From 判断
	private boolean isGuide;
	private String entranceFlag;
	private boolean fromMeFragment;

	/**
	 * Created on the first avatar tap and reused; later taps unregister it before pickAndCrop
	 * receives it again.
	 */
	private AndroidImagePicker.OnImageCropCompleteListener avatarCropListener;

	// Toolbar
	private ImageTtfTextView backButton;
	private TextView titleView;
	private TextView skipView;

	// View
	private CircleImageView avatarView;
	private EditText nickNameEdit;
	private ChooseGenderView genderView;

	private NumTtfTextView heightText;
	private RulerView heightRuler;

	private NumTtfTextView weightText;
	private RulerView weightRuler;

	private TextView submitButton;

	// 业务
	private boolean avatarChanged;
	/**
	 * True when the stored sex was neither code; submitting then asks for confirmation in a
	 * dialog, since a valid stored gender is locked in setDataToView.
	 */
	private boolean genderUnset;
	/**
	 * Mirrors the enabled state that updateSubmitButton last set, so the button is only restyled
	 * on a change between enabled and disabled.
	 */
	private boolean submitEnabled; // 按钮是否可点击
	/**
	 * Set by submitUserInfo and cleared by the result callbacks, so taps while a request is
	 * pending send nothing.
	 */
	private boolean submitting = false;

	/**
	 * Kept as strings because they are copied directly into RespLoginEntity; gender starts as the
	 * male code until the stored profile or the gender view changes it.
	 */
	private String avatarUrl, nickName, gender = GENDER_MALE, height, weight;

	// Presenter
	private EditProfilePresenter presenter;
	private RespLoginEntity loginEntity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_profile);

		// initViews runs before the extras are read, so guide- and entrance-dependent visibility
		// is applied later, in setDataToView.
		initViews();

		isGuide = getIntent().getBooleanExtra("is7JGuide", false);
		entranceFlag = getIntent().getStringExtra(PROFILE_ENTRANCE_FLAG);
		if ("from_me_fragment".equals(entranceFlag)) {
			fromMeFragment = true;
		}

		// 绑定并触发数据读取
		new EditProfilePresenter(this);
	}

	private void initViews() {
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_profile);
		toolbar.setTitle("");
		setSupportActionBar(toolbar);
		backButton = (ImageTtfTextView) findViewById(R.id.iv_toolbar_left);
		titleView = (TextView) findViewById(R.id.tv_toolbar_title);
		skipView = (TextView) findViewById(R.id.tv_toolbar_skip);
		skipView.setOnClickListener(this);

		// 头像
		avatarView = (CircleImageView) findViewById(R.id.circle_iv_avatar);
		avatarView.setOnClickListener(this);

		nickNameEdit = (EditText) findViewById(R.id.et_nick_name);
		genderView = (ChooseGenderView) findViewById(R.id.choose_gender_view);

		heightText = (NumTtfTextView) findViewById(R.id.num_tv_height);
		heightRuler = (RulerView) findViewById(R.id.ruler_view_height);
		weightText = (NumTtfTextView) findViewById(R.id.num_tv_weight);
		weightRuler = (RulerView) findViewById(R.id.ruler_view_weight);

		submitButton = (TextView) findViewById(R.id.tv_profile_submit);
		submitButton.setOnClickListener(this);

		// 昵称
		nickNameEdit.addTextChangedListener(new TextWatcher() {
			@Override public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			}

			@Override public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Every keystroke updates nickName and re-checks the submit button, so clearing
				// the field disables it at once.
				nickName = s.toString();
				updateSubmitButton();
			}

			@Override public void afterTextChanged(Editable s) {
			}
		});
		nickNameEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// An Enter key event is consumed by returning true; soft-keyboard actions come
				// with a null event and get false.
				return event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
			}
		});
		// 身高
		heightRuler.setCountChangedListener(new RulerView.OnRulerCountChangedListener() {
			@Override public void onRulerCountChanged(int count) {
				// Ruler counts are stored as strings to match the RespLoginEntity fields they are
				// later copied into.
				height = String.valueOf(count);
				heightText.setText(height);
			}
		});
		// 体重
		weightRuler.setCountChangedListener(new RulerView.OnRulerCountChangedListener() {
			@Override public void onRulerCountChanged(int count) {
				weight = String.valueOf(count);
				weightText.setText(weight);
			}
		});

		// 性别
		genderView.setOnChooseListener(new ChooseGenderView.OnChooseListener() {
			@Override public void onChoose(boolean isMale) {
				gender = isMale ? GENDER_MALE : GENDER_FEMALE;
			}
		});
	}

	/**
	 * Guide mode hides the avatar and nickname and relabels submit as next; the nickname edit is
	 * INVISIBLE rather than GONE, so it keeps its space in the layout.
	 */
	private void updateGuideViews() {
		if (isGuide) {
			findViewById(R.id.tv_set_description).setVisibility(View.VISIBLE);
			avatarView.setVisibility(View.GONE);

			submitButton.setText(R.string.jump_guide_next);

			nickNameEdit.setVisibility(View.INVISIBLE);
			findViewById(R.id.line_nick_name).setVisibility(View.GONE);
		}
	}

	@Override public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_toolbar_skip:
			// Skip records the skip in AchievementStore before closing, the same mark
			// onBackPressed sets for entries not from the me page.
			AchievementStore.markProfileSkipped(this);
			finish();
			break;
		case R.id.circle_iv_avatar:
			// 还是有必要检查权限
			if (CheckRuntimePermission.checkReadExternalStoragePermission(this, "")) {
				if (avatarCropListener == null) {
					avatarCropListener = new AndroidImagePicker.OnImageCropCompleteListener() {
						@Override public void onImageCropComplete(Bitmap bmp, float ratio) {
							// The crop is written to a file at quality 50, and avatarUrl now holds
							// the returned location; submitAvatar later uploads from it.
							avatarUrl = ImageCompressor.compressToFile(bmp, 50);

							ImageLoader.with(EditProfileActivity.this).load(avatarUrl).dontAnimate().into(avatarView);

							// 置状态标志
							avatarChanged = true;
							// A non-empty avatarUrl is one of the conditions for enabling submit,
							// so the first avatar can enable the button.
							updateSubmitButton();

							// 请求gc
							System.gc();
						}
					};
				} else {
					// pickAndCrop is handed the same listener on every tap, so the earlier
					// registration is removed first.
					AndroidImagePicker.getInstance().removeOnImageCropCompleteListener(avatarCropListener);
				}

				AndroidImagePicker.getInstance().pickAndCrop(this, true, 400, avatarCropListener);
			}
			break;
		case R.id.tv_profile_submit:
			// Outside guide mode the nickname must pass NickNameValidator; guide mode hides the
			// nickname field and skips this check.
			if (!isGuide && !checkNickName()) {
				break;
			}

			// When genderUnset is true, gender already holds the male code or the user's choice,
			// so this branch shows the confirmation dialog; a known gender submits directly.
			if (genderUnset && !TextUtils.isEmpty(gender)) {
				showGenderPrompt();
			} else if (!genderUnset) {
				submitUserInfo();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * The contract hands over a general Presenter; it is cast to EditProfilePresenter because
	 * submitAvatar and submitUserInfo are called on that type.
	 */
	@Override public void setPresenter(EditProfileContract.Presenter presenter) {
		this.presenter = (EditProfilePresenter) presenter;
		this.presenter.start();
	}

	@Override public void setDataToView(RespLoginEntity entity) {
		loginEntity = entity;

		if (loginEntity != null) {
			// A valid stored code is shown and the gender view is made unclickable, so gender can
			// only be chosen while it is unset; only the female code needs setGender(false).
			gender = loginEntity.getSex();
			if (TextUtils.isEmpty(gender) || !(gender.equals(GENDER_MALE) || gender.equals(GENDER_FEMALE))) {
				genderUnset = true;
				gender = GENDER_MALE;
			} else {
				genderUnset = false;
				if (gender.equals(GENDER_FEMALE)) {
					genderView.setGender(false);
				}
				genderView.setUnclickable();
			}

			avatarUrl = loginEntity.getAvatar();
			nickName = loginEntity.getNickname();

			height = loginEntity.getHeight();
			// A stored "0" counts as unset, so such a profile opens the height ruler at 165.
			if (TextUtils.isEmpty(height) || "0".equals(height)) {
				height = String.valueOf(DEFAULT_HEIGHT);
			}
			weight = loginEntity.getWeight();
			if (TextUtils.isEmpty(weight) || "0".equals(weight)) {
				weight = String.valueOf(DEFAULT_WEIGHT);
			}

			if (!TextUtils.isEmpty(avatarUrl)) {
				ImageLoader.with(EditProfileActivity.this).load(ImageUrlUtil.getImageUrl(avatarUrl)).dontAnimate().placeholder(R.mipmap.default_avatar)
						.into(avatarView);
			}
			if (!TextUtils.isEmpty(nickName)) {
				nickNameEdit.setText(nickName);
			}

			// Posted so the ruler setup runs later on the UI thread instead of inside this
			// callback.
			weightRuler.post(new Runnable() {
				@Override public void run() {
					heightRuler.setStartCount(MIN_HEIGHT);
					heightRuler.setMaxCount(MAX_HEIGHT);
					weightRuler.setStartCount(MIN_WEIGHT);
					weightRuler.setMaxCount(MAX_WEIGHT);
					// Rulers count from zero at their start value: weight 50 becomes count 35
					// against the minimum of 15. A non-numeric stored value makes Integer.valueOf
					// throw NumberFormatException.
					heightRuler.setCurrentCount(Integer.valueOf(height) - MIN_HEIGHT);
					weightRuler.setCurrentCount(Integer.valueOf(weight) - MIN_WEIGHT);
				}
			});
		}

		// 成就/修改来的,才有返回
		if (fromMeFragment || isGuide) {
			// 打开可视性控制
			backButton.setVisibility(View.VISIBLE);
			// Only me-page and guide entries get a back button and the edit title; other entries
			// keep skip visible.
			backButton.setOnClickListener(this::onBackClick);
			skipView.setVisibility(View.GONE);
			titleView.setText(getString(R.string.profile_edit_profile));
		} else {
			skipView.setOnClickListener(this);
		}

		// Runs after avatarUrl and nickName are loaded, so a stored profile with both already
		// filled enables submit right away.
		updateSubmitButton();

		// 放在最后
		updateGuideViews();
	}

	final void onBackClick(View v) {
		onBackPressed();
	}

	/**
	 * Second half of a submit with a changed avatar: the uploaded URL and the edited fields go
	 * into loginEntity, then the profile is sent while submitting stays true.
	 */
	@Override public void submitAvatarSuccess(String successUrl) {
		// 返回了新的avatarUrl
		loginEntity.setAvatar(successUrl);
		loginEntity.setNickname(nickName);

		loginEntity.setHeight(height);
		loginEntity.setWeight(weight);
		loginEntity.setSex(gender);

		presenter.submitUserInfo(loginEntity);

		// 关闭状态
		avatarChanged = false;
	}

	@Override public void submitAvatarFailed() {
		CustToastUtil.show(getString(R.string.profile_edit_failed), false);

		submitting = false;
	}

	/**
	 * Both branches save the entity locally and post EditProfileEvent(true) before clearing
	 * submitting; guide mode then advances the guide, and other entries show a toast and finish.
	 */
	@Override public void submitUserInfoSuccess() {
		if (isGuide) {
			AchievementStore.saveLoginEntity(this, loginEntity);
			EventBus.getDefault().post(new EditProfileEvent(true));
			submitting = false;
			GuideManager.getInstance().nextStep(getActivity());
		} else {
			CustToastUtil.show(getString(R.string.profile_edit_successful), true);
			AchievementStore.saveLoginEntity(this, loginEntity);
			EventBus.getDefault().post(new EditProfileEvent(true));
			submitting = false;
			finish();
		}
	}

	/**
	 * In guide mode a failed save still moves the guide on, without a toast.
	 */
	@Override public void submitUserInfoFailed(String msg) {
		if (isGuide) {
			GuideManager.getInstance().nextStep(getActivity());
		} else {
			CustToastUtil.show(msg, false);
		}
		submitting = false;
	}

	/**
	 * A network error is only reported, with no toast, and submission is unlocked for another try.
	 */
	@Override public void submitUserInfoNetError(Throwable t) {
		ErrorReporter.report(t);
		submitting = false;
	}

	/**
	 * 按照头像和昵称的状态来控制按钮背景
	 */
	private void updateSubmitButton() {
		// Enabling needs a non-empty avatarUrl and a nickname that is not blank after trimming;
		// disabling happens only for a blank nickname, so the avatar never disables it. With an
		// avatar set, "  " stays disabled and typing "a" enables it.
		if (!submitEnabled
				&& !TextUtils.isEmpty(avatarUrl)
				&& !(nickName == null)
				&& !TextUtils.isEmpty(nickName.trim())
				) {
			submitEnabled = true;
			submitButton.setBackgroundResource(R.drawable.profile_btn_n_selector);
			submitButton.setEnabled(true);
		} else if (submitEnabled
				&& (TextUtils.isEmpty(nickName) || TextUtils.isEmpty(nickName.trim()))// 昵称为空时不可用
				) {
			submitEnabled = false;
			submitButton.setBackgroundResource(R.color.green_btn_unclickable);
			submitButton.setEnabled(false);
		}
	}

	/**
	 * 弹出是否修改性别Dialog
	 */
	private void showGenderPrompt() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(getString(R.string.profile_gender_prompt));
		// 带有按钮内容和回调
		builder.setNegativeButton(getString(R.string.cancel), EditProfileActivity::onGenderCancel);
		// Confirm goes on to submitUserInfo; cancel only dismisses, leaving the profile unsent.
		builder.setPositiveButton(getString(R.string.confirm), this::onGenderConfirm);

		builder.show();
	}

	static void onGenderCancel(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

	final void onGenderConfirm(DialogInterface dialog, int which) {
		{
			submitUserInfo();
		}
	}

	/**
	 * 昵称不合法时候弹出Toast提示
	 */
	private boolean checkNickName() {
		// An invalid name shows a toast and returns false, which makes onClick stop before any
		// submit.
		if (!NickNameValidator.isValid(nickName)) {
			CustToastUtil.show(getString(R.string.profile_wrong_nick_name), false);
			return false;
		} else {
			return true;
		}
	}

	/**
	 * 正式提交用户信息
	 */
	private void submitUserInfo() {
		// While a request is pending, repeated calls return without sending anything.
		if (!submitting) {
			submitting = true;
			// Without a loaded profile a fresh RespLoginEntity is used, holding only the fields
			// set here or in submitAvatarSuccess.
			if (loginEntity == null) {
				loginEntity = new RespLoginEntity();
			}

			if (avatarChanged) {
				// 换了照片是先上传,等回调再继续
				presenter.submitAvatar(avatarUrl);
			} else {
				// 可更新字段
				loginEntity.setNickname(nickName);
				loginEntity.setHeight(height);
				loginEntity.setWeight(weight);
				loginEntity.setSex(gender);

				presenter.submitUserInfo(loginEntity);
			}
		}
	}

	@Override public void onBackPressed() {
		// 单纯退出(保存) 还是 跳转Activity 需要去看入口
		if (!fromMeFragment) {
			// Backing out from any entry but the me page counts as skipping the profile, including
			// guide mode.
			AchievementStore.markProfileSkipped(this);
		}
		// Guide mode moves the guide one step back instead of closing the screen normally.
		if (isGuide) {
			GuideManager.getInstance().stepBack(getActivity());
		} else {
			super.onBackPressed();
		}
	}

	@Override protected void onDestroy() {
		super.onDestroy();

		// Lets the shared AndroidImagePicker instance clean up when this screen is destroyed.
		AndroidImagePicker.getInstance().onDestroy();
	}
}
