/*
 * Checks how ModuleHttpDomain.resolveUrl picks a host. A request with no domain key goes to
 * HttpDomain's API domain, and one keyed "apitrain" goes to that key's entry in
 * ModuleHttpDomain.domains; both get "/organize/app" put before the request's path.
 */
package com.cybelio.android.app;

import static org.junit.Assert.assertEquals;

import com.cybelio.android.net.HttpDomain;
import com.xz.android.net.internal.ReqUrl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ModuleHttpDomainTest {

    @Test
    public void apitrainGoesToTheTrainDomainOthersToTheApiDomain() {
        assertEquals(HttpDomain.getApiDomain() + "/organize/app/person/login",
                ModuleHttpDomain.resolveUrl(ReqUrl.create(null, "/person/login")));
        assertEquals(ModuleHttpDomain.domains.get("apitrain") + "/organize/app/train/list",
                ModuleHttpDomain.resolveUrl(ReqUrl.create("apitrain", "/train/list")));
    }
}
