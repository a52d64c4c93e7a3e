/*
 * Checks how ReqUrl joins URL parts and how DefaultParser judges replies.
 */
package com.xz.android.net.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.xz.android.net.ResponseData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NetRulesTest {

    @Test
    public void aRelativeUrlGoesBetweenTheBaseAndTheSuffixUnlessItIsAbsolute() {
        assertEquals("http://h/train/organize/app/list",
                ReqUrl.buildFullUrl("http://h", ReqUrl.create("train", "/list"), "/organize/app"));
        assertEquals("http://h/organize/app/list",
                ReqUrl.buildFullUrl("http://h", ReqUrl.create("/train", "/list"), "/organize/app"));
        assertEquals("http://h/organize/app/list",
                ReqUrl.buildFullUrl("http://h", ReqUrl.create(null, "/list"), "/organize/app"));
    }

    @Test
    public void onlyStatusSuccCountsAndAMalformedReplyIsAFailureWithTheDefaultMessage() {
        DefaultParser parser = new DefaultParser();
        Gson gson = new Gson();
        // Only status succ counts as success, and HTTP 200 with status fail is still a failure. A
        // body that is not JSON gives a failed reply with the default network-error message rather
        // than throwing.
        assertTrue(parser.parseResponse(gson, 200, null, "{\"status\":\"succ\"}").isSuccess());
        assertFalse(parser.parseResponse(gson, 200, null, "{\"status\":\"fail\",\"code\":0}").isSuccess());
        ResponseData broken = parser.parseResponse(gson, 200, null, "<html>");
        assertFalse(broken.isSuccess());
        assertEquals("网络错误，请稍后重试", broken.getMessage());
    }
}
