package dev.talbera.meldalin;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelLazy;

import app.actions.BackPressedCallback;
import app.binding.MainBinding;
import app.coroutines.CoroutineLauncher;
import kotlin.jvm.JvmClassMappingKt;

/**
 * Picks actions for one custom menu: the "menu" extra names the menu (its uid) and "keyCode" the
 * key the pick goes on (0 appends to the menu's list); a trigger's dialog opens it with
 * "trigger" instead. The picks are kept in the view model (items); the toolbar's button saves
 * them into the menu and closes (MenuActionClickListener kind 1), back asks first while unsaved
 * picks are pending (BackPressedCallback kind 4).
 */
public class ChooseMenuActionActivity extends AppCompatActivity {
    public static int initMarker;
    public static int requestCode;
    public static int state;

    public MainBinding binding;
    private final ViewModelLazy<ChooseMenuActionViewModel> viewModel = new ViewModelLazy<>(
            JvmClassMappingKt.getKotlinClass(ChooseMenuActionViewModel.class),
            new ActivityViewModelSupplier(this, 1), new ActivityViewModelSupplier(this, 0),
            new ActivityViewModelSupplier(this, 2));

    public final ChooseMenuActionViewModel getViewModel() {
        return viewModel.getValue();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = MainBinding.inflate(getLayoutInflater());
        setContentView(binding.rootView);
        binding.buttonView.setOnClickListener(new MenuActionClickListener(this, 1));
        binding.iconView.setOnClickListener(new MenuActionClickListener(this, 0));
        getOnBackPressedDispatcher().addCallback(this, new BackPressedCallback(4, this));

        ChooseMenuStateObserver toolbar = new ChooseMenuStateObserver(this, 0);
        getViewModel().toolbarVisible.observe(this, toolbar::invoke);
        ChooseMenuStateObserver count = new ChooseMenuStateObserver(this, 1);
        getViewModel().items.observe(this, count::invoke);
        getViewModel().closed.observe(this, closed -> {
            if (closed) {
                CoroutineLauncher.launch(androidx.lifecycle.h0_2.g(this), null, new FinishActivityCoroutine(this, null), 3);
            }
        });
    }
}
