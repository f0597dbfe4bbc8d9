/*
 * Turns a JSON share configuration into a list of Share0NormalEntity objects, one per share
 * target, and lets callers edit that list before handing it out. The constructors run init, which
 * finds the JSON, passes the configured pictures to ShowImageFile and fills shareList. The replace
 * methods then change those entities in place and return this, so calls can be chained. build,
 * buildShareList and the getters read the result. The entities handed out are the same objects
 * held in shareList, so a replace call made after build still changes what was built. The static
 * load methods only pass picture URLs to ShowImageFile and touch no instance state.
 */
package com.syrevia.loop.logiclayer.share;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.bradetro.frame.moudle.beanlogic.C200xx;
import com.bradetro.frame.moudle.store.AchievementStore;
import com.bradetro.frame.moudle.download.ShowImageFile;
import com.bradetro.frame.moudle.http.SignUtils;
import com.bradetro.frame.utils.ContentUtil;
import com.bradetro.frame.utils.EmptyUtil;
import com.bradetro.frame.utils.log4j.LogDebugUtil;
import com.igexin.sdk.GTServiceManager;
import com.syrevia.loop.global.JumpApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 *
 *  1.从sp或者资源中拿到 分享配置
 *  2.解析参数, 按类型存入
 *  3.可以对 分享内容中的名称和网址进行替换
 */
public class ShareListBuilder {
    private static final String TAG = "ShareListBuilder";
    //微信朋友圈 微信朋友 QQ空间 QQ朋友  微博
    public static final String WEIXIN_FRIENDS = "weixin_friends"; //微信好友朋友圈
    public static final String WEIXIN_FRIEND = "weixin_friend";
    public static final String QQ_ZONE = "qq_zone";
    public static final String QQ_FRIEND = "qq_friend";
    public static final String WEIBO = "weibo";


    /**
     * Entities are kept in config order. A tencent entry adds its four entities in the order
     * WEIXIN_FRIENDS, WEIXIN_FRIEND, QQ_ZONE, QQ_FRIEND. The list stays empty when no config is
     * found.
     */
    List<Share0NormalEntity> shareList = new ArrayList<>();

    public ShareListBuilder(String key) {
        // An empty value makes init go straight to the stored preference and then the string
        // resource for key.
        init(key, "");
    }

    public ShareListBuilder(String key, String value) {
        init(key, value);
    }

    /**
     *
     * @param value 如果不是空的就直接解析,不然就需要在sp中直接拿
     */
    private void init(String key, String value) {
        // Value lookup order: the given value, then the preference stored under
        // key, then a string resource named exactly key. The first non-empty one
        // wins.
        List<C200xx> shareConfigBeen = null;
        if (TextUtils.isEmpty(value)) {
            // The default "" makes a missing preference count as empty, so the resource lookup
            // below still runs.
            value = AchievementStore.getString(JumpApplication.getInstance(), key, "");
        }

        if (TextUtils.isEmpty(value)) {
            Resources resources = JumpApplication.getInstance().getResources();
            // A fully qualified "package:string/name" needs no separate type or package argument.
            // getIdentifier returns 0 when no such resource exists, which the id > 0 check filters
            // out.
            int id = resources.getIdentifier(JumpApplication.getInstance().getPackageName() + ":string/" + key, null, null);
            if (id > 0) {
                value = resources.getString(id);
            }
        }

        if (!TextUtils.isEmpty(value)) {
            // Malformed JSON is not caught here, so whatever parseArray throws leaves the
            // constructor.
            shareConfigBeen = JSON.parseArray(value, C200xx.class);
        }

        // With no value or an empty array, init returns with shareList still empty. Every replace
        // method is then a no-op, and build returns an empty list.
        if(EmptyUtil.isEmpty(shareConfigBeen)) return;

        // Pictures are passed on before any entity exists. Each entity's file path is looked up
        // once, through dealFilePath, when the entity is created.
        loadIconC200xx(JumpApplication.getInstance(), shareConfigBeen);

        // This only runs once a non-empty config has been parsed.
        shareList.clear();
        for(C200xx bean: shareConfigBeen){
            Share0NormalEntity entity;
            // A "tencent" entry fans out into four entities (WeChat moments, WeChat friend, QQ
            // zone, QQ friend) that share the same title, content, picture and link. A null name
            // goes to the else branch.
            if("tencent".equals(bean.getName())) {
                entity = new Share0NormalEntity(
                        WEIXIN_FRIENDS,
                        bean.getTitle(),
                        bean.getContent(),
                        bean.getPic_url(),
                        dealFilePath(bean.getPic_url()),
                        bean.getWeb_url()
                );
                shareList.add(entity);

                 entity = new Share0NormalEntity(
                        WEIXIN_FRIEND,
                        bean.getTitle(),
                        bean.getContent(),
                        bean.getPic_url(),
                        dealFilePath(bean.getPic_url()),
                        bean.getWeb_url()
                );
                shareList.add(entity);

                 entity = new Share0NormalEntity(
                        QQ_ZONE,
                        bean.getTitle(),
                        bean.getContent(),
                        bean.getPic_url(),
                        dealFilePath(bean.getPic_url()),
                        bean.getWeb_url()
                );

                shareList.add(entity);

                entity = new Share0NormalEntity(
                        QQ_FRIEND,
                        bean.getTitle(),
                        bean.getContent(),
                        bean.getPic_url(),
                        dealFilePath(bean.getPic_url()),
                        bean.getWeb_url()
                );

                shareList.add(entity);

            } else{
                // Any other name is used as it stands, so a "weibo" entry becomes the entity that
                // getWEIBO returns and whose content replaceName edits.
                entity = new Share0NormalEntity(
                        bean.getName(),
                        bean.getTitle(),
                        bean.getContent(),
                        bean.getPic_url(),
                        dealFilePath(bean.getPic_url()),
                        bean.getWeb_url()
                );
                shareList.add(entity);
            }
        }
    }

    /**
     * Returns the absolute path of the File that ShowImageFile.getUrlFile gives for the URL. It
     * returns null for a null or empty URL, or when no File comes back.
     */
    private String dealFilePath(String picUrl) {
        //获取缓存图片的路径
        if (!TextUtils.isEmpty(picUrl)) {
            File urlFile  = ShowImageFile.getUrlFile(JumpApplication.instance, picUrl);

            if (urlFile != null) {
                return urlFile.getAbsolutePath();
            } else {
                return null;
            }
        }
        return null;
    }

    //对三方应用中涉及的名称进行统一处理
    public ShareListBuilder replaceName(String a, String b){

        // String.replace changes every occurrence, e.g. title "Join X, X now" with a="X", b="Y"
        // gives "Join Y, Y now". A null title, content, a or b throws NullPointerException. That
        // is caught and printed, that entity stays unchanged and the loop goes on.
        if(ContentUtil.isValid(shareList)) {
            for (Share0NormalEntity entity : shareList) {
                try {

                    //微博替换content
                    if(WEIBO.equals(entity.getName())){
                        entity.content = entity.content.replace(a, b);
                    } else {  //微信 qq 分享弹框的字符依赖title来进行替换
                        entity.title = entity.title.replace(a, b);
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        }
        LogDebugUtil.d(TAG, "list = " + shareList);

        return this;
    }

    //base64
    public ShareListBuilder replaceWebUrlBase64(Map<String, Object> map) {
        // The map is serialized once for all entities, but the Base64 encoding below is recomputed
        // for each entity.
        String jsonStr = JSON.toJSONString(map);
        if(ContentUtil.isValid(shareList)){
            for (Share0NormalEntity entity : shareList) {
                try {
                    // Once {uuid} is replaced it is gone. Of replaceWebUrlBase64,
                    // replaceWebUrl(Map) and replaceWebUrl(String), only the first one called
                    // changes a given URL. A null web_url throws inside the try and that entity is
                    // skipped silently.
                    entity.web_url = entity.web_url.replace("{uuid}", SignUtils.encodeBase64(jsonStr));
                    LogDebugUtil.d(TAG, entity.web_url);
                } catch (Exception e){
                }
            }
        }
        return this;
    }

    //所有分享数据的网址中替换{uuid}
    public ShareListBuilder replaceWebUrl(Map<String, Object> map) {
        String jsonStr = JSON.toJSONString(map);
        if(ContentUtil.isValid(shareList)){
            for (Share0NormalEntity entity : shareList) {
                try {
                    // The JSON goes in unencoded, e.g. "a?u={uuid}" with a map holding id=1
                    // becomes "a?u={"id":1}".
                    entity.web_url = entity.web_url.replace("{uuid}", jsonStr);
                    LogDebugUtil.d(TAG, entity.web_url);
                } catch (Exception e){
                }
            }
        }
        return this;
    }

    //所有分享数据的网址中进行替换
    public ShareListBuilder replaceWebUrl(String key, String value) {
        if(ContentUtil.isValid(shareList)){
            for (Share0NormalEntity entity : shareList) {
                try {
                    // key is matched as literal text, not as a regex, and every occurrence is
                    // replaced. A null key, value or web_url is caught and leaves that entity
                    // unchanged.
                    entity.web_url = entity.web_url.replace(key, value);
                    LogDebugUtil.d(TAG, entity.web_url);
                } catch (Exception e){
                }
            }
        }
        return this;
    }

    public ShareListBuilder replaceWebUrlContentBase64(String key, String value){
        if(ContentUtil.isValid(shareList)){
            for (Share0NormalEntity entity : shareList) {
                try {
                    // Unlike replaceWebUrl(String, String), the value is Base64-encoded with
                    // SignUtils before it is inserted.
                    entity.web_url = entity.web_url.replace(key, SignUtils.encodeBase64(value));
                    LogDebugUtil.d(TAG, entity.web_url);
                } catch (Exception e){
                }
            }
        }
        return this;
    }

    /**
     * 微博占位图 允许单独设置
     */
    public ShareListBuilder replaceWeiboPic(String picUrl){
        if(ContentUtil.isValid((shareList))){
            for(Share0NormalEntity entity: shareList){
                // Null entries and entries with no name are skipped instead of throwing.
                if(entity == null || entity.getName() == null) continue;
                if(entity.getName().equals(WEIBO)){
                    // The picture URL is set even when it is null or empty. In that case no save
                    // is requested, and dealFilePath sets the file path to null.
                    entity.setPicUrl(picUrl);
                    if(!TextUtils.isEmpty(picUrl)){
                        ShowImageFile.saveUrl2file(GTServiceManager.context, picUrl);
                    }
                    entity.setFilePath(dealFilePath(picUrl));
                }
            }

        }
        return this;
    }

    public ShareListBuilder replaceWebUrl(String key) {
        if(ContentUtil.isValid(shareList)){
            for (Share0NormalEntity entity : shareList) {
                try {
                    // Inserts key as given, with no JSON or Base64 step.
                    entity.web_url = entity.web_url.replace("{uuid}", key);
                    LogDebugUtil.d(TAG, entity.web_url);
                } catch (Exception e){
                }
            }
        }
        return this;
    }

    public ShareListEntity build(){
        // The new list holds the same entity objects, not copies. An empty or missing shareList
        // gives an empty ShareListEntity, never null.
        List<IShare> iShares = new ArrayList<>();
        if(ContentUtil.isValid(shareList)) {
            for (Share0NormalEntity entity : shareList) {
                iShares.add(entity);
            }
        }
        return new ShareListEntity(iShares);
    }

    public List<IShare> buildShareList(){
        // Same copy as build, returned without the ShareListEntity wrapper.
        List<IShare> iShares = new ArrayList<>();
        if(ContentUtil.isValid(shareList)) {
            for (Share0NormalEntity entity : shareList) {
                iShares.add(entity);
            }
        }
        return iShares;
    }

    public IShare getTheShareContent(String name){
        // Returns the first entity with that name, or null when none matches (e.g. when no config
        // was found). A null name throws NullPointerException.
        for(Share0NormalEntity entity: shareList){
            if(name.equals(entity.getName())){
                return entity;
            }
        }
        return null;
    }

    public IShare getQQ_ZONE(){
        return getTheShareContent(QQ_ZONE);
    }

    public IShare getQQ_FRIEND(){
        return getTheShareContent(QQ_FRIEND);
    }

    public IShare getWEIXIN_FRIEND(){
        return getTheShareContent(WEIXIN_FRIEND);
    }

    public IShare getWEIXIN_FRIENDS(){
        return getTheShareContent(WEIXIN_FRIENDS);
    }

    public IShare getWEIBO(){
        return getTheShareContent(WEIBO);
    }

    @Override
    public String toString() {
        return "ShareListBuilder{" +
                "shareList=" + shareList +
                '}';
    }

    /**
     * 加载配置中的分享icon, 与上一个相同的图片不重复缓存
     */
    private static void loadIconC200xx(Context context, List<C200xx> shareConfigBeen){
        // Only the previous entry's URL is compared, so URLs A, A, B, A lead to three saves: A, B,
        // A.
        String lastPicUrl = null;
        if (shareConfigBeen != null && !shareConfigBeen.isEmpty()) {
            for (C200xx bean : shareConfigBeen) {
                // Entries with an empty name are skipped and do not update lastPicUrl. A null URL
                // is not saved, but it still resets lastPicUrl to null.
                if (!TextUtils.isEmpty(bean.getName())) {
                    String picUrl = bean.getPic_url();
                    if (picUrl != null && !picUrl.equals(lastPicUrl)) {
                        ShowImageFile.saveUrl2file(context, picUrl);
                    }
                    lastPicUrl = picUrl;
                }
            }
        }
    }

    public static void loadPicUrl(Context context, String url){
        // The URL is passed straight through, with no empty or null check here.
        ShowImageFile.saveUrl2file(context, url);
    }

    //加载c200xx 将图片缓存至手机中
    public static void loadPicC200xx(Context context, String key){
        String lastPicUrl;
        // Reads only the stored preference. Unlike init, there is no fallback to a string
        // resource.
        String valueReportDynamic = AchievementStore.getString(JumpApplication.getInstance(), key, "");
        if (TextUtils.isEmpty(valueReportDynamic)) {
            return;
        }
        List<C200xx> shareConfigBeen = null;
        if (!TextUtils.isEmpty(valueReportDynamic)) {
            // Malformed JSON is not caught, so the parse exception reaches the caller.
            shareConfigBeen = JSON.parseArray(valueReportDynamic, C200xx.class);
        }
        lastPicUrl = null;
        if (shareConfigBeen != null && !shareConfigBeen.isEmpty()) {
            for (C200xx bean : shareConfigBeen) {
                if (!TextUtils.isEmpty(bean.getName())) {
                    String picUrl = bean.getPic_url();
                    if (picUrl != null && !picUrl.equals(lastPicUrl)) {
                        ShowImageFile.saveUrl2file(context, picUrl);
                    }
                    lastPicUrl = picUrl;
                }
            }
        }
    }

    /**
     * Runs the same picture loop as loadPicC200xx, but on a JSON string passed in directly instead
     * of one read from preferences.
     */
    public static void loadPicC200xxTarget(Context context, String target){
        String lastPicUrl = null;
        String valueReportDynamic = target;
        if (TextUtils.isEmpty(valueReportDynamic)) {
            return;
        }
        List<C200xx> shareConfigBeen = null;
        if (!TextUtils.isEmpty(valueReportDynamic)) {
            shareConfigBeen = JSON.parseArray(valueReportDynamic, C200xx.class);
        }
        lastPicUrl = null;
        if (shareConfigBeen != null && !shareConfigBeen.isEmpty()) {
            for (C200xx bean : shareConfigBeen) {
                if (!TextUtils.isEmpty(bean.getName())) {
                    String picUrl = bean.getPic_url();
                    if (picUrl != null && !picUrl.equals(lastPicUrl)) {
                        ShowImageFile.saveUrl2file(context, picUrl);
                    }
                    lastPicUrl = picUrl;
                }
            }
        }
    }
}
