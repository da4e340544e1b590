/*
 * Checks under Robolectric that every view holder listed in HOLDERS binds its views correctly. For
 * each row the test inflates the row's layout with no parent and builds the holder by reflection
 * through its public one-View constructor. It then counts the holder's own View-typed fields
 * against the row's bindings. Finally it resolves each binding's id name through R.id and asserts
 * that the field holds the very view findViewById returns from that root.
 */
package com.galvotor.viewholders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.galvotor.R;
import com.galvotor.dbext.models.ui_section_items.*;
import com.galvotor.viewhelpers.NavigationHeader;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ViewHoldersTest {
    /**
     * The leading space matters because this suffix is appended to the end of a binding string, so
     * it adds the two indicator bindings as separate tokens; the event, both exhibitor and the
     * poster rows use it.
     */
    private static final String IND = " collateralIndicator=collateral_indicator mineIndicator=mine_indicator";
    /**
     * Shared by the two comment holders, whose field names and ids are the same.
     */
    private static final String COMMENT = "authorLogo=author_logo authorName=author_name subject=comment_subject"
            + " content=comment_content metaData=comment_meta_data expander";
    /**
     * Prefix for both contact-info rows; it ends without a space, so each row's continuation has
     * to start with one.
     */
    private static final String CONTACT = "sectionTitleView=section_title addressLine1View=address_line_1"
            + " addressLine2View=address_line_2";

    // holder class, its layout, then each bound field as name=id (just the name when they match)
    private static final Object[][] HOLDERS = {
        {ActionListItemViewHolder.class, R.layout.list_item_action, "actionLogo=action_logo"
                + " actionDisplayValue=action_display_value actionStateAndError=action_state_and_error"
                + " actionTime=action_time expander"},
        {CommentItemViewHolder.class, R.layout.item_comment, COMMENT},
        {CommentListItemViewHolder.class, R.layout.list_item_comment, COMMENT},
        {EventListItemViewHolder.class, R.layout.list_item_event, "logo=event_logo title=event_title"
                + " track=event_track_value trackColor=event_track_color time=event_time_value"
                + " location=event_location_value speakers=event_speakers_value speakersIcon=event_speakers_icon"
                + " speakersLayout=event_speakers_layout expander" + IND},
        {ExhibitorGridItemViewHolder.class, R.layout.grid_item_exhibitor, "logo=exhibitor_logo name=exhibitor_name"
                + " booths=exhibitor_booths expander" + IND},
        {ExhibitorListItemViewHolder.class, R.layout.list_item_exhibitor, "name=exhibitor_name booth sponsorship"
                + " logo=exhibitor_logo expander" + IND},
        {ItemListItemViewHolder.class, R.layout.list_item_item, "displayValue=item_display_value icon=item_icon"},
        {NoteListItemViewHolder.class, R.layout.list_item_note, "summary=note_summary metaData=note_meta_data expander"},
        {PosterListItemViewHolder.class, R.layout.list_item_poster, "title=poster_title institution=poster_institution"
                + " group=poster_group location=poster_location expander" + IND},
        {TopicListItemViewHolder.class, R.layout.list_item_topic, "authorLogo=author_logo authorName=author_name"
                + " subject=comment_subject summary=comment_summary metaData=comment_meta_data"},
        {TrackListItemViewHolder.class, R.layout.list_item_track, "trackName=track_name trackLabel=track_label"},
        {NavigationHeader.class, R.layout.navigation_header, "mLoginButton=navHeaderLoginButton"
                + " mUserInfo=navHeaderUserInfo mUserFullName=navHeaderUserFullName mUserEmail=navHeaderUserEmail"
                + " mUserIcon=navHeaderUserIcon"},
        {CustomDataPairSectionItem.ViewHolder.class, R.layout.section_item_custom_data_pair,
                "customDataKeyView=customDataKey customDataValueView=customDataValue"},
        {CustomDataTextSectionItem.ViewHolder.class, R.layout.section_item_custom_data_text,
                "sectionTitleView=section_title customDataTextView=customDataText"},
        {CustomDataVideoSectionItem.ViewHolder.class, R.layout.section_item_custom_data_video,
                "customDataVideoThumbnail customDataVideoView"},
        {EventSurveySectionItem.ViewHolder.class, R.layout.section_item_event_survey,
                "sectionTitleView=section_title surveyButtonView=survey_button"},
        {ExhibitorContactInfoSectionItem.ViewHolder.class, R.layout.section_item_exhibitor_contact_info, CONTACT
                + " workPhoneLayout=work_phone workPhoneLabelView=work_phone_label workPhoneValueView=work_phone_value"
                + " faxPhoneLayout=fax_phone faxPhoneLabelView=fax_phone_label faxPhoneValueView=fax_phone_value"
                + " cellPhoneLayout=cell_phone cellPhoneLabelView=cell_phone_label cellPhoneValueView=cell_phone_value"},
        {ItemDescriptionSectionItem.ViewHolder.class, R.layout.section_item_item_description,
                "sectionTitleView=section_title descriptionView=description_text_view"
                + " sectionFooterLayoutView=section_footer_layout"},
        {PostCreatorSectionItem.ViewHolder.class, R.layout.section_item_post_creator,
                "creatorLayout=post_creator_layout ownerImageView=post_owner_image"
                + " contentView=post_content_placeholder cameraImageView=post_camera_icon"},
        {TagsSectionItem.ViewHolder.class, R.layout.section_item_tags,
                "sectionTitleView=section_title tagsView=tags_view sectionFooterLayoutView=section_footer_layout"},
        {UserContactInfoSectionItem.ViewHolder.class, R.layout.section_item_user_contact_info, CONTACT
                + " emailLayout=email emailLabelView=email_label emailValueView=email_value"
                + " phoneLayout=phone phoneLabelView=phone_label phoneValueView=phone_value"},
    };

    @Test
    public void everyHolderBindsEachFieldToItsViewInItsLayout() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        for (Object[] h : HOLDERS) {
            Class<?> cls = (Class<?>) h[0];
            // Inflated with a null parent, so findViewById below searches only this layout's own
            // tree.
            View root = LayoutInflater.from(context).inflate((Integer) h[1], null);
            // Needs a public constructor taking exactly a View; a nested holder that is not static
            // has a hidden outer-instance parameter, so getConstructor would throw
            // NoSuchMethodException and fail the test.
            Object holder = cls.getConstructor(View.class).newInstance(root);
            // Example: "name=exhibitor_name booth" splits into two bindings, and the second, with
            // no '=', stands for field booth bound to id booth.
            String[] bindings = ((String) h[2]).split(" ");
            int viewFields = 0;
            for (Field f : cls.getDeclaredFields()) {
                // Counts only fields declared in the holder itself, so an inherited itemView is
                // left out, and counts any View subtype such as a TextView field.
                if (View.class.isAssignableFrom(f.getType())) viewFields++;
            }
            // Catches a View field the table forgets, which the loop below would not notice; the
            // loop catches a listed name that is no field.
            assertEquals(cls.getName() + " bound fields", bindings.length, viewFields);
            for (String b : bindings) {
                String name = b.split("=")[0];
                // With no '=' indexOf gives -1, so the substring starts at 0 and the id name
                // equals the field name, e.g. expander and R.id.expander.
                String idName = b.substring(b.indexOf('=') + 1);
                // An id name absent from R.id throws NoSuchFieldException and fails the test;
                // getInt(null) reads the static constant.
                int id = R.id.class.getField(idName).getInt(null);
                Field f = cls.getDeclaredField(name);
                f.setAccessible(true);
                View v = (View) f.get(holder);
                assertNotNull(cls.getSimpleName() + "." + name, v);
                // assertSame demands the identical object, so a field holding a newly made view or
                // one from another layout fails even when its id matches.
                assertSame(cls.getSimpleName() + "." + name, root.findViewById(id), v);
            }
        }
    }
}
