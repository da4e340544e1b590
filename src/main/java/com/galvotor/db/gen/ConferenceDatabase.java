/*
 * Assembles the create, drop and delete SQL for a conference database in its static initializer.
 * The model tables supply their own create SQL, the link tables get a CREATE TABLE built from
 * their column definitions, and the pending_survey_targets view is added around them. All three
 * arrays list the tables in one order: the model tables, then the link tables. The view's create
 * goes last and its drop goes first.
 */
package com.galvotor.db.gen;

import com.galvotor.db.models.Action;
import com.galvotor.db.models.Address;
import com.galvotor.db.models.Banner;
import com.galvotor.db.models.Booth;
import com.galvotor.db.models.Collateral;
import com.galvotor.db.models.Conference;
import com.galvotor.db.models.ConferenceDay;
import com.galvotor.db.models.Event;
import com.galvotor.db.models.Exhibitor;
import com.galvotor.db.models.Feature;
import com.galvotor.db.models.FeedEntry;
import com.galvotor.db.models.Group;
import com.galvotor.db.models.Item;
import com.galvotor.db.models.ItemRole;
import com.galvotor.db.models.JanrainAuth;
import com.galvotor.db.models.JanrainProvider;
import com.galvotor.db.models.Leaderboard;
import com.galvotor.db.models.MeetingTimeSlot;
import com.galvotor.db.models.Message;
import com.galvotor.db.models.MessageToItem;
import com.galvotor.db.models.Note;
import com.galvotor.db.models.Notification;
import com.galvotor.db.models.PendingSurveyTarget;
import com.galvotor.db.models.Phone;
import com.galvotor.db.models.Post;
import com.galvotor.db.models.Poster;
import com.galvotor.db.models.Survey;
import com.galvotor.db.models.Tag;
import com.galvotor.db.models.Track;
import com.galvotor.db.models.User;
import com.galvotor.db.models.WebLink;
import com.galvotor.db.models.ZMap;
import com.galvotor.db.models.ZMenuItem;
import com.galvotor.db.models.ZSyncResult;
import com.galvotor.db.models.ZUiSection;

/**
 * Schema of a conference database: the model tables, the link tables no model maps, and the
 * pending_survey_targets view over them (created after its tables, dropped before them).
 */
public class ConferenceDatabase {
    /**
     * Parallel to MODEL_CREATE_STATEMENTS: entry i of each must belong to the same model. The loop
     * indexes the create array by this array's positions, so a shorter create array makes the
     * static initializer throw, and extra entries in a longer one are never used.
     */
    private static final String[] MODEL_TABLES = {
        Action.TABLE_NAME, Address.TABLE_NAME, Banner.TABLE_NAME, Booth.TABLE_NAME,
        Collateral.TABLE_NAME, Conference.TABLE_NAME, ConferenceDay.TABLE_NAME, Event.TABLE_NAME,
        Exhibitor.TABLE_NAME, Feature.TABLE_NAME, FeedEntry.TABLE_NAME, Group.TABLE_NAME,
        Item.TABLE_NAME, ItemRole.TABLE_NAME, JanrainAuth.TABLE_NAME, JanrainProvider.TABLE_NAME,
        Leaderboard.TABLE_NAME, MeetingTimeSlot.TABLE_NAME, Message.TABLE_NAME,
        MessageToItem.TABLE_NAME, Note.TABLE_NAME, Notification.TABLE_NAME, Phone.TABLE_NAME,
        Post.TABLE_NAME, Poster.TABLE_NAME, Survey.TABLE_NAME, Tag.TABLE_NAME, Track.TABLE_NAME,
        User.TABLE_NAME, WebLink.TABLE_NAME, ZMap.TABLE_NAME, ZMenuItem.TABLE_NAME,
        ZSyncResult.TABLE_NAME, ZUiSection.TABLE_NAME
    };

    /**
     * Must keep the order and length of MODEL_TABLES, since CREATE_STATEMENTS[i] takes entry i
     * from here.
     */
    private static final String[] MODEL_CREATE_STATEMENTS = {
        Action.CREATE_SQL, Address.CREATE_SQL, Banner.CREATE_SQL, Booth.CREATE_SQL,
        Collateral.CREATE_SQL, Conference.CREATE_SQL, ConferenceDay.CREATE_SQL, Event.CREATE_SQL,
        Exhibitor.CREATE_SQL, Feature.CREATE_SQL, FeedEntry.CREATE_SQL, Group.CREATE_SQL,
        Item.CREATE_SQL, ItemRole.CREATE_SQL, JanrainAuth.CREATE_SQL, JanrainProvider.CREATE_SQL,
        Leaderboard.CREATE_SQL, MeetingTimeSlot.CREATE_SQL, Message.CREATE_SQL,
        MessageToItem.CREATE_SQL, Note.CREATE_SQL, Notification.CREATE_SQL, Phone.CREATE_SQL,
        Post.CREATE_SQL, Poster.CREATE_SQL, Survey.CREATE_SQL, Tag.CREATE_SQL, Track.CREATE_SQL,
        User.CREATE_SQL, WebLink.CREATE_SQL, ZMap.CREATE_SQL, ZMenuItem.CREATE_SQL,
        ZSyncResult.CREATE_SQL, ZUiSection.CREATE_SQL
    };

    /**
     * Link tables, by name and column definitions: the signed-in user's own items (schedule,
     * follows), other users' follows, tags, client ids, survey targets and responses, check-ins,
     * collateral owners and sponsorships.
     */
    private static final String[][] LINK_TABLES = {
        {"my_items", "z_id INTEGER NOT NULL, z_type_id INTEGER NOT NULL, PRIMARY KEY (z_id, z_type_id)"},
        {"user_items", "user_id INTEGER NOT NULL, z_id INTEGER NOT NULL, z_type_id INTEGER NOT NULL, PRIMARY KEY (user_id, z_id, z_type_id)"},
        {"item_tags", "z_id INTEGER NOT NULL, z_type_id INTEGER NOT NULL, tag_id INTEGER NOT NULL, PRIMARY KEY (z_id, z_type_id, tag_id)"},
        {"user_client_ids", "user_id INTEGER NOT NULL, client_id TEXT NOT NULL, PRIMARY KEY (user_id, client_id)"},
        {"survey_targets", "_id INTEGER PRIMARY KEY, survey_id INTEGER, z_id INTEGER, z_type_id INTEGER, required INTEGER NOT NULL DEFAULT 0"},
        {"survey_responses", "_id INTEGER PRIMARY KEY, survey_target_id INTEGER"},
        {"check_ins", "_id INTEGER PRIMARY KEY, location_id INTEGER, location_type_id INTEGER"},
        {"collateral_owners", "collateral_id INTEGER, z_id INTEGER, z_type_id INTEGER"},
        {"sponsorships", "_id INTEGER PRIMARY KEY, name TEXT"}
    };

    /**
     * The 34 model creates, then the 9 link-table creates, then the view: 44 statements.
     */
    public static final String[] CREATE_STATEMENTS;
    /**
     * The view's drop at index 0, then a drop for each of the 43 tables: 44 statements.
     */
    public static final String[] DROP_STATEMENTS;
    /**
     * Empties the tables; the view has nothing to delete.
     */
    public static final String[] DELETE_STATEMENTS;

    static {
        // 34 model tables plus 9 link tables gives 43.
        int tables = MODEL_TABLES.length + LINK_TABLES.length;
        // One slot more than the tables, for the view.
        CREATE_STATEMENTS = new String[tables + 1];
        DROP_STATEMENTS = new String[tables + 1];
        // Has no slot for the view, because only tables are emptied.
        DELETE_STATEMENTS = new String[tables];

        // The view goes first so it is dropped before the tables it reads; this shifts every table
        // drop up by one index.
        DROP_STATEMENTS[0] = PendingSurveyTarget.DROP_SQL;
        for (int i = 0; i < tables; i++) {
            boolean model = i < MODEL_TABLES.length;
            // Past the model tables the index moves into LINK_TABLES; for example, i = 34 gives
            // LINK_TABLES[0], "my_items".
            String table = model ? MODEL_TABLES[i] : LINK_TABLES[i - MODEL_TABLES.length][0];
            CREATE_STATEMENTS[i] = model ? MODEL_CREATE_STATEMENTS[i]
                    : "CREATE TABLE " + table + " (" + LINK_TABLES[i - MODEL_TABLES.length][1] + ");";
            // IF EXISTS lets the drops run on a database that lacks some of the tables.
            DROP_STATEMENTS[i + 1] = "DROP TABLE IF EXISTS " + table + ";";
            DELETE_STATEMENTS[i] = "DELETE FROM " + table + ";";
        }
        // The view is created after every table, since it reads from them.
        CREATE_STATEMENTS[tables] = PendingSurveyTarget.CREATE_SQL;
    }
}
