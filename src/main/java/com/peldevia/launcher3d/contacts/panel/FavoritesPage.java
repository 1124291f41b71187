/*
 * Favorites list that fills itself from ContactQuery.getFavorites and ignores the count
 * ContactList passes in.
 */
package com.peldevia.launcher3d.contacts.panel;

import com.peldevia.launcher3d.R;
import com.peldevia.launcher3d.manager.contacts.ContactQuery;

import java.util.ArrayList;

public class FavoritesPage extends ContactList {

    public FavoritesPage() {
        super(R.string.text_favorites);
    }

    @Override
    public ArrayList loadItems(int maxCount) {
        return ContactQuery.getFavorites();
    }
}
