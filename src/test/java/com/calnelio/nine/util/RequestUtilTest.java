/*
 * Tests how RequestUtil reads a reply map whose "data" entry holds a page map with "list" and
 * "hasNextPage".
 */
package com.calnelio.nine.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class RequestUtilTest {

    @Test
    public void parseHelpersReadTheReplyEnvelope() {
        Map<String, Object> reply = new HashMap<String, Object>();
        // A reply without "data" yields empty results rather than null.
        assertTrue(RequestUtil.parseResponseForDatas(reply).isEmpty());
        assertTrue(RequestUtil.parseResponseForDataMap(reply).isEmpty());

        Map<String, Object> data = new HashMap<String, Object>();
        reply.put("data", data);
        // With a data map but no list, the list helper gives null while the map helper returns
        // that same map.
        assertNull(RequestUtil.parseResponseForDatas(reply));
        assertSame(data, RequestUtil.parseResponseForDataMap(reply));

        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        data.put("list", list);
        assertSame(list, RequestUtil.parseResponseForDatas(reply));

        // hasNextPage is read from the data map on each call, so changing it flips the result.
        data.put("hasNextPage", true);
        assertTrue(RequestUtil.hasNextPageByDatas(reply));
        data.put("hasNextPage", false);
        assertFalse(RequestUtil.hasNextPageByDatas(reply));
    }
}
