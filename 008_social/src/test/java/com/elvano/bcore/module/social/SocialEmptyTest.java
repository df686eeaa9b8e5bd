/*
 * Checks that the social module stays silent with no plugins and no listener. A config without
 * sdk_list and one with an empty list both leave shareLink unanswered, and SocialCallback.normal
 * returns false in both of its forms.
 */
package com.elvano.bcore.module.social;

import com.elvano.bcore.testing.TestGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class SocialEmptyTest {

    @Test
    public void withoutPluginsOrListenerNothingIsReached() {
        // No TestGame.start runs here, so no listener is ever set.
        SocialModule social = SocialModule.getInstance();
        social.attachBaseContext(null, null, "{\"module_name\":\"social\"}");
        social.attachBaseContext(null, null, "{\"sdk_list\":[]}");
        assertNull(social.callFunction("shareLink", TestGame.params("url", "u")));
        assertFalse(SocialCallback.normal("login", 1, "ok"));
        assertFalse(SocialCallback.normal("login", 1, "ok", "data"));
    }
}
