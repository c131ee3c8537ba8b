/*
 * Checks how ProfessionManager picks the current profession. The chosen major stored by
 * ExercisePrefs wins when it is in the list. If the chosen id is not listed, the first listed
 * profession is used. With no list, a bean holding only the chosen id comes back. findProfession
 * returns null for an id that is not listed.
 */
package sx.map.com.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import sx.map.com.agreement.ExercisePrefs;
import sx.map.com.bean.MineProfessionInfoBean;

/** The current profession: the one chosen in the major selector, else the first listed, else the chosen id alone. */
@RunWith(RobolectricTestRunner.class)
public class ProfessionManagerTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The manager is a singleton shared by all tests, so tearDown clears it after each one.
     */
    private final ProfessionManager manager = ProfessionManager.getInstance();

    @After
    public void tearDown() {
        manager.clear();
    }

    /**
     * The bean is built with its id, and the name is set afterwards.
     */
    private static MineProfessionInfoBean profession(String id, String name) {
        MineProfessionInfoBean bean = new MineProfessionInfoBean(id);
        bean.setProfessionName(name);
        return bean;
    }

    @Test
    public void theChosenProfessionWinsOverTheFirst() {
        manager.setProfessions(Arrays.asList(profession("p1", "会计"), profession("p2", "法学")));
        // With no chosen major stored, the first listed profession is current.
        assertEquals("p1", manager.getCurrentProfession(context).getProfessionId());

        ExercisePrefs.setCurrentMajor(context, "p2");
        assertEquals("法学", manager.getCurrentProfession(context).getProfessionName());
        assertEquals("p2", manager.findProfession("p2").getProfessionId());
        assertNull(manager.findProfession("p9"));

        // A chosen id that is not in the list falls back to the first listed profession.
        ExercisePrefs.setCurrentMajor(context, "gone");
        assertEquals("p1", manager.getCurrentProfession(context).getProfessionId());
    }

    @Test
    public void withNoListTheChosenIdStandsAlone() {
        ExercisePrefs.setCurrentMajor(context, "p7");
        // A null list is stored as an empty list, not as null.
        manager.setProfessions(null);
        assertTrue(manager.getProfessions().isEmpty());
        MineProfessionInfoBean current = manager.getCurrentProfession(context);
        assertEquals("p7", current.getProfessionId());
        // The bean carries only the chosen id, so it has no name.
        assertNull(current.getProfessionName());
    }
}
