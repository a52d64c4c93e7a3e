/*
 * Page 2 of size 15 has loaded 30 of 40 items, so there is more; page 3 would reach 45, so there
 * is none.
 */
package com.smart.android.ui.bean;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PageInfoTest {

    @Test
    public void thereIsMoreWhileTheLoadedPagesDoNotPassTheTotal() {
        assertTrue(new PageInfo(2, 15, 40, 3).hasMore());
        assertFalse(new PageInfo(3, 15, 40, 3).hasMore());
    }
}
