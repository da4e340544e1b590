/*
 * Maps action-type strings and numeric item type ids to Android string resource ids, so callers
 * can show a localized label for an action or for the "other" tag group of an item type. Both
 * lookups are static and keep no state. They only choose an R.string id, which the caller resolves
 * later. Unknown input is handled differently by the two methods: an unmatched action type yields
 * -1, while an unmatched item id falls back to the generic tag string.
 */
package com.galvotor.dbext.models.helpers;

import com.galvotor.R;
import com.galvotor.dbext.models.gen.TranslationMapping;

public class Translation extends TranslationMapping {
    public static final String BASE_PREFS_NAME = "TRANSLATIONS_";

    /**
     * Compares actionType with each known constant in turn using equals, so matching is exact and
     * case-sensitive, and the first match wins. For example "NOTE_DELETE" returns
     * R.string.actions_note_delete, while "note_delete" or an unlisted type keeps the -1 default.
     * Callers must check for -1 before resolving the id. actionType must not be null, because
     * equals is called on it.
     */
    public static int getKeyForActionType(String actionType) {
        // Stays -1 when no branch matches, which marks an action type that has no label.
        int actionTranslationKey = -1;
        if (actionType.equals("CONTACT_ADD")) {
            actionTranslationKey = R.string.actions_user_follow;
        } else if (actionType.equals("CONTACT_REMOVE")) {
            actionTranslationKey = R.string.actions_user_unfollow;
        } else if (actionType.equals("EVENT_ATTEND_YES")) {
            actionTranslationKey = R.string.actions_event_attend_yes;
        } else if (actionType.equals("EVENT_ATTEND_NO")) {
            actionTranslationKey = R.string.actions_event_attend_no;
        } else if (actionType.equals("NOTE_CREATE")) {
            actionTranslationKey = R.string.actions_note_create;
        } else if (actionType.equals("NOTE_UPDATE")) {
            actionTranslationKey = R.string.actions_note_update;
        } else if (actionType.equals("NOTE_DELETE")) {
            actionTranslationKey = R.string.actions_note_delete;
        } else if (actionType.equals("POST_UPDATE")) {
            actionTranslationKey = R.string.post_update;
        } else if (actionType.equals("POST_DELETE")) {
            actionTranslationKey = R.string.post_delete;
        } else if (actionType.equals("POST_REPORT_ABUSE")) {
            actionTranslationKey = R.string.post_report_abuse;
        } else if (actionType.equals("MESSAGE_CREATE")) {
            actionTranslationKey = R.string.message_one;
        } else if (actionType.equals("MEETING_CREATE")) {
            actionTranslationKey = R.string.meeting_one;
        } else if (actionType.equals("EXHIBITOR_FOLLOW")) {
            actionTranslationKey = R.string.actions_exhibitor_follow;
        } else if (actionType.equals("EXHIBITOR_REMOVE")) {
            actionTranslationKey = R.string.actions_exhibitor_remove;
        } else if (actionType.equals("POSTER_ADD")) {
            actionTranslationKey = R.string.actions_poster_add;
        } else if (actionType.equals("POSTER_REMOVE")) {
            actionTranslationKey = R.string.actions_poster_remove;
        } else if (actionType.equals("MEETING_UPDATE")) {
            actionTranslationKey = R.string.meeting_edit;
        } else if (actionType.equals("MEETING_DELETE")) {
            actionTranslationKey = R.string.meeting_delete;
        } else if (actionType.equals("MEETING_ATTEND_YES")) {
            actionTranslationKey = R.string.meeting_accept;
        } else if (actionType.equals("MEETING_ATTEND_NO")) {
            actionTranslationKey = R.string.meeting_decline;
        } else if (actionType.equals("SCAN_CREATE")) {
            actionTranslationKey = R.string.actions_scan;
        } else if (actionType.equals("ACHIEVEMENT_UNLOCK")) {
            actionTranslationKey = R.string.achievement_unlock;
        } else if (actionType.equals("EXHIBITOR_LEAD_ADD")) {
            actionTranslationKey = R.string.actions_exhibitor_lead_add;
        } else if (actionType.equals("MESSAGE_ARCHIVE")) {
            actionTranslationKey = R.string.message_archive;
        } else if (actionType.equals("POST_LIKE")) {
            actionTranslationKey = R.string.post_like;
        } else if (actionType.equals("POST_UNLIKE")) {
            actionTranslationKey = R.string.post_unlike;
        } else if (actionType.equals("CHECK_IN_UPDATE")) {
            actionTranslationKey = R.string.check_in_one;
        }

        return actionTranslationKey;
    }

    /**
     * Chooses the string id for the "other" tag group of an item type. Any id outside the four
     * listed cases, including 0 or a negative value, gets the generic R.string.tag_other. For
     * example 9 returns R.string.tag_event_other and 5 returns R.string.tag_other.
     */
    public static int getTagsTranslationFromItemKeyId(int itemKeyId) {
        int tagOtherTranslationKey;
        // Item type ids: 1 user, 9 event, 11 exhibitor, 17 poster
        switch (itemKeyId) {
            case 1:
                tagOtherTranslationKey = R.string.tag_user_other;
                break;
            case 9:
                tagOtherTranslationKey = R.string.tag_event_other;
                break;
            case 11:
                tagOtherTranslationKey = R.string.tag_exhibitor_other;
                break;
            case 17:
                tagOtherTranslationKey = R.string.tag_poster_other;
                break;
            default:
                tagOtherTranslationKey = R.string.tag_other;
        }

        return tagOtherTranslationKey;
    }
}
