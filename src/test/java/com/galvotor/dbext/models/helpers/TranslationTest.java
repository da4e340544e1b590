/*
 * Resolves translation keys to the default resource strings: action-type names map to string ids,
 * and item key ids pick the matching "Other ... tags" label.
 */
package com.galvotor.dbext.models.helpers;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TranslationTest {

    @Test
    public void actionTypesResolveToTheirStrings() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("Followed contact", context.getString(Translation.getKeyForActionType("CONTACT_ADD")));
        assertEquals("Added event to schedule", context.getString(Translation.getKeyForActionType("EVENT_ATTEND_YES")));
        assertEquals("Like post", context.getString(Translation.getKeyForActionType("POST_LIKE")));
        assertEquals("Check-in", context.getString(Translation.getKeyForActionType("CHECK_IN_UPDATE")));
        // Lookup is case-sensitive: the lowercase form gives -1 just as an unknown name does, so
        // no string id is returned.
        assertEquals(-1, Translation.getKeyForActionType("contact_add"));
        assertEquals(-1, Translation.getKeyForActionType("UNKNOWN"));
    }

    @Test
    public void tagLabelsFollowTheItemType() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("Other attendee tags", context.getString(Translation.getTagsTranslationFromItemKeyId(1)));
        assertEquals("Other event tags", context.getString(Translation.getTagsTranslationFromItemKeyId(9)));
        assertEquals("Other exhibitor tags", context.getString(Translation.getTagsTranslationFromItemKeyId(11)));
        assertEquals("Other poster tags", context.getString(Translation.getTagsTranslationFromItemKeyId(17)));
        // Id 4 has no label of its own and falls back to the generic text.
        assertEquals("Other tags", context.getString(Translation.getTagsTranslationFromItemKeyId(4)));
    }
}
