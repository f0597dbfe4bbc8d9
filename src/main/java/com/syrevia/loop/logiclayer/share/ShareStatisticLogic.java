/*
 * Builds the share data for one share target, named by name, from a title, text, picture URL and
 * web URL, and fills statistic placeholders such as {date}, {finish_duration}, {turn_count} and
 * {calorie} while it is constructed. The long constructor stores the statistic fields first, then
 * rewrites content (weibo only), resolves the picture path and rewrites the title, so each rewrite
 * sees the stored values. Getters then hand the finished strings to IShare callers, and
 * handleWebUrl separately fills a link's {uuid} placeholder.
 */
package com.syrevia.loop.logiclayer.share;

import android.text.TextUtils;
import android.util.Base64;

import com.bradetro.frame.moudle.download.ShowImageFile;
import com.syrevia.loop.R;
import com.syrevia.loop.global.JumpApplication;

import java.io.File;

public class ShareStatisticLogic implements IShare{
    private String title;
    private String content;
    private String pic_url;
    private String web_url;
    private String filePath;
    private String name;
    private String date;
    private String duration;
    /**
     * count and calorie default to 0 and "0"; the short constructor keeps these defaults and
     * leaves date and duration null.
     */
    private int count = 0;
    private String calorie = "0";

    public ShareStatisticLogic(String name, String title, String content, String pic_url, String web_url) {
        this.name = name;
        this.title = title;
        this.content = content;
        this.pic_url = pic_url;
        this.web_url = web_url;
        // The short constructor substitutes no placeholders; it only resolves the picture path.
        dealPicUrl();
    }

    public ShareStatisticLogic(String name, String title, String content, String pic_url, String web_url, String date, String duration, int count, String calorie) {
        this.name = name;
        this.title = title;
        this.content = content;
        this.pic_url = pic_url;
        this.web_url = web_url;
        this.date = date;
        this.duration = duration;
        this.count = count;
        this.calorie = calorie;
        // Content placeholders are filled only for the "weibo" target; other targets keep content
        // as given.
        if("weibo".equals(name)){
            dealWeiboContent();
        }
        dealPicUrl();
        dealTitle();
    }

    private void dealWeiboContent(){
        // replace substitutes every occurrence; e.g. "{turn_count} jumps" with count 120 becomes
        // "120 jumps".
        content = content.replace("{date}",date);
        content = content.replace("{finish_duration}",duration);
        content = content.replace("{turn_count}",String.valueOf(count));
        content = content.replace("{calorie}",calorie);
    }

    private void dealTitle() {
        if(!TextUtils.isEmpty(title)){
            title = title.replace("{finish_duration}",duration);
            title = title.replace("{turn_count}",String.valueOf(count));
            title = title.replace("{calorie}",calorie);
            // {date} is replaced only when date is not the empty string, while the other
            // placeholders are replaced whenever title is non-empty.
            if(!"".equals(date)){
                title = title.replace("{date}",date);
            }
        }
    }

    /**
     * Weibo shares the picture URL directly; other targets use the locally cached image file.
     */
    private void dealPicUrl() {
        if("weibo".equals(name)){
            filePath = pic_url;
        }else{
            // filePath stays null when pic_url is empty or no cached file comes back, so
            // getFilePath can return null.
            if(!TextUtils.isEmpty(pic_url)) {
                File file = ShowImageFile.getUrlFile(JumpApplication.instance, pic_url);
                if(file != null){
                    filePath = file.getAbsolutePath();
                }
            }
        }
    }

    public static String handleWebUrl(String web_url, String userId, String token, int[] loop_stadium) {
        // Joins the four values with "@"; e.g. userId "7", token "t" and loop_stadium {1, 2} give
        // "7@t@1@2", so loop_stadium needs at least two elements.
        String uuid = userId+"@"+token+"@"+loop_stadium[0]+"@"+loop_stadium[1];
        return  web_url.replace("{uuid}",getBase64(uuid));
    }

    private static String getBase64(String uuid) {
        // NO_WRAP keeps the encoded text on one line with no newlines so it fits inside the URL;
        // getBytes uses the platform default charset.
        return Base64.encodeToString(uuid.getBytes(),Base64.NO_WRAP);
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public String getTitle() {
        return this.title;
    }

    @Override
    public String getContent() {
        return this.content;
    }

    @Override
    public String getPicUrl() {
        return this.pic_url;
    }

    @Override
    public String getWeb_url() {
        return this.web_url;
    }

    @Override
    public String getFilePath() {
        return this.filePath;
    }

    @Override
    public int getFileR() {
        // Every instance returns the same logo resource, whatever the target.
        return R.mipmap.share_img_logo;
    }

    @Override
    public void setContent(String content) {

    }

    @Override
    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    @Override
    public String toString() {
        // count and calorie are left out of this string.
        return "ShareStatisticLogic{" +
                "title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", pic_url='" + pic_url + '\'' +
                ", web_url='" + web_url + '\'' +
                ", filePath='" + filePath + '\'' +
                ", name='" + name + '\'' +
                ", date='" + date + '\'' +
                ", duration='" + duration + '\'' +
                '}';
    }
}
