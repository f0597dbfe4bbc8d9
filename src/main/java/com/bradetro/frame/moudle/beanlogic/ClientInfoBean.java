/*
 * Describes the running app and device. build fills the instance fields from Build and AppUtils.
 * language, channel and firstInstallChannel are static, so every instance shares one value for
 * each. Their getters and setters read and write that shared state, so a setter called on one
 * instance changes what every other instance reports.
 */
package com.bradetro.frame.moudle.beanlogic;

import android.content.Context;
import android.os.Build;

import com.bradetro.frame.utils.AppUtils;
import com.bradetro.frame.utils.DeviceUtil;

/**
App客户端信息
 */
public class ClientInfoBean {

    private String mobile_type;
    private String system_version;
    private String mobile_manufacturer;
    private String mobile_model;
    private String app_type;
    private String app_version;
    /**
     * Computed once, when the class is first initialized, by DeviceUtil.getLangAndCountry. Later
     * language changes are not picked up unless setLanguage is called.
     */
    private static String language = DeviceUtil.getLangAndCountry();
    /**
     * Shared across instances. It is null until build or setChannel assigns it.
     */
    private static String channel;
    /**
     * Public static, so code anywhere can assign it directly. build never fills it.
     */
    public static String firstInstallChannel;

    /**
     * Overwrites the six instance fields on every call and returns this, so new
     * ClientInfoBean().build(ctx) can be used in one expression. The channel lookup runs only
     * while the shared channel is null. For example, the first build stores the channel from
     * AppUtils.getChannel, and a second build on a fresh instance skips the lookup and reuses it.
     */
    public ClientInfoBean build(Context context) {
        this.setApp_type("android");
        this.setMobile_type("android");
        this.setApp_version(AppUtils.getVersionName(context));
        this.setSystem_version(Build.VERSION.RELEASE);
        this.setMobile_manufacturer(Build.MANUFACTURER);
        this.setMobile_model(Build.MODEL);
        // If AppUtils.getChannel returns null, channel stays null and the lookup runs again on the
        // next build.
        if (null == channel)
            this.setChannel(AppUtils.getChannel(context));
        return this;
    }

    public String getMobile_type() {
        return mobile_type;
    }

    public void setMobile_type(String mobile_type) {
        this.mobile_type = mobile_type;
    }

    public String getSystem_version() {
        return system_version;
    }

    public void setSystem_version(String system_version) {
        this.system_version = system_version;
    }

    public String getMobile_manufacturer() {
        return mobile_manufacturer;
    }

    public void setMobile_manufacturer(String mobile_manufacturer) {
        this.mobile_manufacturer = mobile_manufacturer;
    }

    public String getMobile_model() {
        return mobile_model;
    }

    public void setMobile_model(String mobile_model) {
        this.mobile_model = mobile_model;
    }

    public String getApp_type() {
        return app_type;
    }

    public void setApp_type(String app_type) {
        this.app_type = app_type;
    }

    public String getApp_version() {
        return app_version;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public String getLanguage() {
        return language;
    }

    /**
     * Though called on an instance, it replaces the language seen by all instances.
     */
    public void setLanguage(String language) {
        ClientInfoBean.language = language;
    }

    public String getChannel() {
        return channel;
    }

    /**
     * Writes the shared value. A non-null value set here also stops build from looking the channel
     * up later.
     */
    public void setChannel(String channel) {
        ClientInfoBean.channel = channel;
    }

    public String getFirstInstallChannel() {
        return firstInstallChannel;
    }

    public void setFirstInstallChannel(String firstInstallChannel) {
        ClientInfoBean.firstInstallChannel = firstInstallChannel;
    }

    /**
     * Mixes per-instance fields with the three shared static values, so two instances built at
     * different times can print different device data but the same language and channels.
     */
    @Override
    public String toString() {
        return "ClientInfoBean{" +
                "mobile_type='" + mobile_type + '\'' +
                ", system_version='" + system_version + '\'' +
                ", mobile_manufacturer='" + mobile_manufacturer + '\'' +
                ", mobile_model='" + mobile_model + '\'' +
                ", app_type='" + app_type + '\'' +
                ", app_version='" + app_version + '\'' +
                ", language='" + language + '\'' +
                ", channel='" + channel + '\'' +
                ", firstInstallChannel='" + firstInstallChannel + '\'' +
                '}';
    }
}
