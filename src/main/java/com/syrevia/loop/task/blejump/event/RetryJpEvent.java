/*
 * Requests a jump retry with the given type config, plus a flag (default false) for retrying from
 * the last step.
 */
package com.syrevia.loop.task.blejump.event;

import com.syrevia.loop.task.blejump.jump.config.JpTypeConfig;

@SuppressWarnings("all")
public class RetryJpEvent {

  public JpTypeConfig config;
  public boolean fromLastStep = false;

  public RetryJpEvent(JpTypeConfig config, boolean fromLastStep) {
    this.config = config;
    this.fromLastStep = fromLastStep;
  }
}
