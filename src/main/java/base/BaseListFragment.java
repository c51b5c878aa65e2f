package base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.IItem;
import com.mikepenz.fastadapter.adapters.ItemAdapter;

import app.tasks2.ScreenBinding;

import java.util.ArrayList;

/**
 * List screen base (FastAdapter): a list of rows built by {@link #buildItems()}, with the click
 * handling a subclass installs in {@link #initClickListener()}, and a button row
 * ({@code binding.container} with {@code binding.addButton}) above it. Rows are rebuilt each time
 * the view is created, so a screen returned to from another one shows the current data.
 */
public abstract class BaseListFragment extends Fragment {
    /** The views of R.layout.screen (list, container, addButton); null while the fragment has no view. */
    public ScreenBinding binding;
    public final ItemAdapter<IItem<? extends RecyclerView.ViewHolder>> items = new ItemAdapter<>();
    public final FastAdapter<IItem<? extends RecyclerView.ViewHolder>> fastAdapter = FastAdapter.with(items);

    public FastAdapter<IItem<? extends RecyclerView.ViewHolder>> getItemAdapter() {
        return fastAdapter;
    }

    /** The rows of the list; the base has none. */
    public ArrayList<IItem<? extends RecyclerView.ViewHolder>> buildItems() {
        return new ArrayList<>();
    }

    /** Installs the row click handling on {@link #getItemAdapter()}; the base installs none. */
    public void initClickListener() {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = ScreenBinding.inflate(inflater, container, false);
        return binding.root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.list.setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.list.setAdapter(fastAdapter);
        initClickListener();
        items.set(buildItems());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }
}
