// The ComponentFactory half of the merged listener: Firebase's component registrar lambdas (TransportRegistrar's
// factories), which nothing in the app registers (the app only makes an InsetsListener of kind 0, for window insets)
// and whose libraries (firebase-components, firebase-datatransport) are not on the class path. Moved here, left out
// of the build; they are the first commit's lines of src/main/java/dev/talbera/meldalin/InsetsListener.java, verbatim.
package dev.talbera.meldalin;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.datatransport.TransportRegistrar;

final class InsetsListenerInternals {
// The moved member, inside a class of the merged class's name.
static final class InsetsListener implements ComponentFactory {
    public final int kind;

    @Override
    public Object create(ComponentContainer componentContainer) {
        switch (this.kind) {
            case 1:
                return TransportRegistrar.c(componentContainer);
            case 2:
                return TransportRegistrar.b(componentContainer);
            default:
                return TransportRegistrar.a(componentContainer);
        }
    }
}
}
