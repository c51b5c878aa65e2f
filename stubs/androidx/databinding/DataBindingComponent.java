package androidx.databinding;

// Stand-in for outside code: the data binding compiler generates androidx.databinding.DataBindingComponent into each
// app that uses data binding; this build runs no such compiler, so this is the interface it writes when the app
// has no instance binding adapters (empty).
public interface DataBindingComponent {
}
