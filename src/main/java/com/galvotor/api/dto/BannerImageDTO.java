package com.galvotor.api.dto;

/**
 * One image of a banner; bannerType is "portrait" or "landscape".
 */
public class BannerImageDTO {
    /**
     * bannerType comes from banner_type and imageUri from image_uri.
     */
    public String bannerType;
    public String imageUri;
}
