package androidx.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;

import dev.talbera.meldalin.R;

// Stand-in for outside code: the data binding compiler generates androidx.databinding.DataBinderMapperImpl into each
// app that uses data binding (DataBindingUtil creates it on first use); this build runs no such compiler, so this is
// the mapper it writes, from a layout to the project's binding class for it. Layouts not listed have no binding (null).
public class DataBinderMapperImpl extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (layoutId == R.layout.fragment_intro_slide) {
            return create("app.binding.ActionRowBinding",
                    new Class<?>[]{View.class, AppCompatButton.class, AppCompatButton.class, AppCompatButton.class,
                            AppCompatImageView.class, LinearLayoutCompat.class, TextView.class, TextView.class, int.class},
                    view,
                    view.findViewById(R.id.intro_slide_left),
                    view.findViewById(R.id.intro_slide_center),
                    view.findViewById(R.id.intro_slide_right),
                    view.findViewById(R.id.intro_slide_icon),
                    view.findViewById(R.id.intro_slide_container),
                    view.findViewById(R.id.intro_slide_caption),
                    view.findViewById(R.id.intro_slide_subtitle),
                    0);
        }
        if (layoutId == R.layout.item_input_pair) {
            return create("app.binding.InputPairBinding", new Class<?>[]{View.class}, view);
        }
        if (layoutId == R.layout.item_english_card) {
            return create("app.binding.CardOptionBinding", new Class<?>[]{View.class}, view);
        }
        if (layoutId == R.layout.config_button_emu) {
            return create("app.binding.ActionSettingsBinding", new Class<?>[]{View.class}, view);
        }
        return null;
    }

    // The binding classes are the project's; they are named here, not linked, so that this stand-in compiles
    // whatever state they are in.
    private static ViewDataBinding create(String className, Class<?>[] types, Object... args) {
        try {
            ViewDataBinding binding = (ViewDataBinding) Class.forName(className).getConstructor(types).newInstance(args);
            // The root carries its binding, as generated bindings tag it, so attach and rebind find it.
            binding.setRootTag((View) args[0]);
            return binding;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No binding " + className, e);
        }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        return null;
    }
}
