/*
 * Copies the rope's saved name, firmware version, battery and manufacturer from BleDevicesMode
 * into a new ReqFirmwareEntity on each call.
 */
package com.syrevia.loop.task.blejump.logic;

import android.content.Context;

import com.bradetro.frame.moudle.bean.ReqFirmwareEntity;
import com.syrevia.loop.global.JumpApplication;
import com.zenderio.blelogic.utils.BleDevicesMode;

/**
 * The saved rope's name, firmware, battery and maker, for the session's record.
 */
public class FirmwareHelper {

    public static ReqFirmwareEntity getFirmware() {
        // The application context is used, so this can be called without an activity.
        Context context = JumpApplication.getInstance();
        ReqFirmwareEntity entity = new ReqFirmwareEntity();
        entity.setName(BleDevicesMode.getFirmwareName(context));
        entity.setVersion(BleDevicesMode.getFirmwareVersion(context));
        entity.setBattery(BleDevicesMode.getFirmwareBattery(context));
        entity.setManufacturer(BleDevicesMode.getFirmwareManuf(context));
        return entity;
    }
}
