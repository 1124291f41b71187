/*
 * Contacts panel of the ring side panel: it holds the favorites and recents lists in one
 * ListContainer, owns the small and large default contact textures used as placeholders, and opens
 * the contact menu for a tapped tile. show locks dragging, notifies the texture manager and
 * registers for keys. hide undoes all of that only when ContactMenuHost.close succeeds, and the
 * active flag keeps the two paired. The BasePanel hooks forward refresh, enter, texture reset and
 * release to both lists, and fadeIn and fadeOut animate the container's alpha.
 */
package com.peldevia.launcher3d.contacts.panel;

import android.graphics.Bitmap;
import android.view.KeyEvent;

import com.galranor.C3DEngine.EngineState;
import com.galranor.C3DEngine.api.element.TextureElement;
import com.galranor.C3DEngine.input.KeyDispatcher;
import com.galranor.C3DEngine.input.KeyEventListener;
import com.galranor.C3DEngine.config.ScreenLayout;
import com.galranor.C3DEngine.ui.config.ListContainer;
import com.galranor.C3DEngine.render.Container3d;
import com.galranor.C3DEngine.tween.Tween;
import com.galranor.C3DEngine.tween.TweenManager;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.theme.inside.ThemeManager;
import com.peldevia.launcher3d.ui.sidepanel.BasePanel;
import com.peldevia.launcher3d.ui.sidepanel.RingSidePanel;
import com.peldevia.launcher3d.contactmenu.ContactMenuHost;

public class ContactsPage implements KeyEventListener, BasePanel
{

    /**
     * Pixel sizes set by the constructor; ContactItem reads smallSize when it is built.
     */
    public static int smallSize;
    public static int largeSize;
    public static int maxSize;

    /**
     * page number
     */
    private int pageIndex;

    RingSidePanel screen;

    ListContainer container;
    private PreferencesPage preferences;
    private ContactMenuHost controller;

    private FavoritesPage favorites;
    private RecentsPage recents;

    /**
     * True while the contact menu is open; hide and the back key act only then.
     */
    private boolean active = false;
    /**
     * Shared placeholder textures, uploaded on first use by getThumbnail; id 0 means not uploaded.
     */
    private TextureElement smallTexture = new TextureElement(0, false);
    private TextureElement largeTexture = new TextureElement(0, false);

    public ContactsPage(RingSidePanel screen)
    {
        this.screen = screen;

        // Set before the lists are built so tiles created later use these sizes; largeSize and
        // maxSize share one value.
        ContactsPage.smallSize = (int)ScreenLayout.scaleValue(170);
        ContactsPage.largeSize = ContactsPage.maxSize = (int)ScreenLayout.scaleValue(550);

        // After the preferences are saved, the whole side panel refreshes so the changed recents
        // settings are shown.
        preferences = new PreferencesPage(this)
        {
            @Override
            public void saveValues()
            {
                super.saveValues();
                ContactsPage.this.screen.refresh();
            }
        };

        container = new ListContainer();

        controller = new ContactMenuHost(this, screen.getMenuLayer());
        favorites = new FavoritesPage();
        recents = new RecentsPage();

        container.addChild(favorites);
        container.addChild(recents);

        container.setAABBPX(0f, ScreenLayout.scaleValue(180));
    }

    public void setPageIndex(int index)
    {
        this.pageIndex = index;
    }

    @Override
    public int getPageIndex()
    {
        return this.pageIndex;
    }

    public RecentsPage getRecents()
    {
        return recents;
    }

    public void show(ContactItem ci)
    {
        // The drag lock, active flag, texture manager notice and key registration are all undone
        // together in hide.
        screen.lockForDrag();
        active = true;
        controller.open(ci);
        ManagerRegistry.textureManager.onContactMenuOpened();
        KeyDispatcher.register(this);
    }

    public void hide()
    {
        if (active)
        {
            // If the menu does not close, the page stays active and keeps receiving keys.
            if (controller.close())
            {
                screen.unlockForDrag();
                active = false;
                ManagerRegistry.textureManager.onContactMenuClosed();
                KeyDispatcher.unregister(this);
            }
        }
    }

    /**
     * facing picks the large texture, otherwise the small one. Each is uploaded from the theme's
     * default bitmap only while its id is 0, and the bitmap is recycled right after the upload.
     */
    public TextureElement getThumbnail(boolean facing)
    {
        if (facing)
        {
            if (largeTexture.id == 0)
            {
                Bitmap bitmap = ThemeManager.mix.contact.getDefaultBitmap(largeSize, largeSize, true);
                EngineState.getRenderer().uploadTexture(largeTexture, bitmap);
                bitmap.recycle();
            }
            return largeTexture;
        }
        else
        {
            if (smallTexture.id == 0)
            {
                Bitmap bitmap = ThemeManager.mix.contact.getDefaultBitmap(smallSize, smallSize, false);
                EngineState.getRenderer().uploadTexture(smallTexture, bitmap);
                bitmap.recycle();
            }
            return smallTexture;
        }
    }

    @Override
    public void onKeyDown(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            // Back closes an open contact menu; with none open, this page ignores the key.
            if (active) hide();
        }
    }

    @Override
    public void onKeyUp(int keyCode, KeyEvent event)
    {

    }

    @Override
    public void onPageLeave()
    {
        hide();
    }

    /**
     * The side panel's show hook: the lists are read again each time the page shows.
     */
    @Override
    public void onShow()
    {
        onPageRefresh();
    }

    @Override
    public void onPageRefresh()
    {
        favorites.refresh();
        recents.refresh();
    }

    @Override
    public void onPageEnter()
    {
        favorites.onEnter();
        recents.onEnter();
    }

    @Override
    public void onTexturesReset()
    {
        // Tiles drop their references to the small placeholder so they pick it up again on the
        // next draw; the menu resets its own textures.
        favorites.resetSelection();
        recents.resetSelection();
        controller.resetTextures();
    }

    @Override
    public void onReleaseResources()
    {
        // Only the tiles' textures are freed here; the placeholders are deleted in
        // onReleaseTextures.
        favorites.releaseItems();
        recents.releaseItems();
    }

    @Override
    public void onReleaseTextures()
    {
        EngineState.getRenderer().deleteTexture(smallTexture);
        EngineState.getRenderer().deleteTexture(largeTexture);
    }

    @Override
    public void onDestroy()
    {
        if (controller != null)
        {
            controller.destroy();
        }
    }

    @Override
    public void onShowPreferences()
    {
        preferences.show2();
    }

    @Override
    public Container3d getContainer()
    {
        return container;
    }

    @Override
    public void fadeOut(boolean anim)
    {
        // Any running tween is stopped first; the container leaves its parent when the fade to 0
        // ends, or at once without animation.
        if (anim)
        {
            Tween tween = new Tween()
            {
                @Override
                public void onTweenEnd()
                {
                    container.removeFromParent();
                }
            };
            tween.setTargetAlpha(0);
            TweenManager.stopTween(container);
            TweenManager.startTween(container, 300, tween);
        }
        else
        {
            TweenManager.stopTween(container);
            container.alpha(0);
            container.removeFromParent();
        }
    }

    @Override
    public void fadeIn(boolean anim)
    {
        // Only raises alpha to 255; unlike fadeOut, it does not change the container's parent.
        if (anim)
        {
            Tween tween = new Tween();
            tween.setTargetAlpha(255);
            TweenManager.stopTween(container);
            TweenManager.startTween(container, 300, tween);
        }
        else
        {
            TweenManager.stopTween(container);
            container.alpha(255);
        }
    }

}
