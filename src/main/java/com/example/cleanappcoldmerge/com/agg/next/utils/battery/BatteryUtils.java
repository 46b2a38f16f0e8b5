/*
 * Reads and writes the system screen-brightness settings, sets one window's brightness, and reads
 * battery level, temperature, charge state and design capacity, then turns these and app or memory
 * counts into display numbers and strings. Brightness writes go through Settings.System on a
 * ContentResolver, and the automatic or manual mode decides whether a stored brightness value
 * applies. Battery readings come from BatteryManager, the sticky ACTION_BATTERY_CHANGED intent and
 * reflection on the internal PowerProfile class. getUserCapacity multiplies capacity by the charge
 * fraction and feeds the endurance and charge-time strings. Many methods catch exceptions, print
 * them and return 0 or an empty string.
 */
package com.example.cleanappcoldmerge.com.agg.next.utils.battery;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.WindowManager;

import com.blankj.utilcode.util.CacheMemoryUtils;
import com.blankj.utilcode.util.LogUtils;
import com.example.cleanappcoldmerge.com.agg.next.utils.AccelerateUtils;
import com.example.cleanappcoldmerge.com.agg.next.utils.MobileAppUtil;
import com.example.cleanappcoldmerge.com.agg.next.utils.TimeUtils;
import com.example.cleanappcoldmerge.common.commonutils.MathUtil;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.Random;

/**
 * desc   : 电池相关
 */

public class BatteryUtils {

    //修改亮度模式为手动模式
    private static void setScrennManualMode() {
        // Writes manual only when the stored mode is automatic, so an already manual device sees
        // no write; a missing mode setting is caught and printed, while exceptions from putInt are
        // not caught.
        ContentResolver contentResolver = MobileAppUtil.getContext().getContentResolver();
        try {
            int mode = Settings.System.getInt(contentResolver,
                    Settings.System.SCREEN_BRIGHTNESS_MODE);
            if (mode == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
                Settings.System.putInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS_MODE,
                        Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
            }
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
    }

    //修改亮度模式为自动模式
    public static void setScrennAUTOMode() {
        // Mirror of setScrennManualMode: writes automatic only when the stored mode is manual, and
        // leaves any other value alone.
        ContentResolver contentResolver = MobileAppUtil.getContext().getContentResolver();
        try {
            int mode = Settings.System.getInt(contentResolver,
                    Settings.System.SCREEN_BRIGHTNESS_MODE);
            if (mode == Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL) {
                Settings.System.putInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS_MODE,
                        Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
            }
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
    }

    //保存亮度设置状态
    public static void saveScreenBrightness(int brightness) {
        // The mode stays manual afterwards; nothing here restores automatic mode.
        setScrennManualMode();//修改为手动模式，才能修改系统的亮度值
        Settings.System.putInt(MobileAppUtil.getContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS,
               brightness);
    }

    /**
     * 是否是自动调节屏幕亮度
     */
    public static boolean isAutoBrightness(Context context) {
        boolean automicBrightness = false;
        try {
            // A missing mode setting yields false, the same answer as manual mode.
            automicBrightness = Settings.System.getInt(context.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS_MODE) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
        } catch (Settings.SettingNotFoundException e) {
            automicBrightness = false;
            e.printStackTrace();
        }
        return automicBrightness;
    }

    /**
     * 获取屏幕亮度
     */
    public static int getScreenBrightness(Context context) {
        try {
            // Returns the raw system value, or 0 on any failure, so 0 can mean either a dark
            // setting or an unreadable one.
            return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 设置亮度
     *
     * @param activity   activity
     * @param brightness 亮度
     */
    public static void setBrightness(Activity activity, int brightness) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // Scales a 0–255 value to the window's 0.0–1.0 fraction: 255 gives 1.0 and 128 about
        // 0.502. Only this window's attributes change, not the system setting, and they take
        // effect once setAttributes is called.
        lp.screenBrightness = brightness * (1f / 255f);
        activity.getWindow().setAttributes(lp);

    }

    /**
     * 是否自动调节亮度
     *
     * @param context context
     * @param auto    是否自动
     * @return 是否设置成功
     */
    //只有当值为1的时候才是自动，0的时候还是手动调节
    public static boolean autoBrightness(Context context, boolean auto) {
        ContentResolver cResolver = context.getContentResolver();
        // Writes unconditionally, unlike the setScrenn helpers, and returns putInt's result, true
        // when the value was stored.
        return Settings.System.putInt(cResolver, Settings.System.SCREEN_BRIGHTNESS_MODE,
                auto ? Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC : Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
    }

    /**
     * 保存亮度设置状态
     *
     * @param context    context
     * @param brightness 亮度
     */
    public static void saveBrightness(Context context, int brightness) {
        ContentResolver resolver = context.getContentResolver();
        Uri uri = Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS);
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, brightness);
        // Notifying the brightness URI lets observers of that setting react; unlike
        // saveScreenBrightness, this does not switch the mode to manual first.
        resolver.notifyChange(uri, null);
    }

    /**
     * 获取电池电量百分比
     */
    public static float getBatteryPct(Context context) {
        // Stays 0 when any step throws, so 0 also means the level could not be read; the result is
        // a fraction, not a percentage.
        float pct = 0;
        try{
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                //通过BatteryManager获取电量
                BatteryManager batteryManager =
                        (BatteryManager) MobileAppUtil.getContext().getSystemService(Context.BATTERY_SERVICE);
                // The property is a whole percentage, so 57 becomes 0.57 below.
                int batteryPercent = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
                LogUtils.i("batteryPercent :" + batteryPercent);
                // A reading of 0 or less is treated as unusable and the level is taken from the
                // sticky battery broadcast instead.
                if (batteryPercent > 0) {
                    return (float) batteryPercent / 100;
                } else {
                    //如果小于0，进行下面的获取
                    Intent batteryStatus = context.registerReceiver(null,
                            new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
                    // A null receiver only fetches the last sticky ACTION_BATTERY_CHANGED intent
                    // without registering anything. level / scale gives the fraction, e.g. 45 of
                    // 50 gives 0.9; with both extras absent, -1 / -1 gives 1.0, and a null intent
                    // throws and ends in 0.
                    int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
                    int scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
                    pct = level / (float) scale;
                }
            } else {
                // Devices below Lollipop use only the broadcast level and scale, computed the same
                // way.
                Intent batteryStatus = context.registerReceiver(null,
                        new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
                int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
                int scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
                pct = level / (float) scale;
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return pct;
    }

    /**
     * 获取电池的温度
     */
    public static int getBatteryTemperature(Context context) {
        int result = 0;
        try{
            Intent batteryStatus = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            // EXTRA_TEMPERATURE is in tenths of a degree Celsius, so 315 means 31.5 °C; an absent
            // extra returns -1 and a failed lookup returns 0.
            result = batteryStatus.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, -1);
        }catch (Exception e){
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 获取电池的总容量
     */
    public static double getCapacity(Context context) {
        double capacity = 0;
        try {
            // Reflection builds the internal PowerProfile with this context and calls its
            // getBatteryCapacity; an absent class, method or constructor leaves capacity at 0.
            Class<?> cls = Class.forName("com.android.internal.os.PowerProfile");
            Method method = cls.getMethod("getBatteryCapacity");
            Constructor<?> constructor = cls.getConstructor(Context.class);
            Object powerProfile = constructor.newInstance(context);
            capacity = (Double) method.invoke(powerProfile);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return capacity;
    }

    /**
     * 假数据
     */
    public static String getClearCapacity() {
        try{
            int userAppSize = MobileAppUtil.getUserApp(MobileAppUtil.getContext()).size();
            int runningThirdAppListSize = AccelerateUtils.getRunningThirdAppList().size();
            // Example: 20 user apps and 3 running third-party apps give 20 × 3.1 + 3 × 10.7 = 62 +
            // 32.1 = 94.1.
            double clearCap = (userAppSize * 3.1 + runningThirdAppListSize * 10.7);
            LogUtils.i("allAppSize==" + userAppSize + "---runAppSize" + runningThirdAppListSize +
                    "毫安===" + new BigDecimal(clearCap).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue());
            // Rounds half up to one decimal and appends "mAh", so 94.1 prints as "94.1mAh" and a
            // whole number such as 62 prints as "62.0mAh".
            return  new BigDecimal(clearCap).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue()+"mAh";
        }catch (Exception e){
            e.printStackTrace();
            // Any failure while listing apps yields "0.0mAh".
            double clearCap = 0;
            return  new BigDecimal(clearCap).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue()+"mAh";
        }
    }

    /**
     * 假数据
     */
    public static double getDoubleClearCapacity() {
        try{
            int userAppSize = MobileAppUtil.getUserApp(MobileAppUtil.getContext()).size();
            int runningThirdAppListSize = AccelerateUtils.getRunningThirdAppList().size();
            // Same formula and rounding as getClearCapacity, returned as a number without the
            // unit; failures give 0.0.
            double clearCap = (userAppSize * 3.1 + runningThirdAppListSize * 10.7);
            LogUtils.i("allAppSize==" + userAppSize + "---runAppSize" + runningThirdAppListSize +
                    "毫安===" + new BigDecimal(clearCap).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue());
            return new BigDecimal(clearCap).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
        }catch (Exception e){
            e.printStackTrace();
            double clearCap = 0;
            return  new BigDecimal(clearCap).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
        }
    }

    /**
     * 清理前，假数据
     */
    public static String getClearBatteryTemperature() {
        try {
            // The expression is integral (getCleanedBatteryTemperatureLong returns the same form
            // as a long), so the division truncates: 67 gives 6 + 33 = 39, shown as "39.0℃".
            return (float)(AccelerateUtils.getMemoryPercent() / 10 + 33) + "℃";
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
    /**
     * 清理后，假数据
     */
    public static String getCleanedBatteryTemperature() {
        try {
            // Same base as getClearBatteryTemperature minus the value from
            // MathUtil.getRandomNumber(1, 2); with 67 the base is 39 before that subtraction.
            return (float)(AccelerateUtils.getMemoryPercent() / 10 + 33 - MathUtil.getRandomNumber(1,2)) + "℃";
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * There is no try here, so exceptions reach the caller.
     */
    public static long getCleanedBatteryTemperatureLong() {
        // Same integral value as getCleanedBatteryTemperature, without the float text or unit.
        return AccelerateUtils.getMemoryPercent() / 10 + 33 - MathUtil.getRandomNumber(1,2);
    }

    /**
     * 获取电池内存降低的节电百分比，假数据
     */
    public static String getDeclinePowerSaving() {
        try {
            // The first generated value is kept in the in-memory cache under
            // "battery_decline_per", so later calls in the same process return the same string
            // until that cache is cleared.
            String declinePowerPer = CacheMemoryUtils.getInstance().get("battery_decline_per");
            if (!TextUtils.isEmpty(declinePowerPer)) {//有缓存
                return declinePowerPer;
            }
            Random random = new Random();
            int i = random.nextInt(21);
            // The int addition runs before the string join, giving 14 to 21: i = 13 gives 13 % 8 =
            // 5, so "19%". Since i ranges 0 to 20, remainders 0–4 occur three times each and 5–7
            // twice, so 14–18% come up more often.
            declinePowerPer = 14 + i % 8 + "%";
            CacheMemoryUtils.getInstance().put("battery_decline_per", declinePowerPer);
            return declinePowerPer;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 获取电池的剩余电量
     */
    public static double getUserCapacity() {
        //电池总容量
        double totalCapacity = getCapacity(MobileAppUtil.getContext());
        //剩余电量  ==总容量*百分比
        double userCapacity = totalCapacity * getBatteryPct(MobileAppUtil.getContext());
        // getBatteryPct is called again for the log, so the logged fraction can differ from the
        // one used above.
        LogUtils.i("剩余电量的百分百==" + getBatteryPct(MobileAppUtil.getContext()) + "totalCapacity==" + totalCapacity);
        // Rounds half up to a whole number: 3000 × 0.57 = 1710. A capacity of 0 from failed
        // reflection yields 0.
        return new BigDecimal(userCapacity).setScale(0, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 获取电池续航时间秒数转成“xx小时xx分钟”
     */
    public static String getCapacityEnduranceTime(boolean existTime) {
        double capacityMinutes;
        double factor;
        // Only the true branch catches exceptions and returns an empty string; the false branch
        // lets them reach the caller and uses a six times larger factor.
        if (existTime) {
            try {
                capacityMinutes = getUserCapacity() * 60;
                factor = 100;
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        } else {
            capacityMinutes = getUserCapacity() * 60;
            factor = 600;
        }
        // Example: a remaining capacity of 1710 gives 1710 × 60 × 100 = 10,260,000 on the true
        // branch, or 61,560,000 on the false one, before formatting.
        return TimeUtils.secondToTime((long) (capacityMinutes * factor));
    }

    /**
     * 获取电池的剩余充电时间
     */
    public static String getChargeResidueTime(Context context) {
        try {
            double chargingVoltage = 20;
            // Capacity still to be charged is total minus remaining, e.g. 3000 - 1710 = 1290.
            // getCapacity runs twice here, once directly and once inside getUserCapacity.
            double remainCapacity = getCapacity(context) - getUserCapacity();//充电完成
            LogUtils.i("充电完成" + remainCapacity);
            // Rounds to one decimal, divides by 20 and scales by 60 × 1000: 1290 / 20 = 64.5, then
            // 3,870,000, truncated to long for TimeUtils.secondToTime.
            return TimeUtils.secondToTime((long) (new BigDecimal(remainCapacity).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue() / chargingVoltage * 60 * 1000));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 得到电池充电状态
     */
    public static boolean getChargeStatus(Context context) {
        IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // The sticky intent is read through the application context from MobileAppUtil, not the
        // context argument; a null intent throws, as nothing here catches.
        Intent batteryStatus = MobileAppUtil.getContext().registerReceiver(null, ifilter);
        int status = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        // Charging and full both count as charging; discharging, not charging, unknown or an
        // absent extra (-1) give false.
        return status == BatteryManager.BATTERY_STATUS_CHARGING ||
                status == BatteryManager.BATTERY_STATUS_FULL;
    }

}
