/*
 * Immutable holder pairing a KeyEvent with two boolean flags, with equality, hashing and text
 * output written out field by field in data-class style.
 */
package app.dispatch2;

import android.view.KeyEvent;

import app.data.support.DataClassSupport;

import app.resources.DimenUtils;

/**
 * A key event together with its sendToGP and sendToCursor routing flags.
 */
public final class MemberEvent {
    public final KeyEvent event;
    public final boolean sendToGP;
    public final boolean sendToCursor;

    public MemberEvent(KeyEvent event, boolean sendToGP, boolean sendToCursor) {
        this.event = event;
        this.sendToGP = sendToGP;
        this.sendToCursor = sendToCursor;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MemberEvent)) {
            return false;
        }
        MemberEvent that = (MemberEvent) other;
        // Equal only to another MemberEvent whose event is equal by KeyEvent.equals and whose two
        // flags match. event must be non-null, because its methods are called here and in
        // hashCode.
        return this.event.equals(that.event) && this.sendToGP == that.sendToGP && this.sendToCursor == that.sendToCursor;
    }

    @Override
    public final int hashCode() {
        // The hash folds in event, then sendToGP through addHash, then adds the hash of
        // sendToCursor, so it uses the same three fields as equals.
        int hash = DimenUtils.addHash(this.event.hashCode() * 31, this.sendToGP, 31);
        return Boolean.hashCode(this.sendToCursor) + hash;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("MemberEvent(event=");
        sb.append(this.event);
        sb.append(", sendToGP=");
        sb.append(this.sendToGP);
        sb.append(", sendToCursor=");
        return DataClassSupport.appendAndBuild(sb, this.sendToCursor, ")");
    }
}
