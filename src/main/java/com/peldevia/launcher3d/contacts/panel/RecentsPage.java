/*
 * Recent contacts list that asks ContactQuery.getRecents for up to its page size and stays hidden
 * while the user has turned it off. The enabled flag is read from SettingsStore at construction
 * and written back by setEnabled.
 */
package com.peldevia.launcher3d.contacts.panel;

import com.peldevia.launcher3d.R;
import com.peldevia.launcher3d.manager.contacts.ContactQuery;
import com.peldevia.launcher3d.manager.settings.SettingsStore;

import java.util.ArrayList;

public class RecentsPage extends ContactList
{
    // enabled by user
    public boolean enabled = false;

    public RecentsPage()
    {
        super(R.string.text_recents);

        this.setPageSize(10);

        this.enabled = SettingsStore.isRecentsEnabled();
        if (!enabled)
        {
            visible(false);
        }
    }

    public void setEnabled(boolean flag)
    {
        this.enabled = flag;

        SettingsStore.setRecentsEnabled(enabled);

        // Visibility follows the current child count; disabling also frees the tiles' textures
        // while keeping the tiles.
        this.updateVisibility(this.numChildren());

        if (!this.enabled)
        {
            this.releaseItems();
        }
    }

    /*
     * make it hide when empty or disabled
     */
    @Override
    public void updateVisibility(int size)
    {
        // An empty list or a disabled one is hidden.
        if (size == 0 || !enabled)
        {
            visible(false);
        }
        else
        {
            visible(true);
        }
    }

    @Override
    public ArrayList loadItems(int number)
    {
        return ContactQuery.getRecents(number);
    }

    public boolean isEnabled()
    {
        return this.enabled;
    }

}
