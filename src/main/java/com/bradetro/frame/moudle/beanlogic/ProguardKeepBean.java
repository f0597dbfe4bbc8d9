package com.bradetro.frame.moudle.beanlogic;

import java.io.Serializable;

/**
 * 用于 proguard 混淆时, 需要避免处理的网络数据
 */
public interface ProguardKeepBean extends Serializable {
}
