/*
 * Settings panel for the contacts page with a recents on/off switch, a recents count field limited
 * to 3 to 10 and a direction picker. onShow copies the recents list's current state into the
 * widgets. onHide writes them back through saveValues, which updates RecentsPage and sets the
 * scene direction.
 */
package com.peldevia.launcher3d.contacts.panel;

import com.galranor.C3DEngine.ui.widget.CheckBox2;
import com.galranor.C3DEngine.ui.widget.OnCheckedChangeListener;
import com.galranor.C3DEngine.ui.widget.LayerPanel;
import com.galranor.C3DEngine.ui.widget.PercentLabel;
import com.peldevia.launcher3d.R;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.ui.sidepanel.DirectionSetting;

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

        this.setTitleRes(R.string.text_preferences);

        recentsSwitch = new CheckBox2();
        recentsSwitch.setTitleRes(R.string.text_show_recents);
        recentsSwitch.setListener(new OnCheckedChangeListener()
        {
            @Override
            public boolean onCheckedChanged(boolean checked)
            {
                return true;
            }

        });
        this.addItem(recentsSwitch);

        // max items in recents
        limitField = new PercentLabel();
        limitField.setStartLabelRes(R.string.text_show_recents);
        limitField.setCurrentLabelRes(R.string.mn_contacts_maximum);
        limitField.setSuffix("");
        // The chosen value becomes RecentsPage's page size, the count passed to
        // ContactQuery.getRecents.
        limitField.setMinValue(3);
        limitField.setMaxValue(10);
        this.addItem(limitField);

        picker = new DirectionSetting();
        this.addItem(picker);
    }

    @Override
    public void onShow()
    {
        loadValues();
    }

    @Override
    public void onHide()
    {
        saveValues();
    }

    public void onClose()
    {

    }

    public void loadValues()
    {
        recentsSwitch.setChecked(owner.getRecents().isEnabled());
        limitField.setValue(owner.getRecents().getPageSize());
    }

    public void saveValues()
    {
        // setEnabled is called only when the switch differs from the list's current setting. It
        // persists the flag and may release items.
        if (recentsSwitch.isChecked() != owner.getRecents().isEnabled())
        {
            owner.getRecents().setEnabled(recentsSwitch.isChecked());
        }
        // Written on every save; the list uses the new size on its next load.
        owner.getRecents().setPageSize(limitField.getValue());

        // The picker's current value is applied to the scene on every save, changed or not.
        ManagerRegistry.textureManager.getScene().setDirection(picker.getCurrent());
    }

}
