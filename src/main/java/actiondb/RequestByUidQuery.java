/*
 * Reads the first row of the requests table whose uid matches, building a RequestEntity from it,
 * or returns null when nothing matches. Both kinds run the same query and mapping;
 * RequestRepository passes kind 0 on its suspending path and kind 1 on its blocking path. The
 * statement is closed in a finally block on every path. Any throwable from the work is rethrown
 * unchanged through rethrowUnchecked, so checked exceptions escape invoke without being wrapped.
 */
package actiondb;

import com.bumptech.glide.d_2;

import app.entity.RequestEntity;
import kotlin.jvm.functions.Function1;
import features.requests.config.HttpMethod;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

public final class RequestByUidQuery implements Function1 {
    /**
     * Selects a switch branch; kind 0 and every other value run identical code.
     */
    public final int kind;
    /**
     * May be null. It is then bound as SQL NULL, and in SQL "uid = NULL" is never true, so the
     * lookup returns null.
     */
    public final String uid;
    public final RequestRepository owner;

    public RequestByUidQuery(RequestRepository owner, String uid, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.uid = uid;
    }

    @Override
    public final Object invoke(Object obj) {
        try {
            switch (this.kind) {
                case 0:
                    SQLiteConnection _db = (SQLiteConnection) obj;
                    // The single placeholder is parameter 1, which the bind calls below fill.
                    SQLiteStatement __preparedStmtOfClearRequests = _db.prepare("SELECT * FROM requests WHERE uid = (?)");
                    try {
                        String uid = this.uid;
                        if (uid == null) {
                            __preparedStmtOfClearRequests.bindNull(1);
                        } else {
                            __preparedStmtOfClearRequests.bindText(1, uid);
                        }
                        int __columnIndexOfId = d_2.v(__preparedStmtOfClearRequests, "id");
                        int __columnIndexOfTitle = d_2.v(__preparedStmtOfClearRequests, "title");
                        int __columnIndexOfIcon = d_2.v(__preparedStmtOfClearRequests, "icon");
                        int __columnIndexOfUrl = d_2.v(__preparedStmtOfClearRequests, "url");
                        int __columnIndexOfRequestType = d_2.v(__preparedStmtOfClearRequests, "request_type");
                        int __columnIndexOfData = d_2.v(__preparedStmtOfClearRequests, "data");
                        int __columnIndexOfOpenInBrowser = d_2.v(__preparedStmtOfClearRequests, "open_in_browser");
                        int __columnIndexOfHeaders = d_2.v(__preparedStmtOfClearRequests, "headers");
                        int __columnIndexOfUid = d_2.v(__preparedStmtOfClearRequests, "uid");
                        // Stays null when step finds no row.
                        RequestEntity _result = null;
                        // Only one step is taken, so if several rows share the uid, only the first
                        // is mapped.
                        if (__preparedStmtOfClearRequests.step()) {
                            // Nullable columns are checked with isNull first; a NULL id becomes a
                            // null Long, not 0.
                            Long id = __preparedStmtOfClearRequests.isNull(__columnIndexOfId) ? null : Long.valueOf(__preparedStmtOfClearRequests.getLong(__columnIndexOfId));
                            String title = __preparedStmtOfClearRequests.isNull(__columnIndexOfTitle) ? null : __preparedStmtOfClearRequests.getText(__columnIndexOfTitle);
                            String icon = __preparedStmtOfClearRequests.isNull(__columnIndexOfIcon) ? null : __preparedStmtOfClearRequests.getText(__columnIndexOfIcon);
                            String url = __preparedStmtOfClearRequests.isNull(__columnIndexOfUrl) ? null : __preparedStmtOfClearRequests.getText(__columnIndexOfUrl);
                            // request_type has no null check. Its text must be exactly GET, POST,
                            // PUT, DELETE or PATCH, or requestMethodFromString throws
                            // IllegalArgumentException; a null value makes its String switch throw
                            // NullPointerException.
                            HttpMethod requestType = RequestRepository.requestMethodFromString(__preparedStmtOfClearRequests.getText(__columnIndexOfRequestType));
                            String data = __preparedStmtOfClearRequests.isNull(__columnIndexOfData) ? null : __preparedStmtOfClearRequests.getText(__columnIndexOfData);
                            // open_in_browser is read as an integer flag: 0 means false and any
                            // other value means true.
                            boolean openInBrowser = ((int) __preparedStmtOfClearRequests.getLong(__columnIndexOfOpenInBrowser)) != 0;
                            String headers = __preparedStmtOfClearRequests.isNull(__columnIndexOfHeaders) ? null : __preparedStmtOfClearRequests.getText(__columnIndexOfHeaders);
                            String uidResult = __preparedStmtOfClearRequests.isNull(__columnIndexOfUid) ? null : __preparedStmtOfClearRequests.getText(__columnIndexOfUid);
                            _result = new RequestEntity(id, title, icon, url, requestType, data, openInBrowser, headers, uidResult);
                        }
                        return _result;
                    } finally {
                        // Runs on both the return and the throw paths, so the statement never
                        // stays open.
                        __preparedStmtOfClearRequests.close();
                    }
                // Same query and mapping as kind 0, reached for any other kind value.
                default:
                    SQLiteConnection _db2 = (SQLiteConnection) obj;
                    SQLiteStatement __preparedStmtOfClearRequests2 = _db2.prepare("SELECT * FROM requests WHERE uid = (?)");
                    try {
                        String uid2 = this.uid;
                        if (uid2 == null) {
                            __preparedStmtOfClearRequests2.bindNull(1);
                        } else {
                            __preparedStmtOfClearRequests2.bindText(1, uid2);
                        }
                        int __columnIndexOfId2 = d_2.v(__preparedStmtOfClearRequests2, "id");
                        int __columnIndexOfTitle2 = d_2.v(__preparedStmtOfClearRequests2, "title");
                        int __columnIndexOfIcon2 = d_2.v(__preparedStmtOfClearRequests2, "icon");
                        int __columnIndexOfUrl2 = d_2.v(__preparedStmtOfClearRequests2, "url");
                        int __columnIndexOfRequestType2 = d_2.v(__preparedStmtOfClearRequests2, "request_type");
                        int __columnIndexOfData2 = d_2.v(__preparedStmtOfClearRequests2, "data");
                        int __columnIndexOfOpenInBrowser2 = d_2.v(__preparedStmtOfClearRequests2, "open_in_browser");
                        int __columnIndexOfHeaders2 = d_2.v(__preparedStmtOfClearRequests2, "headers");
                        int __columnIndexOfUid2 = d_2.v(__preparedStmtOfClearRequests2, "uid");
                        RequestEntity _result2 = null;
                        if (__preparedStmtOfClearRequests2.step()) {
                            Long id2 = __preparedStmtOfClearRequests2.isNull(__columnIndexOfId2) ? null : Long.valueOf(__preparedStmtOfClearRequests2.getLong(__columnIndexOfId2));
                            String title2 = __preparedStmtOfClearRequests2.isNull(__columnIndexOfTitle2) ? null : __preparedStmtOfClearRequests2.getText(__columnIndexOfTitle2);
                            String icon2 = __preparedStmtOfClearRequests2.isNull(__columnIndexOfIcon2) ? null : __preparedStmtOfClearRequests2.getText(__columnIndexOfIcon2);
                            String url2 = __preparedStmtOfClearRequests2.isNull(__columnIndexOfUrl2) ? null : __preparedStmtOfClearRequests2.getText(__columnIndexOfUrl2);
                            HttpMethod requestType2 = RequestRepository.requestMethodFromString(__preparedStmtOfClearRequests2.getText(__columnIndexOfRequestType2));
                            String data2 = __preparedStmtOfClearRequests2.isNull(__columnIndexOfData2) ? null : __preparedStmtOfClearRequests2.getText(__columnIndexOfData2);
                            boolean openInBrowser2 = ((int) __preparedStmtOfClearRequests2.getLong(__columnIndexOfOpenInBrowser2)) != 0;
                            String headers2 = __preparedStmtOfClearRequests2.isNull(__columnIndexOfHeaders2) ? null : __preparedStmtOfClearRequests2.getText(__columnIndexOfHeaders2);
                            String uidResult2 = __preparedStmtOfClearRequests2.isNull(__columnIndexOfUid2) ? null : __preparedStmtOfClearRequests2.getText(__columnIndexOfUid2);
                            _result2 = new RequestEntity(id2, title2, icon2, url2, requestType2, data2, openInBrowser2, headers2, uidResult2);
                        }
                        return _result2;
                    } finally {
                        __preparedStmtOfClearRequests2.close();
                    }
            }
        } catch (Throwable thrown) {
            // rethrowUnchecked always throws, so this throw only satisfies the compiler's need for
            // a value.
            throw rethrowUnchecked(thrown);
        }
    }

    // Passes checked exceptions from the statement through without wrapping them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
