/*
 * Central table of asset paths for voice prompts. Each path joins a directory constant with a file
 * name, so changing a directory constant moves every path under it. The prompts cover tips, spoken
 * digits and units, ordinals, a metronome tick and two sets of encouragement clips. Three lists
 * group the ordinals, the hurry clips and the cheer clips so callers can pick one by index. As
 * interface fields, all of these are implicitly public, static and final.
 */
package com.syrevia.loop.logiclayer.music;

import java.util.Arrays;
import java.util.List;

public interface MusicPath {

    public static final String DIR_TIP = "robot/tip/";//提示音目录
    public static final String DIR_NUM = "robot/num/";
    public static final String DIR_OIL = "robot/encourage/oil/";//   OIL / Oil加油
    public static final String DIR_HURRY = "robot/encourage/hurry/";
    public final static String DIR_METRONOME = "robot/metronome/";//节拍器
    /**
     * Holds the same string as DIR_TIP, so test prompts sit in the tip folder.
     */
    public final static String DIR_TEST = "robot/tip/";//测试引导的

    public static final String V_STOP = DIR_TIP + "V_STOP.mp3";//停止
    public static final String V_SPEEDUP = DIR_TIP + "V_SPEEDUP.mp3";//加速
    public static final String V_BTERROR = DIR_TIP + "V_BTERROR.mp3";//蓝牙异常
    public static final String V_BTERROR2 = DIR_TIP + "V_BTERROR2.mp3";//蓝牙异常

    /**
     * Same path as MediaPlayerLogic.KEEP_5_SECOND.
     */
    public static final String KEEP_5_SECOND = DIR_TIP + "V_LAST5.mp3";

    public static final String CONTINUE = DIR_TIP + "V_CONTINUE.mp3";//继续冲刺
    public static final String OVER = DIR_TIP + "V_OVER.mp3";//都是 时间到了
    public static final String PAUSE = DIR_TIP + "V_PAUSE.mp3";//暂停
    /**
     * Same path as MediaPlayerLogic.GO.
     */
    public static final String GO = DIR_TIP + "V_START.mp3";//开始

    public static final String CHALLENGE_SUCCESS = DIR_TIP + "V_SUCCESS.mp3";//挑战成功
    public static final String CHALLENGE_SUCCESS2 = DIR_TIP + "V_SUCCESS2.mp3";//挑战成功加油继续
    public static final String CHALLENGE_FAIL = DIR_TIP + "V_FAIL.mp3";//挑战失败
    public static final String CHALLENGE_FAIL2 = DIR_TIP + "V_FAIL2.mp3";//挑战失败
    public static final String CHALLENGE_FAIL3 = DIR_TIP + "V_FAIL3.mp3";//挑战失败

    public static final String DESCRIPTION = DIR_TIP + "V_RHYTHM.mp3";


    /**
     * Indexed from 0: get(0) is the 1st file and get(9) the 10th. Arrays.asList gives a fixed-size
     * list, so add or remove throw UnsupportedOperationException.
     */
    public static final List<String> V_ORDER = Arrays.asList(
            DIR_NUM + "V_1th.mp3",
            DIR_NUM + "V_2th.mp3",
            DIR_NUM + "V_3th.mp3",
            DIR_NUM + "V_4th.mp3",
            DIR_NUM + "V_5th.mp3",
            DIR_NUM + "V_6th.mp3",
            DIR_NUM + "V_7th.mp3",
            DIR_NUM + "V_8th.mp3",
            DIR_NUM + "V_9th.mp3",
            DIR_NUM + "V_10th.mp3");

    /**
     * Both metronome constants point to the same dang.mp3 file.
     */
    public static final String V_METRONOME1 = DIR_METRONOME + "dang.mp3";//节拍器
    public static final String V_METRONOME2 = DIR_METRONOME + "dang.mp3";//节拍器

    public static final String V_SET = DIR_TIP + "V_SET.mp3";
    public static final String V_REST = DIR_TIP + "V_REST.mp3";//休息

    public static final String H0 = DIR_HURRY + "H0.mp3";//  怂恿1
    public static final String H1 = DIR_HURRY + "H1.mp3";//  怂恿2
    public static final String H2 = DIR_HURRY + "H2.mp3";//  怂恿3
    public static final String H3 = DIR_HURRY + "H3.mp3";//  怂恿4
    public static final String H4 = DIR_HURRY + "H4.mp3";//  怂恿5
    public static final String H5 = DIR_HURRY + "H5.mp3";//  怂恿6
    public static final String H6 = DIR_HURRY + "H6.mp3";//  怂恿7
    public static final String H7 = DIR_HURRY + "H7.mp3";//  怂恿8


    /**
     * Index i gives Hi, so valid indices run from 0 to 7.
     */
    public static final List<String> hurryUpList = Arrays.asList(H0, H1, H2, H3, H4, H5, H6, H7);

    public static final String O0 = DIR_OIL + "O0.mp3";//  怂恿1
    public static final String O1 = DIR_OIL + "O1.mp3";//  怂恿2
    public static final String O2 = DIR_OIL + "O2.mp3";//  怂恿3
    public static final String O3 = DIR_OIL + "O3.mp3";//  怂恿4
    public static final String O4 = DIR_OIL + "O4.mp3";//  怂恿5
    public static final String O5 = DIR_OIL + "O5.mp3";//  怂恿6
    public static final String O6 = DIR_OIL + "O6.mp3";//  怂恿7
    public static final String O7 = DIR_OIL + "O7.mp3";//  怂恿8
    public static final String O8 = DIR_OIL + "O8.mp3";//  怂恿9
    public static final String O9 = DIR_OIL + "O9.mp3";//  怂恿10

    /**
     * Index i gives Oi, so valid indices run from 0 to 9.
     */
    public static final List<String> cheerList = Arrays.asList(O0, O1, O2, O3, O4, O5, O6, O7, O8, O9);


    /**
     * These match the names MediaPlayerLogic.playNum(int) builds in robot/num/ for 0 to 9, since
     * %01d adds no padding there.
     */
    public static final String N0 = DIR_NUM + "N0.mp3";//数字0
    public static final String N1 = DIR_NUM + "N1.mp3";//数字1
    public static final String N2 = DIR_NUM + "N2.mp3";//数字2
    public static final String N3 = DIR_NUM + "N3.mp3";//数字3
    public static final String N4 = DIR_NUM + "N4.mp3";//数字4
    public static final String N5 = DIR_NUM + "N5.mp3";//数字5
    public static final String N6 = DIR_NUM + "N6.mp3";//数字6
    public static final String N7 = DIR_NUM + "N7.mp3";//数字7
    public static final String N8 = DIR_NUM + "N8.mp3";//数字8
    public static final String N9 = DIR_NUM + "N9.mp3";//数字9

    /**
     * Nhour and Nblank use lower-case file names, unlike their neighbours. Asset lookups are
     * case-sensitive, so these names must match the files exactly.
     */
    public static final String Nhour = DIR_NUM + "nhour.mp3";//  小时   hour
    public static final String Nmin = DIR_NUM + "N_FEN.mp3";//  分       min       nmin
    public static final String Nmin2 = DIR_NUM + "N_FENZHONG.mp3";//  分钟
    public static final String Nsec = DIR_NUM + "N_MIAO.mp3";//  秒       sec        nsec
    public static final String Nshi = DIR_NUM + "N_SHI.mp3";// 十
    public static final String Nqian = DIR_NUM + "N_QIAN.mp3";// 千
    public static final String Nbai = DIR_NUM + "N_BAI.mp3";  //百
    public static final String Nge = DIR_NUM + "N_GE.mp3";//个
    public static final String Nwan = DIR_NUM + "N_WAN.mp3";//万
    public static final String N_LIANG = DIR_NUM + "N_LIANG.mp3";//两位数字的两
    public static final String Nblank = DIR_NUM + "nblank.mp3";

    /**
     * The same paths as the V_ORDER entries, for use by name.
     */
    public static final String V_1th = DIR_NUM + "V_1th.mp3";
    public static final String V_2th = DIR_NUM + "V_2th.mp3";
    public static final String V_3th = DIR_NUM + "V_3th.mp3";
    public static final String V_4th = DIR_NUM + "V_4th.mp3";
    public static final String V_5th = DIR_NUM + "V_5th.mp3";
    public static final String V_6th = DIR_NUM + "V_6th.mp3";
    public static final String V_7th = DIR_NUM + "V_7th.mp3";
    public static final String V_8th = DIR_NUM + "V_8th.mp3";
    public static final String V_9th = DIR_NUM + "V_9th.mp3";
    public static final String V_10th = DIR_NUM + "V_10th.mp3";

    /**
     * Same path as MediaPlayerLogic.COUNT_DOWN_END.
     */
    public static final String COUNT_DOWN_END = DIR_TIP + "countdownend.mp3";
    public static final String V_SPEEDTEST = DIR_TEST + "V_SPEEDTEST.mp3";//  跳绳速度测试
    public static final String V_TESTOVER = DIR_TEST + "V_TESTOVER.mp3";
}
