/*
 * Replays queued user actions against the server. syncAll reads the action table in id order,
 * keeps the rows not marked sent, maps each type string to a service call, runs it, and writes the
 * resulting state and error back. Rows are copied into arrays and the row set is released before
 * any request. Each row is updated right after its own call, so actions handled before a later
 * exception keep their recorded state.
 */
package com.galvotor.db.models;

import com.galvotor.api.Galvotor;
import com.galvotor.api.GalvotorService;
import com.galvotor.api.ZCall;
import com.galvotor.db.AppConfig;
import com.galvotor.db.ColumnValues;
import com.galvotor.db.DbHelper;
import com.galvotor.db.DbOperation;
import com.galvotor.db.DbRowSet;
import com.galvotor.db.models.gen.BaseAction;
import com.galvotor.db.querybuilders.QueryBuilder;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * A queued user action; state tells whether it still waits to be sent.
 */
public class Action extends BaseAction {
    /**
     * Values of COL_STATE. syncAll resends every row whose state is not STATE_SENT, which includes
     * STATE_FAILED rows.
     */
    public static final int STATE_PENDING = 0;
    public static final int STATE_SENT = 1;
    public static final int STATE_FAILED = 2;

    /**
     * Media type of the JSON bodies sent by the calls that take a body.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * Sends each action not sent yet to its server call, oldest first, and records it as sent or
     * failed with the error; a failed one is sent again on the next sync. A type without a call
     * stays queued.
     */
    public static void syncAll(AppConfig config) throws Exception {
        DbHelper dbHelper = config.getDbHelper();
        List<Object[]> actions = new ArrayList<Object[]>();
        // Ordering by COL_ID sends the oldest action first, so a NOTE_CREATE goes out before a
        // NOTE_UPDATE queued after it.
        DbRowSet rowSet = findByParams(dbHelper, TABLE_NAME, PROJECTION,
                Collections.<String, Object>singletonMap(QueryBuilder.ORDER_PARAM, COL_ID));
        if (rowSet == null) {
            return;
        }
        for (rowSet.moveToFirst(); !rowSet.isAfterLast(); rowSet.moveToNext()) {
            // Picking failed rows up again here is how a failure gets retried on the next sync.
            if (!Integer.valueOf(STATE_SENT).equals(rowSet.getInt(COL_STATE))) {
                // Copied out by position: 0 is the id, 1 the type, 2 the target id and 3 the body.
                // The loop below reads them back with casts to these types.
                actions.add(new Object[] {rowSet.getLong(COL_ID), rowSet.getString(COL_TYPE),
                        rowSet.getLong(COL_TARGET_ID), rowSet.getString(COL_BODY)});
            }
        }
        // The row set is released before the network calls below.
        rowSet.cleanup();

        GalvotorService service = Galvotor.getInstance(config.getApiConfig()).getService();
        for (Object[] action : actions) {
            // Meetings are queued under their stored (negated) ids.
            long targetId = action[2] == null ? 0 : Math.abs((Long) action[2]);
            String body = (String) action[3];
            // A null body is sent as "{}". Calls that take no body ignore the RequestBody built
            // here.
            ZCall<?> call = call(service, (String) action[1], targetId, RequestBody.create(JSON, body == null ? "{}" : body));
            // An unknown type is read again on every sync and skipped again, since its row is
            // never updated.
            if (call == null) {
                continue;
            }
            ColumnValues values = dbHelper.newColumnValues();
            try {
                // Any exception from body() or the close below marks the action failed and stores
                // that exception's message, which may be null.
                Object response = call.body();
                // Only success matters here, so a closeable response is closed at once.
                if (response instanceof Closeable) {
                    ((Closeable) response).close();
                }
                values.put(COL_STATE, Integer.valueOf(STATE_SENT));
                // Clears the message left by an earlier failed attempt.
                values.putNull(COL_ERROR);
            } catch (Exception e) {
                values.put(COL_STATE, Integer.valueOf(STATE_FAILED));
                values.put(COL_ERROR, e.getMessage());
            }
            // An update outside the try: if it throws, the loop stops, but rows already updated
            // keep their new state.
            DbOperation operation = new DbOperation(DbOperation.UPDATE, TABLE_NAME);
            operation.setColumnValues(values);
            // The row id at position 0 is the only selection argument, so only that action's row
            // changes.
            operation.setSelection(COL_ID + " = ?", String.valueOf(action[0]));
            dbHelper.processOperation(operation, TABLE_NAME);
        }
    }

    /**
     * The server call of an action type (as Translation.getKeyForActionType lists them), or null.
     */
    private static ZCall<?> call(GalvotorService service, String type, long id, RequestBody body) {
        // Switching on a null type throws a NullPointerException.
        switch (type) {
            // Calls given null as their second argument send no body; id is the absolute target id
            // from syncAll.
            case "CONTACT_ADD": return service.addContact(id, null);
            case "CONTACT_REMOVE": return service.removeContact(id);
            case "EVENT_ATTEND_YES": return service.addToSchedule(id, null);
            case "EVENT_ATTEND_NO": return service.removeFromSchedule(id);
            // Create calls take only the JSON body, so the target id is unused, for example 0 for
            // a new note.
            case "NOTE_CREATE": return service.createNote(body);
            case "NOTE_UPDATE": return service.updateNote(id, body);
            case "NOTE_DELETE": return service.deleteNote(id);
            case "POST_UPDATE": return service.updatePost(id, body);
            case "POST_DELETE": return service.deletePost(id);
            case "POST_REPORT_ABUSE": return service.reportAbusePost(id);
            case "POST_LIKE": return service.likePost(id);
            case "POST_UNLIKE": return service.unlikePost(id);
            case "MESSAGE_CREATE": return service.createMessage(body);
            case "MESSAGE_ARCHIVE": return service.archiveMessage(id);
            case "MEETING_CREATE": return service.createMeeting(body);
            case "MEETING_UPDATE": return service.updateMeeting(id, body);
            case "MEETING_DELETE": return service.deleteMeeting(id);
            case "MEETING_ATTEND_YES": return service.acceptMeeting(id);
            case "MEETING_ATTEND_NO": return service.declineMeeting(id);
            case "EXHIBITOR_FOLLOW": return service.followExhibitor(id, null);
            case "EXHIBITOR_REMOVE": return service.unfollowExhibitor(id);
            case "POSTER_ADD": return service.addPoster(id, null);
            case "POSTER_REMOVE": return service.removePoster(id);
            case "ACHIEVEMENT_UNLOCK": return service.unlockAchievement(id, null);
            case "CHECK_IN_UPDATE": return service.createCheckIn(body);
            default: return null;
        }
    }
}
