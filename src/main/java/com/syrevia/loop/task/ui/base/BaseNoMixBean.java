/*
 * Memberless marker type; implementing it makes a class Serializable.
 */
package com.syrevia.loop.task.ui.base;

import java.io.Serializable;

public interface BaseNoMixBean extends Serializable {
}
