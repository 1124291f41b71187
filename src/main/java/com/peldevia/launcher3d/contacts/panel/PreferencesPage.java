package com.peldevia.launcher3d.contacts.panel;

import com.galranor.C3DEngine.core.widget.CheckBox2;
import com.galranor.C3DEngine.core.widget.CheckListener;
import com.galranor.C3DEngine.core.widget.LayerPanel;
import com.galranor.C3DEngine.core.widget.PercentLabel;
import com.peldevia.launcher3d.R;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.ui.sidepanel.DirectionSetting;

/**
 * Preferences for the contacts page. Controls are filled from RecentsPage in loadValues and
 * written back in saveValues.
 */
public class PreferencesPage extends LayerPanel
{
    private ContactsPage owner;

    private CheckBox2 recentsSwitch;
    private PercentLabel limitField;
    private DirectionSetting picker;

    public PreferencesPage(ContactsPage owner)
    {
        super();
        this.owner = owner;

        this.setTitle(R.string.text_preferences);

        recentsSwitch = new CheckBox2();
        recentsSwitch.setLabel(R.string.text_show_recents);
        recentsSwitch.setListener(new CheckListener()
        {
            @Override
            public boolean onCheckedChanged(boolean checked)
            {
                // Returning true accepts every toggle. The value is read only when saving.
                return true;
            }

        });
        this.addItem(recentsSwitch);

        // max items in recents
        limitField = new PercentLabel();
        limitField.setTitle(R.string.text_show_recents);
        limitField.setSummary(R.string.mn_contacts_maximum);
        limitField.setSuffix("");
        // The limit range is 3 to 10, and RecentsPage starts at 10.
        limitField.setMin(3);
        limitField.setMax(10);

        picker = new DirectionSetting();
        this.addItem(picker);
    }

    @Override
    public void onClose()
    {

    }

    @Override
    public void loadValues()
    {
        recentsSwitch.setChecked(owner.getRecents().isEnabled());
        limitField.setValue(owner.getRecents().getPageSize());
    }

    @Override
    public void saveValues()
    {
        // setEnabled is called only when the switch differs from the list's current visibility. It
        // persists the flag and may release items.
        if (recentsSwitch.updateValueLayout() != owner.getRecents().visible())
        {
            owner.getRecents().setEnabled(recentsSwitch.updateValueLayout());
        }

        // The direction is written on every save.
        ManagerRegistry.textureManager.getScene().setDirection(picker.getDirection());
    }

}
