/*
 * Pairs a JpTypeConfig with a ReqRopeRecord in one mutable holder. Both public fields can be
 * filled by the two-argument constructor, the setters or direct assignment, and they start as null
 * with the no-argument constructor; toString prints each through its own toString.
 */
package com.syrevia.loop.task.blejump.jump.config;

import com.bradetro.frame.moudle.bean.ReqRopeRecord;
import com.bradetro.frame.moudle.beanlogic.ProguardKeepBean;

public class JpResultEntity implements ProguardKeepBean {

  public JpTypeConfig config;
  public ReqRopeRecord ropeRecord;

  public JpResultEntity() {
  }

  public JpResultEntity(JpTypeConfig config, ReqRopeRecord ropeRecord) {
    this.config = config;
    this.ropeRecord = ropeRecord;
  }

  public JpTypeConfig getConfig() {
    return config;
  }

  public void setConfig(JpTypeConfig config) {
    this.config = config;
  }

  public ReqRopeRecord getRopeRecord() {
    return ropeRecord;
  }

  public void setRopeRecord(ReqRopeRecord ropeRecord) {
    this.ropeRecord = ropeRecord;
  }

  @Override
  public String toString() {
    return "JpResultEntity{" +
        "config=" + config +
        ", ropeRecord=" + ropeRecord +
        '}';
  }
}
