package com.bradetro.frame.moudle.beanlogic;

/**
 *  给json解析封装数据，不生成一一对应的javabean
 */
public class JsonParseBean {
}
