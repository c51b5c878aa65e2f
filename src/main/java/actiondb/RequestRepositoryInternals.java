// Methods of the merged class that copy library internals and that nothing calls; moved here, left out of the build.
// They are the first commit's lines of src/main/java/actiondb/RequestRepository.java, verbatim.
package actiondb;

import android.view.FocusFinder;
import android.view.View;
import com.rubensousa.dpadrecyclerview.DpadRecyclerView;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import dbutil.DbRunner;
import dev.talbera.meldalin.data.db.AppDatabase_Impl;
import dev.talbera.meldalin.util.DbQueryDispatcher;
import dpadfocus.ActionRunner;
import dpadfocus.FocusDirection;
import dpadinfo.LayoutInfo;
import app.server.InputServer;
import dpadlayout.LayoutConfig;
import app.entity.RequestEntity;
import features.requests.config.HttpMethod;
import observers.Observer;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;
import java.util.ArrayList;

final class RequestRepositoryInternals {
// The moved members, inside a class of the merged class's name so that its constructors stay constructors.
static final class RequestRepository {
    public final void addListener(Observer observer) {
        ((ArrayList) this.database).add(observer);
    }

}
}
