/*
 * Builds the list of share entries for one config key. It reads a JSON array stored under that
 * key, or, if none is stored, a string resource of the same name. It turns each element into a
 * Share0Normal. The replace methods then change fields of those entries in place and return this,
 * so calls can be chained before build, buildShareList or the lookup methods. All of them work on
 * the same shareList instances.
 */
package com.syrevia.loop.logiclayer.share;

import android.content.res.Resources;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.bradetro.frame.utils.ContentUtil;
import com.bradetro.frame.utils.EmptyUtil;
import com.bradetro.frame.utils.log4j.LogDebugUtil;
import com.bradetro.frame.moudle.beanlogic.C200xx;
import com.bradetro.frame.moudle.beanlogic.RespNetConfig;
import com.bradetro.frame.moudle.download.ShowImageFile;
import com.bradetro.frame.moudle.store.AchievementStore;
import com.bradetro.frame.moudle.http.SignUtils;
import com.syrevia.loop.global.JumpApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 读取分享配置，资源文件中的字符串作为默认值
 */

public class ListShareBuilder {

    private static final String TAG = "ListShareBuilder";

    /**
     * These channel names are matched against each entry's name by getTheShareContent.
     */
    public static final String QQ_ZONE = "qq_zone";
    public static final  String QQ_FRIEND = "qq_friend";
    public static final  String WEIXIN_FRIEND = "weixin_friend";
    public static final  String WEIXIN_FRIENDS = "weixin_friends";
    public static final  String WEIBO = "weibo";
    /**
     * Filled only by init. Built lists hold these same objects, so a replacement made after build
     * still shows in what was built.
     */
    List<Share0Normal> shareList = new ArrayList<Share0Normal>();

    public ListShareBuilder(String key) {

        /**
         * 不存在对应的 string 资源则默认为空
         */

        Resources res = JumpApplication.getInstance().getResources();
        // getIdentifier returns 0 when no such string exists, so the default JSON stays empty.
        int id = res.getIdentifier(JumpApplication.getInstance().getPackageName() + ":string/" + key, null, null);
        String defaultJson = "";
        if(id > 0){
            defaultJson = res.getString(id);
        }
        init(key,defaultJson);
    }

    private void init(String key, String defaultJson) {
        List<C200xx> list = null;
        // The stored value for the key is read with the resource string as the fallback.
        String config = AchievementStore.getString(JumpApplication.getInstance(), key, defaultJson);
        // An empty config skips parsing and leaves list null, so shareList stays empty and the
        // builders return empty lists.
        if (!TextUtils.isEmpty(config)) {
            list = JSON.parseArray(config, C200xx.class);
        }
        if (!EmptyUtil.isEmpty(list)) {
            RespNetConfig.saveC20011Pic(JumpApplication.getInstance(), list);
            // Reached only when a non-empty list was parsed, so a failed or empty config never
            // wipes existing entries.
            shareList.clear();
            for (C200xx configBean : list) {
                // The local image path comes from the entry's pic_url through dealFilePath, so it
                // is null when there is no URL or no local file.
                Share0Normal s = new Share0Normal(configBean.getName(), configBean.getTitle(), configBean.getContent(), configBean.getPic_url(),dealFilePath(configBean.getPic_url()), configBean.getWeb_url());
                shareList.add(s);
            }
        }
    }

    /**
     * Returns the absolute path of the local file that ShowImageFile gives for the URL, or null.
     */
    private String dealFilePath(String url){
        if(!TextUtils.isEmpty(url)){
            File urlFile = ShowImageFile.getUrlFile(JumpApplication.instance, url);
            if(urlFile != null){
                return urlFile.getAbsolutePath();
            }
        }
        return null;
    }


    public ListShareBuilder replaceName(String oldname, String name) {
        if (ContentUtil.isValid(shareList)) {
            for (Share0Normal s : shareList) {
                try {
                    if ("weibo".equals(s.getName())) {
                        s.content = s.content.replace(oldname, name);
                    } else {
                        s.title = s.title.replace(oldname, name);
                    }
                } catch (Exception e) {
                }
            }
        }

        LogDebugUtil.d(TAG, "list = " + shareList);
        return this;
    }

    /**
     * 会把参数转成json，再进行base64加密
     */
    public ListShareBuilder replaceWebUrlBase64(Map<String, Object> map) {
        // The map is serialised once, and the same Base64 token goes into every entry's {uuid}.
        String json = JSON.toJSONString(map);
        if (ContentUtil.isValid(shareList)) {
            for (Share0Normal s : shareList) {
                try {
                    // An entry with a null web_url throws here, and the empty catch leaves that
                    // entry unchanged.
                    s.web_url = s.web_url.replace("{uuid}", SignUtils.encodeBase64(json));
                    LogDebugUtil.d(TAG,s.web_url );

                } catch (Exception e) {
                }
            }
        }
        return this;
    }

    /**
     * Same as replaceWebUrlBase64, but the raw JSON text replaces {uuid} without encoding.
     */
    public ListShareBuilder replaceWebUrl(Map<String, Object> map ) {
        String json = JSON.toJSONString(map);
        if (ContentUtil.isValid(shareList)) {
            for (Share0Normal s : shareList) {
                try {
                    s.web_url = s.web_url.replace("{uuid}", json);
                    LogDebugUtil.d(TAG,s.web_url );

                } catch (Exception e) {
                }
            }
        }

        return this;
    }

    /**
     * Replaces any substring in every web_url, not only {uuid}. Entries with a null web_url are
     * skipped by the catch.
     */
    public ListShareBuilder replaceWebUrl(String oldstr, String str) {
        if (ContentUtil.isValid(shareList)) {
            for (Share0Normal s : shareList) {
                try {
                    s.web_url = s.web_url.replace(oldstr, str);
                    LogDebugUtil.d(TAG,s.web_url );

                } catch (Exception e) {
                }
            }
        }

        return this;
    }

    /**
     * Puts the given string into {uuid} as it is.
     */
    public ListShareBuilder replaceWebUrl(String uuid) {

        if (ContentUtil.isValid(shareList)) {
            for (Share0Normal s : shareList) {
                try {
                    s.web_url = s.web_url.replace("{uuid}", uuid);
                    LogDebugUtil.d(TAG,s.web_url );

                } catch (Exception e) {
                }
            }
        }
        return this;
    }

    /**
     * Returns a new list of the same objects wrapped in a ShareListEntity, so the result is empty
     * when no config was parsed.
     */
    public ShareListEntity build() {
        List<IShare> shares = new ArrayList<IShare>();
        if (ContentUtil.isValid(shareList)) {
            for (Share0Normal s : shareList) {
                shares.add(s);
            }
        }
        return new ShareListEntity(shares);
    }

    public List<IShare> buildShareList(){
        List<IShare> shares = new ArrayList<IShare>();
        if (ContentUtil.isValid(shareList)) {
            for (Share0Normal s : shareList) {
                shares.add(s);
            }
        }
        return shares;
    }

    /**
     * Returns the first entry whose name matches, or null. A null shareName throws.
     */
    public IShare getTheShareContent(final String shareName) {
        IShare res = null;
        for(Share0Normal share:shareList){
             if(shareName.equals(share.getName())){
                 res = share;
                 break;
             }
        }
        return res;
    }

    /**
     * Each of these getters returns the entry for one channel constant, or null when the config
     * has no such entry.
     */
    public IShare getQQ_ZONE() {
        return getTheShareContent(QQ_ZONE);
    }

    public IShare getQQ_FRIEND() {
        return getTheShareContent(QQ_FRIEND);
    }

    public IShare getWEIXIN_FRIEND() {
        return getTheShareContent(WEIXIN_FRIEND);
    }

    public IShare getWEIXIN_FRIENDS() {
        return getTheShareContent(WEIXIN_FRIENDS);
    }

    public IShare getWEIBO() {
        return getTheShareContent(WEIBO);
    }

    @Override
    public String toString() {
        return "ListShareBuilder{" +
                "shareList=" + shareList +
                '}';
    }
}
