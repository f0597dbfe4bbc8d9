/*
 * Application entry point that hands startup to Tinker's loader and the named application class.
 */
package com.syrevia.loop.global;

import com.tencent.tinker.loader.app.TinkerApplication;

public class LoopApplication extends TinkerApplication {
    public LoopApplication() {
        super(7, "com.syrevia.loop.global.JumpApplication",
                "com.tencent.tinker.loader.TinkerLoader", false);
    }
}
