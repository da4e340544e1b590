/*
 * A banner with its target link, weight and images per orientation.
 */
package com.galvotor.api.dto;

import java.util.List;

public class BannerDTO {
    public long id;
    public String title;
    public String targetUri;
    public int weight;
    public List<BannerImageDTO> bannerImages;
}
