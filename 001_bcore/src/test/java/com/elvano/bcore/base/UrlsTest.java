/*
 * Checks how BCoreUrls builds its endpoint lists. After the China region is chosen, every path is
 * added under both hosts in their order. The test also checks how a recorded GetOrderId URL leads
 * the order, other and notify calls.
 */
package com.elvano.bcore.base;

import com.elvano.bcore.testing.TestGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class UrlsTest {

    // the China hosts as the code holds them, row 0 (mUrlType JH)
    private static final String[] CHINA = {"c3VwZXJzZGsuc3VwZXJzZGsuY24=", "c3VwZXJzZGstZHUuc3VwZXJzZGsuY24="};

    @Test
    public void theGamesChinaRegionGivesBothHostsInTheChosenOrder() {
        BCoreUrls urls = BCoreUrls.getInstance();
        // read once, when the hosts are first chosen (the stats module does so at start)
        urls.mUrlType = BCoreUrls.URL_TYPE_JH;
        TestGame.start();
        assertArrayEquals(CHINA, urls.getUrls());
        assertFalse(urls.isForeign());
        assertFalse(urls.isOnlyURL());
        // After the region is chosen the shared BCoreHttp timeout is 5000.
        assertEquals(5000, BCoreHttp.mTimeout);
        assertArrayEquals(new String[] {"https://" + CHINA[0] + "/Api/ClientVerify", "https://" + CHINA[1] + "/Api/ClientVerify"},
                urls.getLoginVerifyUrls());
        assertEquals("https://" + CHINA[1] + "/Api/GetOrderId", urls.getOrderIDUrls()[1]);
        assertEquals("https://" + CHINA[0] + "/Api/Other", urls.getOtherUrls()[0]);
        assertEquals("https://" + CHINA[0] + "/Api/Order", urls.getOrderUrls()[0]);
        // The Http list uses https as well, the same as the Https list.
        assertEquals("https://" + CHINA[0], urls.getHttpUrls()[0]);
        assertEquals("https://" + CHINA[0], urls.getHttpsUrls()[0]);
        assertEquals("https://" + CHINA[0] + "/policy", urls.getUserAgreementUrls()[0]);
        // getFirstUrl gives the bare first host with no scheme.
        assertEquals(CHINA[0], urls.getFirstUrl());
    }

    @Test
    public void theLastOrderIdUrlLeadsTheOtherCalls() {
        BCoreUrls urls = BCoreUrls.getInstance();
        urls.setLastUrl("https://pay.example.com/Api/Other");
        // A URL without GetOrderId is not recorded, so getOtherUrl gives null.
        assertNull(urls.getOtherUrl());
        urls.setLastUrl("https://pay.example.com/Api/GetOrderId?x=1");
        // Only the scheme and host of a GetOrderId URL are kept. The path and the query "?x=1" are
        // dropped.
        assertEquals("https://pay.example.com", urls.getlastUrl());
        assertEquals("https://pay.example.com/Api/Other", urls.getOtherUrl());
        assertEquals("https://pay.example.com/Api/Order", urls.getOrderUrl());
        // The notify URL ends in a slash, unlike the other endpoints.
        assertEquals("https://pay.example.com/Api/Notify/", urls.getNotifyUrl());
    }
}
