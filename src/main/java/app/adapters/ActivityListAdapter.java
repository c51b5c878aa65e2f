/*
 * ArrayAdapter of ActivityInfo rows that shows the last dotted segment of each activity name,
 * marked when it isn't exported, above the full name. Each getView call inflates a new row from
 * layoutId and fills android.R.id.text1 and text2.
 */
package app.adapters;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.data.support.DataClassSupport;

/**
 * List adapter showing an activity's simple class name and its full name.
 */
public final class ActivityListAdapter extends ArrayAdapter {
    public int layoutId;
    public LayoutInflater inflater;
    public ArrayList activities;

    public ActivityListAdapter(Context context, int resource, List activities) {
        super(context, resource, activities);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // Inflate a fresh row
        View rowView = inflater.inflate(layoutId, null);

        ActivityInfo activityInfo = (ActivityInfo) activities.get(position);
        String className = activityInfo.name;
        String[] parts = className.split("\\.");
        // Keeps only the part after the last dot. Example: "a.b.MainActivity" splits into three
        // parts and gives "MainActivity"; a name without dots is kept whole.
        String simpleName = parts[parts.length - 1];

        // Mark activities that are not exported
        if (!activityInfo.exported) {
            // Only activities with exported false get the " [non-exported]" marker, passed through
            // DataClassSupport.append.
            simpleName = DataClassSupport.append(simpleName, " [non-exported]");
        }

        TextView labelView = (TextView) rowView.findViewById(android.R.id.text1);
        labelView.setText(simpleName);

        TextView pkgView = (TextView) rowView.findViewById(android.R.id.text2);
        // The second line always shows the full, unsplit name, so activities with the same simple
        // name can still be told apart.
        pkgView.setText(activityInfo.name);

        return rowView;
    }
}
