/*
 * Exercises MoneyManager's coin balance, kept as a "whole.hundredths" string under
 * PLAY_TWO_TOTAL_COIN in AppSpMmkv. The tests write that string directly to set up a balance, then
 * check how setMoney and the red-packet methods change it. The last test checks
 * RandomUntil.getNum's inclusive bounds.
 */
package com.teltezo.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.example.cleanappcoldmerge.mmkv.AppSpMmkv;
import com.teltezo.RandomUntil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class MoneyManagerTest {

    @Test
    public void coinsAreKeptAsWholeAndHundredthsAndCappedBelowTheCeiling() {
        // With nothing stored the balance reads "0.00", always with two decimals.
        assertEquals("0.00", MoneyManager.getTotalCoins());
        AppSpMmkv.put(PlayBaseConstant.PLAY_TWO_TOTAL_COIN, "12.34");
        assertEquals(12, MoneyManager.getTotalCoinsInt());
        assertEquals(34, MoneyManager.getTotalCoinsRearInt());

        // setMoney adds to the whole part and resets the hundredths: 12.34 + 30 gives "42.00", not
        // "42.34".
        MoneyManager.setMoney(30);
        assertEquals("42.00", MoneyManager.getTotalCoins());
        // 42 + 500 would be 542, but the balance is capped at "99.00".
        MoneyManager.setMoney(500);
        assertEquals("99.00", MoneyManager.getTotalCoins());
    }

    @Test
    public void redPacketsStoreWhatTheyReturn() {
        // On an empty balance the first red packet becomes the balance itself, with a whole part
        // from 88 to 95.
        String one = MoneyManager.getOpenOneRedCoins();
        assertEquals(one, MoneyManager.getTotalCoins());
        int whole = MoneyManager.getTotalCoinsInt();
        assertTrue(whole >= 88 && whole <= 95);

        packetAddsToTheBalance("10.30");
        // 20.99 plus even 0.01 makes 2100 cents, which must read "21.00".
        packetAddsToTheBalance("20.99"); // any packet from 0.01 up carries into the whole part
    }

    private static void packetAddsToTheBalance(String balance) {
        AppSpMmkv.put(PlayBaseConstant.PLAY_TWO_TOTAL_COIN, balance);
        String red = MoneyManager.getOpenRedCoins();
        // A later packet is 0.00 to 3.99, always written with two decimals.
        assertTrue(red, red.matches("[0-3]\\.\\d\\d"));
        // Dropping the dot turns "10.30" into 1030 cents, which works only because both strings
        // carry exactly two decimals.
        int cents = Integer.parseInt(balance.replace(".", "")) + Integer.parseInt(red.replace(".", ""));
        // Locale.US keeps %d and %02d in ASCII digits whatever the machine's locale.
        assertEquals(String.format(Locale.US, "%d.%02d", cents / 100, cents % 100), MoneyManager.getTotalCoins());
    }

    @Test
    public void randomNumbersStayWithinTheirBounds() {
        boolean low = false;
        boolean high = false;
        // 500 draws from getNum(3, 5) must stay in range and must hit both 3 and 5, showing both
        // bounds are inclusive.
        for (int i = 0; i < 500; i++) {
            int n = RandomUntil.getNum(3, 5);
            assertTrue(n >= 3 && n <= 5);
            low |= n == 3;
            high |= n == 5;
        }
        assertTrue(low && high);
    }
}
