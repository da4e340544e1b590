/*
 * Turns a list of banner DTOs into database operations that rebuild the banners table. One delete
 * of the whole table comes first, then one replace operation for each banner that has at least one
 * image. Each banner's portrait and landscape image URIs are picked out of its image list and
 * stored as two columns beside its id, title, target and weight.
 */
package com.galvotor.db.readers;

import com.galvotor.api.dto.BannerDTO;
import com.galvotor.api.dto.BannerImageDTO;
import com.galvotor.api.utils.StringUtils;
import com.galvotor.db.ColumnValues;
import com.galvotor.db.DbHelper;
import com.galvotor.db.DbOperation;

import java.util.ArrayList;
import java.util.List;

public class BannerReader extends BaseReader {

    public BannerReader(DbHelper dbHelper) {
        super(dbHelper);
    }

    public List<DbOperation> parse(List<BannerDTO> banners) {
        List<DbOperation> operations = new ArrayList<DbOperation>();
        DbOperation insertOpera = null;

        // delete existing data
        DbOperation delOp = newDeleteOperation("banners");
        // The delete is added before any replace, so the batch clears the old rows before it
        // writes the new ones. An empty banner list yields just this delete and empties the table.
        operations.add(delOp);

        for (BannerDTO currBanner : banners) {
            String portraitImageUrl = null;
            String landscapeImageUrl = null;
            // A later image of the same type overwrites an earlier one: portrait A, landscape B,
            // portrait C gives portrait C and landscape B. Images of any other type are ignored.
            for (BannerImageDTO img : currBanner.bannerImages) {
                if (img.bannerType.equals("portrait")) {
                    portraitImageUrl = img.imageUri;
                } else if (img.bannerType.equals("landscape")) {
                    landscapeImageUrl = img.imageUri;
                }
            }
            // If we don't have an image then don't create banner object
            if (StringUtils.isEmpty(landscapeImageUrl) && StringUtils.isEmpty(portraitImageUrl)) {
                continue;
            }

            insertOpera = newReplaceOperation("banners");
            insertOpera.setColumnValues(getColumnValues(currBanner, portraitImageUrl, landscapeImageUrl));
            operations.add(insertOpera);
        }
        return operations;
    }

    public ColumnValues getColumnValues(BannerDTO banner, String portraitImageUrl, String landscapeImageUrl) {
        ColumnValues values = newColumnValues();

        values.put("_id", Long.valueOf(banner.id));
        values.put("title", banner.title);
        values.put("target_uri", banner.targetUri);
        values.put("weight", Integer.valueOf(banner.weight));

        values.put("portrait_image_uri", portraitImageUrl);
        values.put("landscape_image_uri", landscapeImageUrl);

        return values;
    }
}
