/*
 * Builds the single wallpaper category shown in WallpaperMenu: three fixed entries (gallery,
 * launcher, live wallpaper) in a carousel, plus a Scrollable toggle as its function item.
 * PageAdapter and PageItemClick both read the same items list, so carousel positions are indexes
 * into items.
 */
package com.peldevia.launcher3d.manager.wallpaper;

import com.galranor.C3DEngine.config.ScreenLayout;
import com.galranor.C3DEngine.render.Container3d;
import com.galranor.C3DEngine.arrange.CarouselContainer;
import com.peldevia.launcher3d.R;
import com.peldevia.launcher3d.ui.menu.carousel.item.AppItemView;
import com.peldevia.launcher3d.ui.menu.carousel.item.EffectMenuItem;
import com.peldevia.launcher3d.utils.MathUtils;

import java.util.ArrayList;

public class WallpaperPage extends AppItemView {
    private WallpaperMenu menu;
    /**
     * Entries in display order: index 0 is the gallery entry, 1 the launcher entry and 2 the
     * live-wallpaper entry.
     */
    ArrayList items;
    private CarouselContainer scrollView;

    public WallpaperPage(WallpaperMenu menu) {
        super(MathUtils.getString(R.string.text_wallpapers));
        this.menu = menu;
        buildPages();
    }

    @Override
    public void onRecycle() {
        // Each entry is treated as a TitledItem and releases its own textures.
        for (TitledItem item : (ArrayList<TitledItem>) items) {
            item.recycle();
        }
    }

    private void buildPages() {
        items = new ArrayList();
        GalleryEntry gallery = new GalleryEntry(this, MathUtils.getString(R.string.theme_picker_theme_picker_gallery_apps), R.drawable.wallpaper_gallery_preview);
        items.add(gallery);
        LauncherEntry entry = new LauncherEntry(this, MathUtils.getString(R.string.text_launcher), R.drawable.wallpaper_launcher_preview);
        items.add(entry);
        LiveWallpaperEntry item = new LiveWallpaperEntry(MathUtils.getString(R.string.text_live_wallpapers));
        items.add(item);
        // Reads menu.getHeight(); WallpaperMenu constructs this page only after its own super
        // call.
        scrollView = new CarouselContainer(ScreenLayout.contentWidthFull, menu.getHeight(), ScreenLayout.scale * 20.0F, ScreenLayout.scale * 20.0F, ScreenLayout.scaleValue(320.0F), ScreenLayout.scaleValue(520.0F));
        PageAdapter adapter = new PageAdapter(this);
        scrollView.setAdapter(adapter);
        PageItemClick pageItemClick = new PageItemClick(this);
        scrollView.setItemListener(pageItemClick);
        ArrayList functions = new ArrayList();
        ScrollableToggle wallpaperSetting1 = new ScrollableToggle(this);
        // The toggle supplies the checked state and handles taps, while the label here is fixed
        // text.
        EffectMenuItem wallpaperSetting = new EffectMenuItem(R.drawable.wallpaper_setting_scrollable, "Scrollable", wallpaperSetting1);
        functions.add(wallpaperSetting);
        setFunctions(functions);
    }

    @Override
    public void onLayout(float l, float t, float r, float b) {
        // Forwards the bounds to the carousel, which is also what getContentContainer returns.
        scrollView.setBounds(l, t, r, b);
    }

    @Override
    public Container3d getContentContainer() {
        return scrollView;
    }
}
