/*
 * Loads typefaces from app assets by file name and caches them per instance, so a name that loads
 * is read from assets once.
 */
package com.bradetro.frame.widget;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;

import java.util.HashMap;

//字体管理类
public class TypeFaceMgr {
    HashMap<String, Typeface> mTypefaces = new HashMap<String, Typeface>();

    public Typeface getTypeface(Context context, String fontName) {
        if (mTypefaces.containsKey(fontName)) {
            return mTypefaces.get(fontName);
        }
        AssetManager mgr = context.getAssets();
        Typeface typeface = null;
        // On failure this returns null and caches nothing, so the next call retries the load.
        try {
            typeface = Typeface.createFromAsset(mgr, fontName);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        mTypefaces.put(fontName, typeface);
        return typeface;
    }
}
