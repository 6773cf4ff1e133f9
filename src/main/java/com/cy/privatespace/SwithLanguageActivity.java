/*
 * Lists the available languages and applies the one tapped. A SimpleAdapter binds each row's
 * "language" text and "ischoose" flag from LanguageManager. setViewValue checks the row's toggle
 * when the flag is "1" and makes it non-clickable, so taps reach onItemClick. onItemClick looks up
 * the language code at the same position, sets it, saves it and refreshes the list.
 */
package com.cy.privatespace;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.ToggleButton;

import app.device.LanguageManager;

public class SwithLanguageActivity extends RootActivity implements
        SimpleAdapter.ViewBinder, AdapterView.OnItemClickListener {
    private LanguageManager languageManager;
    private SimpleAdapter languageAdapter;

    private void initLanguageList() {
        setTitleText(getResources().getString(R.string.settings_language_title));
        showBackButton();

        languageManager = new LanguageManager(this);

        ListView languageList = (ListView) findViewById(R.id.lang_list);

        languageAdapter = new SimpleAdapter(this, languageManager.getLanguageList(),
                R.layout.item_language, new String[]{
                "language", "ischoose"}, new int[]{
                R.id.tv_lang_item, R.id.tb_lang_item});
        languageAdapter.setViewBinder(this);
        languageList.setOnItemClickListener(this);
        languageList.setAdapter(languageAdapter);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initLanguageList();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The code list is indexed by row position, so it must follow the same order as
        // getLanguageList.
        String language = languageManager.getLanguageCodes().get(
                position);
        ToggleButton chooseButton = (ToggleButton) view
                .findViewById(R.id.tb_lang_item);
        languageManager.setLanguage(language);
        languageManager.saveLanguage();

        // The tapped toggle is checked at once; notifyDataSetChanged then rebinds rows from the
        // adapter's data.
        chooseButton.setChecked(true);
        languageAdapter.notifyDataSetChanged();

    }

    @Override
    public boolean setViewValue(View view, Object data, String textRepresentation) {
        if (view instanceof ToggleButton) {
            ToggleButton chooseButton = (ToggleButton) view;

            if (textRepresentation.equals("1")) {
                chooseButton.setChecked(true);
            } else {
                chooseButton.setChecked(false);
            }

            // Non-clickable toggles let the row itself receive the tap.
            chooseButton.setClickable(false);

            return true;
        } else {
            // Returning false leaves the text view to SimpleAdapter's default binding.
            return false;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_switch_language;
    }

}
