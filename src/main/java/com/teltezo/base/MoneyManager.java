/*
 * Keeps a coin balance as an "N.NN" string in MMKV under one key, splitting it into whole and
 * fractional ints for arithmetic. Each update reads the stored total, computes a new value and
 * writes back the formatted string.
 */
package com.teltezo.base;

import android.text.TextUtils;

import com.teltezo.RandomUntil;
import com.teltezo.StringUtils;
import com.example.cleanappcoldmerge.mmkv.AppSpMmkv;

public class MoneyManager {

    //获得总的金币
    public static String getTotalCoins() {
        return AppSpMmkv.getString(PlayBaseConstant.PLAY_TWO_TOTAL_COIN, "0.00");
    }

    //获得总的金币-整数
    public static int getTotalCoinsInt() {
        // Falls back to 0 when the whole part is empty or non-numeric, or when parsing throws.
        int totalCoinsInt = 0;
        try {
            String coin = StringUtils.getStringForward(getTotalCoins(), ".");
            if (!TextUtils.isEmpty(coin) && StringUtils.isNumeric(coin)) {
                totalCoinsInt = Integer.parseInt(coin);
            }
        } catch (Exception e) {
        }
        return totalCoinsInt;
    }

    //获得总的金币-小数部分
    public static int getTotalCoinsRearInt() {
        int totalCoinsInt = 0;
        try {
            String coin = StringUtils.getStringRear(getTotalCoins(), ".");
            // Drops any dot still in the fractional text before parsing.
            coin = StringUtils.stringReplacement(coin , "."  , "" );
            if (!TextUtils.isEmpty(coin) && StringUtils.isNumeric(coin)) {
                totalCoinsInt = Integer.parseInt(coin);
            }
        } catch (Exception e) {
        }
        return totalCoinsInt;
    }


    private static void setTotalCoins(String totalNum) {
        AppSpMmkv.put(PlayBaseConstant.PLAY_TWO_TOTAL_COIN, totalNum);
    }

    /**
     * 单个金币红包的点击记录
     */
    public static void setMoney(int addNum) {
        // Only the whole part is carried over; e.g. "12.34" plus 5 stores "17.00", and any result
        // of 100 or more stores "99.00".
        int total = getTotalCoinsInt();
        int totalNum = total + addNum;
        if (totalNum >= PlayBaseConstant.PLAY_TOTAL_COIN) {
            totalNum = PlayBaseConstant.PLAY_TOTAL_COIN -1;
        }
        setTotalCoins(totalNum + ".00");
    }
    /**
     * 红包金钱添加
     */
    public static String getOpenRedCoins() {
        int numTotal = getTotalCoinsInt();
        int numCoinsRear = getTotalCoinsRearInt();
        int numParent;

        int numLast = 0;
        int maxNumParent = 3;
        int maxNumLast = 9;
        int redNumFront = RandomUntil.getNum(0 , maxNumParent);  //红包的小数点前面一位
        int redNumMiddle = RandomUntil.getNum(0 , maxNumLast);  //红包的小数点后面第一位
        int redNumEnd = RandomUntil.getNum(0 , maxNumLast);  //红包的小数点后面第二位

        // Joins the two drawn digits into a hundredths value, e.g. 3 and 4 give 34, while 0 and 5
        // give 5.
        int coinsTotalRear = numCoinsRear + Integer.parseInt(redNumMiddle + "" + redNumEnd);  // 原有小数部分加上红包小数部分

        // 小数部分超过100时整数部分进位，小数重新计算
        if (coinsTotalRear >= 100) {
            // E.g. stored 10.85 with a draw of 2.34: 85 + 34 = 119, so the whole part gains 3 and
            // the hundredths become 19, saving "13.19".
            numParent = redNumFront + 1;
            coinsTotalRear = coinsTotalRear - 100;
        } else {
            numParent = redNumFront;
        }

        int totalNumParent = numTotal + numParent;
        if (totalNumParent >= 99) {   //如果整数大于等于99  那么就是99
            totalNumParent = 99;
            // At the cap the stored total becomes "99.00" and the returned amount "0.00".
            coinsTotalRear = 0;
            redNumEnd = 0;
            redNumFront = 0;
        } else {
            numLast = redNumMiddle;
        }
        //保存一个数据，更新总金额
        setTotalCoins(totalNumParent + "." + coinsTotalRear / 10 + coinsTotalRear % 10);

        // Returns the drawn amount, not the new total, and without the carry.
        return redNumFront + "." + numLast + redNumEnd;

    }
    /**
     * 单个金币红包的点击记录  单个需求
     */
    public  static  String  getOpenOneRedCoins(){
        // Replaces the stored total rather than adding to it, e.g. draws of 90 and 5 store and
        // return "90.50".
        int redNumFront = RandomUntil.getNum(88 , 95);  //红包的小数点前面一位
        int redNumMiddle = RandomUntil.getNum(0 , 9);  //红包的小数点后面第一位
        //保存一个数据，更新总金额
        setTotalCoins(redNumFront + "." + redNumMiddle + "0");
        return redNumFront + "." + redNumMiddle + "0";
    }

}
