/*
 * Groups the text fields of one guide result screen as public strings. All start as "" except
 * stage1lesson2Description, which stays null until assigned.
 */
package com.syrevia.loop.task.bean;

public class JGuideResultEntity {
    public String headTitle1 = "";
    public String headTitle2 = "";
    public String headTitle3 = "";
    public String headCount = "";
    public String stageTitle = "";
    public String stage1 = "";
    public String stage1Description = "";
    public String stage1lesson1 = "";
    public String stage1lesson2 = "";
    public String stage1lesson7 = "";

    public String stagetsTip = "";
    public String stage2 = "";
    public String stage3 = "";
    public String stage4 = "";

    /**
     * Unlike the other fields, this one has no "" default, so readers must handle null.
     */
    public String stage1lesson2Description;
}
