package dev.talbera.meldalin.fragments.trigger.constraints;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.data.ConstraintEntity;
import app.data.Extra;
import app.data.TriggerActionsEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The constraints screen of a macro. Only what its callers use so far: Left on it goes back
 * (KeyEventHandler kind 5) through its activity.
 * <p>
 * It shows the constraints of one macro (argument "uid"), one row each. The macro is the
 * trigger_actions entity (entries); the coroutines in app.meldalin.constraints save it through the
 * constraints view model (constraintsViewModel()), reload it (loadConstraints()) and then show it
 * again (updateViews / refreshConstraints).
 */
public class MacrosConstraintsFragment extends Fragment {
    /** The macro's uid from the "uid" argument; null when the screen was opened without one. */
    public String uid;
    /** The macro whose constraints are shown. */
    public TriggerActionsEntity triggerEntity = new TriggerActionsEntity();
    private final ArrayList<ConstraintEntity> rows = new ArrayList<>();

    /** One row per constraint: its type, then the data of its extras. */
    private final RecyclerView.Adapter<RecyclerView.ViewHolder> rowsAdapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        @Override
        public int getItemCount() {
            return rows.size();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View row = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
            row.setFocusable(true);
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ConstraintEntity constraint = rows.get(position);
            ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(constraint.getType());
            StringBuilder extras = new StringBuilder();
            if (constraint.getExtras() != null) {
                for (Extra extra : constraint.getExtras()) {
                    if (extras.length() > 0) {
                        extras.append(", ");
                    }
                    extras.append(extra.getData());
                }
            }
            ((TextView) holder.itemView.findViewById(android.R.id.text2)).setText(extras);
        }
    };

    /** The macro under the name the save coroutines read. */
    public TriggerActionsEntity getEntries() {
        return this.triggerEntity;
    }

    public void setEntries(TriggerActionsEntity entity) {
        this.triggerEntity = entity;
    }

    /** A copy of the macro's constraints as they are in memory. */
    public ArrayList<ConstraintEntity> fetchConstraints() {
        return new ArrayList<>(this.triggerEntity.getConstraintList());
    }

    /** Puts these constraints in the rows and redraws the list. */
    public void showConstraints(List<ConstraintEntity> constraints) {
        this.rows.clear();
        this.rows.addAll(constraints);
        refresh();
    }

    /** Rebuilds the rows from the macro's constraints. */
    public void refreshConstraints() {
        showConstraints(fetchConstraints());
    }

    /** Shows the macro as it is now (after a load). */
    public void updateViews() {
        refreshConstraints();
    }

    /** Redraws the rows as they are. */
    public void refresh() {
        this.rowsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        this.uid = arguments != null ? arguments.getString("uid") : null;
        if (this.uid != null) {
            this.triggerEntity.setUid(this.uid);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = new RecyclerView(requireContext());
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        list.setAdapter(this.rowsAdapter);
        return list;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshConstraints();
    }
}
