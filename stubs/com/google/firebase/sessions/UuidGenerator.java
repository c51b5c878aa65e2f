// Stand-in for com.google.firebase.sessions.UuidGenerator (firebase-sessions, not served here): the source of
// session ids that FragmentActionRunner kind 11 turns into a string.
package com.google.firebase.sessions;

import java.util.UUID;

public interface UuidGenerator {
    UUID next();
}
