/*
 * Builds a scrollable menu of three action rows for one SaveToModel and passes each tap to a
 * MenuActionListener built with index 0, 1 or 2. onCreate must fill model before any row is
 * tapped, because listener indices 0 and 1 read it. Each listener then opens its dialog on this
 * fragment's parent fragment manager.
 */
package app.appcache;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;

import app.model.SaveToModel;
import app.util.AppUtils;

import com.google.gson.Gson;

public final class ConfigSelectFragment extends Fragment {

    public SaveToModel model;

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // requireArguments throws when the fragment was created without arguments. A null or empty
        // "save_to" string skips the parsing branch and uses the default model below.
        String string = this.requireArguments().getString("save_to");

        if (string != null && string.length() != 0) {

            // The non-empty string is passed, with a new Gson and SaveToModel.class, to a helper,
            // and its result is cast to SaveToModel.
            this.model = (SaveToModel) androidx.datastore.preferences.protobuf.m_2.k(SaveToModel.class, new Gson(), string);

            return;

        }

        this.model = new SaveToModel((dev.talbera.meldalin.models.ActionType) null, 127);

    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Context context = this.requireContext();

        ViewGroup rows = AppUtils.createContainer(context);

        rows.addView(AppUtils.createActionRow(context, this.getString(2132084492), this.getString(2132083827), new MenuActionListener(this, 0)));

        rows.addView(AppUtils.createActionRow(context, this.getString(2132084492), this.getString(2132083838), new MenuActionListener(this, 1)));

        rows.addView(AppUtils.createActionRow(context, this.getString(2132084722), this.getString(2132083831), new MenuActionListener(this, 2)));

        ScrollView scrollView = new ScrollView(context);

        scrollView.addView(rows);

        return scrollView;

    }

}
