/*
 * Row holder for a list of display-mode choices: a click on the row's content view is mapped by
 * adapter position to a value in the callback's values array, stored as the selection, then closes
 * the host activity and broadcasts an intent carrying the mode as an integer.
 */
package app.actions5;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.adapters.ActionItemCallback;
import dev.talbera.meldalin.R;
import androidx.recyclerview.widget.RecyclerView;

public final class OptionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final Checkable checkBox;
    public final TextView titleView;
    public final ActionItemCallback listener;


    public OptionViewHolder(View view, ActionItemCallback callback) {
        super(view);
        this.checkBox = (Checkable) view.findViewById(R.id.checkmark);
        View content = (ViewGroup) view.findViewById(R.id.content);
        this.titleView = (TextView) view.findViewById(android.R.id.title);
        // Only the content view listens for clicks, so taps on other parts of the row do nothing
        // here.
        content.setOnClickListener(this);
        this.listener = callback;
    }

    // Applies the chosen display mode and asks the app to switch to it.
    @Override
    public final void onClick(View view) {
        ActionItemCallback callback = listener;
        int position = getBindingAdapterPosition();
        // A position of -1, RecyclerView.NO_POSITION, as during a pending layout update, makes the
        // click a no-op.
        if (position != -1) {
            CharSequence value = ((CharSequence[]) callback.values)[position];
            if (position >= 0) {
                String mode = value.toString();
                callback.selection = value;
                Fragment fragment = (DisplayModeDialogFragment) callback.host;
                // The activity is finished before the broadcast is sent; the broadcast goes
                // through the fragment's context from requireContext.
                fragment.requireActivity().finish();
                try {
                    Intent intent = new Intent();
                    intent.setPackage("dev.talbera.meldalin");
                    intent.setAction("dev.example.meldalin.START_AFR");
                    // Integer.valueOf throws NumberFormatException for a non-numeric value; the
                    // catch below prints it and no broadcast is sent.
                    intent.putExtra("mode", Integer.valueOf(mode));
                    intent.putExtra("from_framerate_panel", true);
                    intent.putExtra("native", true);
                    fragment.requireContext().sendBroadcast(intent);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }
        }
    }
}
