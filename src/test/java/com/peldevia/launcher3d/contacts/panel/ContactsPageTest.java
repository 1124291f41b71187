package com.peldevia.launcher3d.contacts.panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.provider.CallLog;
import android.provider.ContactsContract;

import com.galranor.C3DEngine.render.Container3d;
import com.galranor.C3DEngine.render.SceneObject;
import com.peldevia.launcher3d.StartHome;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.manager.bind.ShellModel;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowContentResolver;

/** Issue 9, job 7: the contacts page lists the starred contacts and the recent callers, within the limit. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class ContactsPageTest {

    /** The rows a provider answers with; each query reads them from the start. */
    static class Rows extends BaseCursor {
        final Object[][] rows;
        int at = -1;

        Rows(Object[]... rows) {
            this.rows = rows;
        }

        @Override
        public boolean moveToNext() {
            return ++at < rows.length;
        }

        @Override
        public int getInt(int column) {
            return (Integer) rows[at][column];
        }

        @Override
        public String getString(int column) {
            return (String) rows[at][column];
        }

        @Override
        public void close() {
            at = -1;
        }
    }

    private static ArrayList<String> names(ContactList list) {
        ArrayList<String> names = new ArrayList<String>();
        for (SceneObject child : list.children()) {
            names.add(((ContactItem) child).getContact().displayName);
        }
        return names;
    }

    @Test
    public void favouritesAndRecentCallersAreListedOncePerCallerWithinTheLimit() {
        StartHome.start(1);
        ShadowContentResolver resolver = shadowOf(RuntimeEnvironment.getApplication().getContentResolver());
        resolver.setCursor(ContactsContract.Contacts.CONTENT_URI, new Rows(new Object[] {7, "k7", "Ann"}));
        resolver.setCursor(CallLog.Calls.CONTENT_URI, new Rows(new Object[] {"5550100", "Bob"},
                new Object[] {"5550100", "Bob"}, new Object[] {"5550199", null}));
        ContactsPage page = ManagerRegistry.textureManager.getScene().getContactsPage();
        Container3d lists = page.getContainer();
        ContactList favorites = (ContactList) lists.getChildAt(0);
        ContactList recents = (ContactList) lists.getChildAt(1);

        page.onPageRefresh();
        assertEquals("[Ann]", names(favorites).toString());
        assertEquals("[Bob, 5550199]", names(recents).toString());

        // later loads run in the background and are applied on the GL thread
        recents.setPageSize(1);
        page.onPageRefresh();
        shadowOf(ShellModel.workerHandler.getLooper()).idle();
        StartHome.drawFrame();
        assertEquals("[Bob]", names(recents).toString());

        resolver.setCursor(ContactsContract.Contacts.CONTENT_URI, new Rows());
        page.onPageRefresh();
        shadowOf(ShellModel.workerHandler.getLooper()).idle();
        StartHome.drawFrame();
        assertFalse(favorites.visible());
    }
}
