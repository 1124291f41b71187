/*
 * Static pool of two screen-sized render slots shared between owners, plus a registry of owner
 * priorities and one cached frame buffer. findEffect gives an owner its existing slot, else a free
 * or detached slot, else the second slot, and makes sure that slot has a texture. Owners register
 * a priority, and topPriority is the highest one; unregister releases every slot from that index
 * upward, so priority N reserves the first N slots. init must run before findEffect, which reads
 * index 1, and a resize releases the cached buffer and all slots.
 */
package com.peldevia.launcher3d.carousel2;

import com.galranor.C3DEngine.config.ScreenLayout;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.effect.framebuffer.FrameBuffer;

import java.util.ArrayList;

public class EffectManager {
    /**
     * Filled by init; EffectSlot.release scans this list to decide when the cached frame buffer
     * can be released.
     */
    static ArrayList<EffectSlot> effects = new ArrayList<EffectSlot>();
    /**
     * Highest priority among the registrations, or 0 when there are none; unregister uses it as
     * the first slot index to release.
     */
    public static int topPriority = 0;
    public static ArrayList<PriorityEntry> registrations = new ArrayList<PriorityEntry>();
    private static FrameBuffer cachedTexture;

    public static void init() {
        effects.add(new EffectSlot());
        effects.add(new EffectSlot());
    }

    public static void onResize(int scrollX, int scrollY, int screenWidth, int screenHeight) {
        releaseCachedTexture();
        for (EffectSlot e : effects) {
            e.release();
        }
    }

    public static void register(Object owner, int priority) {
        PriorityEntry e = findRegistration(owner);
        if (e == null) {
            registrations.add(new PriorityEntry(owner, priority));
            recomputeTopPriority();
        }
    }

    public static void recomputeTopPriority() {
        // Starts at 0, so negative priorities never push topPriority below zero.
        int mx = 0;
        for (PriorityEntry e : registrations) {
            if (e.priority > mx) {
                mx = e.priority;
            }
        }
        topPriority = mx;
    }

    public static void unregister(Object owner) {
        PriorityEntry e = findRegistration(owner);
        if (e != null) {
            // Only the first matching entry is removed; register never adds a second entry for the
            // same owner.
            registrations.remove(e);
            recomputeTopPriority();
        }

        int count = effects.size();
        // Example: with the DesktopSelector lock registered at 2, the loop starts at 2 and
        // releases nothing; with no registrations it starts at 0 and frees both slots. The loop
        // runs even when the owner had no registration.
        for (int i = topPriority; i < count; i++) {
            effects.get(i).release();
        }
    }

    public static PriorityEntry findRegistration(Object owner) {
        for (PriorityEntry e : registrations) {
            // Compared by identity, not by equals.
            if (e.owner == owner) {
                return e;
            }
        }
        return null;
    }

    public static FrameBuffer getCachedTexture() {
        if (cachedTexture == null) {
            // Screen-sized and obtained on first use; it stays cached until releaseCachedTexture
            // runs, which happens on resize or once no slot holds a texture.
            cachedTexture = ManagerRegistry.touchManager.obtainFrameBuffer(
                ScreenLayout.screenWidth, ScreenLayout.screenHeight);
        }
        return cachedTexture;
    }

    static void releaseCachedTexture() {
        if (cachedTexture != null) {
            ManagerRegistry.touchManager.recycleFrameBuffer(cachedTexture);
            cachedTexture = null;
        }
    }

    private static boolean isDetached(Object owner) {
        // A container whose parent() is null counts as detached, so its slot can be handed to
        // another owner.
        return owner instanceof ItemContainer && ((ItemContainer) owner).parent() == null;
    }

    // the owner's slot if it has one, else a free slot, else the second slot
    public static EffectSlot findEffect(Object owner) {
        EffectSlot result = null;
        for (EffectSlot e : effects) {
            if (e.owner == owner) {
                result = e;
                break;
            }
        }

        if (result == null) {
            for (EffectSlot e : effects) {
                // Takes a slot whose owner is null or a detached container; this method does not
                // set owner, so the caller assigns it.
                if (e.owner == null || isDetached(e.owner)) {
                    result = e;
                    break;
                }
            }
        }

        if (result == null) {
            // When both slots are held by attached owners, the second slot is returned even though
            // another owner holds it.
            result = effects.get(1);
        }

        // Recreates the texture if a release freed it, so the returned slot always has one.
        result.ensureTexture();

        return result;
    }

    public static void clearOwners() {
        for (EffectSlot e : effects) {
            e.owner = null;
        }
    }
}
