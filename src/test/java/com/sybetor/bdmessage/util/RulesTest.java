package com.sybetor.bdmessage.util;

import com.sybetor.apilib.util.CommonUtils;
import com.sybetor.bdmessage.Singletons;
import com.sybetor.bdmessage.sentence.BleBufferHandle;
import com.sybetor.bdmessage.sentence.NmeaCodec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The rules that sending, receiving, positions and tracks rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void sentencesAreBuiltWithAPaddedCardGb2312HexAndAChecksumThatTheReceiverChecks() throws Exception {
        Singletons.reset();
        String sentence = NmeaCodec.buildSentence("1234", 1, 2, "你好A");
        assertEquals("$CCTXA,0001234,1,2,A4C4E3BAC341*78\r\n", sentence);
        BleBufferHandle handle = BleBufferHandle.getInstance();
        assertTrue(handle.verifyChecksum("$BDICI,0243244,0,0,3,60,2,N,22*3B\r\n"));
        assertFalse(handle.verifyChecksum("$BDICI,0243245,0,0,3,60,2,N,22*3B\r\n"));
    }

    @Test
    public void positionsConvertBetweenNmeaWgs84AndTheMapsGcj02() {
        assertEquals(40.099445, CoordinateUtils.parseDmsCoordinate("4005.9667", 0), 1e-6);
        assertEquals(116.370045, CoordinateUtils.parseDmsCoordinate("11622.2027", 0), 1e-6);
        double[] gcj = CoordinateUtils.wgs84ToGcj02(120.17613, 30.25206);
        assertTrue(Math.abs(gcj[0] - 120.17613) > 1e-3);
        double[] back = CoordinateUtils.gcj02ToWgs84(gcj[0], gcj[1]);
        assertArrayEquals(new double[]{120.17613, 30.25206}, back, 1e-4);
        assertArrayEquals(new double[]{2.35, 48.85}, CoordinateUtils.wgs84ToGcj02(2.35, 48.85), 0);
    }

    @Test
    public void theMessageBudgetCountsGbkBytesAndTheDayStartsAtMidnight() {
        assertEquals(5, InputFilters.getGbkLength("你好A"));
        Calendar midnight = Calendar.getInstance();
        midnight.set(2026, Calendar.MARCH, 3, 0, 0, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        assertEquals(midnight.getTimeInMillis(),
                CommonUtils.DateFormatter.getDayStartMillis(midnight.getTimeInMillis() + 13 * 3600_000L));
    }
}
