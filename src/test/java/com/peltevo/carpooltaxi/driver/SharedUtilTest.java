/*
 * Checks plain-Java formatting helpers: fen amounts as yuan, metres as kilometres or with a unit,
 * Chinese numerals, and a list with a size cap.
 */
package com.peltevo.carpooltaxi.driver;

import static org.junit.Assert.assertEquals;

import com.peltevo.carpooltaxi.driver.util.CPDUtil;
import com.peltevo.carpooltaxi.driver.util.FixSizeLinkedList;
import com.peltevo.carpooltaxi.driver.util.NumberFormat;
import com.peltevo.carpooltaxi.driver.util.YYUtil;

import java.util.Arrays;

import org.junit.Test;

/** Plain-Java rules of the app's shared utilities. */
public class SharedUtilTest {

    @Test
    public void fenToYuan_dropsTrailingZeroDecimals() {
        // 2800 fen is 28.00 yuan, shown as 28; 1250 becomes 12.5; 1205 keeps both digits, 12.05; a
        // negative amount keeps its sign.
        assertEquals("28", CPDUtil.fenToYuan(2800));
        assertEquals("12.5", CPDUtil.fenToYuan(1250));
        assertEquals("12.05", YYUtil.fenToYuan(1205));
        assertEquals("-1.5", CPDUtil.fenToYuan(-150));
    }

    @Test
    public void distance_inKilometresAndWithUnit() {
        assertEquals("3.5", CPDUtil.mToKm(3500));
        // 1234 m is 1.234 km, shown with two decimals as 1.23.
        assertEquals("1.23", CPDUtil.mToKm(1234));
        // Under a kilometre the value is shown in metres with 米; 1500 m becomes 1.5 with 公里.
        assertEquals("350米", CPDUtil.mToStr(350));
        assertEquals("1.5公里", CPDUtil.mToStr(1500));
    }

    @Test
    public void numberFormat_chineseNumerals() {
        assertEquals("十二", NumberFormat.formatInteger(12));
        // 105 needs 零 for its empty tens place.
        assertEquals("一百零五", NumberFormat.formatInteger(105));
    }

    @Test
    public void fixSizeLinkedList_dropsOldestPastItsSize() {
        FixSizeLinkedList<Integer> list = new FixSizeLinkedList<>(3);
        // Adding 1 to 5 to a list capped at 3 drops 1 and then 2 from the head.
        for (int i = 1; i <= 5; i++) list.add(i);
        assertEquals(Arrays.asList(3, 4, 5), list);
    }
}
