/*
 * A titled list that fills itself with ContactItem tiles from the subclass's loadItems. load runs
 * loadItems and then updateItems, which rebuilds the children in the returned order, reusing tiles
 * whose label matches a contact key and releasing the rest. The first refresh runs the whole load
 * on the calling thread. Later ones load in the background and apply the result on the GL thread.
 * While a load is pending, the loading flag makes another load call do nothing.
 */
package com.peldevia.launcher3d.contacts.panel;

import com.galranor.C3DEngine.EngineState;
import com.galranor.C3DEngine.config.ScreenLayout;
import com.galranor.C3DEngine.ui.config.TitledList;
import com.galranor.C3DEngine.render.SceneObject;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.manager.contacts.ContactPool;
import com.peldevia.launcher3d.manager.queue.model.ContactInfo;
import com.peldevia.launcher3d.ui.sidepanel.RingSidePanel;

import java.util.ArrayList;

public abstract class ContactList extends TitledList
{
    /**
     * True from the start of load until updateItems has applied its result.
     */
    boolean loading = false;
    private boolean started = false;

    /**
     * Upper bound passed to loadItems; subclasses may ignore it.
     */
    int pageSize = 10;

    public ContactList(int title)
    {
        this.setTitle(title);
        this.setTitlePosition(ScreenLayout.scaleValue(120));
        this.setTitleSize(36);
        this.setMarginDistance(ScreenLayout.scaleValue(10));
        this.minY(-RingSidePanel.ITEM_SIZE / 2f);
        this.maxY(RingSidePanel.ITEM_SIZE / 2f);
    }

    public void refresh()
    {
        // Only the first call loads synchronously; every later call loads asynchronously.
        if (!started)
        {
            started = true;
            load(true);
        }
        else
        {
            load(false);
        }
    }

    public void onEnter()
    {

    }

    public void setPageSize(int size)
    {
        this.pageSize = size;
    }

    public int getPageSize()
    {
        return pageSize;
    }

    public void resetSelection()
    {
        // Tiles still pointing at the shared small thumbnail get id 0, so their next onDrawStart
        // fetches the thumbnail again, uploading it if needed, and schedules a photo load.
        for (int i = 0; i < children().size(); i++)
        {
            Object obj = children().get(i);
            if (obj instanceof ContactItem)
            {
                ContactItem item = (ContactItem)obj;
                if (item.getTexture().id == ManagerRegistry.textureManager.getScene().getContactsPage().getThumbnail(false).id)
                {
                    item.getTexture().id = 0;
                }
            }
        }
    }

    public void releaseItems()
    {
        // Frees each tile's textures while keeping the tiles and their contacts in the list.
        for (int i = 0; i < children().size(); i++)
        {
            Object obj = children().get(i);
            if (obj instanceof ContactItem)
            {
                ((ContactItem)obj).unbind();
            }
        }
    }

    public void load(final boolean firstTime)
    {
        // A call made while a load is pending is dropped, not queued.
        if (loading) return;

        loading = true;

        Runnable runnable = new Runnable()
        {
            @Override
            public void run()
            {
                // Runs in the background for every load but the first.
                final ArrayList list = loadItems(pageSize);

                Runnable uiRunnable = new Runnable()
                {
                    @Override
                    public void run()
                    {
                        updateItems(list);
                        loading = false;
                    }
                };

                // On the first load this whole runnable is already on the caller's thread, so the
                // update is applied inline too.
                if (firstTime)
                {
                    uiRunnable.run();
                }
                else
                {
                    EngineState.getListener().runOnGlThread(uiRunnable);
                }
            }
        };

        if (firstTime)
        {
            runnable.run();
        }
        else
        {
            EngineState.getListener().runInBackground(runnable);
        }
    }

    public void updateVisibility(int size)
    {
        if (size == 0)
        {
            visible(false);
        }
        else
        {
            visible(true);
        }
    }

    /*
     * rebuild the children from the loaded contacts, reusing matching items
     */
    public void updateItems(ArrayList dataList)
    {
        // Detaches every child; ContactItems are kept as candidates for reuse, and any other child
        // is not added back.
        ArrayList oldList = new ArrayList();

        // remove children from the container
        while (!this.children().isEmpty())
        {
            SceneObject child = this.removeChildAt(0);
            if (child instanceof ContactItem)
            {
                oldList.add((ContactItem)child);
            }
        }

        updateVisibility(dataList.size());

        // Example: tiles for keys A, B, C and new data B, D: B's tile is reused, D gets a tile
        // from ContactPool, and A and C are released afterwards.
        for (Object obj : dataList)
        {
            ContactInfo data = (ContactInfo)obj;

            ContactItem target = findItem(data, oldList);
            if (target == null)
            {
                target = ContactPool.obtainItem();
            }
            // Returns the tile's previous ContactInfo to the pool; a reused tile bound to the same
            // id keeps its photo.
            target.setContact(data);

            this.addChild(target);
        }

        // Tiles not matched by any contact are unbound and handed back to ContactPool.
        for (Object obj : oldList)
        {
            ((ContactItem)obj).release();
        }

        oldList.clear();
    }

    private ContactItem findItem(ContactInfo data, ArrayList list)
    {
        for (int i = 0; i < list.size(); i++)
        {
            ContactItem item = (ContactItem)list.get(i);
            if (item.getLabel().equals(data.key))
            {
                // Removing the match means each old tile is reused at most once; a duplicate key
                // in the data gets a fresh tile.
                return (ContactItem)list.remove(i);
            }
        }
        return null;
    }

    /**
     * Must return ContactInfo objects, which updateItems casts; called off the GL thread except on
     * the first load.
     */
    public abstract ArrayList loadItems(int number);
}
