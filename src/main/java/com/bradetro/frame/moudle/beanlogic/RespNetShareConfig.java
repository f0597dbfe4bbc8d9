package com.bradetro.frame.moudle.beanlogic;

/**
 * 分享网络配置的参数
 */
public interface RespNetShareConfig {
}
