/*
 * A contact tile in the side panel lists: a square photo mesh with the contact's display name
 * below it, bound to one ContactInfo at a time. setContact binds the data and resets the photo
 * when the contact changes. onDrawStart shows the shared small placeholder and schedules
 * loadTexture in the background. loadTexture hands the decoded photo to the GL thread, where
 * uploadBitmap replaces the texture only if the tile still shows the same contact id. The texture
 * either points at the shared placeholder, which is never deleted here, or at one the tile owns.
 */
package com.peldevia.launcher3d.contacts.panel;

import android.graphics.Bitmap;
import android.view.MotionEvent;

import com.galranor.C3DEngine.EngineState;
import com.galranor.C3DEngine.api.element.TextureElement;
import com.galranor.C3DEngine.config.ScreenLayout;
import com.galranor.C3DEngine.render.Container3d;
import com.galranor.C3DEngine.render.GridMesh;
import com.galranor.C3DEngine.render.TextLabel;
import com.galranor.C3DEngine.input.MouseListener;
import com.galranor.C3DEngine.view.SceneRenderer;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.manager.contacts.ContactPool;
import com.peldevia.launcher3d.manager.queue.model.ContactInfo;
import com.peldevia.launcher3d.utils.BitmapHolder;

public class ContactItem extends Container3d
{
    /**
     * Carries the loaded photo from loadTexture's GL-thread runnable to uploadBitmap, which takes
     * it out again.
     */
    private BitmapHolder bitmapHolder = new BitmapHolder();
    /**
     * Starts with id 0, which onDrawStart treats as having no texture yet.
     */
    private TextureElement texture = new TextureElement(0, false);

    private GridMesh mesh;
    private TextLabel sprite;

    /**
     * Package-visible; null until setContact runs and again after clearContact, and while null,
     * clicks and photo loading do nothing.
     */
    ContactInfo contact;

    public ContactItem()
    {
        // Reads the static size set by the ContactsPage constructor, so that page must be built
        // before any tile or the mesh gets size 0.
        mesh = new GridMesh(ContactsPage.smallSize, ContactsPage.smallSize, false);
        mesh.textures().addElement(texture);
        mesh.calAABB();

        sprite = new TextLabel();
        sprite.setFontSize(32);
        // Places the name label below the photo, scaled to the screen like the tile bounds.
        sprite.position().y = ScreenLayout.scaleValue(-120f);
        sprite.setMaxWidthScaled(170);

        this.addChild(mesh);
        this.addChild(sprite);

        // Runs before the tile has a parent, so here it only sets the bounds.
        measure();

        this.setMouseEventListener(new MouseListener(this)
        {
            @Override
            public void onClick(MotionEvent event)
            {
                if (contact != null)
                {
                    // Opens the contact menu for this tile through the contacts page, which locks
                    // panel dragging until the menu closes.
                    ManagerRegistry.textureManager.getScene().getContactsPage().show(ContactItem.this);
                }
            }
        });
    }

    public ContactInfo getContact()
    {
        return contact;
    }

    public GridMesh getMesh()
    {
        return mesh;
    }

    public TextureElement getTexture()
    {
        return texture;
    }

    public void measure()
    {
        // Every tile gets the same scaled 200 by 250 box; a parent container, if any, is told so
        // it can lay the child out again.
        this.setAABBPX(ScreenLayout.scaleValue(200), ScreenLayout.scaleValue(250));

        if (this.parent() != null)
        {
            ((Container3d)this.parent()).onChildMeasure(this);
        }
    }

    public String getLabel()
    {
        // ContactList.findItem compares this key to reuse tiles; an unbound tile gives an empty
        // string.
        if (contact != null)
            return contact.key;
        else
            return "";
    }

    @Override
    public void onDrawStart()
    {
        // Id 0 means no texture: the shared placeholder is shown at once and, with a contact
        // bound, the real photo is loaded off the draw call. releaseTexture and
        // ContactList.resetSelection set 0 again to force this path.
        if (texture.id == 0)
        {
            texture.id = ManagerRegistry.textureManager.getScene().getContactsPage().getThumbnail(false).id;

            if (contact != null)
            {
                Runnable runnable = new Runnable()
                {

                    @Override
                    public void run()
                    {
                        loadTexture();
                    }

                };
                EngineState.getListener().runInBackground(runnable);
            }
        }
    }

    public void loadTexture()
    {
        // Snapshots the contact and its id because setContact may rebind or clear the tile while
        // the photo loads.
        final ContactInfo current = contact;
        if (current == null)
        {
            return;
        }
        final int loadedId = current.id;

        // load the contact photo
        final Bitmap bitmap = current.loadPhoto(ContactsPage.smallSize, ContactsPage.smallSize, false);

        if (bitmap != null)
        {
            // upload the texture on the GL thread, only if the item still shows this contact
            Runnable runnable = new Runnable()
            {
                @Override
                public void run()
                {
                    ContactInfo bound = contact;
                    // Uploads only if the tile still shows the contact the load started with; a
                    // stale photo is recycled instead.
                    if (bound != null && bound.id == loadedId)
                    {
                        bitmapHolder.set(bitmap);
                        uploadBitmap();
                    }
                    else
                    {
                        bitmap.recycle();
                    }
                }
            };
            // Runs inline when already on the GL thread and posts it there otherwise, so the
            // upload always happens on the GL thread.
            if (SceneRenderer.isGlThread())
            {
                runnable.run();
            }
            else
            {
                EngineState.getListener().runOnGlThread(runnable);
            }
        }
        else
        {
            // No photo: point at the shared small placeholder, which releaseTexture never deletes.
            this.texture.id = ManagerRegistry.textureManager.getScene().getContactsPage().getThumbnail(false).id;
        }
    }

    final void uploadBitmap()
    {
        // Takes the bitmap out of the holder, frees the current texture, uploads into the same
        // TextureElement and then recycles the bitmap.
        Bitmap bitmap = bitmapHolder.take();
        this.releaseTexture();
        if (bitmap != null)
        {
            EngineState.getRenderer().uploadTexture(this.texture, bitmap);
            bitmap.recycle();
        }
    }

    public void bindSprite()
    {
        // Requires a bound contact; the label shows displayName while tile matching uses key.
        sprite.setText(contact.displayName);
        sprite.updateLayout();
    }

    public void setContact(ContactInfo data)
    {
        // -1 marks that no contact was bound before.
        int lastId = -1;

        if (this.contact != null)
        {
            lastId = this.contact.id;
        }

        // Returns the previous ContactInfo to ContactPool; data must be non-null since its id is
        // read below.
        clearContact();

        this.contact = data;

        // if binding to a new contact, reset photo first
        if (data.id != lastId && lastId != -1)
        {
            unbind();
            loadTexture();
        }

        bindSprite();
    }

    /**
     * Frees the photo texture and the label's text texture but keeps the contact bound.
     */
    public void unbind()
    {
        releaseTexture();
        sprite.releaseTexture();
    }

    public void releaseTexture()
    {
        // The placeholder is shared by all tiles, so it is only dereferenced, never deleted; an
        // owned photo texture is deleted.
        if (this.texture.id == ManagerRegistry.textureManager.getScene().getContactsPage().getThumbnail(false).id)
        {
            this.texture.id = 0;
        }
        else
        {
            EngineState.getRenderer().deleteTexture(this.texture);
        }
    }

    public void release()
    {
        // Afterwards the tile holds no contact and belongs to ContactPool, so callers must drop
        // their reference.
        unbind();
        clearContact();
        ContactPool.recycleItem(this);
    }

    private void clearContact()
    {
        if (contact != null)
        {
            contact.release();
            ContactPool.recycleContact(contact);
            contact = null;
        }
    }

}
