package ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.IItem;
import com.mikepenz.fastadapter.adapters.ItemAdapter;

import dev.talbera.meldalin.R;

import java.util.ArrayList;

/**
 * List screen base of the remap screen (dev.talbera.meldalin.fragments.RemapFragment), FastAdapter
 * like base.BaseListFragment: the rows come from {@link #setupItems()} each time the view is
 * created, the subclass installs its row clicks in {@link #setupItemClickListener()} and gets
 * {@link #onListCreated()} once the list holds its rows. Below the list, {@code binding.buttonsLayout}
 * with {@code binding.removeButton} stays hidden unless the subclass shows it.
 */
public abstract class BaseSettingsFragment extends Fragment {
    /** The views of R.layout.fragment_remap; null while the fragment has no view. */
    public Binding binding;
    public final ListAdapter adapter = new ListAdapter();

    public static final class Binding {
        public final View root;
        public final RecyclerView recyclerView;
        public final LinearLayout buttonsLayout;
        public final Button removeButton;

        public Binding(View root) {
            this.root = root;
            this.recyclerView = root.findViewById(R.id.recyclerView);
            this.buttonsLayout = root.findViewById(R.id.buttonsLayout);
            this.removeButton = root.findViewById(R.id.removeButton);
        }
    }

    /** A FastAdapter over one ItemAdapter, which holds the rows. */
    public static final class ListAdapter extends FastAdapter<IItem<? extends RecyclerView.ViewHolder>> {
        public final ItemAdapter<IItem<? extends RecyclerView.ViewHolder>> itemAdapter = new ItemAdapter<>();

        public ListAdapter() {
            addAdapter(0, itemAdapter);
        }
    }

    /** The rows of the list. */
    public abstract ArrayList<IItem<? extends RecyclerView.ViewHolder>> setupItems();

    /** Installs the row click handling on {@link #adapter}. */
    public abstract void setupItemClickListener();

    /** Runs once the list has its adapter and rows. */
    public abstract void onListCreated();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = new Binding(inflater.inflate(R.layout.fragment_remap, container, false));
        return binding.root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.recyclerView.setAdapter(adapter);
        setupItemClickListener();
        adapter.itemAdapter.set(setupItems());
        onListCreated();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }
}
