/*
 * Checks that MyPreference returns "" before any email is set. It also checks that an email set
 * through one instance is read back by a fresh instance, so the value is stored persistently
 * rather than per object.
 */
package sylarix.edupadhai.utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MyPreferenceTest {

    @Test
    public void loginEmailIsRememberedAcrossInstances() {
        assertEquals("", new MyPreference(RuntimeEnvironment.getApplication()).getEmail());
        new MyPreference(RuntimeEnvironment.getApplication()).setEmail("student@example.com");
        assertEquals("student@example.com", new MyPreference(RuntimeEnvironment.getApplication()).getEmail());
    }
}
